/*
 * Part of the local stand-in for the app's server (see LocalApiServer). Nothing here is the real
 * server's code.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Accounts (SMS codes, register, log in, third-party binding, passwords, profile), follows, fans,
 * blacklist, saved contacts, medals and best records, share records and feedback.
 */
class MemberApi extends Area {

	/** The distance records a member can hold (running): name and metres. */
	private static final String[] RECORD_NAMES = {"5公里", "10公里", "半程马拉松", "全程马拉松"};
	private static final int[] RECORD_METRES = {5000, 10000, 21097, 42195};
	private static final String[] CONTACT_FIELDS = {"allname", "phone", "sex", "birthday", "nationality", "cardtype",
			"cardno", "height", "weight", "bloodtype", "clothessize", "shoesize", "email", "location", "contactadd",
			"occupation", "income", "medicalhis", "health", "finishgame", "linkmannm", "linkmanph", "guardian",
			"grelation", "gcardtype", "gcardno", "gbirthday", "gsex", "gnationality", "gphone"};

	private final SecureRandom random = new SecureRandom();

	MemberApi(Store db, String root) {
		super(db, root);
	}

	@Override
	void register(Map<String, Handler> routes) {
		String m = "api/member/";
		routes.put(m + "sms.json", this::sms);
		routes.put(m + "reg.json", this::reg);
		routes.put(m + "login.json", this::login);
		routes.put(m + "band.json", this::band);
		routes.put(m + "resetpwd.json", r -> resetPassword(r, "newpwd"));
		routes.put(m + "setpassword.json", r -> resetPassword(r, "password"));
		routes.put(m + "changepwd.json", this::changePassword);
		routes.put(m + "modify.json", this::modify);
		routes.put(m + "userdetail.json", this::userDetail);
		routes.put(m + "simpleuserdetail.json", r -> {
			JsonObject u = existing(r.need("userid", "缺少用户"));
			return o("userid", s(u, "id"), "nickname", s(u, "nickname"), "portraitid", img(s(u, "portraitid")));
		});
		routes.put(m + "usersearch.json", this::search);
		routes.put(m + "userecommend.json", this::recommend);
		routes.put(m + "attentionlist.json", r -> followList(r, true));
		routes.put(m + "fanslist.json", r -> followList(r, false));
		routes.put(m + "addattention.json", this::follow);
		routes.put(m + "delattention.json", r -> {
			me(r);
			db.remove(FOLLOW, r.str("memberid") + ">" + r.need("userid", "缺少用户"));
			return null;
		});
		routes.put(m + "addblacklist.json", this::addBlacklist);
		routes.put(m + "delblacklist.json", r -> {
			db.remove(BLACK, s(me(r), "id") + ">" + r.need("userid", "缺少用户"));
			return null;
		});
		routes.put(m + "blacklist.json", r -> {
			String me = s(me(r), "id");
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject b : newestFirst(db.find(BLACK, b -> s(b, "ownerid").equals(me)))) {
				JsonObject u = member(s(b, "memberid"));
				if (u != null) {
					JsonObject row = memberRow(u, me);
					row.remove("ismutual");
					rows.add(row);
				}
			}
			return arr(page(rows, r));
		});
		routes.put(m + "addcontact.json", this::saveContact);
		routes.put(m + "delcontact.json", r -> {
			JsonObject c = db.get(CONTACT, r.need("userid", "缺少联系人"));
			if (c == null || !s(c, "createid").equals(s(me(r), "id"))) {
				throw new ApiError("1", "联系人不存在");
			}
			db.remove(CONTACT, s(c, "id"));
			return null;
		});
		routes.put(m + "contactlist.json", r -> {
			String me = s(me(r), "id");
			return arr(page(db.find(CONTACT, c -> s(c, "createid").equals(me)), r));
		});
		routes.put(m + "medallist.json", r -> arr(medals(existing(r.need("userid", "缺少用户")), r.num("type", 2))));
		routes.put(m + "recordlist.json", r -> arr(records(existing(r.need("userid", "缺少用户")))));
		routes.put(m + "feedback.json", r -> {
			String text = s(r.data(), "questiondesc").trim();
			if (text.isEmpty()) {
				throw new ApiError("1", "请填写反馈内容");
			}
			db.put(FEEDBACK, o("memberid", r.str("memberid"), "questiondesc", text, "createtime", now()));
			return null;
		});
		routes.put(m + "share.json", this::share);
	}

	// ---- accounts ----

	private Object sms(Req r) {
		String phone = r.need("phone", "请输入手机号");
		int type = r.num("type", 1);
		if (!phone.matches("1\\d{10}")) {
			throw new ApiError("1", "手机号格式不正确");
		}
		boolean registered = byPhone(phone) != null;
		if (type == 1 && registered) {
			throw new ApiError("310", "该手机号已注册");
		}
		if (type == 2 && !registered) {
			throw new ApiError("311", "该手机号未注册");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		db.put(SMS, o("phone", phone, "type", type, "code", code, "time", System.currentTimeMillis(), "used", 0));
		// This stub never sends a text message; it only writes the code to the local log, whereas
		// the app's real server delivers it to the phone. To register, log in or reset a password
		// here, read the code from the log.
		LocalApiServer.log("SMS code for " + phone + " (type " + type + "): " + code);
		return type == 3 ? o("isreg", registered ? 1 : 0) : null;
	}

	/** Checks the last code sent to the phone (10 minutes, once) and uses it up. */
	private void checkCode(String phone, String code) {
		List<JsonObject> sent = db.find(SMS, c -> s(c, "phone").equals(phone));
		JsonObject last = sent.isEmpty() ? null : sent.get(sent.size() - 1);
		if (last == null || i(last, "used") == 1 || !s(last, "code").equals(code.trim())
				|| System.currentTimeMillis() - l(last, "time") > 10 * 60 * 1000) {
			throw new ApiError("312", "验证码错误或已过期");
		}
		last.addProperty("used", 1);
	}

	private JsonObject byPhone(String phone) {
		return db.first(MEMBER, m -> s(m, "username").equals(phone));
	}

	private JsonObject newMember(String phone, String password) {
		if (password.isEmpty()) {
			throw new ApiError("1", "请设置密码");
		}
		String id = db.newId();
		String policy = "{\"scope\":\"evronia\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 365L * 86400) + "}";
		String qntoken = "local" + id + ":" + UUID.randomUUID().toString().replace("-", "") + ":"
				+ Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
		return db.put(MEMBER, o("id", id, "username", phone, "password", password,
				"nickname", phone.substring(0, 3) + "****" + phone.substring(7), "portraitid", "", "sex", 0,
				"birthday", "", "height", 0, "weight", 0, "profile", "", "createtime", now(),
				"rytoken", "ry" + UUID.randomUUID().toString().replace("-", ""), "qntoken", qntoken,
				"bindings", new JsonArray()));
	}

	private Object reg(Req r) {
		JsonObject d = r.data();
		String phone = s(d, "username").trim();
		if (phone.isEmpty()) {
			throw new ApiError("1", "请输入手机号");
		}
		if (byPhone(phone) != null) {
			throw new ApiError("310", "该手机号已注册");
		}
		checkCode(phone, s(d, "checkcode"));
		return memberInfo(newMember(phone, s(d, "password")), true);
	}

	private Object login(Req r) {
		if (r.num("type", 1) == 1) {
			JsonObject m = byPhone(r.str("username"));
			if (m == null || !s(m, "password").equals(r.str("password"))) {
				throw new ApiError("301", "用户名或密码错误");
			}
			return memberInfo(m, true);
		}
		JsonObject m = bound(r.str("type"), r.need("openid", "缺少第三方账号"));
		if (m == null) {
			throw new ApiError("330", "账号未绑定");
		}
		return memberInfo(m, true);
	}

	private JsonObject bound(String type, String openid) {
		return db.first(MEMBER, m -> {
			for (JsonElement b : a(m, "bindings")) {
				if (s(b.getAsJsonObject(), "type").equals(type) && s(b.getAsJsonObject(), "openid").equals(openid)) {
					return true;
				}
			}
			return false;
		});
	}

	private Object band(Req r) {
		String type = r.need("type", "缺少第三方类型");
		String openid = r.need("openid", "缺少第三方账号");
		String phone = r.need("phone", "请输入手机号");
		checkCode(phone, r.str("checkcode"));
		JsonObject m = byPhone(phone);
		if (m == null) {
			m = newMember(phone, r.str("password"));
		}
		JsonObject old = bound(type, openid);
		if (old != null && old != m) {
			throw new ApiError("331", "该第三方账号已绑定其他手机号");
		}
		JsonArray bindings = a(m, "bindings");
		bindings.forEach(b -> {
			if (s(b.getAsJsonObject(), "type").equals(type)) {
				b.getAsJsonObject().addProperty("openid", openid);
			}
		});
		if (bound(type, openid) == null) {
			bindings.add(o("type", type, "openid", openid));
		}
		m.add("bindings", bindings);
		return memberInfo(m, true);
	}

	private Object resetPassword(Req r, String field) {
		String phone = r.need("username", "请输入手机号");
		JsonObject m = byPhone(phone);
		if (m == null) {
			throw new ApiError("311", "该手机号未注册");
		}
		checkCode(phone, r.str("checkcode"));
		m.addProperty("password", r.need(field, "请输入新密码"));
		return null;
	}

	private Object changePassword(Req r) {
		JsonObject m = me(r);
		if (!s(m, "password").equals(r.str("oldpwd"))) {
			throw new ApiError("302", "原密码错误");
		}
		m.addProperty("password", r.need("newpwd", "请输入新密码"));
		return null;
	}

	private Object modify(Req r) {
		JsonObject m = me(r);
		JsonObject d = r.data();
		for (String f : new String[] {"nickname", "birthday", "profile", "portraitid"}) {
			if (d.has(f)) {
				m.addProperty(f, s(d, f).trim());
			}
		}
		if (d.has("nickname") && s(d, "nickname").trim().isEmpty()) {
			throw new ApiError("1", "昵称不能为空");
		}
		copy(d, m, "sex", "height", "weight");
		ints(m, "sex", "height");
		doubles(m, "weight");
		return memberInfo(m, true);
	}

	// ---- member pages and relations ----

	private Object userDetail(Req r) {
		JsonObject u = existing(r.need("userid", "缺少用户"));
		String me = r.str("memberid");
		String id = s(u, "id");
		List<JsonObject> sports = finishedSports(id);
		Set<String> days = new HashSet<>();
		long distance = 0;
		for (JsonObject sp : sports) {
			days.add(s(sp, "createtime").length() >= 10 ? s(sp, "createtime").substring(0, 10) : "");
			distance += i(sp, "distance");
		}
		List<JsonObject> medals = new ArrayList<>();
		for (JsonObject medal : medals(u, 2)) {
			if (i(medal, "isget") == 1) {
				medals.add(medal);
			}
		}
		medals.addAll(medals(u, 1));
		return o("memberinfo", memberInfo(u, id.equals(me)), "runningdays", days.size(), "runningdistance", distance,
				"recordlist", arr(records(u)), "medallist", arr(medals),
				"isfans", follows(id, me) ? 1 : 2, "isfriend", follows(me, id) ? 1 : 2,
				"isbacked", blacklisted(id, me) ? 1 : 2, "isblack", blacklisted(me, id) ? 1 : 2,
				"istalk", follows(me, id) ? 1 : 2);
	}

	private Object search(Req r) {
		String me = r.str("memberid");
		String key = r.str("keyword").toLowerCase();
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject u : db.find(MEMBER, u -> s(u, "nickname").toLowerCase().contains(key)
				|| s(u, "username").equals(key) || s(u, "id").equals(key))) {
			if (!blacklisted(s(u, "id"), me)) {
				rows.add(memberRow(u, me));
			}
		}
		return arr(page(rows, r));
	}

	/** Members the caller does not follow yet, the most followed first. */
	private Object recommend(Req r) {
		String me = r.str("memberid");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject u : db.all(MEMBER)) {
			String id = s(u, "id");
			if (!id.equals(me) && !follows(me, id) && !blacklisted(me, id) && !blacklisted(id, me)) {
				rows.add(u);
			}
		}
		rows.sort(Comparator.comparingInt((JsonObject u) -> -db.find(FOLLOW, f -> s(f, "followeeid").equals(s(u, "id"))).size()));
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject u : rows.subList(0, Math.min(rows.size(), r.size()))) {
			out.add(memberRow(u, me));
		}
		return arr(out);
	}

	/** Whom userid follows (follows) or who follows userid; ismutual as the caller sees them. */
	private Object followList(Req r, boolean follows) {
		String user = existing(r.need("userid", "缺少用户")).get("id").getAsString();
		String me = r.str("memberid");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject f : newestFirst(db.find(FOLLOW, f -> s(f, follows ? "followerid" : "followeeid").equals(user)))) {
			JsonObject u = member(s(f, follows ? "followeeid" : "followerid"));
			if (u != null) {
				rows.add(memberRow(u, me));
			}
		}
		return arr(page(rows, r));
	}

	private Object follow(Req r) {
		String me = s(me(r), "id");
		String other = s(existing(r.need("userid", "缺少用户")), "id");
		if (me.equals(other)) {
			throw new ApiError("1", "不能关注自己");
		}
		if (blacklisted(other, me)) {
			throw new ApiError("1", "对方已将你拉黑");
		}
		if (blacklisted(me, other)) {
			throw new ApiError("1", "请先将对方移出黑名单");
		}
		if (!follows(me, other)) {
			db.put(FOLLOW, o("id", me + ">" + other, "followerid", me, "followeeid", other, "createtime", now()));
		}
		return null;
	}

	/** Blacklisting also ends the follows both ways. */
	private Object addBlacklist(Req r) {
		String me = s(me(r), "id");
		String other = s(existing(r.need("userid", "缺少用户")), "id");
		if (me.equals(other)) {
			throw new ApiError("1", "不能拉黑自己");
		}
		if (!blacklisted(me, other)) {
			db.put(BLACK, o("id", me + ">" + other, "ownerid", me, "memberid", other, "createtime", now()));
		}
		db.remove(FOLLOW, me + ">" + other);
		db.remove(FOLLOW, other + ">" + me);
		return null;
	}

	/** addcontact: a new contact, an edit (with id), or {id, self:"1"} to mark the member himself. */
	private Object saveContact(Req r) {
		String me = s(me(r), "id");
		JsonObject d = r.data();
		JsonObject c;
		if (!s(d, "id").isEmpty()) {
			c = db.get(CONTACT, s(d, "id"));
			if (c == null || !s(c, "createid").equals(me)) {
				throw new ApiError("1", "联系人不存在");
			}
		} else {
			if (s(d, "allname").trim().isEmpty()) {
				throw new ApiError("1", "请填写姓名");
			}
			c = o("createid", me, "self", 0);
			for (String f : CONTACT_FIELDS) {
				c.addProperty(f, "");
			}
		}
		copy(d, c, CONTACT_FIELDS);
		ints(c, "sex", "cardtype", "height", "grelation", "gcardtype", "gsex");
		doubles(c, "weight");
		if (d.has("self")) {
			c.addProperty("self", (int) parse(s(d, "self"), 0));
			if (i(c, "self") == 1) {
				for (JsonObject other : db.find(CONTACT, x -> s(x, "createid").equals(me))) {
					other.addProperty("self", 0);
				}
				c.addProperty("self", 1);
			}
		}
		return db.put(CONTACT, c);
	}

	// ---- medals and records ----

	private List<JsonObject> finishedSports(String memberId) {
		return db.find(SPORT, sp -> s(sp, "memberid").equals(memberId) && i(sp, "status") == 3);
	}

	/** The member's best running time over each record distance (a longer run counts pro rata). */
	private List<JsonObject> records(JsonObject u) {
		String id = s(u, "id");
		List<JsonObject> out = new ArrayList<>();
		for (int k = 0; k < RECORD_METRES.length; k++) {
			JsonObject best = null;
			int bestTime = 0;
			for (JsonObject sp : finishedSports(id)) {
				if (i(sp, "interests") == 1 && i(sp, "distance") >= RECORD_METRES[k] && i(sp, "spendtime") > 0) {
					int t = (int) Math.round(i(sp, "spendtime") * (double) RECORD_METRES[k] / i(sp, "distance"));
					if (best == null || t < bestTime) {
						best = sp;
						bestTime = t;
					}
				}
			}
			out.add(o("id", id + "-r" + (k + 1), "overviewid", best == null ? null : s(best, "id"), "memberid", id,
					"sporttype", 1, "recordno", k + 1, "updatetime", best == null ? "" : s(best, "endtime"),
					"spendtime", bestTime, "distance", RECORD_METRES[k], "description", "跑步" + RECORD_NAMES[k] + "最好成绩",
					"medalnm", RECORD_NAMES[k], "medalno", k + 1, "icon", "", "isget", best == null ? 0 : 1));
		}
		return out;
	}

	/** Type 1: one medal per published grade of the member; type 2: one per record distance. */
	private List<JsonObject> medals(JsonObject u, int type) {
		String id = s(u, "id");
		List<JsonObject> out = new ArrayList<>();
		if (type == 1) {
			for (JsonObject g : db.find(GRADE, g -> s(g, "memberid").equals(id))) {
				JsonObject e = db.get(EVENT, s(g, "eventid"));
				String text = s(g, "groupname") + " " + s(g, "grade");
				out.add(o("id", s(g, "id"), "medalnm", s(e, "name"), "gettime", s(g, "createtime"),
						"icon", img(s(e, "thumbnail")), "memberid", id, "medaltype", "1", "demalid", s(g, "id"),
						"medalno", out.size() + 1, "available", 1, "isget", 1,
						"description", text, "note", text));
			}
			return out;
		}
		for (JsonObject rec : records(u)) {
			boolean got = i(rec, "isget") == 1;
			JsonObject sport = db.get(SPORT, s(rec, "overviewid"));
			String text = "完成" + s(rec, "medalnm") + "跑步";
			out.add(o("id", id + "-m" + s(rec, "recordno"), "medalnm", s(rec, "medalnm"),
					"gettime", got ? s(sport, "endtime") : "", "icon", "", "memberid", id, "medaltype", "2",
					"demalid", "m" + s(rec, "recordno"), "medalno", i(rec, "medalno"), "available", 1,
					"isget", got ? 1 : 0, "description", text, "note", text));
		}
		return out;
	}

	// ---- share records ----

	/** Stores the share and puts a share card (ifshare=1) in the member's feed when the object exists. */
	private Object share(Req r) {
		JsonObject d = r.data();
		String me = r.str("memberid");
		String type = s(d, "sharetype");
		String rel = s(d, "relationid");
		db.put(SHARE, o("memberid", me, "sharetype", type, "relationid", rel, "destination", s(d, "destination"),
				"createtime", now()));
		String title = null, sub = "", pic = "";
		if (type.equals("4") && db.get(SPORT, rel) != null) {
			JsonObject sp = db.get(SPORT, rel);
			title = "完成了一次运动";
			sub = String.format("%.2f公里，用时%d分钟", i(sp, "distance") / 1000.0, i(sp, "spendtime") / 60);
		} else if (type.equals("5") && db.get(ROADBOOK, rel) != null) {
			JsonObject rb = db.get(ROADBOOK, rel);
			title = s(rb, "roadbooknm");
			sub = s(rb, "description");
			pic = s(rb, "rbpic");
		} else if (type.equals("6") && db.get(ARTICLE, rel) != null) {
			JsonObject w = db.get(ARTICLE, rel);
			title = s(w, "title");
			sub = s(w, "subtitle");
			pic = s(w, "picturesid");
		} else if (type.equals("7") && db.get(EVENT, rel) != null) {
			JsonObject e = db.get(EVENT, rel);
			title = s(e, "name");
			sub = s(e, "digest");
			pic = s(e, "thumbnail");
		} else if (type.equals("8") && db.get(GRADE, rel) != null) {
			JsonObject g = db.get(GRADE, rel);
			JsonObject e = db.get(EVENT, s(g, "eventid"));
			title = s(e, "name");
			sub = s(g, "groupname") + " 成绩 " + s(g, "grade");
			pic = s(e, "thumbnail");
		}
		if (title != null && member(me) != null) {
			db.put(DYNAMIC, o("createid", me, "content", "", "picturesid", "", "address", "", "createtime", now(),
					"ifshare", 1, "setitle", title, "sesub", sub, "sepics", pic.split(",")[0], "sharetype", type,
					"relationid", rel));
		}
		return null;
	}
}
