package com.info.citizencop_neighbourhood;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SendGpsDataService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
