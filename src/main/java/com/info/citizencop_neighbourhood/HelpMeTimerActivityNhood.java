package com.info.citizencop_neighbourhood;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.info.service.TimerServiceNeighbourhood;

/**
 * Help Me Timer: the hours and minutes set here are counted down by TimerServiceNeighbourhood,
 * which texts the SOS contacts when the time runs out unless the user resets it first.
 */
public class HelpMeTimerActivityNhood extends Activity {

	TimePicker timePicker;
	TextView txtTimeValue, txtTimeCount;
	SharedPreferences preference;

	/** The service broadcasts the time left ("hour", HH:MM:SS) every second. */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			txtTimeCount.setText(intent.getStringExtra("hour"));
		}
	};

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_me_timer_corporate);
		timePicker = (TimePicker) findViewById(R.id.timePicker1);
		txtTimeValue = (TextView) findViewById(R.id.txtTimeValue);
		txtTimeCount = (TextView) findViewById(R.id.txttimecount);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(0);
		timePicker.setCurrentMinute(0);
		preference = getSharedPreferences("citizen_cop", Context.MODE_MULTI_PROCESS);
		if (preference.getString("is_alarm_set", "0").equals("1"))
			txtTimeValue.setText("The timer is running. Reset it when you are safe.");
		// The service's notification opens this screen 50 seconds before the message goes out.
		if ("notification".equals(getIntent().getStringExtra("status")))
			txtTimeValue.setText("Less than a minute left: your help message goes out when the timer ends. Reset to stop it.");

		findViewById(R.id.btnStartTimer).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long millis = (timePicker.getCurrentHour() * 60L + timePicker.getCurrentMinute()) * 60000L;
				if (millis == 0) {
					Toast.makeText(HelpMeTimerActivityNhood.this, "Set the time first", Toast.LENGTH_SHORT).show();
					return;
				}
				preference.edit().putLong("help_me_timer_value", millis).putString("is_alarm_set", "1").commit();
				// The service reads the time in onCreate only, so a running one is stopped first.
				Intent service = new Intent(HelpMeTimerActivityNhood.this, TimerServiceNeighbourhood.class);
				stopService(service);
				startService(service);
				txtTimeValue.setText("The timer is running. Reset it when you are safe.");
			}
		});
		findViewById(R.id.btnResetTimer).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopService(new Intent(HelpMeTimerActivityNhood.this, TimerServiceNeighbourhood.class));
				preference.edit().putLong("help_me_timer_value", 0).putString("is_alarm_set", "0").commit();
				txtTimeCount.setText("00:00:00");
				txtTimeValue.setText(R.string.help_me_timer_lable);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// From Android 13 a receiver for the app's own broadcasts says it is not exported.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			registerReceiver(receiver, new IntentFilter("MY_ACTION_FOR_MY_ALERT"), Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(receiver, new IntentFilter("MY_ACTION_FOR_MY_ALERT"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(receiver);
	}
}
