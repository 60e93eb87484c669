package com.info.citizencop_neighbourhood;

import android.app.PendingIntent;
import android.telephony.SmsManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * The host's SMS shadow, also keeping every text sent ("number text", a text sent in parts joined)
 * rather than the last one only. Named in robolectric.properties, so that every test runs with the same shadows.
 */
@Implements(SmsManager.class)
public class AllSms extends ShadowSmsManager {
	static final List<String> sent = new ArrayList<String>();

	@Implementation
	protected void sendTextMessage(String to, String sc, String text, PendingIntent sentIntent, PendingIntent delivered) {
		sent.add(to + " " + text);
		super.sendTextMessage(to, sc, text, sentIntent, delivered);
	}

	/** Divides a text as a phone does for plain characters: 160 in one part, else parts of 153. */
	@Implementation
	protected ArrayList<String> divideMessage(String text) {
		ArrayList<String> parts = new ArrayList<String>();
		int size = text.length() > 160 ? 153 : 160;
		for (int i = 0; i < text.length(); i += size)
			parts.add(text.substring(i, Math.min(text.length(), i + size)));
		return parts;
	}

	@Implementation
	protected void sendMultipartTextMessage(String to, String sc, ArrayList<String> parts, ArrayList<PendingIntent> sentIntents,
			ArrayList<PendingIntent> delivered) {
		sent.add(to + " " + String.join("", parts));
		super.sendMultipartTextMessage(to, sc, parts, sentIntents, delivered);
	}
}
