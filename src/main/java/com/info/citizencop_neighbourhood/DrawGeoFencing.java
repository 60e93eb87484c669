/*
 * Lets the user build a fence outline by tapping points on a Google map, draws those points as
 * markers joined by a polyline, and saves the outline through FencingFunction as a colon-separated
 * list of "lat,lng" pairs. On startup the saved outline is read back, parsed by splitLatLongToDraw
 * and redrawn, and then GPS updates begin. The list latlonglist holds the shared state. Map taps,
 * the erase-last and clear-all buttons, taps on the start marker and saving all change it, and
 * each change except clear-all redraws the map through drawMap, which also rebuilds markerList.
 * Saving needs more than two points. It closes the outline, replaces the stored fence, and then
 * either opens SOSActivity or finishes.
 */
package com.info.citizencop_neighbourhood;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnMapClickListener;
import com.google.android.gms.maps.GoogleMap.OnMapLongClickListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.info.dto.LatLong;
import com.info.dto.SosDto;
import com.info.quickaction.ActionItem;
import com.info.quickaction.QuickAction;
import com.info.service.FencingFunction;
import com.info.service.SosService;

import java.util.ArrayList;
import java.util.List;

public class DrawGeoFencing extends FragmentActivity implements LocationListener,
		OnMapClickListener, OnMapLongClickListener, OnMarkerClickListener {
	Button btnclrall, btnsave, btnclrlast, btnhelp;
	Polygon polygon;
	PolygonOptions polygonOptions;
	private GoogleMap myMap;
	Location myLocation;
	SupportMapFragment fm;
	StringBuilder strReturnedAddress = new StringBuilder();
	Geocoder geocoder;
	Dialog helpDialog;
	QuickAction quickAction;
	private static final int ID_NORMAL = 1;

	private static final int ID_HYBRID = 2;
	private static final int ID_SATELLITE = 3;
	LocationManager locationManager;
	final int RQS_GooglePlayServices = 1;
	Location location;
	/**
	 * Filled only from the last known location in GetLocation, to centre the camera at startup.
	 */
	double mLatitude = 0, mLongitude = 0;
	public boolean isfirsttime = true;
	ImageView btnmap_view;
	TextView tvLocInfo;
	boolean markerClicked;
	int ZOOM_LEVEL = 18;
	/**
	 * Latest fix from onLocationChanged. Doubles default to 0.0, so drawMap places its position
	 * marker at 0,0 until the first fix arrives.
	 */
	double latitude, longitude;
	Marker marker = null;
	String companyName = "";
	/**
	 * Ordered fence vertices. Index 0 is the start point, and closing the outline means appending
	 * that point again.
	 */
	ArrayList<LatLng> latlonglist;
	/**
	 * Rebuilt by drawMap so it matches latlonglist index for index. onMarkerClick compares against
	 * element 0.
	 */
	public ArrayList<Marker> markerList = new ArrayList<Marker>();
	Dialog myDialog;
	public static final String KEY_PREFS = "PREFS";
	public static final String KEY_PASSWORD = "password";
	EditText edtpassword, edtconfirmpassword, edtoldpassword;
	ProgressDialog progDailog;
	FencingFunction fencingFunction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.drawfancing);
		latlonglist = new ArrayList<LatLng>();

		// The stored town or city alias becomes the screen title, or the text "0" if nothing is
		// stored under that key.
		SharedPreferences sp = getSharedPreferences("logindata",
				Context.MODE_APPEND);
		String towncityAliasName = sp.getString("towncityalias", "0");

		TextView txttitle = (TextView) findViewById(R.id.txttitle);
		txttitle.setText(towncityAliasName);

		TextView txtsubtitle = (TextView) findViewById(R.id.txtSubtitle);
		txtsubtitle.setText(getResources().getString(R.string.e_laxman_rekha));
		fencingFunction = new FencingFunction(getApplicationContext());

		// If Play Services is unavailable, only the error dialog is shown and the map, buttons and
		// location updates are never set up. fm, myMap and locationManager then stay null, which
		// is why onDestroy checks locationManager.
		int response = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(getBaseContext());
		if (response != ConnectionResult.SUCCESS) {

			int requestCode = 10;
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(response,
					this, requestCode);
			dialog.show();
		} else {
			fm = (SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map);
			myMap = fm.getMap();
			myMap.setMyLocationEnabled(true);
			myMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			myMap.setOnMapClickListener(this);
			myMap.setOnMapLongClickListener(this);
			myMap.setOnMarkerClickListener(this);
			myMap.setMyLocationEnabled(true);

			markerClicked = false;

			btnclrall = (Button) findViewById(R.id.btnclearall);
			btnclrlast = (Button) findViewById(R.id.btnerashlast);
			btnsave = (Button) findViewById(R.id.btnsave);
			btnclrall.setOnClickListener(new OnButtonClick());
			btnclrlast.setOnClickListener(new OnButtonClick());
			btnsave.setOnClickListener(new OnButtonClick());

			btnmap_view = (ImageView) findViewById(R.id.btnmap_view);
			btnmap_view.setOnClickListener(new OnButtonClick());
			// The saved outline is drawn before location is requested, so a previously stored
			// fence appears as soon as the screen opens.
			latlonglist = splitLatLongToDraw(fencingFunction.getFencingToDraw());
			drawMap(latlonglist);

			GetLocation();
		}
	}

	/**
	 * Parses text of the form "lat,lng:lat,lng". For example, "12.5,77.1:12.6, 77.2" gives two
	 * points, because each part is trimmed before parsing. A segment that does not split into
	 * exactly two parts is logged and skipped. Any exception, such as a non-numeric value, ends
	 * the loop and returns the points gathered so far.
	 */
	public static ArrayList<LatLng> splitLatLongToDraw(String latlongs) {
		ArrayList<LatLng> latlonglist = new ArrayList<LatLng>();
		try {

			Log.e("Lat Longs", latlongs);
			String[] split = latlongs.split(":");
			for (int s = 0; s < split.length; s++) {
				String[] latlongsplit = split[s].split(",");
				Log.e("Size", "" + latlongsplit.length);
				if (latlongsplit.length == 2) {

					Log.e("LATITUDE", latlongsplit[0]);
					Log.e("Longitude", latlongsplit[1]);

					LatLng dto = new LatLng(Double.parseDouble(latlongsplit[0]
							.trim()), Double.parseDouble(latlongsplit[1].trim()));
					latlonglist.add(dto);
				} else {
					Log.e("Do not split", "device id");
				}

			}

		} catch (Exception e) {

		}
		return latlonglist;

	}

	public void btnBackClick(View v) {
		finish();

	}

	public void BtnClick(View v) {
		helpDialog();

	}

	/**
	 * Builds a new vertical QuickAction menu each time the map-view button is pressed. Each item's
	 * action id selects the normal, hybrid or satellite map type.
	 */
	public void setQuickActionMenu() {
		ActionItem Normal = new ActionItem(ID_NORMAL, "Normal", getResources()
				.getDrawable(R.drawable.normalicn));
		ActionItem Hybrid = new ActionItem(ID_HYBRID, "Hybrid", getResources()
				.getDrawable(R.drawable.hybridicn));
		ActionItem Satellite = new ActionItem(ID_SATELLITE, "Satellite",
				getResources().getDrawable(R.drawable.satelliteicn));

		// use setSticky(true) to disable QuickAction dialog being dismissed
		// after an item is clicked
		Normal.setSticky(false);
		Hybrid.setSticky(false);
		Satellite.setSticky(false);

		// create QuickAction. Use QuickAction.VERTICAL or
		// QuickAction.HORIZONTAL param to define layout
		// orientation
		quickAction = new QuickAction(this, QuickAction.VERTICAL);
		quickAction.addActionItem(Normal);
		quickAction.addActionItem(Hybrid);
		quickAction.addActionItem(Satellite);

		// Set listener for action item clicked

		quickAction
				.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
					@Override
					public void onItemClick(QuickAction source, int pos,
							int actionId) {
						quickAction.getActionItem(pos);

						// here we can filter which action item was clicked with
						// pos or actionId parameter
						if (actionId == ID_NORMAL) {
							myMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
						}
						if (actionId == ID_HYBRID) {
							myMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
						}
						if (actionId == ID_SATELLITE) {
							myMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
						}

					}
				});

		// set listener for on dismiss event

		quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}

	/**
	 * Registers this activity for GPS updates every 2000 ms with no minimum distance, so
	 * onLocationChanged keeps latitude and longitude current. It then centres the camera at
	 * ZOOM_LEVEL on the last GPS fix, falls back to the last network fix, and shows an alert if
	 * neither exists. The marker placed here disappears on the next drawMap, because that method
	 * clears the map.
	 */
	private void GetLocation() {
		locationManager = (LocationManager) this
				.getSystemService(LOCATION_SERVICE);

		locationManager.requestLocationUpdates(
				LocationManager.GPS_PROVIDER, 2000, 0, this);

		// Declining in this prompt finishes the activity, so the screen cannot be used with GPS
		// off unless the user changes settings.
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			createGpsDisabledAlert();
		}

		location = locationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		Log.e("Location", "" + location);
		if (location == null) {

			location = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location != null) {
				mLatitude = location.getLatitude();
				mLongitude = location.getLongitude();

				LatLng latLng = new LatLng(mLatitude, mLongitude);

				MarkerOptions markerOptions = new MarkerOptions()
						.position(latLng);
				// Locate the first location
				myMap.addMarker(markerOptions);
				myMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
				myMap.animateCamera(CameraUpdateFactory.zoomTo(ZOOM_LEVEL));
			} else {
				GpsAlertBox(getApplicationContext().getResources().getString(
						R.string.GPSMESSAGE), DrawGeoFencing.this);
			}
		} else {

			mLatitude = location.getLatitude();
			mLongitude = location.getLongitude();

			LatLng latLng = new LatLng(mLatitude, mLongitude);

			MarkerOptions markerOptions = new MarkerOptions().position(latLng);
			// Locate the first location
			myMap.addMarker(markerOptions);
			myMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
			myMap.animateCamera(CameraUpdateFactory.zoomTo(ZOOM_LEVEL));
		}

	}

	/**
	 * Plain message dialog. Its OK button does nothing beyond the default dismissal.
	 */
	public void GpsAlertBox(String Msg, Context con) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(con);

		// set dialog message
		alertDialogBuilder
				.setTitle("Message!")
				.setMessage(Msg)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				}).show();
	}

	/**
	 * The dialog is not cancelable, so the user must choose. "Enable GPS" opens the system
	 * location settings, and "No Thanks" closes this screen.
	 */
	private void createGpsDisabledAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(
				"GPS is disabled! Would you like to enable it?")
				.setCancelable(false)
				.setPositiveButton("Enable GPS",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								showGpsOptions();
							}
						});
		builder.setNegativeButton("No Thanks",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						finish();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void showGpsOptions() {

		Intent gpsOptionsIntent = new Intent(
				android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		startActivityForResult(gpsOptionsIntent, 12345);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.mymenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// GetLocation only ran when the map was there
		if (locationManager != null)
			locationManager.removeUpdates(this);
	}

	/**
	 * Each tap appends the point and redraws everything. The titled marker added just before
	 * drawMap is wiped by drawMap's clear and replaced by the numbered-position markers.
	 */
	@Override
	public void onMapClick(LatLng point) {

		myMap.animateCamera(CameraUpdateFactory.newLatLng(point));
		markerClicked = false;
		myMap.addMarker(new MarkerOptions().position(point).title(
				point.toString()));
		latlonglist.add(point);
		drawMap(latlonglist);
		markerClicked = false;
		LatLong latLong = new LatLong();
		latLong.setLat(point.latitude);
		latLong.setLon(point.longitude);

	}

	@Override
	public void onMapLongClick(LatLng point) {
	}

	/**
	 * Same format as splitLatLongToDraw, but with no trimming and no exception handling. A
	 * non-numeric part throws NumberFormatException to the caller, and segments without exactly
	 * two parts are skipped.
	 */
	public ArrayList<LatLong> splitBitLatLong(String bitlatlongs) {
		ArrayList<LatLong> latlonglist = new ArrayList<LatLong>();
		String[] split = bitlatlongs.split(":");
		for (int s = 0; s < split.length; s++) {
			String[] latlongsplit = split[s].split(",");
			LatLong dto = new LatLong();
			if (latlongsplit.length == 2) {
				dto.setLat(Double.parseDouble(latlongsplit[0]));
				dto.setLon(Double.parseDouble(latlongsplit[1]));
				latlonglist.add(dto);
			}

		}
		return latlonglist;
	}

	/**
	 * Clears every overlay and redraws from the list. The first point is titled "Start Point", the
	 * last "End Point", and the others have no title. With a single point, both the i == 0 and the
	 * last-index branches run, so two markers are drawn on the same spot and only the "End Point"
	 * one is recorded. An extra marker marks the current fix, and an open dark-red polyline of
	 * width 2 joins the points in order.
	 */
	public void drawMap(ArrayList<LatLng> list) {
		myMap = fm.getMap();
		myMap.clear();
		markerList.clear();
		for (int i = 0; i < list.size(); i++) {
			Marker markerTmp = null;
			if (i == 0) {
				markerTmp = myMap.addMarker(new MarkerOptions()
						.position(list.get(i)).title("Start Point"));
			}
			if (i == list.size() - 1) {
				markerTmp = myMap.addMarker(new MarkerOptions()
						.position(list.get(i)).title("End Point"));
			}
			if (i > 0 && i < list.size() - 1) {
				markerTmp = myMap.addMarker(new MarkerOptions().position(list
						.get(i)));

			}
			// One entry per vertex keeps markerList aligned with the list indices.
			markerList.add(markerTmp);

		}
		LatLng latLng = new LatLng(latitude, longitude);

		MarkerOptions markerOptions = new MarkerOptions().position(latLng);

		myMap.addMarker(markerOptions);

		myMap.addPolyline(new PolylineOptions().addAll(list)
				.color(Color.parseColor("#AD002A")).width(2));

	}

	/**
	 * Tapping a marker whose latitude equals the start marker's latitude closes the outline by
	 * appending the first vertex. For example, [A,B,C] becomes [A,B,C,A], and each further tap
	 * appends another A. Only latitude is compared. Returning false keeps the map's default
	 * marker-click behaviour.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {

		if (markerList.size() != 0) {
			if (marker.getPosition().latitude == markerList.get(0).getPosition().latitude) {

				LatLng lt = latlonglist.get(0);
				latlonglist.add(lt);
				drawMap(latlonglist);
			}
		}
		return false;
	}

	/**
	 * Dispatches on the clicked view's id. onCreate attaches this listener only to the clear-all,
	 * erase-last, save and map-view buttons.
	 */
	class OnButtonClick implements OnClickListener {

		@Override
		public void onClick(View v) {

			if (v.getId() == R.id.btnclearall) {
				showExitDialog();
			}
			if (v.getId() == R.id.btnerashlast) {
				// The size check prevents remove(-1) on an empty list. Removing the last entry
				// also undoes a closing point added by onMarkerClick.
				if (latlonglist.size() > 0) {
					latlonglist.remove(latlonglist.size() - 1);
					drawMap(latlonglist);
				}
			}
			if (v.getId() == R.id.btnsave) {

				SosService service = new SosService(DrawGeoFencing.this);
				ArrayList<SosDto> list = service.getList();

				FencingFunction fencingFunction = new FencingFunction(
						getApplicationContext());
				String latlong = "";
				if (latlonglist.size() > 0) {
					Log.e("size....", ".." + latlonglist.size());
					// drawLineSaveMap first appends the start point when markers exist, and the
					// loop then joins every vertex, after which the first point is appended once
					// more. For example, A,B,C becomes the list A,B,C,A and the string
					// "A:B:C:A:A".
					if (latlonglist.size() > 2) {
						drawLineSaveMap(latlonglist);
						// Stored fences are deleted before the new one is added with id 1, so only
						// this outline remains.
						fencingFunction.deletAll();
						// The starting values are the current fix, but the loop always overwrites
						// them at i == 0 because the list is non-empty here.
						Double firstlat = latitude;
						Double firstlng = longitude;
						for (int i = 0; i < latlonglist.size(); i++) {
							LatLng lt = latlonglist.get(i);
							if (i == 0) {
								firstlat = lt.latitude;
								firstlng = lt.longitude;
							}
							if (!latlong.equals("")) {
								latlong = latlong + ":";
							}
							latlong = latlong + lt.latitude + "," + lt.longitude;
						}

						LatLong dto = new LatLong();
						latlong = latlong + ":" + firstlat + "," + firstlng;

						dto.setLatlong(latlong);
						dto.setId(1);
						fencingFunction.addInfo(dto);

						String value = fencingFunction.getValue();

						Log.e("Before", value);
						// Clears stored messages and then records "false", in that order, whenever
						// a new fence is saved.
						fencingFunction.deletAllMessage();
						fencingFunction.addSendMessage("false");
						// With no SOS entries saved yet, the user is sent to SOSActivity with
						// from=rekha. Otherwise the screen simply closes.
						if (list.size() == 0) {
							Intent intent = new Intent(DrawGeoFencing.this,
									SOSActivity.class);
							intent.putExtra("from", "rekha");
							startActivity(intent);
						} else {
							finish();
						}
					} else {
						// One or two points are too few for an area, so the user is told instead
						// of anything being saved.
						showAlertDialog();
					}

				} else {

					Toast.makeText(getApplicationContext(),
							"Please Create Fencing First", Toast.LENGTH_LONG)
							.show();

				}

				Log.e("Lat Long String", latlong);
			}

			if (v.getId() == R.id.btnBack) {
				finish();
			}
			if (v.getId() == R.id.btnhelpicon) {
				helpDialog();
			}

			if (v.getId() == R.id.btnmap_view) {
				setQuickActionMenu();

				quickAction.show(v);
			}
		}

	}

	/**
	 * Handles the clear-all confirmation. Yes empties the vertex list and the map without calling
	 * drawMap, and No only dismisses.
	 */
	class OnDialogButtonClick implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {

			case DialogInterface.BUTTON_POSITIVE:
				latlonglist.clear();

				myMap.clear();

				break;
			case DialogInterface.BUTTON_NEGATIVE:

				dialog.cancel();
				break;
			default:
				break;

			}

		}

	}

	/**
	 * Only stores the fix and does not redraw. The position marker in drawMap moves on the next
	 * redraw.
	 */
	@Override
	public void onLocationChanged(Location location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		new LatLng(latitude, longitude);

		isfirsttime = false;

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

	/**
	 * Reverse-geocodes to the first result's address lines, joined with newlines. An empty result
	 * list makes get(0) throw, and that exception, like any other, returns "UnKnown Location".
	 */
	private String getAddress(double latitude, double longitude) {
		try {
			geocoder = new Geocoder(this);
			strReturnedAddress = new StringBuilder();
			List<Address> addresses = geocoder.getFromLocation(latitude,
					longitude, 1);
			if (addresses != null) {
				for (int j = 0; j < 1; j++) {
					Address returnedAddress = addresses.get(j);

					for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
						strReturnedAddress
								.append(returnedAddress.getAddressLine(i))
								.append("\n");
					}
				}
				Log.d("Current Address", strReturnedAddress.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			strReturnedAddress = new StringBuilder("UnKnown Location");

		}
		return strReturnedAddress.toString();
	}

	/**
	 * Confirmation before clearing, since clear-all cannot be undone from this screen.
	 */
	private void showExitDialog() {
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
		helpBuilder.setTitle("Confirmation");
		helpBuilder.setMessage("Are you sure you want to clear All ?");
		helpBuilder
				.setPositiveButton("Yes", new OnDialogButtonClick());
		helpBuilder.setNegativeButton("No", new OnDialogButtonClick());

		AlertDialog helpDialog = helpBuilder.create();
		helpDialog.show();
	}

	/**
	 * Custom untitled dialog that shows the fencing help text. Its close button only dismisses it.
	 */
	private void helpDialog() {
		helpDialog = new Dialog(this);
		helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		helpDialog.setContentView(R.layout.helpdialog);

		Button btnCloseD = (Button) helpDialog.findViewById(R.id.btnCloseD);
		TextView txttitle = (TextView) helpDialog.findViewById(R.id.txttitle);
		TextView txtdetail = (TextView) helpDialog.findViewById(R.id.txtdetail);

		txttitle.setText("Create Geo-Fencing");
		txtdetail.setText(R.string.createfencing_content);
		btnCloseD.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				helpDialog.dismiss();

			}
		});
		helpDialog.show();

	}

	/**
	 * Used by showAlertDialog. OK dismisses so the user can add more points, and Cancel leaves the
	 * screen.
	 */
	class OnDialogSosButtonClick implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {

			case DialogInterface.BUTTON_POSITIVE:
				dialog.cancel();
				break;
			case DialogInterface.BUTTON_NEGATIVE:

				dialog.cancel();
				finish();
				break;
			default:
				break;

			}

		}

	}

	/**
	 * Closes the outline by appending the first vertex and redrawing, only when there are more
	 * than two points and drawMap has produced markers.
	 */
	private void drawLineSaveMap(ArrayList<LatLng> list) {

		if (list.size() > 2) {
			if (markerList.size() != 0) {
				Log.e("marker click",
						"marker click@@@@@@@" + markerList.size());
				LatLng lt = latlonglist.get(0);
				latlonglist.add(lt);
				drawMap(latlonglist);
			}

		}

	}

	/**
	 * Shown when save is pressed with only one or two points.
	 */
	private void showAlertDialog() {
		AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
		helpBuilder.setTitle(getResources().getString(R.string.e_laxman_rekha));
		helpBuilder.setMessage(getResources().getString(
				R.string.my_safe_zone_message));
		helpBuilder.setPositiveButton(
				getResources().getString(R.string.ok),
				new OnDialogSosButtonClick());
		helpBuilder.setNegativeButton(
				getResources().getString(R.string.cancel),
				new OnDialogSosButtonClick());

		AlertDialog helpDialog = helpBuilder.create();
		helpDialog.show();
	}
}
