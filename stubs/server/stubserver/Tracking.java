/*
 * Replacement-server module "Tracking" (test stand-in for the GPS Now tracking portal on
 * tracking.example): registers a portal device key for a phone (/tracking/Login.ashx,
 * key=updateimei) and keeps the last location the phone sends with its key while GPS Now is on
 * (/tracking/GetLocation.aspx). Data: stubs/data/tracking.json.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.Map;

public final class Tracking {

	private static JsonObject data;

	private Tracking() {
	}

	static synchronized void register() {
		data = Store.load("tracking");
		StubServer.path("/tracking/Login.ashx", Tracking::login);
		StubServer.path("/tracking/GetLocation.aspx", Tracking::getLocation);
	}

	/** The last location sent with the key (dkey, imei, lat, lng, time), or null. */
	public static synchronized Map<String, String> lastLocation(String dkey) {
		JsonObject row = Store.find(data.getAsJsonArray("Locations"), "dkey", dkey, false);
		return row == null ? null : Store.asMap(row);
	}

	private static String field(Map<String, String> form, String name) {
		String v = form.get(name);
		return v == null ? "" : v.trim();
	}

	/*
	 * A known key not yet registered is registered for the phone: "OK <user>". The same phone
	 * again: "Already Registered with this device <user>". A key of another phone, or an unknown
	 * key, gets an error text (still HTTP 200: the app shows the text).
	 */
	static synchronized StubServer.Reply login(StubServer.Request request) {
		Map<String, String> form = request.form();
		if (!"POST".equals(request.method) || !"updateimei".equals(form.get("key"))) {
			return StubServer.Reply.text(400, "Unknown Request");
		}
		String imei = field(form, "imei");
		JsonObject key = Store.find(data.getAsJsonArray("DeviceKeys"), "dkey", field(form, "dkey"), false);
		if (key == null) {
			return StubServer.Reply.text(200, "Invalid Device Key");
		}
		if (imei.isEmpty()) {
			return StubServer.Reply.text(200, "Device IMEI Required");
		}
		String user = key.get("user").getAsString();
		String bound = key.get("imei").getAsString();
		if (bound.isEmpty()) {
			key.addProperty("imei", imei);
			return StubServer.Reply.text(200, "OK " + user);
		}
		if (bound.equals(imei)) {
			return StubServer.Reply.text(200, "Already Registered with this device " + user);
		}
		return StubServer.Reply.text(200, "Device Key Is Registered With Another Device");
	}

	/** Keeps the location (dkey, imei, lat, lng) as the key's last one; only from the key's phone. */
	static synchronized StubServer.Reply getLocation(StubServer.Request request) {
		Map<String, String> form = request.form();
		String dkey = field(form, "dkey");
		JsonObject key = Store.find(data.getAsJsonArray("DeviceKeys"), "dkey", dkey, false);
		if (key == null || key.get("imei").getAsString().isEmpty()
				|| !key.get("imei").getAsString().equals(field(form, "imei"))) {
			return StubServer.Reply.text(403, "Device Not Registered");
		}
		double lat;
		double lng;
		try {
			lat = Double.parseDouble(field(form, "lat"));
			lng = Double.parseDouble(field(form, "lng"));
		} catch (NumberFormatException e) {
			return StubServer.Reply.text(400, "Bad Location");
		}
		if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
			return StubServer.Reply.text(400, "Bad Location");
		}
		JsonObject row = Store.find(data.getAsJsonArray("Locations"), "dkey", dkey, false);
		if (row == null) {
			row = new JsonObject();
			row.addProperty("dkey", dkey);
			data.getAsJsonArray("Locations").add(row);
		}
		row.addProperty("imei", field(form, "imei"));
		row.addProperty("lat", String.valueOf(lat));
		row.addProperty("lng", String.valueOf(lng));
		row.addProperty("time", LocalDateTime.now().withNano(0).toString());
		return StubServer.Reply.text(200, "ok");
	}
}
