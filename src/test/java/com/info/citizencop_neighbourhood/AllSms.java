package com.info.citizencop_neighbourhood;

import android.app.PendingIntent;
import android.telephony.SmsManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * The host's SMS shadow, also keeping every text sent ("number text") rather than the last one
 * only. Named in robolectric.properties, so that every test runs with the same shadows.
 */
@Implements(SmsManager.class)
public class AllSms extends ShadowSmsManager {
	static final List<String> sent = new ArrayList<String>();

	@Implementation
	protected void sendTextMessage(String to, String sc, String text, PendingIntent sentIntent, PendingIntent delivered) {
		sent.add(to + " " + text);
		super.sendTextMessage(to, sc, text, sentIntent, delivered);
	}
}
