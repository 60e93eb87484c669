/*
 * Shows places of one type near the phone, as a list and as map markers. onCreate reads the place
 * type, title and badge from the intent, takes the last known position and, when there is one,
 * centres the map and starts SearchPlaces. That task runs searchPlaces off the main thread, then
 * fills the list and adds one marker per place. Row taps and info-window taps both end in
 * showPathOnMap, which starts from the lat,lng saved in onCreate. lastLocation and searchPlaces
 * are static and are also called by SendSmsChoice.
 */
package com.info.citizencop_neighbourhood;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.info.adapter.DestinationListAdapter;
import com.info.dto.PlacesDto;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Places of one type (extras "key": the place type, "title", "id": the row badge) within 5 km of
 * the phone's last known position, nearest first, in a list and as markers on the map. Tapping a
 * row or a marker's info window opens the maps app with directions from here to the place.
 */
public class NearbyActivity extends FragmentActivity {

	/**
	 * The radius is fixed at 5000 m; searchPlaces appends the location and types parameters to
	 * this query.
	 */
	static final String PLACES_URL = "http://maps.googleapis.com/maps/api/place/nearbysearch/json?radius=5000&sensor=false";

	/**
	 * Replaced by the search result in onPostExecute, and the adapter gets that same list, so a
	 * row position indexes straight into it.
	 */
	ArrayList<PlacesDto> placeList = new ArrayList<PlacesDto>();
	/**
	 * Each marker returned by addMarker is mapped to its place here, so the info-window click
	 * handler can get the place back.
	 */
	Map<Marker, PlacesDto> markerPlaces = new HashMap<Marker, PlacesDto>();
	GoogleMap map;
	ListView listPlaces;
	TextView txtnorecord;
	ProgressDialog pg;
	/**
	 * key is the place type sent to the search; title fills the heading and the "No ... found
	 * nearby." text.
	 */
	String key, title;
	/**
	 * Drawable for the row badge and the info-window badge.
	 */
	int id;
	/**
	 * Start point for the search and for directions; stays 0.0,0.0 when no position is known.
	 */
	double lat, lng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.nearplace);
		key = getIntent().getStringExtra("key");
		title = getIntent().getStringExtra("title");
		// Without an "id" extra the police badge is used.
		id = getIntent().getIntExtra("id", R.drawable.police_new);
		((TextView) findViewById(R.id.txttitle)).setText(title);
		txtnorecord = (TextView) findViewById(R.id.txtnorecord);
		listPlaces = (ListView) findViewById(R.id.propertylist);
		listPlaces.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				// Valid because placeList is the list the adapter was built from.
				showPathOnMap(placeList.get(position));
			}
		});
		map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		map.setMyLocationEnabled(true);
		map.setInfoWindowAdapter(new PlaceInfoWindow());
		map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick(Marker marker) {
				showPathOnMap(markerPlaces.get(marker));
			}
		});

		// With no fix the user gets the GPS message and no search runs, so the list stays empty
		// and showPathOnMap cannot be reached.
		Location here = lastLocation(this);
		if (here == null) {
			CommanFunction.AboutBox(getResources().getString(R.string.GPSMESSAGE), this);
		} else {
			lat = here.getLatitude();
			lng = here.getLongitude();
			// Zoom 14 centred on the phone's position.
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 14));
			new SearchPlaces().execute();
		}
	}

	public void btnBackClick(View view) {
		finish();
	}

	/** The last known GPS fix, else the network one; null when there is neither. */
	static Location lastLocation(Context ctx) {
		LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		// The GPS fix is tried first; the network fix is used only when GPS has none.
		return location != null ? location : lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	}

	/**
	 * Asks the place search for places of the type around lat,lng. Returns them in the order the
	 * service gives (nearest first) with the distance from lat,lng; empty when it finds none, null
	 * when the search fails.
	 */
	static ArrayList<PlacesDto> searchPlaces(String type, double lat, double lng) {
		try {
			// For example type "police" at 22.7,75.8 appends "&location=22.7,75.8&types=police";
			// Uri.encode escapes any reserved characters in the type.
			URL url = new URL(PLACES_URL + "&location=" + lat + "," + lng + "&types=" + Uri.encode(type));
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			InputStream in = con.getInputStream();
			// The "\\A" delimiter makes next() return the whole stream as one token, so the full
			// reply is parsed at once.
			JSONObject reply = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			in.close();
			String status = reply.getString("status");
			ArrayList<PlacesDto> list = new ArrayList<PlacesDto>();
			// ZERO_RESULTS yields an empty list, so callers show "none found"; any other non-OK
			// status yields null, which callers treat as "try later".
			if (!status.equals("OK")) {
				return status.equals("ZERO_RESULTS") ? list : null;
			}
			JSONArray results = reply.getJSONArray("results");
			for (int i = 0; i < results.length(); i++) {
				JSONObject result = results.getJSONObject(i);
				JSONObject location = result.getJSONObject("geometry").getJSONObject("location");
				PlacesDto dto = new PlacesDto();
				dto.setTitle(result.getString("name"));
				// optString gives "" when vicinity is missing, whereas a missing name makes
				// getString throw and the whole search return null.
				dto.setAddresss(result.optString("vicinity"));
				dto.setLat(location.getDouble("lat"));
				dto.setLng(location.getDouble("lng"));
				float[] metres = new float[1];
				// Distance from the search point: 1234.5 m gives "1.23 km"; Locale.US keeps a dot
				// as the decimal point.
				Location.distanceBetween(lat, lng, dto.getLat(), dto.getLng(), metres);
				dto.setDistancevalue(String.format(Locale.US, "%.2f km", metres[0] / 1000));
				list.add(dto);
			}
			return list;
		} catch (Exception e) {
			Log.e("place search", e.toString());
			return null;
		}
	}

	class SearchPlaces extends AsyncTask<String, String, ArrayList<PlacesDto>> {

		@Override
		protected void onPreExecute() {
			// Indeterminate and not cancelable; it is dismissed in onPostExecute.
			pg = ProgressDialog.show(NearbyActivity.this, "", "Please Wait...", true, false);
		}

		@Override
		protected ArrayList<PlacesDto> doInBackground(String... params) {
			// Reads key, lat and lng from the activity; all are set in onCreate before execute.
			return searchPlaces(key, lat, lng);
		}

		@Override
		protected void onPostExecute(ArrayList<PlacesDto> list) {
			pg.dismiss();
			// On failure the toast is shown and the list and markers stay as they were.
			if (list == null) {
				Toast.makeText(NearbyActivity.this, "Please Try Later!", Toast.LENGTH_LONG).show();
				return;
			}
			placeList = list;
			listPlaces.setAdapter(new DestinationListAdapter(NearbyActivity.this, list, id));
			for (PlacesDto place : list) {
				Marker marker = map.addMarker(new MarkerOptions().position(new LatLng(place.getLat(), place.getLng()))
						.title(place.getTitle()).snippet(place.getAddresss()));
				markerPlaces.put(marker, place);
			}
			// An empty result still gets an adapter set; only the text view tells the user.
			if (list.isEmpty()) {
				txtnorecord.setText("No " + title + " found nearby.");
				txtnorecord.setVisibility(View.VISIBLE);
			}
		}
	}

	/** Directions from the phone's position to the place, in the maps app. */
	public void showPathOnMap(PlacesDto place) {
		// For example "saddr=22.7,75.8&daddr=22.71,75.83" asks for a route from the phone to the
		// place.
		String uri = "http://maps.google.com/maps?saddr=" + lat + "," + lng + "&daddr=" + place.getLat() + ","
				+ place.getLng();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
		startActivity(intent);
	}

	/** A marker's window: the badge, the place's name and address. */
	class PlaceInfoWindow implements GoogleMap.InfoWindowAdapter {

		@Override
		public View getInfoWindow(Marker marker) {
			// Null keeps the default window frame, and getInfoContents supplies only its inside.
			return null;
		}

		@Override
		public View getInfoContents(Marker marker) {
			// A fresh view is inflated for each marker shown, with no parent.
			View v = getLayoutInflater().inflate(R.layout.custom_infowindowplaces, null);
			((ImageView) v.findViewById(R.id.badge)).setImageResource(id);
			((TextView) v.findViewById(R.id.title)).setText(marker.getTitle());
			((TextView) v.findViewById(R.id.address)).setText(marker.getSnippet());
			return v;
		}
	}
}
