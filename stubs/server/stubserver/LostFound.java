/*
 * Replacement-server module "LostFound" (test stand-in for the real lost/theft complaint
 * services): the article master (GetLostTheftArticleMaster), the complaint insert with its
 * articles (InsertLostTheftMobile_MultipleArticles), the search by article number or complaint
 * number (GetLostTheftMobileArticlesWithImei_CompNo) and the request to mail a complaint's details
 * (form key updatelosttheftmobile, see Uploads). The articles' photos arrive through the Uploads
 * handlers. Data: stubs/data/lostfound.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

public final class LostFound {

	/** The General fields of a complaint, as the search answers them. */
	private static final String[] GENERAL = { "LostTheftId", "name", "fathername", "address", "phoneno", "complaintno",
			"complaintfrom", "losttheftlocation", "losttheftdatetime", "complainttype", "emailId", "senderimeino" };

	private static JsonObject data;

	private LostFound() {
	}

	static synchronized void register() {
		data = Store.load("lostfound");
		StubServer.soap("GetLostTheftArticleMaster", p -> articleMaster());
		StubServer.soap("InsertLostTheftMobile_MultipleArticles", LostFound::insert);
		StubServer.soap("GetLostTheftMobileArticlesWithImei_CompNo", LostFound::search);
		Uploads.key("updatelosttheftmobile", LostFound::mailRequest);
	}

	/** The complaint's fields (without its articles), or null when there is none of that number. */
	public static synchronized Map<String, String> complaint(String complaintNo) {
		JsonObject c = Store.find(table("Complaints"), "complaintno", complaintNo, true);
		if (c == null) {
			return null;
		}
		c = c.deepCopy();
		c.remove("Article");
		return Store.asMap(c);
	}

	/** The articles of the complaint of that number. */
	public static synchronized List<Map<String, String>> articles(String complaintNo) {
		return Store.asMaps(Store.find(table("Complaints"), "complaintno", complaintNo, true).getAsJsonArray("Article"));
	}

	/** The requests to mail a complaint's details: complaintno, emailid. */
	public static synchronized List<Map<String, String>> mailRequests() {
		return Store.asMaps(table("MailRequests"));
	}

	private static JsonArray table(String name) {
		return data.getAsJsonArray(name);
	}

	static synchronized String articleMaster() {
		return table("ArticleTypes").toString();
	}

	/*
	 * Stores the complaint and its articles and answers {"Result":"<complaint number>"}. A complaint
	 * without a name or phone number, without articles, or with an article of an unknown type or
	 * with neither number is refused with an empty Result.
	 */
	static synchronized String insert(Map<String, String> p) {
		JsonObject reply = new JsonObject();
		reply.addProperty("Result", "");
		JsonArray sent;
		try {
			sent = JsonParser.parseString(Store.param(p, "articlesjson")).getAsJsonArray();
		} catch (RuntimeException e) {
			return reply.toString();
		}
		if (Store.param(p, "name").isEmpty() || Store.param(p, "phoneno").isEmpty() || sent.size() == 0) {
			return reply.toString();
		}
		int id = 0;
		for (JsonElement e : table("Complaints")) {
			id = Math.max(id, e.getAsJsonObject().get("LostTheftId").getAsInt());
		}
		id++;
		JsonArray articles = new JsonArray();
		for (JsonElement e : sent) {
			JsonObject a = e.getAsJsonObject();
			JsonObject type = Store.find(table("ArticleTypes"), "LostTheftArticleTypeId", text(a, "ArticleTypeId"), false);
			if (type == null || (text(a, "ArticleNo").isEmpty() && text(a, "SimNo_Other").isEmpty())) {
				return reply.toString();
			}
			JsonObject row = new JsonObject();
			row.addProperty("LostTheftId", id);
			row.addProperty("ArticleNo", text(a, "ArticleNo"));
			row.addProperty("ArticleTypeId", type.get("LostTheftArticleTypeId").getAsInt());
			row.addProperty("ImageName", text(a, "ImageName"));
			row.addProperty("SimNo_Other", text(a, "SimNo_Other"));
			row.addProperty("ArticleName", type.get("ArticleName").getAsString());
			articles.add(row);
		}
		JsonObject c = new JsonObject();
		for (String field : GENERAL) {
			c.addProperty(field, Store.param(p, field));
		}
		c.addProperty("LostTheftId", String.valueOf(id));
		c.addProperty("complaintno", "LT" + id);
		c.addProperty("UserId", Store.param(p, "UserId"));
		c.addProperty("TownCityId", Store.param(p, "TownCityId"));
		c.add("Article", articles);
		table("Complaints").add(c);
		reply.addProperty("Result", "LT" + id);
		return reply.toString();
	}

	private static String text(JsonObject o, String name) {
		JsonElement v = o.get(name);
		return v == null || v.isJsonNull() ? "" : v.getAsString().trim();
	}

	/*
	 * By complaint number, or else by article number (the newest complaint holding an article of
	 * that number): {"General":[{the twelve fields}],"Article":[...]}; nothing found gives two
	 * empty lists.
	 */
	static synchronized String search(Map<String, String> p) {
		String imei = Store.param(p, "imeino");
		String number = Store.param(p, "complaintno");
		JsonObject found = null;
		if (!number.isEmpty()) {
			found = Store.find(table("Complaints"), "complaintno", number, true);
		} else if (!imei.isEmpty()) {
			for (JsonElement e : table("Complaints")) {
				if (Store.find(e.getAsJsonObject().getAsJsonArray("Article"), "ArticleNo", imei, true) != null) {
					found = e.getAsJsonObject();
				}
			}
		}
		JsonArray general = new JsonArray();
		JsonArray articles = new JsonArray();
		if (found != null) {
			JsonObject g = new JsonObject();
			for (String field : GENERAL) {
				g.addProperty(field, text(found, field));
			}
			general.add(g);
			articles = found.getAsJsonArray("Article").deepCopy();
		}
		JsonObject reply = new JsonObject();
		reply.add("General", general);
		reply.add("Article", articles);
		return reply.toString();
	}

	/** Records that the complaint's details are to be mailed to the address; refuses a bad address or number. */
	static synchronized String mailRequest(Map<String, String> form) {
		String email = Store.param(form, "emailid");
		String number = Store.param(form, "complaintno");
		JsonObject c = Store.find(table("Complaints"), "complaintno", number, true);
		if (c == null) {
			return "fail: no complaint " + number;
		}
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]+")) {
			return "fail: invalid e-mail address";
		}
		JsonObject row = new JsonObject();
		row.addProperty("complaintno", c.get("complaintno").getAsString());
		row.addProperty("emailid", email);
		table("MailRequests").add(row);
		return "Details of complaint " + row.get("complaintno").getAsString() + " will be mailed";
	}
}
