/*
 * Part of the local stand-in for the app's server (see LocalApiServer). Nothing here is the real
 * server's code.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the handler groups (one per API area): the request, the error answer, and the helpers
 * they share (JSON fields, paging, image URLs, times, the member card and the relation flags).
 */
abstract class Area {

	/** An API handler: returns the envelope's data (JSON, a string, a number, or null for ""). */
	interface Handler {
		Object handle(Req r);
	}

	/** An answer with resCode other than "0"; desc is shown to the user as is. */
	static class ApiError extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final String code;

		ApiError(String code, String desc) {
			super(desc);
			this.code = code;
		}
	}

	/** The form fields of one API call. */
	static class Req {
		final Map<String, String> p;

		Req(Map<String, String> params) {
			this.p = params;
		}

		String str(String name) {
			String v = p.get(name);
			return v == null ? "" : v.trim();
		}

		String need(String name, String desc) {
			String v = str(name);
			if (v.isEmpty() || v.equals("null")) {
				throw new ApiError("1", desc);
			}
			return v;
		}

		int num(String name, int def) {
			double d = parse(str(name), Double.NaN);
			return Double.isNaN(d) ? def : (int) d;
		}

		double dbl(String name) {
			return parse(str(name), 0);
		}

		/** The "data" field parsed as a JSON object. */
		JsonObject data() {
			try {
				JsonElement e = JsonParser.parseString(str("data"));
				if (e.isJsonObject()) {
					return e.getAsJsonObject();
				}
			} catch (RuntimeException ignored) {
				// answered below
			}
			throw new ApiError("1", "数据格式错误");
		}

		int page() {
			return Math.max(1, num("page", 1));
		}

		int size() {
			int s = num("size", 10);
			return s > 0 ? s : 10;
		}
	}

	static final String MEMBER = "member", SMS = "sms", FOLLOW = "follow", BLACK = "black", CONTACT = "contact",
			DYNAMIC = "dynamic", LIKE = "like", COMMENT = "comment", MESSAGE = "message", EVENT = "event",
			GROUP = "group", NOTICE = "notice", BANNER = "banner", SIGNUP = "signup", ORDER = "order",
			POLICY = "policy", GRADE = "grade", ROADBOOK = "roadbook", FAVORITE = "favorite", SPORT = "sport",
			POSITION = "position", STEP = "step", ARTICLE = "article", SHARE = "share", FEEDBACK = "feedback",
			APPERROR = "apperror", WEATHER = "weather", VERSION = "version";

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	final Store db;
	/** The server's root URL, ending in "/". */
	final String root;

	Area(Store db, String root) {
		this.db = db;
		this.root = root;
	}

	/** Adds this area's paths (relative to the root, e.g. "api/member/login.json"). */
	abstract void register(Map<String, Handler> routes);

	// ---- JSON ----

	/** An object from name/value pairs; null values are left out. */
	static JsonObject o(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			set(o, (String) kv[i], kv[i + 1]);
		}
		return o;
	}

	static void set(JsonObject o, String name, Object v) {
		if (v == null) {
			return;
		}
		if (v instanceof JsonElement) {
			o.add(name, (JsonElement) v);
		} else if (v instanceof Number) {
			o.addProperty(name, (Number) v);
		} else if (v instanceof Boolean) {
			o.addProperty(name, (Boolean) v);
		} else {
			o.addProperty(name, v.toString());
		}
	}

	/** Field as text, "" when missing or null. */
	static String s(JsonObject o, String name) {
		JsonElement e = o == null ? null : o.get(name);
		if (e == null || e.isJsonNull()) {
			return "";
		}
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static double d(JsonObject o, String name) {
		return parse(s(o, name), 0);
	}

	static int i(JsonObject o, String name) {
		return (int) Math.round(d(o, name));
	}

	static long l(JsonObject o, String name) {
		return (long) d(o, name);
	}

	static JsonArray a(JsonObject o, String name) {
		JsonElement e = o == null ? null : o.get(name);
		return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}

	/** A number written in any locale ("116,39" too); def when it is no number. */
	static double parse(String text, double def) {
		try {
			return Double.parseDouble(text.trim().replace(',', '.'));
		} catch (RuntimeException e) {
			return def;
		}
	}

	/** Copies the named fields present in from into to, numbers as numbers. */
	static void copy(JsonObject from, JsonObject to, String... names) {
		for (String n : names) {
			if (from.has(n) && !from.get(n).isJsonNull()) {
				to.add(n, from.get(n).deepCopy());
			}
		}
	}

	/** Sets the named fields to whole numbers ("" and junk become 0). */
	static void ints(JsonObject o, String... names) {
		for (String n : names) {
			if (o.has(n)) {
				o.addProperty(n, (int) parse(s(o, n), 0));
			}
		}
	}

	static void doubles(JsonObject o, String... names) {
		for (String n : names) {
			if (o.has(n)) {
				o.addProperty(n, parse(s(o, n), 0));
			}
		}
	}

	static JsonArray arr(List<JsonObject> rows) {
		JsonArray out = new JsonArray();
		rows.forEach(out::add);
		return out;
	}

	/** One page of rows (page from 1, size from the request, default 10). */
	static <T> List<T> page(List<T> rows, Req r) {
		int from = (r.page() - 1) * r.size();
		if (from >= rows.size()) {
			return new ArrayList<>();
		}
		return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + r.size())));
	}

	static <T> List<T> newestFirst(List<T> rows) {
		List<T> out = new ArrayList<>(rows);
		java.util.Collections.reverse(out);
		return out;
	}

	// ---- files and times ----

	/** The absolute URL of a stored file key; "" stays "", URLs stay as they are. */
	String img(String key) {
		if (key == null || key.isEmpty() || key.startsWith("http://") || key.startsWith("https://")) {
			return key == null ? "" : key;
		}
		return root + "files/" + key;
	}

	/** img() of each item of a comma-separated list, joined by ","; empty items dropped. */
	String imgs(String keys) {
		StringBuilder out = new StringBuilder();
		for (String k : keys.split(",")) {
			if (!k.trim().isEmpty()) {
				out.append(out.length() == 0 ? "" : ",").append(img(k.trim()));
			}
		}
		return out.toString();
	}

	static String now() {
		return LocalDateTime.now().format(TIME);
	}

	static String format(long millis) {
		return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(TIME);
	}

	/** Milliseconds of "yyyy-MM-dd[ HH:mm[:ss]]" (or of a number of ms); 0 when empty or unknown. */
	static long millis(String text) {
		String t = text.trim();
		if (t.isEmpty()) {
			return 0;
		}
		if (t.matches("\\d{10,}")) {
			return Long.parseLong(t);
		}
		try {
			LocalDateTime dt;
			if (t.length() <= 10) {
				dt = LocalDate.parse(t.replace('/', '-').replace('.', '-')).atStartOfDay();
			} else {
				String full = t.replace('/', '-').replace('.', '-').replace('T', ' ');
				dt = LocalDateTime.parse(full.length() == 16 ? full + ":00" : full.substring(0, 19), TIME);
			}
			return dt.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
		} catch (RuntimeException e) {
			return 0;
		}
	}

	// ---- members ----

	JsonObject member(String id) {
		return db.get(MEMBER, id);
	}

	/** The calling member (form field memberid). */
	JsonObject me(Req r) {
		JsonObject m = member(r.str("memberid"));
		if (m == null) {
			throw new ApiError("2", "请先登录");
		}
		return m;
	}

	JsonObject existing(String id) {
		JsonObject m = member(id);
		if (m == null) {
			throw new ApiError("1", "用户不存在");
		}
		return m;
	}

	boolean follows(String from, String to) {
		return db.get(FOLLOW, from + ">" + to) != null;
	}

	boolean blacklisted(String owner, String other) {
		return db.get(BLACK, owner + ">" + other) != null;
	}

	/** MemberInfo; the tokens only for the member himself. */
	JsonObject memberInfo(JsonObject m, boolean own) {
		String id = s(m, "id");
		JsonObject out = o("userid", id, "username", s(m, "username"), "nickname", s(m, "nickname"),
				"portraitid", img(s(m, "portraitid")), "sex", i(m, "sex"), "birthday", s(m, "birthday"),
				"height", i(m, "height"), "weight", d(m, "weight"), "profile", s(m, "profile"),
				"createtime", s(m, "createtime"),
				"fans", db.find(FOLLOW, f -> s(f, "followeeid").equals(id)).size(),
				"follows", db.find(FOLLOW, f -> s(f, "followerid").equals(id)).size());
		if (own) {
			set(out, "phone", s(m, "username"));
			// real name and ID card given for sign-ups of the first app version; "-" when not given
			set(out, "allname", s(m, "allname").isEmpty() ? "-" : s(m, "allname"));
			set(out, "cardno", s(m, "cardno").isEmpty() ? "-" : s(m, "cardno"));
			set(out, "cardtype", i(m, "cardtype"));
			set(out, "rytoken", s(m, "rytoken"));
			set(out, "qntoken", s(m, "qntoken"));
		}
		return out;
	}

	/** A short member row (MemberRecommendVo and alike) with ismutual as seen by viewer. */
	JsonObject memberRow(JsonObject m, String viewer) {
		String id = s(m, "id");
		return o("userid", id, "nickname", s(m, "nickname"), "portraitid", img(s(m, "portraitid")),
				"profile", s(m, "profile"), "sex", i(m, "sex"), "ismutual", relation(viewer, id));
	}

	/** 0 not following, 1 following each other, 2 following, 3 self, 4 in my blacklist. */
	int relation(String viewer, String other) {
		if (viewer.equals(other)) {
			return 3;
		}
		if (blacklisted(viewer, other)) {
			return 4;
		}
		if (follows(viewer, other)) {
			return follows(other, viewer) ? 1 : 2;
		}
		return 0;
	}

	/** Puts a message in a member's inbox (index/message.json). */
	void message(String memberId, int type, String title, String content, String objectId) {
		db.put(MESSAGE, o("memberid", memberId, "type", type, "title", title, "content", content,
				"senddate", now(), "readstatus", 0, "objectid", objectId, "url", ""));
	}
}
