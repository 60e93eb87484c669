/*
 * Replacement-server module "Groups" (test stand-in for the real close-group services): an admin
 * device's groups (InsertAdminMultipleCloseGroup, CheckGroupAvailableMultipleCloseGroup,
 * RenameGroupNameMultipleCloseGroup, DeleteGroupMultipleCloseGroup), devices that join or leave a
 * group with its key (InsertMembersMultipleCloseGroup, AcceptanceStatus Yes/No), the members of a
 * group (GetMultipleCloseGroupMembers, DeleteMemberMultipleCloseGroup), a member device's
 * location-sharing setting (UpdateOnOffSettingMultipleCloseGroup) and the groups it has joined
 * (GetMemberConnectedWhichAdminMultipleCloseGroup). Devices are known by their IMEI. Data:
 * stubs/data/groups.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class Groups {

	private static final String KEY_CHARS = "BCDFGHJKLMNPQRSTVWXZ23456789";
	private static final SecureRandom RANDOM = new SecureRandom();
	private static JsonObject data;

	private Groups() {
	}

	static synchronized void register() {
		data = Store.load("groups");
		StubServer.soap("CheckGroupAvailableMultipleCloseGroup", Groups::checkGroupAvailable);
		StubServer.soap("InsertAdminMultipleCloseGroup", Groups::insertAdmin);
		StubServer.soap("InsertMembersMultipleCloseGroup", Groups::insertMembers);
		StubServer.soap("DeleteGroupMultipleCloseGroup", Groups::deleteGroup);
		StubServer.soap("GetMultipleCloseGroupMembers", Groups::getMembers);
		StubServer.soap("RenameGroupNameMultipleCloseGroup", Groups::rename);
		StubServer.soap("DeleteMemberMultipleCloseGroup", Groups::deleteMember);
		StubServer.soap("UpdateOnOffSettingMultipleCloseGroup", Groups::updateOnOff);
		StubServer.soap("GetMemberConnectedWhichAdminMultipleCloseGroup", Groups::joinedGroups);
	}

	/** The groups the device administers: RowId, ImeiNo, GroupName, GenerateKey, CreatedDate. */
	public static synchronized List<Map<String, String>> groupsOf(String adminImei) {
		return Store.asMaps(Store.where(table("Groups"), "ImeiNo", adminImei));
	}

	/** Everyone who answered the group's key (AcceptanceStatus Yes or No), with what they sent. */
	public static synchronized List<Map<String, String>> membersOf(String key) {
		return Store.asMaps(Store.where(table("Members"), "GenerateKey", key));
	}

	private static JsonArray table(String name) {
		return data.getAsJsonArray(name);
	}

	private static String result(String value) {
		JsonObject reply = new JsonObject();
		reply.addProperty("Result", value);
		return reply.toString();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
	}

	/** The admin's group of that name (names compared without case); null when none. */
	private static JsonObject group(String adminImei, String name) {
		for (JsonElement e : Store.where(table("Groups"), "ImeiNo", adminImei)) {
			if (e.getAsJsonObject().get("GroupName").getAsString().equalsIgnoreCase(name)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The device's answer to the group's key; null when none. */
	private static JsonObject membership(String key, String imei) {
		for (JsonElement e : Store.where(table("Members"), "GenerateKey", key)) {
			if (e.getAsJsonObject().get("ImeiNo").getAsString().equals(imei)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonArray accepted(String key) {
		return Store.where(Store.where(table("Members"), "GenerateKey", key), "AcceptanceStatus", "Yes");
	}

	private static int nextId(String table, String field) {
		int id = 0;
		for (JsonElement e : table(table)) {
			id = Math.max(id, e.getAsJsonObject().get(field).getAsInt());
		}
		return id + 1;
	}

	/** The admin's groups with their counts: everyone who answered, accepted and refused. */
	static synchronized String checkGroupAvailable(Map<String, String> p) {
		String imei = Store.param(p, "imeino");
		if (imei.isEmpty()) {
			return result("False");
		}
		JsonArray admin = new JsonArray();
		for (JsonElement e : Store.where(table("Groups"), "ImeiNo", imei)) {
			JsonObject row = e.getAsJsonObject().deepCopy();
			String key = row.get("GenerateKey").getAsString();
			int all = Store.where(table("Members"), "GenerateKey", key).size();
			int yes = accepted(key).size();
			row.addProperty("NoOfMembers", String.valueOf(all));
			row.addProperty("AcceptMember", String.valueOf(yes));
			row.addProperty("RejectMember", String.valueOf(all - yes));
			admin.add(row);
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("Result", "True");
		reply.add("Admin", admin);
		return reply.toString();
	}

	/** Creates the group with a new key; an admin's second group of the same name is refused. */
	static synchronized String insertAdmin(Map<String, String> p) {
		String imei = Store.param(p, "imeino");
		String name = Store.param(p, "GroupName");
		if (imei.isEmpty() || name.isEmpty()) {
			return result("fail");
		}
		JsonObject row = group(imei, name);
		String status = "Already Exists";
		if (row == null) {
			String key;
			do {
				StringBuilder k = new StringBuilder();
				for (int i = 0; i < 6; i++) {
					k.append(KEY_CHARS.charAt(RANDOM.nextInt(KEY_CHARS.length())));
				}
				key = k.toString();
			} while (Store.find(table("Groups"), "GenerateKey", key, false) != null);
			row = new JsonObject();
			row.addProperty("RowId", nextId("Groups", "RowId"));
			row.addProperty("ImeiNo", imei);
			row.addProperty("GroupName", name);
			row.addProperty("GenerateKey", key);
			row.addProperty("CreatedDate", now());
			table("Groups").add(row);
			status = "Created";
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("Result", row.get("GenerateKey").getAsString());
		reply.addProperty("GroupName", row.get("GroupName").getAsString());
		reply.addProperty("Status", status);
		return reply.toString();
	}

	/*
	 * A device answers a group's key: Yes joins (with a nickname, its location and time), No
	 * leaves or refuses. The same answer twice gives "AllReady Exist"; an unknown key "Fail".
	 * A new member shares its location as its other memberships do ("on" at first).
	 */
	static synchronized String insertMembers(Map<String, String> p) {
		String imei = Store.param(p, "ImeiNo");
		String status = Store.param(p, "AcceptanceStatus");
		JsonObject group = Store.find(table("Groups"), "GenerateKey", Store.param(p, "AdminGenerateKey"), false);
		boolean yes = status.equalsIgnoreCase("Yes");
		if (imei.isEmpty() || group == null || !(yes || status.equalsIgnoreCase("No"))
				|| (yes && Store.param(p, "NickName").isEmpty())) {
			return result("Fail");
		}
		String key = group.get("GenerateKey").getAsString();
		JsonObject row = membership(key, imei);
		if (row != null && row.get("AcceptanceStatus").getAsString().equalsIgnoreCase(status)) {
			return result("AllReady Exist");
		}
		if (row == null) {
			JsonObject other = Store.find(table("Members"), "ImeiNo", imei, false);
			row = new JsonObject();
			row.addProperty("MemberId", nextId("Members", "MemberId"));
			row.addProperty("GenerateKey", key);
			row.addProperty("ImeiNo", imei);
			row.addProperty("NickName", "");
			row.addProperty("Lat", "");
			row.addProperty("Lng", "");
			row.addProperty("OnOffSetting", other == null ? "on" : other.get("OnOffSetting").getAsString());
			row.addProperty("LocationType", "");
			table("Members").add(row);
		}
		row.addProperty("AcceptanceStatus", yes ? "Yes" : "No");
		if (yes) {
			row.addProperty("NickName", Store.param(p, "NickName"));
			row.addProperty("Lat", Store.param(p, "Lat"));
			row.addProperty("Lng", Store.param(p, "Lng"));
			row.addProperty("LocationType", Store.param(p, "LocationType"));
			if (!Store.param(p, "OnOffSetting").isEmpty()) {
				row.addProperty("OnOffSetting", Store.param(p, "OnOffSetting").toLowerCase());
			}
		}
		row.addProperty("CreatedDate", now());
		return result("Successfully Save");
	}

	/** Deletes the admin's group and everyone's answers to its key. */
	static synchronized String deleteGroup(Map<String, String> p) {
		JsonObject group = group(Store.param(p, "ImeiNo"), Store.param(p, "GroupName"));
		if (group == null) {
			return result("NotFound");
		}
		String key = group.get("GenerateKey").getAsString();
		table("Groups").remove(group);
		for (JsonElement e : Store.where(table("Members"), "GenerateKey", key)) {
			table("Members").remove(e);
		}
		return result("ok");
	}

	/*
	 * The members who accepted the admin's group: nickname, location and its time. A member who
	 * has turned location sharing off is listed without coordinates.
	 */
	static synchronized String getMembers(Map<String, String> p) {
		JsonObject group = group(Store.param(p, "imeino"), Store.param(p, "GroupName"));
		if (group == null) {
			return result("False");
		}
		JsonArray members = new JsonArray();
		for (JsonElement e : accepted(group.get("GenerateKey").getAsString())) {
			JsonObject row = e.getAsJsonObject();
			JsonObject member = new JsonObject();
			boolean sharing = !row.get("OnOffSetting").getAsString().equalsIgnoreCase("off");
			member.add("MemberId", row.get("MemberId"));
			member.add("ImeiNo", row.get("ImeiNo"));
			member.add("NickName", row.get("NickName"));
			member.add("GroupName", group.get("GroupName"));
			member.addProperty("Lat", sharing ? row.get("Lat").getAsString() : "");
			member.addProperty("Lng", sharing ? row.get("Lng").getAsString() : "");
			member.add("CreatedDate", row.get("CreatedDate"));
			member.add("OnOffSetting", row.get("OnOffSetting"));
			member.add("LocationType", row.get("LocationType"));
			members.add(member);
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("Result", "True");
		reply.add("Members", members);
		return reply.toString();
	}

	/** Renames the admin's group, unless the admin already has a group of the new name. */
	static synchronized String rename(Map<String, String> p) {
		String imei = Store.param(p, "ImeiNo");
		String name = Store.param(p, "NewGroupName");
		JsonObject group = group(imei, Store.param(p, "OldGroupName"));
		JsonObject same = group(imei, name);
		if (group == null || name.isEmpty() || (same != null && same != group)) {
			return result("NotRenamed");
		}
		group.addProperty("GroupName", name);
		return result("ok");
	}

	/** Takes the member out of the admin's group (the member may join again with the key). */
	static synchronized String deleteMember(Map<String, String> p) {
		JsonObject group = group(Store.param(p, "AdminImeiNo"), Store.param(p, "GroupName"));
		JsonObject row = group == null ? null : membership(group.get("GenerateKey").getAsString(), Store.param(p, "MemberImeiNo"));
		if (row == null || !row.get("AcceptanceStatus").getAsString().equals("Yes")) {
			return result("NotFound");
		}
		table("Members").remove(row);
		return result("ok");
	}

	/** Sets on/off sharing on all the device's memberships; "NA" when it has joined no group. */
	static synchronized String updateOnOff(Map<String, String> p) {
		String setting = Store.param(p, "OnOffSetting").toLowerCase();
		if (!setting.equals("on") && !setting.equals("off")) {
			return result("False");
		}
		JsonArray rows = Store.where(Store.where(table("Members"), "ImeiNo", Store.param(p, "ImeiNo")), "AcceptanceStatus", "Yes");
		if (rows.size() == 0) {
			return result("NA");
		}
		for (JsonElement e : rows) {
			e.getAsJsonObject().addProperty("OnOffSetting", setting);
		}
		return result("Ok");
	}

	/** The groups the device has joined, each with its admin's IMEI and key. */
	static synchronized String joinedGroups(Map<String, String> p) {
		JsonArray admin = new JsonArray();
		for (JsonElement e : Store.where(table("Members"), "ImeiNo", Store.param(p, "imeino"))) {
			JsonObject row = e.getAsJsonObject();
			if (row.get("AcceptanceStatus").getAsString().equals("Yes")) {
				admin.add(Store.find(table("Groups"), "GenerateKey", row.get("GenerateKey").getAsString(), false).deepCopy());
			}
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("Result", "True");
		reply.add("Admin", admin);
		return reply.toString();
	}

}
