/*
 * Stand-in for com.google.android.gms.maps.model.Polygon of Google Play services (maps). The app
 * only declares a field of this type and never adds a polygon, so it has no members.
 */
package com.google.android.gms.maps.model;

public final class Polygon {

	private Polygon() {
	}
}
