/*
 * Watches the proximity sensor and opens the SOS screen, with a "where" extra of "shake", when
 * eight non-zero readings arrive inside one five-second window. The first reading opens the window
 * by posting a delayed message, and when the handler gets that message it clears the count and the
 * flag. The eighth reading cancels that message and launches the screen. A screen on and off
 * receiver lives from onCreate to onDestroy, and the sensor listener is registered in onStart.
 */
package com.info.shaker;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;

import com.info.citizencop_neighbourhood.PowerReceiver;
import com.info.citizencop_neighbourhood.SOSActivity;

import java.util.List;

/**
 * Opens the SOS screen when the proximity sensor reports eight non-zero
 * readings within five seconds.
 */
public class ProximtyNeighbourhoodService extends Service implements SensorEventListener {
	public static int i = 0;
	private SensorManager sensorManager;
	PowerReceiver mReceiver;
	PowerManager.WakeLock wakeLock;
	boolean start = false;
	int nubmerofclick=0;
	/**
	 * Message 0 ends a window; the no-argument handler binds to the looper of the thread that
	 * constructs the service, so the reset runs there.
	 */
	Handler timeoutHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				start = false;
				nubmerofclick=0;
				break;

			}
		};
	};
	@Override
	public IBinder onBind(Intent intent) {
		// TODO: Return the communication channel to the service.
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate() {
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);

		mReceiver = new PowerReceiver();
		registerReceiver(mReceiver, filter);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Registration repeats on each start request and is undone only in onDestroy.
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public void onDestroy() {
		sensorManager.unregisterListener(this);
		unregisterReceiver(mReceiver);
	}

	public boolean isForeground(String myPackage) {
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);

		ComponentName componentInfo = runningTaskInfo.get(0).topActivity;
		if (componentInfo.getPackageName().equals(myPackage))
			return true;
		return false;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
			// Zero readings are ignored, so only non-zero distance reports count toward the eight.
			if (event.values[0] != 0)
				setupLongTimeout();
		}
	}

	synchronized void setupLongTimeout() {
		// The count rises before the window check, so the reading that opens the window is the
		// first of the eight; readings two to seven only raise it, and the eighth launches the
		// screen.
		nubmerofclick++;
		if (!start) {
			start = true;
			timeoutHandler.sendEmptyMessageDelayed(0, 5000);
		} else {
			if (nubmerofclick == 8) {
				start = false;
				// Removing the pending reset keeps a late message from clearing a window that
				// later readings open.
				timeoutHandler.removeMessages(0);
				nubmerofclick=0;
				Intent i  =  new Intent();
				i.putExtra("where", "shake");
				i.setClass(this, SOSActivity.class);
				// A service has no task of its own, so the new-task flag is needed to start an
				// activity from it.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		}
	}
}
