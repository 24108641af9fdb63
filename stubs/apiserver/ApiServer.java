// Stands in for the app's HTTP API servers (the hosts the app's code names), which can't be had.
package apiserver;

import com.ixtetor.jni.PCPJNIInterface;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

import org.json.JSONObject;

/**
 * The app's HTTP server side, in the app's own process, sharing the engine stand-in's server side
 * (PCPJNIInterface: accounts, friends, groups, gold). It listens on port 80 of a loopback address
 * of its own, and on port 443 with the key store javax.net.ssl.keyStore names (pom.xml sets it, and
 * the trust store, for the test JVMs; without it there is no https side), and writes the hosts file the JDK property jdk.net.hosts.file names (pom.xml sets it
 * per test JVM), mapping every host the app names, and the engine's gatekeeper, to that address.
 * A request is answered by the handler registered for its path and op_type (the "json" form field
 * or URL parameter); each handler runs on the engine's thread, so it reads and writes the server
 * state of both without locks.
 * <p>
 * To answer a new request: in the class of its area (AccountApi, CallApi, GroupApi, GoldApi,
 * StartupApi, ... one class per area in this folder, each with a static register() called from
 * {@link #start()}), add {@code on("/path.php", op, r -> answer)} to its register(), with op the
 * request's op_type, or {@link #ANY_OP} for a path that has none. The handler gets the
 * {@link Request}: its params, its json, and user() (the sender, checked against the engine's auth
 * key), and returns a JSONObject (or String) with the fields the app's handler for that request
 * reads, or a byte[] file (null: a file the server doesn't hold, 404). A file host that takes every
 * path registers on("//" + host, ANY_OP, ...). A request no handler takes gets 404, as from a server
 * that doesn't know it. Data only a
 * server holds (products, adverts, tasks) is read from catalog.json in this folder ({@link #catalog()}).
 */
public final class ApiServer {
	public static final int ANY_OP = Integer.MIN_VALUE;

	/** The hosts the app's code names over http and https, and the engine's gatekeeper. */
	private static final String[] HOSTS = {"feedback.example", "pages.example", "www.vendor.example", "www.jumper.example",
			"entry.gateway.example", "api.service.example", "pws.service.example",
			"sms.app.example", "pbs.example", "cdn.pbsfs.service.example", "pws.callapp.example",
			"market.service.example", "service.example", "pgfs.service.example", "pbs.service.example",
			"pas.service.example", "downloads.example", "sms.service.example", "short.example",
			"shop.service.example", "share.example", "pbsfs.service.example", "pas.callapp.example", "media.example",
			"market.app.example", "download.example", "cdn.pasfs.service.example", "blog.example",
			"avatar.service.example", "apps.appstore.example", "www.phone-service.example",
			"www.mobile-shop.example", "store.example", "shortlink.example", "shop.example",
			"record.service.example", "pbs.callapp.example", "p.share.example",
			"p.share-portal.example", "dl.service.example", "contact.example",
			"cdn.pgfs.service.example", "cdn.files.example", "cdn.avatar.service.example",
			"catalog.service.example", "blog-server.example", "avatar.app.example", "api.example",
			"amx.service.example", "amx.callapp.example", "account.service.example"};

	/** Thrown by a handler for a request the server refuses; answered as {"code": code}. */
	public static class Refused extends Exception {
		final int code;

		public Refused(int code) {
			super("refused " + code);
			this.code = code;
		}
	}

	public interface Handler {
		Object answer(Request r) throws Exception;
	}

	/** A request as the server reads it: URL and form parameters, and the json parameter parsed. */
	public static class Request {
		public final String host;
		public final String path;
		public final Map<String, String> params = new HashMap<>();
		public JSONObject json = new JSONObject();
		/** The raw body (an uploaded file). */
		public byte[] body;

		Request(String host, String path) {
			this.host = host;
			this.path = path;
		}

		/** A parameter from the json, else from the URL or form, else "". */
		public String get(String name) {
			String value = json.optString(name, params.get(name));
			return value == null ? "" : value;
		}

