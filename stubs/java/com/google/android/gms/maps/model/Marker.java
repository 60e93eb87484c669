/*
 * Stand-in for com.google.android.gms.maps.model.Marker of Google Play services (maps): a marker
 * on the stand-in GoogleMap. showInfoWindow() asks the map's InfoWindowAdapter for the window
 * (getInfoWindow, then getInfoContents when that gives null) and keeps the view it gets.
 */
package com.google.android.gms.maps.model;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {

	private final GoogleMap map;
	private final LatLng position;
	private final String title;
	private final String snippet;
	private final BitmapDescriptor icon;
	private boolean infoWindowShown;
	private View infoWindowView;

	public Marker(GoogleMap map, MarkerOptions options) {
		this.map = map;
		this.position = options.getPosition();
		this.title = options.getTitle();
		this.snippet = options.getSnippet();
		this.icon = options.getIcon();
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public void showInfoWindow() {
		View view = null;
		GoogleMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
		if (adapter != null) {
			view = adapter.getInfoWindow(this);
			if (view == null) {
				view = adapter.getInfoContents(this);
			}
		}
		infoWindowView = view;
		infoWindowShown = true;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}

	/** The view the InfoWindowAdapter gave at the last showInfoWindow(); null without adapter. */
	public View getInfoWindowView() {
		return infoWindowView;
	}
}
