/*
 * Stand-in for com.google.android.gms.common.GooglePlayServicesUtil of Google Play services,
 * which no registry serves as a jar. The stand-in maps (com.google.android.gms.maps) are always
 * there, so services are reported available; the error dialog is a plain Dialog.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {

	private GooglePlayServicesUtil() {
	}

	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		return new Dialog(activity);
	}
}
