/*
 * Stand-in for the app's server, which cannot be had: a small local API server (JDK HTTP server
 * and Gson) that answers every call the current app makes, as the app's REST layer expects
 * it, computing each answer from what it stores in memory. It also takes the Qiniu form uploads
 * (posted to its root) and serves the uploaded files under files/, and small HTML pages under
 * appweb/. It is no copy of the real server; it is written from the app's side of the protocol.
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

/**
 * The local API server. Start it with {@link #start(int)}, point the app at {@link #url()}, and
 * use the seeding methods for what the app cannot create itself (events, roadbooks, articles,
 * banners, messages, grades, weather, the current version). All state is in memory.
 */
public class LocalApiServer {

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final Store store = new Store();
	private final Map<String, Area.Handler> routes = new HashMap<>();
	private HttpServer http;
	private ExecutorService workers;
	private String url;
	private EventApi events;
	private SportApi sports;
	private SiteApi site;
	private WebPages pages;

	/** Starts a server on the loopback address; port 0 takes a free port. */
	public static LocalApiServer start(int port) throws IOException {
		LocalApiServer s = new LocalApiServer();
		s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		s.url = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
		s.events = new EventApi(s.store, s.url);
		s.sports = new SportApi(s.store, s.url);
		s.site = new SiteApi(s.store, s.url, s.events, s.sports);
		s.pages = new WebPages(s.store, s.url);
		for (Area area : new Area[] {new MemberApi(s.store, s.url), new DynamicApi(s.store, s.url), s.events, s.sports, s.site,
				new OldApi(s.store, s.url)}) {
			area.register(s.routes);
		}
		s.http.createContext("/", s::serve);
		s.workers = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "localserver");
			t.setDaemon(true);
			return t;
		});
		s.http.setExecutor(s.workers);
		s.http.start();
		return s;
	}

	/** Root URL, ending in "/" (the app's ApiUrls root). */
	public String url() {
		return url;
	}

	public void stop() {
		http.stop(0);
		workers.shutdownNow();
	}

	/** Starts the server on args[0] (default 8090) and keeps running. */
	public static void main(String[] args) throws Exception {
		LocalApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		log("listening on " + s.url());
		Thread.currentThread().join();
	}

	// ---- seeding and reading, for tests and the start command ----

	/**
	 * Adds an event (EventDetailInfo fields: name, thumbnail, playbills (file keys or URLs, comma
	 * separated), digest, summary, content (HTML of the full introduction), declare (waiver text),
	 * address, areacode, interests, eventstart, eventend, signuptime, signupendtime, needinsurance)
	 * with its "grouplist" (EventGroupDetailInfo fields, customlist and accident included) and
	 * "noticelist" ({title, summary, content}). Returns the event id.
	 */
	public String addEvent(String json) {
		synchronized (store) {
			return events.addEvent(JsonParser.parseString(json).getAsJsonObject());
		}
	}

	/** Adds a banner of the event list (image: file key or URL). Returns its id. */
	public String addEventBanner(String eventId, String image) {
		synchronized (store) {
			return store.put(Area.BANNER, Area.o("eventid", eventId, "banner", image)).get("id").getAsString();
		}
	}

	/** Adds a roadbook (MyRoadbookListInfo fields; poslist [{x,y,z}] or coordlist). Returns its id. */
	public String addRoadbook(String json) {
		synchronized (store) {
			return sports.addRoadbook(JsonParser.parseString(json).getAsJsonObject());
		}
	}

	/** Adds a "wonderful" article (title, subtitle, labelnm, picturesid, fromtype, content HTML). */
	public String addArticle(String json) {
		synchronized (store) {
			return site.addArticle(JsonParser.parseString(json).getAsJsonObject());
		}
	}

	/** Puts a message (MemberMessage fields: type, title, content, objectid, url) in a member's inbox. */
	public String addMessage(String memberId, String json) {
		synchronized (store) {
			JsonObject m = JsonParser.parseString(json).getAsJsonObject();
			m.addProperty("memberid", memberId);
			if (!m.has("senddate")) {
				m.addProperty("senddate", Area.now());
			}
			if (!m.has("readstatus")) {
				m.addProperty("readstatus", 0);
			}
			return store.put(Area.MESSAGE, m).get("id").getAsString();
		}
	}

	/** Publishes a grade (signupid or memberid+eventid+groupid, allname, grade, ranking, numbering). */
	public String addGrade(String json) {
		synchronized (store) {
			return events.addGrade(JsonParser.parseString(json).getAsJsonObject());
		}
	}

	/** The organiser's review of a sign-up: passed, or sent back with the reason to mend it. */
	public void reviewSignup(String signupId, boolean passed, String reason) {
		synchronized (store) {
			events.review(signupId, passed, reason);
		}
	}

	/** Sets the weather that system/weather.json answers for a city code. */
	public void setWeather(String cityCode, String tmp, String condCode) {
		synchronized (store) {
			store.put(Area.WEATHER, Area.o("id", cityCode, "tmp", tmp, "cond", Area.o("code", condCode)));
		}
	}

	/** Sets the current app version (SystemAppversion: versionno, versionnm, url, type, forceupdate, remark). */
	public void setVersion(String json) {
		synchronized (store) {
			JsonObject v = JsonParser.parseString(json).getAsJsonObject();
			v.addProperty("id", "current");
			if (!v.has("rectime")) {
				v.addProperty("rectime", Area.now());
			}
			store.put(Area.VERSION, v);
		}
	}

	/** The last SMS code issued to a phone, or null. */
	public String lastSmsCode(String phone) {
		synchronized (store) {
			List<JsonObject> sent = store.find(Area.SMS, c -> Area.s(c, "phone").equals(phone));
			return sent.isEmpty() ? null : Area.s(sent.get(sent.size() - 1), "code");
		}
	}

	/**
	 * Copies of the stored records of a kind, oldest first. Kinds: member, sms, follow, black,
	 * contact, dynamic, like, comment, message, event, group, notice, banner, signup, order, policy,
	 * grade, roadbook, favorite, sport, position, step, article, share, feedback, apperror, weather,
	 * version.
	 */
	public List<JsonObject> records(String kind) {
		synchronized (store) {
			List<JsonObject> out = new ArrayList<>();
			store.all(kind).forEach(o -> out.add(o.deepCopy()));
			return out;
		}
	}

	/** A copy of one stored record, or null. */
	public JsonObject record(String kind, String id) {
		synchronized (store) {
			JsonObject o = store.get(kind, id);
			return o == null ? null : o.deepCopy();
		}
	}

	/** An uploaded file's bytes, or null. */
	public byte[] file(String key) {
		return store.file(key);
	}

	// ---- HTTP ----

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
			String method = ex.getRequestMethod();
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			if (path.isEmpty() && method.equals("POST") && type.startsWith("multipart/form-data")) {
				upload(ex, type, body);
			} else if (path.startsWith("files/") && (method.equals("GET") || method.equals("HEAD"))) {
				String key = URLDecoder.decode(path.substring(6), StandardCharsets.UTF_8);
				byte[] file = store.file(key);
				if (file == null) {
					send(ex, 404, "text/plain", "no such file");
				} else {
					send(ex, 200, store.fileType(key), file);
				}
			} else if (path.startsWith("appweb/")) {
				String html;
				synchronized (store) {
					html = pages.page(path.substring(7), form(ex.getRequestURI().getRawQuery()));
				}
				if (html == null) {
					send(ex, 404, "text/html; charset=utf-8", "<html><body>页面不存在</body></html>");
				} else {
					send(ex, 200, "text/html; charset=utf-8", html);
				}
			} else if (path.equals("api/pay/alipaynotify.json") || path.equals("api/pay/wechatnotify.json")) {
				payNotify(ex, path.contains("wechat"), new String(body, StandardCharsets.UTF_8));
			} else if (path.equals("pay/unifiedorder") && method.equals("POST")) {
				unifiedOrder(ex, new String(body, StandardCharsets.UTF_8));
			} else if (routes.containsKey(path)) {
				Map<String, String> params = form(ex.getRequestURI().getRawQuery());
				params.putAll(form(new String(body, StandardCharsets.UTF_8)));
				send(ex, 200, "application/json; charset=utf-8", GSON.toJson(call(path, params)));
			} else {
				send(ex, 404, "text/plain", "not found");
			}
		} catch (RuntimeException e) {
			log("error on " + ex.getRequestURI() + ": " + e);
			send(ex, 500, "text/plain", "server error");
		} finally {
			ex.close();
		}
	}

	/** Runs an API handler and wraps its answer in the envelope. */
	private JsonObject call(String path, Map<String, String> params) {
		JsonObject env = new JsonObject();
		try {
			Object data;
			synchronized (store) {
				data = routes.get(path).handle(new Area.Req(params));
			}
			JsonElement d = data == null ? new JsonPrimitive("")
					: data instanceof JsonElement ? (JsonElement) data
					: data instanceof Number ? new JsonPrimitive((Number) data) : new JsonPrimitive(data.toString());
			env.addProperty("resCode", "0");
			env.addProperty("resDesc", "ok");
			env.add("data", d.isJsonNull() ? new JsonPrimitive("") : d);
		} catch (Area.ApiError e) {
			env.addProperty("resCode", e.code);
			env.addProperty("resDesc", e.getMessage());
			env.addProperty("data", "");
		} catch (RuntimeException e) {
			log("error on " + path + ": " + e);
			env.addProperty("resCode", "500");
			env.addProperty("resDesc", "服务器错误");
			env.addProperty("data", "");
		}
		return env;
	}

	/** The Qiniu form upload: token, file, and optionally key, crc32 and x:... fields. */
	private void upload(HttpExchange ex, String type, byte[] body) throws IOException {
		Map<String, String> fields = new HashMap<>();
		byte[] file = null;
		String fileType = "application/octet-stream";
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
		if (b.find()) {
			for (Part p : parts(body, b.group(1))) {
				if (p.name.equals("file")) {
					file = p.data;
					if (p.type != null && !p.type.isEmpty() && !p.type.equals("application/octet-stream")) {
						fileType = p.type;
					}
				} else {
					fields.put(p.name, new String(p.data, StandardCharsets.UTF_8));
				}
			}
		}
		String token = fields.getOrDefault("token", "");
		ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
		// Any token stored as some member's qntoken is accepted here; Qiniu instead verifies the
		// upload token's signature and its put policy (scope and deadline) before storing the
		// file.
		if (token.isEmpty() || store.first(Area.MEMBER, m -> Area.s(m, "qntoken").equals(token)) == null) {
			send(ex, 401, "application/json", "{\"error\":\"bad token\"}");
			return;
		}
		if (file == null) {
			send(ex, 400, "application/json", "{\"error\":\"file is empty\"}");
			return;
		}
		if (fields.containsKey("crc32")) {
			CRC32 crc = new CRC32();
			crc.update(file);
			if (!String.valueOf(crc.getValue()).equals(fields.get("crc32"))) {
				send(ex, 406, "application/json", "{\"error\":\"crc32 not match\"}");
				return;
			}
		}
		if (fileType.equals("application/octet-stream")) {
			fileType = guessType(file);
		}
		String hash = etag(file);
		String key = fields.getOrDefault("key", hash);
		store.putFile(key, file, fileType);
		send(ex, 200, "application/json", GSON.toJson(Area.o("hash", hash, "key", key)));
	}

	/**
	 * WeChat Pay's unified order, in place of WeChat's: an unpaid order (out_trade_no) gets a
	 * prepay id. Nothing is paid here; the order stays unpaid until its notification.
	 */
	private void unifiedOrder(HttpExchange ex, String body) throws IOException {
		// Only out_trade_no is read: appid, mch_id, total_fee and sign are ignored, and the answer
		// carries no sign. WeChat Pay checks the request's sign and signs its own answer.
		Matcher m = Pattern.compile("<out_trade_no>(?:<!\\[CDATA\\[)?(.*?)(?:\\]\\]>)?</out_trade_no>").matcher(body);
		String tradeNo = m.find() ? m.group(1) : "";
		JsonObject order;
		synchronized (store) {
			order = tradeNo.isEmpty() ? null : store.first(Area.ORDER, x -> Area.s(x, "orderno").equals(tradeNo));
		}
		String answer = order == null ? "<result_code><![CDATA[FAIL]]></result_code><err_code_des><![CDATA[订单不存在]]></err_code_des>"
				: Area.i(order, "paid") == 1 ? "<result_code><![CDATA[FAIL]]></result_code><err_code_des><![CDATA[订单已支付]]></err_code_des>"
				: "<result_code><![CDATA[SUCCESS]]></result_code><prepay_id><![CDATA[wx" + UUID.randomUUID().toString().replace("-", "")
				+ "]]></prepay_id>";
		send(ex, 200, "text/xml", "<xml><return_code><![CDATA[SUCCESS]]></return_code>" + answer + "</xml>");
	}

	/** An alipay / wechat asynchronous notification: the trade number (out_trade_no) is paid. */
	private void payNotify(HttpExchange ex, boolean wechat, String body) throws IOException {
		Map<String, String> p = form(ex.getRequestURI().getRawQuery());
		if (body.trim().startsWith("<")) {
			Matcher m = Pattern.compile("<(\\w+)>(?:<!\\[CDATA\\[)?(.*?)(?:\\]\\]>)?</\\1>").matcher(body);
			while (m.find()) {
				p.put(m.group(1), m.group(2));
			}
		} else {
			p.putAll(form(body));
		}
		String tradeNo = p.getOrDefault("out_trade_no", p.getOrDefault("orderno", ""));
		String status = p.getOrDefault(wechat ? "result_code" : "trade_status", wechat ? "SUCCESS" : "TRADE_SUCCESS");
		boolean success = status.equals("SUCCESS") || status.equals("TRADE_SUCCESS") || status.equals("TRADE_FINISHED");
		boolean ok;
		synchronized (store) {
			ok = success && events.paid(tradeNo, wechat ? "wechat" : "alipay");
		}
		if (wechat) {
			send(ex, 200, "text/xml", "<xml><return_code><![CDATA[" + (ok ? "SUCCESS" : "FAIL")
					+ "]]></return_code><return_msg><![CDATA[" + (ok ? "OK" : "unknown trade") + "]]></return_msg></xml>");
		} else {
			send(ex, 200, "text/plain", ok ? "success" : "fail");
		}
	}

	private static final class Part {
		String name = "", type;
		byte[] data;
	}

	/** The parts of a multipart/form-data body. */
	private static List<Part> parts(byte[] body, String boundary) {
		List<Part> out = new ArrayList<>();
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, delim, 0);
		while (at >= 0) {
			int start = at + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			int next = indexOf(body, delim, start);
			if (next < 0) {
				break;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd > 0 && headEnd < next) {
				Part p = new Part();
				String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
				Matcher n = Pattern.compile("(?i)\\bname=\"([^\"]*)\"").matcher(head);
				if (n.find()) {
					p.name = n.group(1);
				}
				Matcher t = Pattern.compile("(?im)^content-type:\\s*(\\S+)").matcher(head);
				if (t.find()) {
					p.type = t.group(1);
				}
				int end = next - 2 >= headEnd + 4 ? next - 2 : next;
				p.data = java.util.Arrays.copyOfRange(body, headEnd + 4, end);
				out.add(p);
			}
			at = next;
		}
		return out;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** Qiniu's etag: url-safe base64 of 0x16 + SHA-1 (one 4 MB block) or 0x96 + SHA-1 of the blocks' SHA-1s. */
	private static String etag(byte[] data) {
		try {
			int block = 4 << 20;
			byte[] out;
			if (data.length <= block) {
				byte[] sha = MessageDigest.getInstance("SHA-1").digest(data);
				out = new byte[21];
				out[0] = 0x16;
				System.arraycopy(sha, 0, out, 1, 20);
			} else {
				MessageDigest all = MessageDigest.getInstance("SHA-1");
				for (int i = 0; i < data.length; i += block) {
					MessageDigest one = MessageDigest.getInstance("SHA-1");
					one.update(data, i, Math.min(block, data.length - i));
					all.update(one.digest());
				}
				out = new byte[21];
				out[0] = (byte) 0x96;
				System.arraycopy(all.digest(), 0, out, 1, 20);
			}
			return Base64.getUrlEncoder().encodeToString(out);
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String guessType(byte[] f) {
		if (f.length > 3 && (f[0] & 0xff) == 0xff && (f[1] & 0xff) == 0xd8) {
			return "image/jpeg";
		}
		if (f.length > 4 && (f[0] & 0xff) == 0x89 && f[1] == 'P' && f[2] == 'N' && f[3] == 'G') {
			return "image/png";
		}
		if (f.length > 3 && f[0] == 'G' && f[1] == 'I' && f[2] == 'F') {
			return "image/gif";
		}
		return "application/octet-stream";
	}

	/** Decodes application/x-www-form-urlencoded text (UTF-8). */
	private static Map<String, String> form(String text) {
		Map<String, String> out = new LinkedHashMap<>();
		if (text == null || text.isEmpty()) {
			return out;
		}
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return out;
	}

	private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
		send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = ex.getRequestMethod().equals("HEAD");
		ex.sendResponseHeaders(status, head ? -1 : bytes.length == 0 ? -1 : bytes.length);
		if (!head && bytes.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(bytes);
			}
		}
	}

	static void log(String text) {
		System.out.println("[localserver] " + text);
	}
}
