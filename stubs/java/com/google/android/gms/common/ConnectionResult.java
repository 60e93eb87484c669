/*
 * Stand-in for com.google.android.gms.common.ConnectionResult of Google Play services, which no
 * registry serves as a jar: only the SUCCESS code the app compares with.
 */
package com.google.android.gms.common;

public final class ConnectionResult {

	public static final int SUCCESS = 0;

	private ConnectionResult() {
	}
}