		public int getInt(String name) {
			try {
				return Integer.parseInt(get(name).trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		/** The sender's user id, when user_id and login_auth_key match the engine's account. */
		public int user() throws Exception {
			int userId = getInt("user_id");
			if (!PCPJNIInterface.authKeyMatches(userId, get("login_auth_key"))) {
				throw new Refused(-1);
			}
			return userId;
		}
	}

	private static final Map<String, Handler> handlers = new HashMap<>();
	private static JSONObject catalog;
	private static HttpServer server;
	private static HttpsServer tlsServer;

	private ApiServer() {
	}

	public static void on(String path, int op, Handler handler) {
		handlers.put(path + "#" + op, handler);
	}

	/** Starts the server once a process: binds, then writes the hosts file, before any request. */
	public static synchronized void start() {
		if (server != null) {
			return;
		}
		AccountApi.register();
		CallApi.register();
		GroupApi.register();
		GoldApi.register();
		StartupApi.register();
		FilesApi.register();
		BlogApi.register();
		PublicAccountApi.register();
		MarketApi.register();
		ReportApi.register();
		LuckyMoneyApi.register();
		ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "api-server");
			t.setDaemon(true);
			return t;
		});
		Random random = new Random();
		while (server == null) {
			String addr = "127." + (1 + random.nextInt(254)) + "." + random.nextInt(256) + "." + (1 + random.nextInt(254));
			try {
				server = HttpServer.create(new InetSocketAddress(addr, 80), 50);
				server.createContext("/", ApiServer::serve);
				server.setExecutor(executor);
				if (System.getProperty("javax.net.ssl.keyStore") != null) {
					tlsServer = HttpsServer.create(new InetSocketAddress(addr, 443), 50);
					tlsServer.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
					tlsServer.createContext("/", ApiServer::serve);
					tlsServer.setExecutor(executor);
					tlsServer.start();
				}
				server.start();
				String hostsFile = System.getProperty("jdk.net.hosts.file");
				if (hostsFile != null) {
					StringBuilder lines = new StringBuilder();
					for (String host : HOSTS) {
						lines.append(addr).append(' ').append(host).append('\n');
					}
					Files.createDirectories(Paths.get(hostsFile).toAbsolutePath().getParent());
					Files.write(Paths.get(hostsFile), lines.toString().getBytes(StandardCharsets.UTF_8));
				}
			} catch (IOException e) {
				// The address is taken (another process's server): try another.
				if (server != null) {
					server.stop(0);
					server = null;
				}
				if (tlsServer != null) {
					tlsServer.stop(0);
					tlsServer = null;
				}
			} catch (java.security.NoSuchAlgorithmException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The server's own data (products, adverts, tasks ...), from catalog.json. */
	public static synchronized JSONObject catalog() throws Exception {
		if (catalog == null) {
			try (InputStream in = ApiServer.class.getResourceAsStream("catalog.json")) {
				catalog = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		}
		return catalog;
	}

	private static void serve(HttpExchange exchange) throws IOException {
		int status = 200;
		Object body;
		try {
			Request r = new Request(exchange.getRequestHeaders().getFirst("Host"), exchange.getRequestURI().getPath());
			parse(exchange.getRequestURI().getRawQuery(), r.params);
			ByteArrayOutputStream in = new ByteArrayOutputStream();
			exchange.getRequestBody().transferTo(in);
			r.body = in.toByteArray();
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
				parse(in.toString(StandardCharsets.UTF_8), r.params);
			}
			if (r.params.containsKey("json")) {
				r.json = new JSONObject(r.params.get("json"));
			}
			Handler handler = handlers.get(r.path + "#" + (r.json.has("op_type") ? r.json.optInt("op_type") : ANY_OP));
			if (handler == null) {
				handler = handlers.get(r.path + "#" + ANY_OP);
			}
			if (handler == null) {
				// A file host (cdn.*) takes every path: on("//" + host, ANY_OP, ...).
				handler = handlers.get("//" + r.host + "#" + ANY_OP);
			}
			if (handler == null) {
				status = 404;
				body = "";
			} else {
				Handler found = handler;
				Object answer = PCPJNIInterface.onEngine(() -> {
					try {
						return found.answer(r);
					} catch (Refused e) {
						return new JSONObject().put("code", e.code);
					}
				});
				status = answer == null ? 404 : 200;
				body = answer == null ? "" : answer instanceof byte[] ? answer : String.valueOf(answer);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			body = String.valueOf(e);
		}
		// A handler's byte[] answer is a file served as it is.
		byte[] bytes = body instanceof byte[] ? (byte[]) body : String.valueOf(body).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static void parse(String query, Map<String, String> into) {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
					eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}
}
