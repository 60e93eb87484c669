package com.info.citizencop_neighbourhood;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Talks to the app server about the device's push registration.
 */
public final class ServerUtilities {

	/**
	 * Posts the push registration id and the device id to the app server. True when the server
	 * answers ok; the registration is then marked as known to the server.
	 */
	public static boolean register(Context context, String regId, String imei) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("regId", regId));
		params.add(new BasicNameValuePair("imei", imei));
		try {
			String reply = CustomHttpClient.executeHttpPost(CommonUtilities.REGISTER_URL, params);
			if (reply.equalsIgnoreCase("ok")) {
				GCMRegistrar.setRegisteredOnServer(context, true);
				return true;
			}
			Log.e("ServerUtilities", "register reply: " + reply);
		} catch (Exception e) {
			Log.e("ServerUtilities", "register failed: " + e.toString());
		}
		return false;
	}
}
