/*
 * Live tracking service: onCreate opens the tracking prefs and asks GPS for fixes at most every 30
 * s. Each fix, in onLocationChanged, becomes a post carrying the stored key, user name, device id
 * and coordinates, sent on its own thread. onDestroy stops the updates. Failed posts are only
 * logged, and that fix is not sent again.
 */
package com.info.citizencop_neighbourhood;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * GPS Now live tracking: while it runs, each GPS fix is sent to the tracking server
 * (CommonUtilities.SENDURL) with the device key registered from the home screen (prefs
 * GpsNowKey/Status) and this phone's IMEI.
 */
public class SendGpsDataService extends Service implements LocationListener {

	LocationManager locationManager;
	SharedPreferences gpspref;

	@Override
	public void onCreate() {
		super.onCreate();
		// Holds STATUS, sent as dkey (default "0"), and USERNAME (default "").
		gpspref = getSharedPreferences(CommonUtilities.GPSNOWKEY, Context.MODE_PRIVATE);
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// 30000 ms is the minimum gap and 0 m the minimum move; with no looper given, callbacks
		// come on the looper of the thread running onCreate.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 30000, 0, this);
	}

	@Override
	public void onDestroy() {
		locationManager.removeUpdates(this);
		super.onDestroy();
	}

	@Override
	public void onLocationChanged(final Location location) {
		// Built before the thread starts and final, so the thread reads a finished list.
		final ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("dkey", gpspref.getString(CommonUtilities.STATUS, "0")));
		params.add(new BasicNameValuePair("username", gpspref.getString(CommonUtilities.USERNAME, "")));
		params.add(new BasicNameValuePair("imei",
				((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId()));
		params.add(new BasicNameValuePair("lat", String.valueOf(location.getLatitude())));
		params.add(new BasicNameValuePair("lng", String.valueOf(location.getLongitude())));
		// One new thread per fix keeps the network call off the callback thread.
		new Thread(new Runnable() {
			public void run() {
				try {
					Log.e("GPS Now", CustomHttpClient.executeHttpPost(CommonUtilities.SENDURL, params));
				} catch (Exception e) {
					Log.e("GPS Now", "location not sent: " + e);
				}
			}
		}).start();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
