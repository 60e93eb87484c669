/*
 * Upload handlers of the replacement server (test stand-in for the app server's .ashx upload
 * handlers on api.example): a multipart post keeps its file part under the file's own name and
 * answers "ok"; the profile image handler keeps it where /ProfileImage/<name> serves it. A form
 * post to one of these paths (the app also posts forms to CorporateAudio.ashx with a "key"
 * field) goes to the module that registered that key.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Uploads {

	private static final Map<String, Function<Map<String, String>, String>> KEYS = new ConcurrentHashMap<String, Function<Map<String, String>, String>>();
	private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
	private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

	private Uploads() {
	}

	static void register() {
		upload("/CorporateProfileImage.ashx", "ProfileImage");
		upload("/CorporateUploadImage.ashx", "Uploads");
		upload("/CorporateVideo.ashx", "Uploads");
		upload("/CorporateAudio.ashx", "Uploads");
	}

	/** Registers the answer to a form post whose field "key" has this value. */
	static void key(String key, Function<Map<String, String>, String> handler) {
		if (KEYS.putIfAbsent(key, handler) != null) {
			throw new IllegalStateException("form key registered twice: " + key);
		}
	}

	/** The bytes the app uploaded (or the seed image) under dir/name; null when none. */
	public static byte[] file(String dir, String name) throws java.io.IOException {
		return Store.file(dir, name);
	}

	private static void upload(String path, final String dir) {
		StubServer.path(path, request -> {
			if (!request.contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
				Function<Map<String, String>, String> handler = KEYS.get(String.valueOf(request.form().get("key")));
				return handler == null ? StubServer.Reply.text(400, "unknown key")
						: StubServer.Reply.text(200, handler.apply(request.form()));
			}
			String[] file = filePart(request);
			if (file == null) {
				return StubServer.Reply.text(400, "no uploaded_file part");
			}
			Store.putFile(dir, file[0], file[1].getBytes(StandardCharsets.ISO_8859_1));
			return StubServer.Reply.text(200, "ok");
		});
	}

	/** The uploaded_file part as {file name, bytes as ISO-8859-1 text}; null when absent. */
	private static String[] filePart(StubServer.Request request) {
		Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(request.contentType);
		if (!m.find()) {
			return null;
		}
		String body = new String(request.body, StandardCharsets.ISO_8859_1);
		for (String part : body.split("--" + Pattern.quote(m.group(1)))) {
			int end = part.indexOf("\r\n\r\n");
			if (end < 0) {
				continue;
			}
			String head = part.substring(0, end);
			Matcher name = NAME.matcher(head);
			Matcher fileName = FILE_NAME.matcher(head);
			if (name.find() && name.group(1).equals("uploaded_file") && fileName.find()) {
				String content = part.substring(end + 4);
				if (content.endsWith("\r\n")) {
					content = content.substring(0, content.length() - 2);
				}
				String n = fileName.group(1);
				return new String[] { n.substring(Math.max(n.lastIndexOf('/'), n.lastIndexOf('\\')) + 1), content };
			}
		}
		return null;
	}
}
