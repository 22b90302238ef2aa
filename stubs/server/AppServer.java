/*
 * Stand-in for the app's server, which can't be had here: a small HTTP server on this machine that answers the
 * acts the home page sends (ad_app, list, list_store, my_type, column, clike) from stubs/data.json, and serves the
 * pictures under stubs/img. Tests and the start command run it in-process.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppServer {
	private final JSONObject data;
	private final HttpServer http;

	/** Listens at the port and path of the app's server_url setting. */
	public AppServer(String url) throws IOException {
		data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/data.json")),
				StandardCharsets.UTF_8));
		URL u = new URL(url);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", u.getPort()), 0);
		http.createContext(u.getPath(), ex -> {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			send(ex, 200, JSON.toJSONString(answer(params(body))).getBytes(StandardCharsets.UTF_8));
		});
		http.createContext("/img/", ex -> {
			Path file = Paths.get("stubs/img").resolve(Paths.get(ex.getRequestURI().getPath()).getFileName());
			if (Files.isRegularFile(file)) {
				send(ex, 200, Files.readAllBytes(file));
			} else {
				send(ex, 404, new byte[0]);
			}
		});
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> params(String form) {
		Map<String, String> map = new HashMap<>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return map;
	}

	private synchronized Object answer(Map<String, String> p) {
		switch (p.getOrDefault("act", "")) {
		case "ad_app":
			return where(data.getJSONArray("ads"), "place", p.get("itemid"));
		case "my_type":
			return data.getJSONArray("types");
		case "column":
			return where(data.getJSONArray("columns"), "mid", p.get("mid"));
		case "list_store":
			return page(data.getJSONArray("stores"), p);
		case "list":
			JSONArray rows = data.getJSONObject("list").getJSONArray(p.get("mid"));
			if (rows == null) {
				return new JSONArray();
			}
			rows = where(rows, "catid", p.get("catid"));
			String kw = p.getOrDefault("kw", "");
			rows.removeIf(row -> !((JSONObject) row).getString("title").contains(kw));
			if (p.containsKey("ordertype")) {
				String[] fields = p.get("ordertype").split("\\|");
				String[] orders = p.getOrDefault("orderby", "").split("\\|");
				Comparator<Object> order = (a, b) -> 0;
				for (int i = 0; i < fields.length; i++) {
					String field = fields[i];
					Comparator<Object> one = Comparator.comparingLong(row -> ((JSONObject) row).getLongValue(field));
					order = order.thenComparing(i < orders.length && orders[i].equals("desc") ? one.reversed() : one);
				}
				rows.sort(order);
			}
			return page(rows, p);
		case "clike":
			JSONObject reply = new JSONObject();
			for (Object row : data.getJSONArray("stores")) {
				JSONObject store = (JSONObject) row;
				if (store.getString("userid").equals(p.get("itemid"))) {
					store.put("agree", String.valueOf(store.getIntValue("agree") + 1));
					reply.put("status", "1");
					reply.put("msg", "点赞成功");
					return reply;
				}
			}
			reply.put("status", "0");
			reply.put("msg", "店铺不存在");
			return reply;
		default:
			return new JSONArray();
		}
	}

	/** The rows whose field equals the value; all rows when no value is given. */
	private static JSONArray where(JSONArray rows, String field, String value) {
		JSONArray found = new JSONArray();
		for (Object row : rows) {
			if (value == null || value.isEmpty() || value.equals(((JSONObject) row).getString(field))) {
				found.add(row);
			}
		}
		return found;
	}

	/** Page `page` (from 1) of `pagenum` rows; all rows when no pagenum is given. */
	private static List<Object> page(JSONArray rows, Map<String, String> p) {
		int size = Integer.parseInt(p.getOrDefault("pagenum", String.valueOf(Math.max(rows.size(), 1))));
		int from = (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * size;
		return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
	}
}
