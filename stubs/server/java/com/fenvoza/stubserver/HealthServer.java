package com.fenvoza.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's server, which can't be had: answers the app's POSTs to ".../mobile"
 * (form fields Command and JSON) from an in-memory {@link Store} seeded from stubs/server/seed.json,
 * and serves the placeholder pictures of stubs/server/img at /img/NAME.png.
 * Runs on the JDK's own HTTP server, one request at a time.
 */
public class HealthServer {

	/** One server command: reads the request's JSON parameters, answers one JSON object. */
	interface Command {
		JSONObject run(Store st, JSONObject p) throws Exception;
	}

	private static final Map<String, Command> COMMANDS = new HashMap<>();
	static {
		MemberCommands.register(COMMANDS);
		ListCommands.register(COMMANDS);
		DetailCommands.register(COMMANDS);
		MyListCommands.register(COMMANDS);
		PublishCommands.register(COMMANDS);
	}

	private final HttpServer http;
	private final Store store;

	private HealthServer(HttpServer http, Store store) {
		this.http = http;
		this.store = store;
	}

	/** Starts a server with fresh seed data on host:port (port 0 takes a free port). */
	public static HealthServer start(String host, int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(host, port), 0);
		HealthServer server = new HealthServer(http, new Store());
		http.createContext("/", server::handle);
		http.start();
		return server;
	}

	/** The address it listens on, e.g. http://127.0.0.1:8080 */
	public String baseUrl() {
		InetSocketAddress a = http.getAddress();
		return "http://" + a.getAddress().getHostAddress() + ":" + a.getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The verification code last sent to this phone by PhoneRegister, or null. */
	public String smsCode(String phone) {
		synchronized (store) {
			return store.smsCodes.get(phone);
		}
	}

	public static void main(String[] args) throws IOException {
		String host = System.getProperty("health.host", InetAddress.getLoopbackAddress().getHostAddress());
		HealthServer server = start(host, Integer.getInteger("health.port", 8080));
		System.out.println("Health server stand-in at " + server.baseUrl() + "/mobile");
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.matches("/img/[a-z0-9]+\\.png")) {
			Path file = Paths.get(Store.DIR, path);
			if (Files.isRegularFile(file)) {
				send(ex, 200, "image/png", Files.readAllBytes(file));
				return;
			}
		} else if (path.endsWith("/mobile")) {
			Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			String host = ex.getRequestHeaders().getFirst("Host");
			JSONObject answer;
			synchronized (store) {
				store.base = host == null ? baseUrl() : "http://" + host;
				answer = answer(form.getOrDefault("Command", ""), form.getOrDefault("JSON", "{}"));
			}
			send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
	}

	private JSONObject answer(String command, String json) {
		String line = command + " " + json;
		System.out.println("[server] " + (line.length() > 160 ? line.substring(0, 160) + "..." : line));
		Command c = COMMANDS.get(command);
		try {
			return c == null ? fail("未知命令 " + command) : c.run(store, new JSONObject(json));
		} catch (Exception e) {
			e.printStackTrace();
			try {
				return fail("服务器错误: " + e);
			} catch (JSONException e2) {
				throw new IllegalStateException(e2);
			}
		}
	}

	private static Map<String, String> form(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	// ---- answer builders shared by the command classes ----

	/** A JSON object from key, value pairs; values are sent as text, as the app reads them with getString. */
	static JSONObject obj(Object... kv) throws JSONException {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			o.put((String) kv[i], v instanceof JSONArray || v instanceof JSONObject ? v : String.valueOf(v));
		}
		return o;
	}

	/** A successful answer with the given top-level fields. */
	static JSONObject ok(Object... kv) throws JSONException {
		return obj(kv).put("_FENVOZA_STATUS", "OK");
	}

	/** A successful answer whose "Data" is the given items. */
	static JSONObject okData(List<JSONObject> items) throws JSONException {
		return ok("Data", new JSONArray(items));
	}

	static JSONObject fail(String message) throws JSONException {
		return obj("_FENVOZA_STATUS", "FAIL", "_FENVOZA_MESSAGE", message);
	}
}
