/*
 * Stand-in for org.ksoap2.transport.HttpTransportSE of the ksoap2-android library, which no
 * registry serves: a small SOAP 1.1 client over java.net.HttpURLConnection (http and https).
 * call() POSTs the envelope to the URL as given (a query such as ?WSDL kept) with the headers
 * Content-Type: text/xml;charset=utf-8 and SOAPAction: "<soapAction>", in the .NET form
 * (parameters in the method's namespace, no xsi:type), then reads the reply: the text of the
 * first child of the Body's first element (<XxxResponse><XxxResult>text</XxxResult>) becomes
 * the SoapPrimitive that the envelope's getResponse() gives ("" when empty or absent). A
 * <Fault> reply becomes a SoapFault that getResponse() throws; another non-2xx status throws
 * IOException here, and a reply that is not XML throws XmlPullParserException.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class HttpTransportSE {

	private String url;
	// ksoap2's default connect and read timeout
	private int timeout = 20000;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope)
			throws IOException, XmlPullParserException {
		byte[] body = createRequestData((SoapObject) envelope.bodyOut);
		envelope.bodyIn = null;
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		InputStream in = null;
		try {
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream os = connection.getOutputStream();
			os.write(body);
			os.close();

			int status = connection.getResponseCode();
			if (status >= 200 && status < 300) {
				in = connection.getInputStream();
				envelope.bodyIn = parseResponse(in);
			} else {
				Object fault = null;
				in = connection.getErrorStream();
				if (status == 500 && in != null) {
					try {
						fault = parseResponse(in);
					} catch (XmlPullParserException e) {
						fault = null;
					}
				}
				if (!(fault instanceof SoapFault)) {
					throw new IOException("HTTP request failed, HTTP status: " + status);
				}
				envelope.bodyIn = fault;
			}
		} finally {
			if (in != null) {
				in.close();
			}
			connection.disconnect();
		}
	}

	private static byte[] createRequestData(SoapObject request) throws IOException {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<v:Envelope xmlns:v=\"http://schemas.xmlsoap.org/soap/envelope/\"");
		sb.append(" xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"");
		sb.append(" xmlns:d=\"http://www.w3.org/2001/XMLSchema\">");
		sb.append("<v:Header/><v:Body>");
		sb.append('<').append(request.getName());
		sb.append(" xmlns=\"").append(escape(request.getNamespace())).append("\">");
		for (int i = 0; i < request.getPropertyCount(); i++) {
			PropertyInfo p = request.getPropertyInfo(i);
			sb.append('<').append(p.getName()).append('>');
			if (p.getValue() != null) {
				sb.append(escape(String.valueOf(p.getValue())));
			}
			sb.append("</").append(p.getName()).append('>');
		}
		sb.append("</").append(request.getName()).append('>');
		sb.append("</v:Body></v:Envelope>");
		return sb.toString().getBytes("UTF-8");
	}

	private static String escape(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&apos;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/** Envelope > Body > first element: a SoapFault for <Fault>, else its first child's text. */
	private static Object parseResponse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(in, null);
		parser.nextTag();
		if (!"Envelope".equals(parser.getName())) {
			throw new XmlPullParserException("SOAP Envelope expected, found " + parser.getName());
		}
		while (parser.nextTag() == XmlPullParser.START_TAG && !"Body".equals(parser.getName())) {
			skip(parser);
		}
		if (parser.getEventType() != XmlPullParser.START_TAG) {
			throw new XmlPullParserException("SOAP Body expected");
		}
		if (parser.nextTag() != XmlPullParser.START_TAG) {
			return new SoapPrimitive(null, null, "");
		}
		if ("Fault".equals(parser.getName())) {
			String faultcode = null;
			String faultstring = null;
			while (parser.nextTag() == XmlPullParser.START_TAG) {
				if ("faultcode".equals(parser.getName())) {
					faultcode = parser.nextText();
				} else if ("faultstring".equals(parser.getName())) {
					faultstring = parser.nextText();
				} else {
					skip(parser);
				}
			}
			return new SoapFault(faultcode, faultstring);
		}
		if (parser.nextTag() != XmlPullParser.START_TAG) {
			return new SoapPrimitive(null, null, "");
		}
		String namespace = parser.getNamespace();
		String name = parser.getName();
		return new SoapPrimitive(namespace, name, parser.nextText());
	}

	private static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
		int depth = 1;
		while (depth > 0) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG) {
				depth++;
			} else if (event == XmlPullParser.END_TAG) {
				depth--;
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of document");
			}
		}
	}
}
