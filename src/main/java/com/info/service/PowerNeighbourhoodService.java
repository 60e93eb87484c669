package com.info.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.info.receiver.PowerNeighbourhoodReceiver;

/**
 * Power button trigger: while it runs, PowerNeighbourhoodReceiver hears the screen go on and off
 * and opens the SOS screen on a double press.
 */
public class PowerNeighbourhoodService extends Service {

	PowerNeighbourhoodReceiver mReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		mReceiver = new PowerNeighbourhoodReceiver();
		registerReceiver(mReceiver, filter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mReceiver);
	}
}
