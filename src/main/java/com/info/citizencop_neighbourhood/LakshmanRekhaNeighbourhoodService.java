package com.info.citizencop_neighbourhood;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

/**
 * E-Laxman Rekha geofence service: while it runs, every GPS fix is handed to CheckGeoFencing,
 * which texts the SOS contacts once when the phone is outside the stored safe zone. The check
 * waits 2 s per fix, so fixes are taken one at a time on a worker thread, not the main one.
 */
public class LakshmanRekhaNeighbourhoodService extends Service implements LocationListener {

	LocationManager locationManager;
	HandlerThread fixThread;
	CheckGeoFencing checkGeoFencing;

	@Override
	public void onCreate() {
		super.onCreate();
		checkGeoFencing = new CheckGeoFencing(this);
		fixThread = new HandlerThread("LakshmanRekha");
		fixThread.start();
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0, this,
				fixThread.getLooper());
	}

	@Override
	public void onLocationChanged(Location location) {
		Log.e("LakshmanRekha fix", location.getLatitude() + "," + location.getLongitude());
		checkGeoFencing.checkGeoFencing(location.getLatitude(), location.getLongitude());
	}

	@Override
	public void onDestroy() {
		locationManager.removeUpdates(this);
		fixThread.quit();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
