/*
 * Stand-in for the app's own content server, which can't be had here. A small HTTP server on a
 * loopback port that answers what the app sends (items, app key config, images, ratings, SMS
 * sign-in, orders, sharing) from a JSON data file of items read at start, and keeps what is
 * posted to it in memory.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerStandIn {

	public static final String DEFAULT_DATA = "stubs/server/data/items.json";

	private final HttpServer http;
	private final JSONObject data;
	private final long startTime = System.currentTimeMillis();
	private final Random random = new Random();
	/** Ratings by item id, each a JSON object in the form the app reads. */
	public final Map<String, List<JSONObject>> ratings = new HashMap<String, List<JSONObject>>();
	/** SMS codes by phone: {code, time}. */
	public final Map<String, long[]> smsCodes = new HashMap<String, long[]>();
	/** Signed-in users by session token, in the rating's socialUser form. */
	public final Map<String, JSONObject> sessions = new HashMap<String, JSONObject>();
	public final List<JSONObject> orders = new ArrayList<JSONObject>();
	public final List<String> shares = new ArrayList<String>();
	/** Milliseconds an SMS code stays valid. */
	public long codeLifetimeMillis = 10 * 60 * 1000;
	private long nextId = 1;

	public ServerStandIn(String dataJson, int port) throws IOException, JSONException {
		data = new JSONObject(dataJson);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static ServerStandIn start(File dataFile, int port) throws IOException, JSONException {
		return new ServerStandIn(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8), port);
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws Exception {
		ServerStandIn s = start(new File(args.length > 1 ? args[1] : DEFAULT_DATA),
				args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("server stand-in at " + s.url());
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = params(ex.getRequestURI().getRawQuery());
			p.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			JSONObject user = sessions.get(cookie(ex));
			if (path.startsWith("/mob-image/")) {
				send(ex, 200, "image/png", image(p.get("id") + "/" + p.get("target")));
				return;
			}
			Object answer = answer(ex, path, p, user);
			if (answer == null || answer instanceof Integer) {
				send(ex, answer == null ? 404 : (Integer) answer, "text/plain", "refused".getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private synchronized Object answer(HttpExchange ex, String path, Map<String, String> p, JSONObject user)
			throws JSONException {
		String[] parts = path.split("/");
		if (path.equals("/mob-item/items")) {
			return subtree(p.get("parentId"));
		} else if (path.equals("/mob-app/config")) {
			return appConfig(p.get("appkey"));
		} else if (path.equals("/mob-app/catalog") || path.equals("/mob-app/layout")
				|| path.equals("/mob-app/register")) {
			return new JSONObject().put("result", 0);
		} else if (path.equals("/mob-user/sms-verification")) {
			return new JSONObject().put("result", sendCode(p.get("phone")));
		} else if (path.equals("/mob-user/signin")) {
			return signIn(ex, p.get("phone"), p.get("userName"), p.get("code"));
		} else if (path.startsWith("/mob-rating/")) {
			return rating(ex, parts[2], parts.length > 3 ? parts[3] : "", p, user);
		} else if (path.equals("/mob-order/submit")) {
			return order(new JSONObject(p.get("data")));
		} else if (path.equals("/mob-share/share")) {
			shares.add(p.get("itemId"));
			return new JSONObject().put("result", 0);
		}
		return null;
	}

	/** Every item under the parent, the whole subtree, flat and in the data file's order. */
	private JSONArray subtree(String parentId) throws JSONException {
		JSONArray all = data.getJSONArray("items");
		JSONArray out = new JSONArray();
		List<String> parents = new ArrayList<String>();
		parents.add(parentId == null ? "0" : parentId);
		for (int pass = 0; pass < parents.size(); pass++) {
			for (int i = 0; i < all.length(); i++) {
				JSONObject item = all.getJSONObject(i);
				if (parents.get(pass).equals(item.optString("parentId"))) {
					out.put(item);
					parents.add(item.optString("itemId"));
				}
			}
		}
		return out;
	}

	/** The item's ratings newer than t; add one (signed in); delete one (its author only). */
	private Object rating(HttpExchange ex, String itemId, String action, Map<String, String> p, JSONObject user)
			throws JSONException {
		List<JSONObject> list = ratings.get(itemId);
		if (list == null) {
			list = new ArrayList<JSONObject>();
			ratings.put(itemId, list);
		}
		JSONArray out = new JSONArray();
		if (action.equals("")) {
			long t = Long.parseLong(p.containsKey("t") ? p.get("t") : "0");
			for (JSONObject r : list) {
				if (Long.parseLong(r.getString("createdTime")) > t) {
					out.put(r);
				}
			}
			return out;
		}
		if (user == null) {
			return status(401);
		}
		if (action.equals("add")) {
			JSONObject r = new JSONObject().put("id", nextId++).put("itemId", Long.parseLong(itemId))
					.put("rating", Integer.parseInt(p.get("rating"))).put("evaluation", p.get("evaluation"))
					.put("createdTime", String.valueOf(System.currentTimeMillis() / 1000)).put("socialUser", user);
			list.add(r);
			return out.put(r);
		}
		for (JSONObject r : list) {
			if (r.getString("id").equals(p.get("id"))) {
				if (!r.getJSONObject("socialUser").optString("account").equals(user.optString("account"))) {
					return status(403);
				}
				list.remove(r);
				return new JSONObject().put("result", 0);
			}
		}
		return null;
	}

	/** 0 sent (the code is logged), 1 already sent within a minute, 2 invalid number. */
	private int sendCode(String phone) {
		if (phone == null || !phone.matches("1\\d{10}")) {
			return 2;
		}
		long[] last = smsCodes.get(phone);
		long now = System.currentTimeMillis();
		if (last != null && now - last[1] < 60000) {
			return 1;
		}
		long code = 100000 + random.nextInt(900000);
		smsCodes.put(phone, new long[] { code, now });
		System.out.println("server stand-in: SMS code for " + phone + " is " + code);
		return 0;
	}

	/** 0 signed in (with a session cookie), 1 wrong code, 2 expired, 3 no code sent. */
	private JSONObject signIn(HttpExchange ex, String phone, String userName, String code) throws JSONException {
		long[] sent = smsCodes.get(phone);
		int result;
		if (sent == null) {
			result = 3;
		} else if (!String.valueOf(sent[0]).equals(code)) {
			result = 1;
		} else if (System.currentTimeMillis() - sent[1] > codeLifetimeMillis) {
			result = 2;
		} else {
			String token = Long.toHexString(random.nextLong());
			sessions.put(token, new JSONObject().put("userId", nextId++).put("account", phone)
					.put("displayName", userName).put("nickName", userName));
			smsCodes.remove(phone);
			ex.getResponseHeaders().add("Set-Cookie", "aysession=" + token + "; Path=/");
			result = 0;
		}
		return new JSONObject().put("result", result);
	}

	/** Checks each line's quantity against the item's stock (option7), then books the order. */
	private JSONObject order(JSONObject order) throws JSONException {
		JSONArray goods = order.getJSONArray("goods");
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (int i = 0; i < goods.length(); i++) {
			JSONObject item = findItem(goods.getJSONObject(i).optString("itemId"));
			if (item == null || Integer.parseInt(goods.getJSONObject(i).optString("quantity", "1")) > item.optInt("option7")) {
				return new JSONObject().put("result", "1");
			}
			items.add(item);
		}
		for (int i = 0; i < goods.length(); i++) {
			JSONObject item = items.get(i);
			item.put("option7", String.valueOf(item.optInt("option7") - Integer.parseInt(goods.getJSONObject(i).optString("quantity", "1"))));
		}
		orders.add(order);
		String number = "SN" + startTime + "-" + (nextId++);
		return new JSONObject().put("result", "ok").put("orderSN", number).put("tn", number);
	}

	private JSONObject findItem(String itemId) throws JSONException {
		JSONArray all = data.getJSONArray("items");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).optString("itemId").equals(itemId)) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	private JSONObject appConfig(String key) throws JSONException {
		if (key == null || key.length() == 0) {
			return null;
		}
		return new JSONObject().put("uniKey", key).put("appId", String.valueOf(Math.abs(key.hashCode())))
				.put("modifyTime", String.valueOf(startTime)).put("pushTitle", data.optString("appName"));
	}

	/** A plain picture whose colour follows the request (id and target): pages and items differ. */
	private byte[] image(String request) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.getHSBColor(((request.hashCode() * 0x9E3779B9) >>> 24) / 256f, 0.5f, 0.8f));
		g.fillRect(0, 0, 64, 64);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static Object status(int code) {
		return Integer.valueOf(code);
	}

	private static String cookie(HttpExchange ex) {
		String c = ex.getRequestHeaders().getFirst("Cookie");
		if (c == null) {
			return "";
		}
		for (String part : c.split(";")) {
			String[] kv = part.trim().split("=", 2);
			if (kv.length == 2 && kv[0].equals("aysession")) {
				return kv[1];
			}
		}
		return "";
	}

	private static Map<String, String> params(String s) {
		Map<String, String> m = new HashMap<String, String>();
		if (s == null || s.length() == 0) {
			return m;
		}
		for (String pair : s.split("&")) {
			String[] kv = pair.split("=", 2);
			m.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return m;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}
}
