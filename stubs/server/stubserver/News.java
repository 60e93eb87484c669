/*
 * Replacement-server module "News" (test stand-in for the real news, events and e-survey
 * services): the town's news (news_Json) with their images under /NewsImage/, the town's society
 * events (GetTownCityEvents), and the survey handler /ESurvey.ashx (key=questionList gives an
 * audit's questions, Key=insertAuditNew keeps its answers). Data: stubs/data/news.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class News {

	private static final String[] NEWS_FIELDS = { "Id", "Title", "Message", "Image", "ThumbImage", "Time" };
	private static final String[] EVENT_FIELDS = { "Title", "Description", "EventDate", "EventTime" };

	private static JsonObject data;

	private News() {
	}

	static synchronized void register() {
		data = Store.load("news");
		StubServer.soap("news_Json", News::newsJson);
		StubServer.soap("GetTownCityEvents", News::getTownCityEvents);
		StubServer.path("/ESurvey.ashx", News::eSurvey);
		StubServer.files("/NewsImage/", "NewsImage");
	}

	/** The answers kept for the audit (id, value, w, r of each question), oldest first. */
	public static synchronized List<Map<String, String>> answers(String auditId) {
		return Store.asMaps(Store.where(table("Answers"), "Aid", auditId));
	}

	/** The audit's status ("New" until its answers are kept); null for an unknown audit. */
	public static synchronized String auditStatus(String auditId) {
		JsonObject audit = Store.find(table("Audits"), "AuditId", auditId, false);
		return audit == null ? null : audit.get("Status").getAsString();
	}

	private static JsonArray table(String name) {
		return data.getAsJsonArray(name);
	}

	/** The rows of the town, with only the given fields (the app's DTO fields). */
	private static JsonArray ofTown(String table, String town, String[] fields) {
		JsonArray rows = new JsonArray();
		for (JsonElement e : Store.where(table(table), "TownCityId", town)) {
			JsonObject row = new JsonObject();
			for (String f : fields) {
				row.add(f, e.getAsJsonObject().get(f));
			}
			rows.add(row);
		}
		return rows;
	}

	/** The town's news as a JSON array of NewsDto fields (Time as the seed gives it, mostly MM/dd/yyyy). */
	static synchronized String newsJson(Map<String, String> p) {
		return ofTown("News", Store.param(p, "TownCityId"), NEWS_FIELDS).toString();
	}

	/** {"Result":"True","EventDetail":[SocietyDto fields...]} for the town (EventDate MM/dd/yyyy). */
	static synchronized String getTownCityEvents(Map<String, String> p) {
		JsonObject reply = new JsonObject();
		reply.addProperty("Result", "True");
		reply.add("EventDetail", ofTown("Events", Store.param(p, "TownCityId"), EVENT_FIELDS));
		return reply.toString();
	}

	/** Form post; field names are matched without regard to case, as ASP.NET does. */
	static StubServer.Reply eSurvey(StubServer.Request request) {
		Map<String, String> form = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> e : request.form().entrySet()) {
			form.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue());
		}
		synchronized (News.class) {
			JsonObject audit = Store.find(table("Audits"), "AuditId", Store.param(form, "aid"), false);
			String key = Store.param(form, "key");
			if ("questionList".equalsIgnoreCase(key)) {
				return audit == null ? StubServer.Reply.text(404, "no such audit") : StubServer.Reply.text(200, questionList(audit));
			}
			if ("insertAuditNew".equalsIgnoreCase(key)) {
				return StubServer.Reply.text(200, "[{\"result\":\"" + insertAudit(audit, form) + "\"}]");
			}
		}
		return StubServer.Reply.text(400, "unknown key");
	}

	/** {"status","type","qList":[{id,type,title,wg,GroupName,IsYesNo,lables,value,rating}]}. */
	private static String questionList(JsonObject audit) {
		JsonObject reply = new JsonObject();
		reply.add("status", audit.get("Status"));
		reply.add("type", audit.get("Type"));
		JsonArray questions = new JsonArray();
		for (JsonElement e : audit.getAsJsonArray("Questions")) {
			JsonObject q = e.getAsJsonObject().deepCopy();
			JsonObject answer = answer(audit.get("AuditId").getAsString(), q.get("id").getAsString());
			q.addProperty("value", answer == null || !answer.has("value") ? "" : answer.get("value").getAsString());
			q.addProperty("rating", answer == null ? 0 : answer.get("r").getAsInt());
			questions.add(q);
		}
		reply.add("qList", questions);
		return reply.toString();
	}

	private static JsonObject answer(String auditId, String questionId) {
		for (JsonElement e : Store.where(table("Answers"), "Aid", auditId)) {
			if (e.getAsJsonObject().get("id").getAsString().equals(questionId)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/*
	 * Keeps the answers (the "audit" field: [{"id","value","w","r"}]) in place of the audit's
	 * earlier ones and sets its status; answers the score, the rated answers' weighted ratings
	 * as a percentage of their highest (0 when none is rated). "fail" for an unknown audit or an
	 * answer to a question the audit does not have.
	 */
	private static String insertAudit(JsonObject audit, Map<String, String> form) {
		JsonArray answers;
		try {
			answers = JsonParser.parseString(Store.param(form, "audit")).getAsJsonArray();
		} catch (RuntimeException e) {
			return "fail";
		}
		if (audit == null || answers.size() == 0) {
			return "fail";
		}
		Set<String> ids = new HashSet<String>();
		for (JsonElement q : audit.getAsJsonArray("Questions")) {
			ids.add(q.getAsJsonObject().get("id").getAsString());
		}
		for (JsonElement a : answers) {
			if (!a.isJsonObject() || !a.getAsJsonObject().has("id") || !ids.contains(a.getAsJsonObject().get("id").getAsString())) {
				return "fail";
			}
		}
		String aid = audit.get("AuditId").getAsString();
		JsonArray kept = table("Answers");
		for (int i = kept.size() - 1; i >= 0; i--) {
			if (kept.get(i).getAsJsonObject().get("Aid").getAsString().equals(aid)) {
				kept.remove(i);
			}
		}
		double got = 0, best = 0;
		for (JsonElement a : answers) {
			JsonObject row = a.getAsJsonObject().deepCopy();
			row.addProperty("Aid", aid);
			kept.add(row);
			int r = row.has("r") ? row.get("r").getAsInt() : 0;
			double w = row.has("w") ? row.get("w").getAsDouble() : 0;
			if (r > 0) {
				got += w * r;
				best += w * 10;
			}
		}
		audit.addProperty("Status", Store.param(form, "status").isEmpty() ? "Done" : Store.param(form, "status"));
		return String.valueOf(best == 0 ? 0 : Math.round(got * 100 / best));
	}
}
