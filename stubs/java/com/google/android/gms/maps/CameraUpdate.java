/*
 * Stand-in for com.google.android.gms.maps.CameraUpdate of Google Play services (maps): a camera
 * move made by CameraUpdateFactory; a null target or zoom leaves that part of the camera as is.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

	final LatLng target;
	final Float zoom;

	CameraUpdate(LatLng target, Float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
