/*
 * Stand-in for com.google.android.gcm.GCMBaseIntentService of Google's old GCM client library
 * (gcm.jar, which no registry serves): the intent service an app subclasses, as
 * <package>.GCMIntentService, to get its push messages. GCMBroadcastReceiver hands each message
 * (a com.google.android.c2dm.intent.RECEIVE intent whose extras are the message's data fields)
 * to that service, which gives it to onMessage. Only the message part of the library is here.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	static final String INTENT_FROM_GCM_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	/** Called on the service's worker thread with each message the device receives. */
	protected abstract void onMessage(Context context, Intent intent);

	@Override
	public final void onHandleIntent(Intent intent) {
		if (INTENT_FROM_GCM_MESSAGE.equals(intent.getAction())) {
			onMessage(getApplicationContext(), intent);
		}
	}

	/** Starts the app's intent service of that class name with the intent, as the library does. */
	static void runIntentInService(Context context, Intent intent, String className) {
		intent.setClassName(context, className);
		context.startService(intent);
	}
}
