/*
 * Replacement server (test stand-in) for the app's web services, which can't be had: the SOAP
 * .asmx services, the .ashx form and upload handlers and the image paths on api.example,
 * service.example, n.neighbourhood.example and the other hosts listed in stubs/hosts.
 * It binds 127.0.0.1:80 (HTTP) and 127.0.0.1:443 (HTTPS, key from stubs/server.p12) and runs in
 * the same JVM as the tests and the start, outside Robolectric's sandbox (no android.* here).
 * Each area of the services is a module (Accounts, ...) that registers its calls in start().
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class StubServer {

	static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String KEY_STORE = "stubs/server.p12";
	static final char[] KEY_PASSWORD = "changeit".toCharArray();

	/** A request to a plain (not SOAP) path. */
	static final class Request {
		final String method;
		final String path;
		final String query;
		final String contentType;
		final byte[] body;

		Request(String method, String path, String query, String contentType, byte[] body) {
			this.method = method;
			this.path = path;
			this.query = query;
			this.contentType = contentType == null ? "" : contentType;
			this.body = body;
		}

		/** The query parameters and, for a form post, the form fields. */
		Map<String, String> form() {
			Map<String, String> form = new LinkedHashMap<String, String>();
			decode(query, form);
			if (contentType.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
				decode(new String(body, StandardCharsets.UTF_8), form);
			}
			return form;
		}

		private static void decode(String s, Map<String, String> into) {
			if (s == null || s.isEmpty()) {
				return;
			}
			for (String pair : s.split("&")) {
				if (pair.isEmpty()) {
					continue;
				}
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
	}

	/** The answer to a request. */
	static final class Reply {
		final int status;
		final String type;
		final byte[] body;

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		static Reply text(int status, String text) {
			return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
		}

		static Reply notFound() {
			return text(404, "Not Found");
		}
	}

	/** Answers a plain path (form posts, uploads, file GETs). */
	interface Handler {
		Reply handle(Request request) throws IOException;
	}

	private static final Map<String, Function<Map<String, String>, String>> SOAP = new ConcurrentHashMap<String, Function<Map<String, String>, String>>();
	private static final Map<String, Handler> PATHS = new ConcurrentHashMap<String, Handler>();
	private static final Map<String, Handler> PREFIXES = new ConcurrentHashMap<String, Handler>();
	private static boolean started;

	private StubServer() {
	}

	/** Starts the server once; a second call does nothing. */
	public static synchronized void start() {
		if (started) {
			return;
		}
		// the modules, one line each
		Accounts.register();
		Uploads.register();
		Groups.register();
		Complaints.register();
		Tracking.register();
		Directory.register();
		LostFound.register();
		Places.register();
		News.register();

		// The servers' dispatcher threads take their daemon flag from the thread that starts
		// them: start them from a daemon thread so that they never keep the JVM alive.
		final Exception[] failure = new Exception[1];
		Thread starter = new Thread(new Runnable() {
			public void run() {
				try {
					bind();
				} catch (Exception e) {
					failure[0] = e;
				}
			}
		}, "stubserver-start");
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IllegalStateException("interrupted while starting the stub server", e);
		}
		if (failure[0] != null) {
			throw new IllegalStateException("stub server did not start: " + failure[0], failure[0]);
		}
		started = true;
	}

	private static void bind() throws Exception {
		ExecutorService pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stubserver");
			t.setDaemon(true);
			return t;
		});

		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
		http.createContext("/", StubServer::dispatch);
		http.setExecutor(pool);

		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(KEY_STORE)) {
			keys.load(in, KEY_PASSWORD);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, KEY_PASSWORD);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		https.createContext("/", StubServer::dispatch);
		https.setExecutor(pool);

		http.start();
		https.start();
	}

	/** Registers a SOAP method: the handler takes the parameters and returns the Result text. */
	static void soap(String method, Function<Map<String, String>, String> handler) {
		if (SOAP.putIfAbsent(method, handler) != null) {
			throw new IllegalStateException("SOAP method registered twice: " + method);
		}
	}

	/** Registers a handler for one exact path, e.g. "/GCMRegistration.ashx". */
	static void path(String path, Handler handler) {
		if (PATHS.putIfAbsent(path, handler) != null) {
			throw new IllegalStateException("path registered twice: " + path);
		}
	}

	/** Serves GET prefix + name from Store.file(dir, name), e.g. "/TownCityLogo/" from "TownCityLogo". */
	static void files(final String prefix, final String dir) {
		if (PREFIXES.putIfAbsent(prefix, request -> {
			String name = request.path.substring(prefix.length());
			byte[] bytes = "GET".equals(request.method) ? Store.file(dir, name) : null;
			return bytes == null ? Reply.notFound() : new Reply(200, Store.typeOf(name), bytes);
		}) != null) {
			throw new IllegalStateException("prefix registered twice: " + prefix);
		}
	}

	private static void dispatch(HttpExchange exchange) throws IOException {
		Reply reply;
		try {
			String method = exchange.getRequestMethod();
			String path = exchange.getRequestURI().getPath();
			byte[] body;
			try (InputStream in = exchange.getRequestBody()) {
				body = in.readAllBytes();
			}
			if ("POST".equals(method) && path.toLowerCase(Locale.ROOT).endsWith(".asmx")) {
				reply = soapCall(body);
			} else {
				Handler handler = PATHS.get(path);
				if (handler == null) {
					String prefix = null;
					for (Map.Entry<String, Handler> e : PREFIXES.entrySet()) {
						if (path.startsWith(e.getKey()) && (prefix == null || e.getKey().length() > prefix.length())) {
							prefix = e.getKey();
							handler = e.getValue();
						}
					}
				}
				reply = handler == null ? Reply.notFound()
						: handler.handle(new Request(method, path, exchange.getRequestURI().getRawQuery(),
								exchange.getRequestHeaders().getFirst("Content-Type"), body));
			}
		} catch (Exception e) {
			reply = Reply.text(500, e.toString());
		}
		exchange.getResponseHeaders().set("Content-Type", reply.type);
		exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply.body);
		}
	}

	/** SOAP 1.1: the Body's first element names the method, its children are the parameters. */
	private static Reply soapCall(byte[] body) {
		Element call = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body));
			NodeList bodies = doc.getElementsByTagNameNS(SOAP_NS, "Body");
			if (bodies.getLength() > 0) {
				call = firstElement(bodies.item(0));
			}
		} catch (Exception e) {
			return fault("Bad SOAP request: " + e.getMessage());
		}
		if (call == null) {
			return fault("No method in the SOAP Body");
		}
		String method = call.getLocalName();
		Function<Map<String, String>, String> handler = SOAP.get(method);
		if (handler == null) {
			return fault("Unknown method: " + method);
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				params.put(n.getLocalName(), n.getTextContent());
			}
		}
		String result = handler.apply(params);
		String ns = call.getNamespaceURI() == null ? "" : call.getNamespaceURI();
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"" + SOAP_NS + "\"><soap:Body>"
				+ "<" + method + "Response xmlns=\"" + escape(ns) + "\">"
				+ "<" + method + "Result>" + escapeText(result) + "</" + method + "Result>"
				+ "</" + method + "Response></soap:Body></soap:Envelope>";
		return new Reply(200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				return (Element) n;
			}
		}
		return null;
	}

	private static Reply fault(String message) {
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"" + SOAP_NS + "\"><soap:Body><soap:Fault>"
				+ "<faultcode>soap:Client</faultcode><faultstring>" + escapeText(message) + "</faultstring>"
				+ "</soap:Fault></soap:Body></soap:Envelope>";
		return new Reply(500, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
	}

	static String escapeText(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static String escape(String s) {
		return escapeText(s).replace("\"", "&quot;");
	}

	/** Starts the server for trying it by hand (as root, for ports 80 and 443) and waits. */
	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("stub server on 127.0.0.1:80 and :443");
		Thread.currentThread().join();
	}
}
