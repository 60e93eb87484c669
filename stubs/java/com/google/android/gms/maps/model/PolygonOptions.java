/*
 * Stand-in for com.google.android.gms.maps.model.PolygonOptions of Google Play services (maps).
 * The app only declares a field of this type, so it has no members.
 */
package com.google.android.gms.maps.model;

public final class PolygonOptions {

	public PolygonOptions() {
	}
}
