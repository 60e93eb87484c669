/*
 * Runs when the broadcast arrives. It waits ten seconds, then compares a countdown
 * ("help_me_timer_value" in the "citizen_cop" preferences) with the time elapsed since the value
 * from ChangeCityStateFunction.getLastTimeVal. If time remains, it stores the remainder and starts
 * TimerServiceNeighbourhood. Otherwise it zeroes the countdown and sets "is_alarm_set" to "0".
 * UploadImgService is started in every case.
 */
package com.info.citizencop_neighbourhood;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.info.service.TimerServiceNeighbourhood;

import java.util.Calendar;

public class BootReciver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		try {
			Thread.sleep(10000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		ChangeCityStateFunction function = new ChangeCityStateFunction(context);
		long timefromDB = function.getLastTimeVal();

		SharedPreferences preference = context.getSharedPreferences(
				"citizen_cop", Context.MODE_MULTI_PROCESS);
		long helpMeTimerValue = preference.getLong(
				"help_me_timer_value", 0);

		Calendar c = Calendar.getInstance();
		long currentTime = c.getTimeInMillis();
		// Elapsed time, assuming the stored last time uses the same milliseconds as
		// getTimeInMillis. If the interval is zero or negative, the preferences are not touched.
		long interval = currentTime - timefromDB;

		Log.e("======", "==boot helpMeTimerValue==" + helpMeTimerValue);
		Log.e("======", "==boot current time==" + currentTime);


		if (interval > 0) {

			// Timer still has time left after the downtime: restart it with the remainder
			if (helpMeTimerValue > interval) {

				Log.e("======", "==boot service start==");

				long newtime = 0;


				

				// For example, a timer of 300000 with an interval of 60000 leaves 240000. A timer
				// of 50000 with the same interval takes the else branch instead.
				newtime = helpMeTimerValue - interval;


				context.getSharedPreferences("citizen_cop", Context.MODE_MULTI_PROCESS);
				SharedPreferences.Editor ed = preference.edit();
				ed.putLong("help_me_timer_value",
						newtime);
				// commit writes synchronously, so the remainder is stored before the service is
				// started.
				ed.commit();
				Log.e("before Service start", "before Service start");
				context.startService(new Intent(context,
						TimerServiceNeighbourhood.class));
				
				
			} else {
				
				
				context.getSharedPreferences("citizen_cop", Context.MODE_MULTI_PROCESS);
				SharedPreferences.Editor ed = preference.edit();
				ed.putLong("help_me_timer_value", 0);
				ed.commit();

				SharedPreferences.Editor ed1 = preference.edit();
				ed1.putString("is_alarm_set", "0");
				ed1.commit();
				
			}

		}
		
		
		// Started whether or not the timer branch ran.
		context.startService(new Intent(context,
				UploadImgService.class));
		
		
	}

}
