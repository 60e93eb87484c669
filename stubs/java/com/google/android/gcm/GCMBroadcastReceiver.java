/*
 * Stand-in for com.google.android.gcm.GCMBroadcastReceiver of Google's old GCM client library:
 * the receiver the app's manifest declares for com.google.android.c2dm.intent.RECEIVE. It hands
 * each message to the app's intent service <package>.GCMIntentService, as the library does.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		GCMBaseIntentService.runIntentInService(context, intent, getGCMIntentServiceClassName(context));
	}

	protected String getGCMIntentServiceClassName(Context context) {
		return context.getPackageName() + ".GCMIntentService";
	}
}
