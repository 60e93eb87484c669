/*
 * Shows one group member, passed in as a serialized extra, as a rose marker on a Google map, and
 * rotates advertisement banners below it. onCreate runs showMap and then latLongListForMap, which
 * records each marker with its member in MemberMap so the custom info window can show the member's
 * nickname and a reformatted created date. TimerMethod schedules updateAds on the static timer
 * every 5 seconds after 1 second. Each run posts a message, delayed another second, to handler,
 * which shows the banner at randomNo from Stratscreen.addList, binds its click to that ad's URL
 * and advances the index. onDestroy cancels this screen's task and drops its pending messages.
 */
package com.info.citizencop_neighbourhood;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.info.comman.ScalableImageView;
import com.info.dto.GroupMemberDto;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MembersLocationOnMapActivity extends FragmentActivity implements GoogleMap.OnMapLongClickListener,
		LocationListener {
	SupportMapFragment fragment;
	private GoogleMap map;
	/**
	 * Static, so it outlives each screen instance and a later onCreate reuses it instead of
	 * starting another timer thread.
	 */
	public static Timer timer;

	String language = "&language=en";
	ScalableImageView imagCompanybanner;

	/**
	 * Filled only for markers placed by latLongListForMap; the info window adapter reads a member
	 * back by its marker.
	 */
	Map<Marker, GroupMemberDto> MemberMap;

	ArrayList<LatLng> LatLongListForAddress;
	Button btnBack, btnhelpicon;
	String destination = "";
	ArrayList<String> urls;
	TextView txtLastSeen, txtAddress;
	/**
	 * Rebuilt on each onCreate, so it holds just the member from the latest intent.
	 */
	static ArrayList<GroupMemberDto> memberList;
	/**
	 * Every parsed position, including ones at 0 that get no marker; fixZoom frames all of them.
	 */
	List<LatLng> points = new ArrayList<LatLng>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after the content
		// is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.area_map);
		// Called after setContentView, so only resources read from here on use the English locale.
		setDefaultLocale();
		btnBack = (Button) findViewById(R.id.btnBack);
		btnhelpicon = (Button) findViewById(R.id.btnhelpicon);
		btnhelpicon.setVisibility(View.INVISIBLE);

		MemberMap = new HashMap<Marker, GroupMemberDto>();
		LatLongListForAddress = new ArrayList<LatLng>();

		// The member to show arrives as a serialized extra named MemberDto.
		GroupMemberDto dto = (GroupMemberDto) getIntent().getSerializableExtra(
				"MemberDto");

		memberList = new ArrayList<GroupMemberDto>();
		memberList.add(dto);
		Log.e("member list size after come from intent", ""
				+ memberList.size());
		// Must run before latLongListForMap, which uses map. If Play Services are unavailable, map
		// stays null and no marker is placed.
		showMap();
		if (map != null)
			latLongListForMap(memberList);
		TimerMethod();

	}

	/**
	 * Returns true when any running service's class name equals the given full class name; the
	 * scan covers every running service.
	 */
	public boolean isMyServiceRunning(String ServicePakage) {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (ServicePakage.equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	public void setDefaultLocale() {

		// Force system to read English content.
		Locale locale = new Locale("en");
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getResources().updateConfiguration(config,
				getResources().getDisplayMetrics());

	}

	/**
	 * Gives each member with usable coordinates a marker titled with the IMEI, with the group name
	 * as snippet, and moves the camera to it at zoom 10, so with several members the camera ends
	 * on the last one. Needs map to be non-null.
	 */
	public void latLongListForMap(ArrayList<GroupMemberDto> list) {
		for (int i = 0; i < list.size(); i++) {

			MarkerOptions markerOptions = new MarkerOptions();
			GroupMemberDto dto = list.get(i);
			String lat = dto.getLat();
			String lng = dto.getLng();
			// Empty coordinates become "0" so parseDouble does not throw; a point at 0 then fails
			// the non-zero test below and gets no marker.
			if (lat.equalsIgnoreCase("")) {
				lat = "0";
			}
			if (lng.equalsIgnoreCase("")) {
				lng = "0";
			}
			// Added before the zero test, so points also keeps positions that get no marker; a
			// non-numeric coordinate throws NumberFormatException here.
			points.add(new LatLng(Double.parseDouble(lat), Double
					.parseDouble(lng)));
			// Example: lat 22.7 with an empty lng becomes 22.7,0, stays in points but gets no
			// marker.
			double latD = Double.parseDouble(lat);
			double lngD = Double.parseDouble(lng);

			// Only a non-zero latitude and longitude get a marker: a missing one is 0.
			if (latD != 0 && lngD != 0) {
				String name = dto.getImeiNo() + "";
				String groupname = dto.getGroupName();
				LatLng latLng = new LatLng(latD, lngD);

				markerOptions.position(latLng);
				markerOptions.title(name);
				markerOptions.snippet(groupname);
				markerOptions.icon(BitmapDescriptorFactory
						.defaultMarker(BitmapDescriptorFactory.HUE_ROSE));

				map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));
				map.setInfoWindowAdapter(new WindowInfoAdaper());
				Marker m = map.addMarker(markerOptions);
				// Keyed by the Marker object the map returns, which is the object getInfoWindow
				// later receives.
				MemberMap.put(m, dto);
			}

		}
	}

	/**
	 * Moves the camera so every entry of points is visible with 50 pixels of padding;
	 * LatLngBounds.Builder.build throws if points is empty.
	 */
	private void fixZoom() {

		List<LatLng> points = this.points;

		// Build bounds that contain every point
		LatLngBounds.Builder bc = new LatLngBounds.Builder();

		for (LatLng item : points) {

			bc.include(item);
		}
		map.moveCamera(CameraUpdateFactory.newLatLngBounds(bc.build(), 50));

	}

	public void btnBackClick(View v) {
		finish();
	}

	/**
	 * Turns "yyyy-MM-dd HH:mm:ss.SSS" into "MM/dd/yyyy HH:mm:ss", for example "2015-03-04
	 * 13:05:09.120" becomes "03/04/2015 13:05:09". Text in another pattern is returned as it is.
	 */
	public String convertInDateFormat(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		Date d = null;
		try {
			d = sdf.parse(date);
		} catch (Exception e) {
		}
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		String strDate = d == null ? date : format.format(d);
		Log.e("formated Date", strDate);
		return strDate;
	}

	/**
	 * Adds a default-coloured marker titled addressTitle at the point and zooms closer, to 16,
	 * than the member markers do; map must already be set.
	 */
	public void showMarkerOnLocation(double lat, double lng, String addressTitle) {

		MarkerOptions mp = new MarkerOptions();
		mp.position(new LatLng(lat, lng));
		mp.title(addressTitle);
		mp.getIcon();
		map.addMarker(mp);
		map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat,
				lng), 16));

	}

	/**
	 * Only when Play Services report SUCCESS is map taken from the layout fragment; otherwise the
	 * platform error dialog is shown with request code 10 and map is left unset.
	 */
	public void showMap() {
		int status = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(getBaseContext());

		if (status != ConnectionResult.SUCCESS) { // Google Play Services are
													// not available

			int requestCode = 10;
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this,
					requestCode);
			dialog.show();

		} else { // Google Play Services are available

			// Getting reference to the SupportMapFragment
			SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map);

			// Getting Map for the SupportMapFragment
			map = fragment.getMap();
			// Turns on the my-location layer, which needs location permission to be granted.
			map.setMyLocationEnabled(true);

			map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

			// Registers this activity, whose onMapLongClick does nothing.
			map.setOnMapLongClickListener(this);

		}
	}

	/**
	 * Converts each member's coordinates in order, turning an empty string into 0 and keeping
	 * points at 0; an empty list gives an empty result.
	 */
	public ArrayList<LatLng> getLatLongListFromMemberList(
			ArrayList<GroupMemberDto> list) {
		ArrayList<LatLng> latLongPairList = new ArrayList<LatLng>();
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				String lat = list.get(i).getLat();
				String lng = list.get(i).getLng();
				if (lat.equalsIgnoreCase("")) {
					lat = "0";
				}
				if (lng.equalsIgnoreCase("")) {
					lng = "0";
				}
				latLongPairList.add(new LatLng(Double.parseDouble(lat), Double
						.parseDouble(lng)));
			}
			return latLongPairList;
		}
		return latLongPairList;
	}

	/**
	 * Builds one reverse-geocoding request address per point, in the same order; the point
	 * 22.7,75.8 gives latlng=22.7,75.8 after the geocode JSON endpoint.
	 */
	public ArrayList<String> createUrlListFromLatLongList(ArrayList<LatLng> lst) {
		ArrayList<String> urlList = new ArrayList<String>();

		for (int i = 0; i < lst.size(); i++) {
			LatLng lng = lst.get(i);

			String url = "http://maps.googleapis.com/maps/api/geocode/json?"
					+ "latlng="
					+ lst.get(i).latitude
					+ ","
					+ lst.get(i).longitude;

			urlList.add(url);

		}
		return urlList;

	}

	/**
	 * These location callbacks and the long-click callback below ignore their input.
	 */
	@Override
	public void onLocationChanged(Location location) {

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

	@Override
	public void onMapLongClick(LatLng point) {
	}

	/**
	 * Because getInfoWindow returns a view, the map uses it for the whole window and does not call
	 * getInfoContents.
	 */
	class WindowInfoAdaper implements GoogleMap.InfoWindowAdapter {
		List<HashMap<String, String>> list;

		@Override
		public View getInfoContents(Marker marker) {
			View v = getLayoutInflater().inflate(
					R.layout.custom_infowindowplaces, null);

			return v;
		}

		@Override
		public View getInfoWindow(Marker marker) {

			View v = getLayoutInflater().inflate(
					R.layout.custom_info_on_map_closegroup, null);

			ImageView image = (ImageView) v.findViewById(R.id.badge);
			TextView txtTitle = (TextView) v.findViewById(R.id.title);
			// Reassigns the activity's txtLastSeen to the view of the window being built.
			txtLastSeen = (TextView) v.findViewById(R.id.lastSeen);
			image.setImageResource(R.drawable.no_avat1);
			// Looks up the member stored when latLongListForMap added this marker.
			GroupMemberDto dto = MemberMap.get(marker);
			txtTitle.setText(dto.getNickName());
			String dtInFormat = convertInDateFormat(dto.getCreatedDate());
			txtLastSeen.setText(dtInFormat);

			// The reverse-geocoding address for this member is built and logged only; no request
			// is sent here.
			String url = "http://maps.googleapis.com/maps/api/geocode/json?"
					+ "latlng="
					+ dto.getLat()
					+ ","
					+ dto.getLng()
					+ language;
			String sensor = "sensor=false";
			url = url + "&" + sensor;
			Log.e("", url);
			if (haveInternet(MembersLocationOnMapActivity.this)) {
				Log.e("in haveinternet check", "in haveinternet check");
			}

			return v;

		}

	}

	/**
	 * False when there is no active network or it is not connected.
	 */
	public static boolean haveInternet(Context ctx) {

		NetworkInfo info = ((ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();

		if (info == null || !info.isConnected()) {
			return false;
		}
		return true;
	}

	/**
	 * Its switch has no cases, so every message is ignored.
	 */
	Handler updateUIHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			}
		}
	};

	/**
	 * A timer left by an earlier instance is reused and the ad index restarts at 0; otherwise a
	 * named timer is created.
	 */
	public void TimerMethod() {
		Log.e("in timer method", "in timer method");
		if (timer != null) {
			randomNo = 0;
			Log.e("timer", "not null");
		} else {
			Log.e("timer", " null");

			timer = new Timer("PoliceWebService");
		}
		try {
			// Removes cancelled tasks, such as those of destroyed instances, from the timer queue.
			timer.purge();
			Log.e("Timer when Null ", "SAMEER HERE ");
			// schedule throws if the timer was cancelled or this task was already scheduled; the
			// exception is only logged and no banner rotation starts.
			timer.schedule(updateAds, 1000, 5000);
		} catch (Exception e) {
			Log.e("WebServicePolice", "Exception Hai" + e);
		}
	}

	// The timer is shared, so only this screen's task and its pending ticks stop with it.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the task, not the timer, leaves the static timer running for the next
		// instance.
		updateAds.cancel();
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Runs on the timer thread, so it only posts a message; handler, created on the main thread,
	 * does the view work.
	 */
	private TimerTask updateAds = new TimerTask() {
		@Override
		public void run() {

			handler.sendEmptyMessageDelayed(0, 1000);

		}

	};

	/**
	 * Index into Stratscreen.addList of the ad to show on the next tick.
	 */
	public int randomNo = 0;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Ad index shown in this tick, used by the click listener
			final int urlid = randomNo;
			imagCompanybanner = (ScalableImageView) findViewById(R.id.imgAdd);

			// An out-of-range index or a missing bitmap leaves the banner as it was for this tick.
			if ((Stratscreen.addList.size() > 0)
					&& (randomNo < Stratscreen.addList.size())) {
				if ((Stratscreen.addList.get(randomNo).getBitmap()) != null) {
					Log.e("Set addImage", "add image " + randomNo);
					Log.e("Set addImage", "BITMAP "
							+ Stratscreen.addList.get(randomNo).getBitmap());
					imagCompanybanner.setImageBitmap((Stratscreen.addList
							.get(randomNo).getBitmap()));
					imagCompanybanner.setVisibility(View.VISIBLE);
				}

			}
			imagCompanybanner.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (Stratscreen.addList.size() > 0) {
						String ImageURL = Stratscreen.addList.get(urlid)
								.getUrl().toString();
						if (!ImageURL.startsWith("http://") && !ImageURL.startsWith("https://"))
							ImageURL = "http://" + ImageURL;
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(ImageURL.trim()));
						startActivity(intent);
					}

				}
			});

			// Cycles the index: with three ads it goes 0, 1, 2, 0; with none it stays 0.
			if (randomNo + 1 < Stratscreen.addList.size()) {
				randomNo++;
			} else {
				randomNo = 0;

			}
		}
	};
}
