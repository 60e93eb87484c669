package com.info.citizencop_neighbourhood;

import android.util.Log;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

/**
 * Uploads a profile image to the app server.
 */
public class UploadFileFunction {

	/**
	 * Sends the file as the multipart part "uploaded_file" to the profile image handler and
	 * returns the trimmed reply text, or "" when the upload fails.
	 */
	public static String uploaImageLargeFile(String filePath) {
		HttpURLConnection conn = null;
		try {
			MultipartEntity entity = new MultipartEntity();
			entity.addPart("uploaded_file", new FileBody(new File(filePath)));

			conn = (HttpURLConnection) new URL(CommonUtilities.IMAGEURL_UPLOAD_PROFILE_IMAGE).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
			long length = entity.getContentLength();
			if (length >= 0) {
				conn.setFixedLengthStreamingMode(length);
			}
			OutputStream out = conn.getOutputStream();
			entity.writeTo(out);
			out.close();

			return CustomHttpClient.reply(conn);
		} catch (Exception e) {
			Log.e("UploadFileFunction", "upload failed: " + e.toString());
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
