package com.info.citizencop_neighbourhood;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * Posts form fields to a URL and returns the reply body.
 */
public class CustomHttpClient {

	/**
	 * Sends the fields as an application/x-www-form-urlencoded POST and returns the reply body as
	 * trimmed text. Throws on a connection failure or an HTTP error status.
	 */
	public static String executeHttpPost(String url, ArrayList<NameValuePair> postParameters) throws Exception {
		StringBuilder form = new StringBuilder();
		if (postParameters != null) {
			for (NameValuePair pair : postParameters) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
				if (pair.getValue() != null) {
					form.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
				}
			}
		}
		byte[] body = form.toString().getBytes("UTF-8");

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();

			return reply(conn);
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * The body of a sent request's reply as trimmed text; throws on an HTTP error status.
	 */
	static String reply(HttpURLConnection conn) throws IOException {
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			reply.write(buffer, 0, count);
		}
		in.close();
		return new String(reply.toByteArray(), "UTF-8").trim();
	}
}
