package com.info.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PowerNeighbourhoodService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
