/*
 * Turns raw accelerometer readings into shake start and stop events. The constructor registers the
 * listener at once, so readings arrive until close() is called. lastShake holds the uptime of the
 * latest strong reading; 0 means no shake is under way.
 */
package com.info.shaker;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Listens to the accelerometer and tells its callback when a shake starts (the force passes
 * threshold times gravity) and when it stops (no such reading for gap ms).
 */
public class ShakerNeighbourhood implements SensorEventListener {

	public interface Callback {
		void shakingStarted();

		void shakingStopped();
	}

	private SensorManager manager;
	private double threshold;
	private long gap;
	private Callback cb;
	private long lastShake = 0;

	public ShakerNeighbourhood(Context ctx, double threshold, long gap, Callback cb) {
		this.threshold = threshold;
		this.gap = gap;
		this.cb = cb;
		manager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
		manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
	}

	public void close() {
		manager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		// Force in units of g: a phone at rest reads about 1.0. With threshold 2.5, a reading of
		// 29.4 on x alone gives about 3.0 and counts as strong.
		double force = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
		long now = SystemClock.uptimeMillis();
		if (force > threshold) {
			// Only the first strong reading of a run reports a start; later ones just move
			// lastShake forward.
			if (lastShake == 0)
				cb.shakingStarted();
			lastShake = now;
		} else if (lastShake > 0 && now - lastShake > gap) {
			lastShake = 0;
			cb.shakingStopped();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
