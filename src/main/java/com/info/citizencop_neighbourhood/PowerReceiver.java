/*
 * Counts screen-off broadcasts to detect the screen being switched off twice within ten seconds,
 * and then launches SOSActivity.
 */
package com.info.citizencop_neighbourhood;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;

public class PowerReceiver extends BroadcastReceiver {

	/**
	 * Static, so every instance of this receiver shares one count.
	 */
	static int countPowerOff = 0;
	CountDownTimer cdt;
	private Activity activity = null;

	@Override
	public void onReceive(Context context, Intent intent) {

		Log.e("onReceive", "Power button is pressed.");

		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			setupLongTimeout(context);
			countPowerOff++;
		} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
		}

	} 

	// Opens the SOS screen when the screen is switched off twice within the timer window
	private void setupLongTimeout(final Context context) {

		// Only a screen-off that arrives while the count is 0 starts the timer. Trace: the first
		// press sees 0, starts a ten-second timer that ticks every second, and moves the count to
		// 1. A second press moves it to 2, and the next tick resets it to 0 and opens SOSActivity.
		// Without a second press, onFinish resets the count after ten seconds.
		if (countPowerOff == 0) {
			if (cdt != null)
				cdt.cancel();
			cdt = new CountDownTimer(10000, 1000) { // adjust the milli seconds
													// here

				public void onTick(long millisUntilFinished) {

					if (countPowerOff == 2) {
						countPowerOff = 0;
						Intent i = new Intent(context,
								SOSActivity.class);
						// FLAG_ACTIVITY_NEW_TASK is required because the context belongs to a
						// receiver, not an Activity.
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(i);
					}
				}

				public void onFinish() {
					countPowerOff = 0;
				}
			}.start();
		}
	}
}
