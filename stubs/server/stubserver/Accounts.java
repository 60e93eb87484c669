/*
 * Replacement-server module "Accounts" (test stand-in for the real member/staff services):
 * login (CheckUserLoginWithImeiNo), GetMemberDetail, MemberForgetPassword, AddEnquiry, the town's
 * adverts (GetAdevertisment) and help numbers (GETHelpnumber), the push registration
 * (/GCMRegistration.ashx), ChangeMemberPassword, ChangeProfileImage and the town logo, profile and
 * advert images. Data: stubs/data/accounts.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

public final class Accounts {

	private static JsonObject data;

	private Accounts() {
	}

	static synchronized void register() {
		data = Store.load("accounts");
		StubServer.soap("CheckUserLoginWithImeiNo", Accounts::checkUserLoginWithImeiNo);
		StubServer.soap("GetMemberDetail", Accounts::getMemberDetail);
		StubServer.soap("MemberForgetPassword", Accounts::memberForgetPassword);
		StubServer.soap("AddEnquiry", Accounts::addEnquiry);
		StubServer.soap("GetAdevertisment", Accounts::getAdevertisment);
		StubServer.soap("GETHelpnumber", Accounts::getHelpnumber);
		StubServer.soap("ChangeMemberPassword", Accounts::changeMemberPassword);
		StubServer.soap("ChangeProfileImage", Accounts::changeProfileImage);
		StubServer.path("/GCMRegistration.ashx", Accounts::gcmRegistration);
		StubServer.files("/TownCityLogo/", "TownCityLogo");
		StubServer.files("/ProfileImage/", "ProfileImage");
		StubServer.files("/Adds/", "Adds");
	}

	/** The enquiries the server received, oldest first. */
	public static synchronized List<Map<String, String>> enquiries() {
		return Store.asMaps(table("Enquiries"));
	}

	/** The push registration id kept for the device, or null. */
	public static synchronized String registrationOf(String imei) {
		JsonObject row = Store.find(table("Registrations"), "imei", imei, false);
		return row == null ? null : row.get("regId").getAsString();
	}

	/** The mails the server sent (forgotten passwords): To, UserName, Password. */
	public static synchronized List<Map<String, String>> sentMails() {
		return Store.asMaps(table("SentMails"));
	}

	/** The member or staff row of the user (MemberDto/StaffDto fields), or null. */
	public static synchronized Map<String, String> profileOf(String userName) {
		JsonObject user = Store.find(table("Users"), "UserName", userName, true);
		return user == null ? null : Store.asMap(person(user));
	}

	private static JsonArray table(String name) {
		return data.getAsJsonArray(name);
	}

	private static boolean isMember(JsonObject user) {
		JsonObject role = Store.find(table("Roles"), "RoleId", user.get("RoleId").getAsString(), false);
		return "Member".equalsIgnoreCase(role.get("RoleName").getAsString());
	}

	/** The member or staff row of the user. */
	private static JsonObject person(JsonObject user) {
		return Store.find(table(isMember(user) ? "Members" : "Staff"), "UserId", user.get("UserId").getAsString(), false);
	}

	private static JsonArray one(JsonObject row) {
		JsonArray list = new JsonArray();
		list.add(row.deepCopy());
		return list;
	}

	/*
	 * Wrong user name or password: Result False, DeviceStatus true. A staff account is bound to one
	 * device (StaffDto.ImeiNo): an unbound one is bound by its first login, and a login from another
	 * device gets DeviceStatus false (the app then clears its stored member and town data).
	 * Members are not bound to a device.
	 */
	static synchronized String checkUserLoginWithImeiNo(Map<String, String> p) {
		String imei = Store.param(p, "ImeiNo");
		JsonObject user = Store.find(table("Users"), "UserName", Store.param(p, "username"), true);
		JsonObject reply = new JsonObject();
		if (user == null || !user.get("Password").getAsString().equals(p.get("password"))) {
			reply.addProperty("Result", "False");
			reply.addProperty("DeviceStatus", "true");
			return reply.toString();
		}
		boolean member = isMember(user);
		JsonObject person = person(user);
		if (!member) {
			String bound = person.get("ImeiNo").getAsString();
			if (bound.isEmpty() && !imei.isEmpty()) {
				person.addProperty("ImeiNo", imei);
			} else if (!bound.isEmpty() && !bound.equals(imei)) {
				reply.addProperty("Result", "False");
				reply.addProperty("DeviceStatus", "false");
				return reply.toString();
			}
		}
		JsonObject role = Store.find(table("Roles"), "RoleId", user.get("RoleId").getAsString(), false);
		JsonObject roleReply = new JsonObject();
		roleReply.addProperty("RoleId", role.get("RoleId").getAsString());
		roleReply.addProperty("RoleName", role.get("RoleName").getAsString());
		JsonArray roles = new JsonArray();
		roles.add(roleReply);

		reply.addProperty("Result", "True");
		reply.addProperty("DeviceStatus", "true");
		reply.add("Role", roles);
		reply.add(member ? "Member" : "Staff", one(person));
		reply.add("TownCity", one(Store.find(table("TownCity"), "TownCityId", person.get("TownCityId").getAsString(), false)));
		return reply.toString();
	}

	static synchronized String getMemberDetail(Map<String, String> p) {
		JsonObject user = Store.find(table("Users"), "UserId", Store.param(p, "UserId"), false);
		JsonObject reply = new JsonObject();
		if (user == null) {
			reply.addProperty("Result", "False");
			return reply.toString();
		}
		reply.addProperty("Result", "True");
		reply.add(isMember(user) ? "MemberDetail" : "StaffDetail", one(person(user)));
		return reply.toString();
	}

	/** Sends the user name and password to the account's e-mail address (kept in SentMails). */
	static synchronized String memberForgetPassword(Map<String, String> p) {
		String email = Store.param(p, "EmailId");
		JsonObject person = Store.find(table("Members"), "Email", email, true);
		if (person == null) {
			person = Store.find(table("Staff"), "Email", email, true);
		}
		JsonObject reply = new JsonObject();
		if (person == null || email.isEmpty()) {
			reply.addProperty("Result", "False");
			reply.addProperty("SentOn", "EmailId Not Exist");
			return reply.toString();
		}
		JsonObject user = Store.find(table("Users"), "UserId", person.get("UserId").getAsString(), false);
		JsonObject mail = new JsonObject();
		mail.addProperty("To", person.get("Email").getAsString());
		mail.addProperty("UserName", user.get("UserName").getAsString());
		mail.addProperty("Password", user.get("Password").getAsString());
		table("SentMails").add(mail);
		reply.addProperty("Result", "True");
		reply.addProperty("SentOn", person.get("Email").getAsString());
		return reply.toString();
	}

	/** Checks the old password and keeps the new one (members and staff alike). */
	static synchronized String changeMemberPassword(Map<String, String> p) {
		JsonObject user = Store.find(table("Users"), "UserId", Store.param(p, "UserId"), false);
		String newPassword = p.get("NewPassword") == null ? "" : p.get("NewPassword");
		JsonObject reply = new JsonObject();
		if (user == null || newPassword.trim().isEmpty()) {
			reply.addProperty("Result", "False");
			reply.addProperty("Password", "Not Changed");
		} else if (!user.get("Password").getAsString().equals(p.get("OldPassword"))) {
			reply.addProperty("Result", "True");
			reply.addProperty("Password", "Old Password Is Incorrect");
		} else {
			user.addProperty("Password", newPassword);
			reply.addProperty("Result", "True");
			reply.addProperty("Password", "Ok");
		}
		return reply.toString();
	}

	/** Gives the user the profile image uploaded under that name (kept in ProfileImage/). */
	static synchronized String changeProfileImage(Map<String, String> p) {
		JsonObject user = Store.find(table("Users"), "UserId", Store.param(p, "UserId"), false);
		String name = Store.param(p, "ProfileImage");
		boolean uploaded;
		try {
			uploaded = Store.file("ProfileImage", name) != null;
		} catch (java.io.IOException e) {
			uploaded = false;
		}
		JsonObject reply = new JsonObject();
		if (user == null || !uploaded) {
			reply.addProperty("Result", "False");
			reply.addProperty("ChangeProfile", "No such image");
		} else {
			person(user).addProperty("ProfileImage", name);
			reply.addProperty("Result", "True");
			reply.addProperty("ChangeProfile", "ok");
		}
		return reply.toString();
	}

	/** Keeps the enquiry; the server dates it when the app sends no date. */
	static synchronized String addEnquiry(Map<String, String> p) {
		JsonObject enquiry = new JsonObject();
		enquiry.addProperty("EnquiryId", String.valueOf(table("Enquiries").size() + 1));
		for (String name : new String[] { "FirstName", "LastName", "EmailId", "MobileNo", "Description", "ImeiNo", "EnquiryDate" }) {
			enquiry.addProperty(name, Store.param(p, name));
		}
		if (Store.param(p, "EnquiryDate").isEmpty()) {
			enquiry.addProperty("EnquiryDate", LocalDateTime.now().withNano(0).toString());
		}
		table("Enquiries").add(enquiry);
		JsonObject reply = new JsonObject();
		reply.addProperty("Result", "True");
		reply.addProperty("Enquiry", "Ok");
		return reply.toString();
	}

	/** The town's adverts: url, title and image ("~/Adds/<name>"). */
	static synchronized String getAdevertisment(Map<String, String> p) {
		JsonArray adverts = new JsonArray();
		for (JsonElement e : Store.where(table("Adverts"), "TownCityId", Store.param(p, "TownCityId"))) {
			JsonObject row = e.getAsJsonObject();
			JsonObject advert = new JsonObject();
			advert.add("url", row.get("url"));
			advert.add("title", row.get("title"));
			advert.add("image", row.get("image"));
			adverts.add(advert);
		}
		return adverts.toString();
	}

	/** The town's help numbers (HelpNumberDto fields). */
	static synchronized String getHelpnumber(Map<String, String> p) {
		return Store.where(table("HelpNumbers"), "TownCityId", Store.param(p, "TownCityId")).toString();
	}

	/** Push registration: keeps regId for the device (imei); replies "ok". */
	static StubServer.Reply gcmRegistration(StubServer.Request request) {
		Map<String, String> form = request.form();
		String regId = Store.param(form, "regId");
		if (!"POST".equals(request.method) || regId.isEmpty()) {
			return StubServer.Reply.text(400, "regId required");
		}
		String imei = Store.param(form, "imei");
		synchronized (Accounts.class) {
			JsonObject row = Store.find(table("Registrations"), "imei", imei, false);
			if (row == null) {
				row = new JsonObject();
				row.addProperty("imei", imei);
				table("Registrations").add(row);
			}
			row.addProperty("regId", regId);
		}
		return StubServer.Reply.text(200, "ok");
	}
}
