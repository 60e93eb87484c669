/*
 * Replacement-server module "Directory" (test stand-in for the real town contact directory):
 * GetTownCityContacts answers the contacts of one town. Data: stubs/data/directory.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class Directory {

	private static JsonObject data;

	private Directory() {
	}

	static synchronized void register() {
		data = Store.load("directory");
		StubServer.soap("GetTownCityContacts", Directory::getTownCityContacts);
	}

	/** The contacts of the town (ThanaContactDto fields as text), in SeqNo order. */
	public static synchronized List<Map<String, String>> contacts(String townCityId) {
		return Store.asMaps(ofTown(townCityId));
	}

	private static JsonArray ofTown(String townCityId) {
		List<JsonElement> rows = new ArrayList<JsonElement>();
		Store.where(data.getAsJsonArray("Contacts"), "TownCityId", townCityId).forEach(rows::add);
		rows.sort(Comparator.comparingInt(e -> e.getAsJsonObject().get("SeqNo").getAsInt()));
		JsonArray sorted = new JsonArray();
		rows.forEach(e -> sorted.add(e.deepCopy()));
		return sorted;
	}

	/* A town with no contacts (or an unknown one) gets Result False. */
	static synchronized String getTownCityContacts(Map<String, String> p) {
		String town = p.get("TownCityId") == null ? "" : p.get("TownCityId").trim();
		JsonArray contacts = ofTown(town);
		JsonObject reply = new JsonObject();
		reply.addProperty("Result", contacts.size() > 0 ? "True" : "False");
		if (contacts.size() > 0) {
			reply.add("Contacts", contacts);
		}
		return reply.toString();
	}
}
