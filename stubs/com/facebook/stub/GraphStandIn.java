/*
 * Stand-in for the Facebook Graph server (a sign-in service that can't be reached here): an HTTPS
 * server on 127.0.0.1 that answers the Graph paths the game's Facebook bridge uses (me, an id,
 * me/friends, me/scores, <app id>/scores, me/feed, me/likes/<page>, a request id by GET and DELETE)
 * from the users, friends, scores, likes and requests it is given, and the errors a run sets.
 * Starting it points the SDK's domain setting at it. Its key is the keystore the client trusts
 * (javax.net.ssl.trustStore).
 */
package com.facebook.stub;

import com.facebook.Settings;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphStandIn {

	/** Access token: the id of the user it was issued to ("me"). */
	public final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
	/** User id: the user's fields, e.g. {"name":"Ann","email":"a@x","location":{"name":"Rome"},"installed":true}. */
	public final Map<String, JSONObject> users = new ConcurrentHashMap<String, JSONObject>();
	/** User id: the ids of that user's friends, in order. */
	public final Map<String, List<String>> friends = new ConcurrentHashMap<String, List<String>>();
	/** User id: the user's score in the app. */
	public final Map<String, Long> scores = new ConcurrentHashMap<String, Long>();
	/** User id: the ids of the pages the user likes; a user without an entry hides its likes. */
	public final Map<String, List<String>> likes = new ConcurrentHashMap<String, List<String>>();
	/** Request id: the app request ({"message":…,"from":{…},"data":"<json text>"}). */
	public final Map<String, JSONObject> requests = new ConcurrentHashMap<String, JSONObject>();
	/** Path (e.g. "me/feed"): the message of the Graph error answered there. */
	public final Map<String, String> errors = new ConcurrentHashMap<String, String>();
	/** Stories posted to me/feed: the parameters of each. */
	public final List<Map<String, String>> feed = new CopyOnWriteArrayList<Map<String, String>>();

	private final String appId;
	private final HttpsServer server;

	public GraphStandIn(String appId) throws Exception {
		this.appId = appId;
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
		KeyStore keys = KeyStore.getInstance(KeyStore.getDefaultType());
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			keys.load(in, password);
		}
		KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		managers.init(keys, password);
		final SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
		tls.init(managers.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls) {
			@Override
			public void configure(HttpsParameters params) {
				SSLParameters ssl = tls.getDefaultSSLParameters();
				ssl.setApplicationProtocols(new String[] { "http/1.1" });
				params.setSSLParameters(ssl);
			}
		});
		server.createContext("/", this::handle);
		server.start();
		Settings.setFacebookDomain("localhost:" + server.getAddress().getPort());
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		exchange.getRequestBody().readAllBytes();
		Map<String, String> params = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		String path = exchange.getRequestURI().getPath().replaceFirst("^/+v\\d+\\.\\d+/", "").replaceFirst("^/+", "");
		int status = 200;
		String body;
		try {
			body = answer(exchange.getRequestMethod(), path, params);
		} catch (GraphError e) {
			status = 400;
			body = "{\"error\":{\"message\":" + JSONObject.quote(e.getMessage()) + ",\"type\":\"" + (e.code == 190 ? "OAuthException" : "GraphMethodException") + "\",\"code\":" + e.code + "}}";
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The Graph's answer to one call, as JSON text. */
	private String answer(String method, String path, Map<String, String> params) throws GraphError, JSONException {
		if (errors.containsKey(path))
			throw new GraphError(100, errors.get(path));
		String me = tokens.get(String.valueOf(params.get("access_token")));
		if (me == null)
			throw new GraphError(190, "Invalid OAuth access token.");
		String[] parts = path.split("/");
		String node = parts[0].equals("me") ? me : parts[0];
		String fields = params.get("fields");
		if (parts.length == 1 && method.equals("GET")) {
			if (users.containsKey(node))
				return user(node, fields).toString();
			if (requests.containsKey(node))
				return new JSONObject(requests.get(node).toString()).put("id", node).toString();
		} else if (parts.length == 1 && method.equals("DELETE") && requests.remove(node) != null) {
			return "true";
		} else if (path.equals("me/friends") && method.equals("GET")) {
			List<String> ids = friends.containsKey(me) ? friends.get(me) : new ArrayList<String>();
			int offset = params.containsKey("offset") ? Integer.parseInt(params.get("offset")) : 0;
			int limit = params.containsKey("limit") ? Integer.parseInt(params.get("limit")) : ids.size();
			JSONArray data = new JSONArray();
			for (int i = offset; i < Math.min(ids.size(), offset + limit); i++)
				data.put(user(ids.get(i), fields));
			return new JSONObject().put("data", data).toString();
		} else if (path.equals("me/scores") && method.equals("POST")) {
			scores.put(me, (long) Double.parseDouble(params.get("score")));
			return "true";
		} else if (path.equals(appId + "/scores") && method.equals("GET")) {
			List<Map.Entry<String, Long>> ranked = new ArrayList<Map.Entry<String, Long>>(scores.entrySet());
			ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
			JSONArray data = new JSONArray();
			for (Map.Entry<String, Long> entry : ranked)
				data.put(new JSONObject().put("score", entry.getValue()).put("user", user(entry.getKey(), "name")));
			return new JSONObject().put("data", data).toString();
		} else if (path.equals("me/feed") && method.equals("POST")) {
			feed.add(params);
			return new JSONObject().put("id", me + "_" + feed.size()).toString();
		} else if (parts.length == 3 && path.startsWith("me/likes/") && method.equals("GET")) {
			// Likes the user does not share come back as "false", as the Graph answers what it won't show.
			if (!likes.containsKey(me))
				return "false";
			JSONArray data = new JSONArray();
			if (likes.get(me).contains(parts[2]))
				data.put(new JSONObject().put("id", parts[2]));
			return new JSONObject().put("data", data).toString();
		}
		if (parts.length == 1)
			throw new GraphError(803, "(#803) Some of the aliases you requested do not exist: " + node);
		throw new GraphError(100, "(#100) Unsupported " + method.toLowerCase() + " request.");
	}

	/** A user with its id and the fields asked for (all when none are named). */
	private JSONObject user(String id, String fields) throws JSONException {
		JSONObject all = users.containsKey(id) ? users.get(id) : new JSONObject();
		JSONObject user = new JSONObject().put("id", id);
		for (Iterator<String> names = fields == null ? all.keys() : Arrays.asList(fields.split(" *, *")).iterator(); names.hasNext();) {
			String name = names.next();
			if (all.has(name))
				user.put(name, all.get(name));
		}
		return user;
	}

	private static class GraphError extends Exception {
		final int code;

		GraphError(int code, String message) {
			super(message);
			this.code = code;
		}
	}
}
