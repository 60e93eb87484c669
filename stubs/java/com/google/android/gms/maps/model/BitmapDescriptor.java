/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptor of Google Play services (maps):
 * a marker image, here only the hue of a default marker.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	private final float hue;

	BitmapDescriptor(float hue) {
		this.hue = hue;
	}

	public float getHue() {
		return hue;
	}
}
