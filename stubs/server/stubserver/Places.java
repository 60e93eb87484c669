/*
 * Replacement-server module "Places" (test stand-in for the map service's place search and
 * reverse geocoding, which can't be had): GET
 * /maps/api/place/nearbysearch/json?location=lat,lng&radius=metres&types=type answers, in the shape of that service, the places of stubs/data/places.json of that type within
 * the radius, nearest first. A bad location or radius is INVALID_REQUEST; none found, ZERO_RESULTS.
 * Also the reverse geocode, GET /maps/api/geocode/json?latlng=lat,lng: the address of the nearest
 * place within 25 km.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class Places {

	private static JsonArray places;

	private Places() {
	}

	static synchronized void register() {
		places = Store.load("places").getAsJsonArray("Places");
		StubServer.path("/maps/api/place/nearbysearch/json", Places::nearbySearch);
		StubServer.path("/maps/api/geocode/json", Places::geocode);
	}

	static synchronized StubServer.Reply nearbySearch(StubServer.Request request) {
		Map<String, String> p = request.form();
		JsonObject reply = new JsonObject();
		JsonArray results = new JsonArray();
		double lat;
		double lng;
		double radius;
		try {
			String[] location = p.get("location").split(",");
			lat = Double.parseDouble(location[0]);
			lng = Double.parseDouble(location[1]);
			radius = Double.parseDouble(p.get("radius"));
		} catch (RuntimeException e) {
			lat = lng = radius = Double.NaN;
		}
		if (Double.isNaN(lat) || Double.isNaN(lng) || !(radius > 0 && radius <= 50000)) {
			reply.addProperty("status", "INVALID_REQUEST");
			reply.add("results", results);
			return json(reply);
		}
		String type = p.get("types");
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : places) {
			JsonObject place = e.getAsJsonObject();
			double m = metres(lat, lng, place.get("lat").getAsDouble(), place.get("lng").getAsDouble());
			if ((type == null || type.equals(place.get("type").getAsString())) && m <= radius) {
				JsonObject row = place.deepCopy();
				row.addProperty("m", m);
				found.add(row);
			}
		}
		// Results are sorted nearest first, whereas the public Nearby Search ranks by prominence
		// unless rankby=distance is asked for; any API key parameter is ignored here, unlike the
		// public service, which refuses a request without one.
		found.sort(Comparator.comparingDouble(r -> r.get("m").getAsDouble()));
		for (JsonObject place : found) {
			JsonObject location = new JsonObject();
			location.add("lat", place.get("lat"));
			location.add("lng", place.get("lng"));
			JsonObject geometry = new JsonObject();
			geometry.add("location", location);
			JsonArray types = new JsonArray();
			types.add(place.get("type"));
			JsonObject result = new JsonObject();
			result.add("name", place.get("name"));
			result.add("vicinity", place.get("address"));
			result.add("types", types);
			result.add("geometry", geometry);
			results.add(result);
		}
		reply.add("results", results);
		reply.addProperty("status", found.isEmpty() ? "ZERO_RESULTS" : "OK");
		return json(reply);
	}

	/** Reverse geocode: the nearest place's address, or ZERO_RESULTS when none is within 25 km. */
	static synchronized StubServer.Reply geocode(StubServer.Request request) {
		String[] latlng = String.valueOf(request.form().get("latlng")).split(",");
		JsonObject reply = new JsonObject();
		JsonArray results = new JsonArray();
		reply.add("results", results);
		double lat;
		double lng;
		try {
			lat = Double.parseDouble(latlng[0]);
			lng = Double.parseDouble(latlng[1]);
		} catch (RuntimeException e) {
			reply.addProperty("status", "INVALID_REQUEST");
			return json(reply);
		}
		JsonObject nearest = null;
		double best = 25;
		for (JsonElement e : places) {
			JsonObject place = e.getAsJsonObject();
			double km = metres(lat, lng, place.get("lat").getAsDouble(), place.get("lng").getAsDouble()) / 1000;
			if (km <= best) {
				best = km;
				nearest = place;
			}
		}
		// At most one result is answered, holding only formatted_address, whereas the public
		// reverse geocode can return several results, each also with address components, geometry
		// and a place id.
		if (nearest != null) {
			JsonObject address = new JsonObject();
			address.add("formatted_address", nearest.get("address"));
			results.add(address);
		}
		reply.addProperty("status", nearest == null ? "ZERO_RESULTS" : "OK");
		return json(reply);
	}

	private static StubServer.Reply json(JsonObject reply) {
		return new StubServer.Reply(200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static double metres(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
