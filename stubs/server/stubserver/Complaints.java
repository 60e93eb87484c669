/*
 * Replacement-server module "Complaints" (test stand-in for the real incident-report service):
 * the report categories (GetComplaintCategory), a new report (InsertIWitnessComplaint, after its
 * files went to the upload handlers), and a complaint's status with its comments
 * (GetComplaintStatusWithComment for the reporter, GetComplaintCommentLookup for any number).
 * Data: stubs/data/complaints.json; the users who may report are read from accounts.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;

public final class Complaints {

	private static JsonObject data;
	private static JsonArray users;

	private Complaints() {
	}

	static synchronized void register() {
		data = Store.load("complaints");
		users = Store.load("accounts").getAsJsonArray("Users");
		StubServer.soap("GetComplaintCategory", p -> table("Categories").toString());
		StubServer.soap("InsertIWitnessComplaint", Complaints::insert);
		StubServer.soap("GetComplaintStatusWithComment", Complaints::comments);
		StubServer.soap("GetComplaintCommentLookup", Complaints::comments);
	}

	/** The complaint as field name to text, or null. */
	public static synchronized Map<String, String> complaint(String id) {
		JsonObject row = Store.find(table("Complaints"), "ComplaintId", id, false);
		return row == null ? null : Store.asMap(row);
	}

	/** The complaint's current status (of its latest status entry), or null. */
	public static synchronized String statusOf(String id) {
		JsonArray entries = Store.where(table("Comments"), "Id", id);
		return entries.size() == 0 ? null : entries.get(entries.size() - 1).getAsJsonObject().get("Status").getAsString();
	}

	private static JsonArray table(String name) {
		return data.getAsJsonArray(name);
	}

	private static boolean isNumber(String s) {
		try {
			Double.parseDouble(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** A named file must have reached the upload handlers first; no name is fine. */
	private static boolean uploaded(String name) {
		try {
			return name.isEmpty() || Store.file("Uploads", name) != null;
		} catch (IOException e) {
			return false;
		}
	}

	/*
	 * Keeps the report under the next complaint number, with the status Received, and answers
	 * {"Result":"<number>"}. A report without a description, from an unknown user, in an unknown
	 * category, without a numeric place or naming a file that was not uploaded gets
	 * {"Result":"fail"}.
	 */
	static synchronized String insert(Map<String, String> p) {
		JsonObject reply = new JsonObject();
		String image = Store.param(p, "CitizenCopImage"), video = Store.param(p, "VideoPath"), audio = Store.param(p, "audiopath");
		if (Store.param(p, "Description").isEmpty() || Store.find(users, "UserId", Store.param(p, "UserId"), false) == null
				|| Store.find(table("Categories"), "CategoryId", Store.param(p, "categoryid"), false) == null
				|| !isNumber(Store.param(p, "Latitude")) || !isNumber(Store.param(p, "Longtitude"))
				|| !uploaded(image) || !uploaded(video) || !uploaded(audio)) {
			reply.addProperty("Result", "fail");
			return reply.toString();
		}
		int last = 1000;
		for (JsonElement e : table("Complaints")) {
			last = Math.max(last, Integer.parseInt(e.getAsJsonObject().get("ComplaintId").getAsString()));
		}
		String id = String.valueOf(last + 1);
		JsonObject row = new JsonObject();
		row.addProperty("ComplaintId", id);
		row.addProperty("UserId", Store.param(p, "UserId"));
		row.addProperty("CategoryId", Store.param(p, "categoryid"));
		row.addProperty("Description", Store.param(p, "Description"));
		row.addProperty("SendDate", Store.param(p, "SendDate"));
		row.addProperty("SendTime", Store.param(p, "SendTime"));
		row.addProperty("Latitude", Store.param(p, "Latitude"));
		row.addProperty("Longitude", Store.param(p, "Longtitude"));
		row.addProperty("ContactInfo", Store.param(p, "contactinfo"));
		row.addProperty("Image", image);
		row.addProperty("Video", video);
		row.addProperty("Audio", audio);
		row.addProperty("DeviceId", Store.param(p, "deviceID"));
		row.addProperty("ImeiNo", Store.param(p, "imeiNo"));
		table("Complaints").add(row);

		JsonArray comments = table("Comments");
		JsonObject received = new JsonObject();
		received.addProperty("CId", String.valueOf(comments.size() + 1));
		received.addProperty("Id", id);
		received.addProperty("Status", "Received");
		received.addProperty("Comment", "");
		received.addProperty("CommentDateTime",
				LocalDateTime.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm a", Locale.ENGLISH)));
		comments.add(received);

		reply.addProperty("Result", id);
		return reply.toString();
	}

	/*
	 * The status history of the complaint, oldest first, as the app reads it: CId, Id, Comment
	 * (the status, then ": " and the comment when there is one) and CommentDateTime. An unknown
	 * number gets an empty list.
	 */
	static synchronized String comments(Map<String, String> p) {
		JsonArray reply = new JsonArray();
		for (JsonElement e : Store.where(table("Comments"), "Id", Store.param(p, "complaintId"))) {
			JsonObject entry = e.getAsJsonObject();
			String comment = entry.get("Comment").getAsString();
			JsonObject out = new JsonObject();
			out.addProperty("CId", entry.get("CId").getAsString());
			out.addProperty("Id", entry.get("Id").getAsString());
			out.addProperty("Comment", entry.get("Status").getAsString() + (comment.isEmpty() ? "" : ": " + comment));
			out.addProperty("CommentDateTime", entry.get("CommentDateTime").getAsString());
			reply.add(out);
		}
		return reply.toString();
	}
}
