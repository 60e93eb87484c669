/*
 * Data store of the replacement server (test stand-in for the real services' database and file
 * folders). Each area's seed data is read once from stubs/data/<area>.json and then kept, and
 * changed, in memory; images are read from stubs/data/images/<dir>/<name>, and files uploaded to
 * the server are kept in memory by name and served back from the same place.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Store {

	static final File DATA = new File("stubs/data");
	static final File IMAGES = new File(DATA, "images");

	private static final Map<String, byte[]> UPLOADED = new HashMap<String, byte[]>();

	private Store() {
	}

	/** The seed data of one area, stubs/data/<area>.json, read afresh. */
	static JsonObject load(String area) {
		try (Reader in = Files.newBufferedReader(new File(DATA, area + ".json").toPath(), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(in).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException("cannot read stub data " + area + ".json", e);
		}
	}

	/** The first row of the table whose field has the value (compared as text); null when none. */
	static JsonObject find(JsonArray table, String field, String value, boolean ignoreCase) {
		for (JsonElement e : table) {
			JsonObject row = e.getAsJsonObject();
			JsonElement v = row.get(field);
			if (v != null && !v.isJsonNull()
					&& (ignoreCase ? v.getAsString().equalsIgnoreCase(value) : v.getAsString().equals(value))) {
				return row;
			}
		}
		return null;
	}

	/** The rows of the table whose field has the value (compared as text). */
	static JsonArray where(JsonArray table, String field, String value) {
		JsonArray rows = new JsonArray();
		for (JsonElement e : table) {
			JsonElement v = e.getAsJsonObject().get(field);
			if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
				rows.add(e);
			}
		}
		return rows;
	}

	/** A request parameter, trimmed; "" when absent. */
	static String param(Map<String, String> p, String name) {
		String v = p.get(name);
		return v == null ? "" : v.trim();
	}

	/** A row as field name to text, for the tests' accessors. */
	static Map<String, String> asMap(JsonObject row) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (Map.Entry<String, JsonElement> e : row.entrySet()) {
			map.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
		}
		return map;
	}

	static List<Map<String, String>> asMaps(JsonArray table) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (JsonElement e : table) {
			list.add(asMap(e.getAsJsonObject()));
		}
		return list;
	}

	/** Keeps an uploaded file under dir/name (it replaces a seed image of that name). */
	static synchronized void putFile(String dir, String name, byte[] bytes) {
		UPLOADED.put(dir + "/" + name, bytes);
	}

	/** The bytes of dir/name (uploaded first, then the seed images); null when unknown. */
	static synchronized byte[] file(String dir, String name) throws IOException {
		if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")) {
			return null;
		}
		byte[] bytes = UPLOADED.get(dir + "/" + name);
		if (bytes != null) {
			return bytes;
		}
		File f = new File(new File(IMAGES, dir), name);
		return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
	}

	static String typeOf(String name) {
		String n = name.toLowerCase(Locale.ROOT);
		if (n.endsWith(".png")) {
			return "image/png";
		}
		if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
			return "image/jpeg";
		}
		return "application/octet-stream";
	}
}
