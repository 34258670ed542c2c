/*
 * Part of the local stand-in for the app's server (see LocalApiServer). Nothing here is the real
 * server's code.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The calls of the app's first version (com.evronia.sport.activity) that the present API has no
 * path for: private messages between two members, a member's sport hobbies, and group outings
 * ("activities": published by a member, followed, joined and paid, with notices and members).
 */
class OldApi extends Area {

	static final String CHAT = "chat", OUTING = "outing", OUTING_FOLLOW = "outingfollow", OUTING_MEMBER = "outingmember",
			OUTING_NOTICE = "outingnotice";

	/** The accident insurance offered with every outing: its name and premium per member. */
	private static final String INSURANCE_NAME = "户外活动意外险";
	private static final double INSURANCE_PRICE = 5;

	/** The outing fields the organiser sets. */
	private static final String[] OUTING_FIELDS = {"activityname", "areacode", "longitude", "latitude", "playbills",
			"interests", "activitystart", "activityend", "limitednumber", "startplace", "goalplace", "summary", "entryfee"};

	/** The server's hobby dictionary: code to name (the app ships the same list). */
	private static final Map<String, String> HOBBIES = new LinkedHashMap<>();

	static {
		String[] rows = {"0101", "马拉松", "0103", "路跑", "0104", "健步走", "0201", "公路骑行",
				"0202", "山地骑行", "0301", "徒步", "0302", "登山"};
		for (int k = 0; k < rows.length; k += 2) {
			HOBBIES.put(rows[k], rows[k + 1]);
		}
	}

	/**
	 * The city names by area code: the city list the app ships (res/raw/cities.txt, one
	 * "code,name,..." line each), read from the project folder the server runs in; empty when it
	 * is not there.
	 */
	private static final Map<String, String> CITIES = new HashMap<>();

	static {
		try {
			for (String line : java.nio.file.Files.readAllLines(java.nio.file.Paths.get("src/main/res/raw/cities.txt"))) {
				String[] row = line.split(",");
				if (row.length > 1) {
					CITIES.put(row[0], row[1]);
				}
			}
		} catch (java.io.IOException e) {
			// no city names
		}
	}

	OldApi(Store db, String root) {
		super(db, root);
	}

	@Override
	void register(Map<String, Handler> routes) {
		registerOutings(routes);
		routes.put("api/message/chatlist.json", this::chatList);
		routes.put("api/message/sendmessage.json", r -> {
			String me = s(me(r), "id");
			String other = s(existing(r.need("otherid", "缺少对方")), "id");
			String text = r.need("message", "消息不能为空");
			return chatRow(db.put(CHAT, o("fromid", me, "toid", other, "content", text, "sendtime", now())));
		});
		routes.put("api/member/savehobbies.json", r -> {
			JsonObject m = me(r);
			StringBuilder codes = new StringBuilder();
			for (String code : r.str("hobbies").split(",")) {
				if (!HOBBIES.containsKey(code.trim())) {
					throw new ApiError("1", "没有这项运动：" + code);
				}
				codes.append(codes.length() == 0 ? "" : ",").append(code.trim());
			}
			m.addProperty("hobbies", codes.toString());
			return null;
		});
		routes.put("api/member/hobbies.json", r -> {
			JsonObject m = existing(r.need("userid", "缺少用户"));
			JsonArray out = new JsonArray();
			for (String code : s(m, "hobbies").split(",")) {
				if (HOBBIES.containsKey(code)) {
					out.add(o("code", code, "name", HOBBIES.get(code)));
				}
			}
			return out;
		});
	}

	// ---- group outings ----

	private void registerOutings(Map<String, Handler> routes) {
		String a = "api/activity/";
		// kept, not yet published: new, or the caller's unpublished one again
		routes.put(a + "release.json", r -> {
			String me = s(me(r), "id");
			JsonObject data = r.data();
			JsonObject out = r.str("activityid").isEmpty() ? null : db.get(OUTING, r.str("activityid"));
			if (out == null || !s(out, "createid").equals(me) || i(out, "isrelease") == 1) {
				out = o("createid", me, "isrelease", 0, "createtime", now());
			}
			copy(data, out, OUTING_FIELDS);
			ints(out, "limitednumber");
			doubles(out, "entryfee", "longitude", "latitude");
			if (s(out, "activityname").isEmpty() || s(out, "activitystart").isEmpty() || i(out, "limitednumber") <= 0) {
				throw new ApiError("1", "活动信息不完整");
			}
			db.put(OUTING, out);
			return o("activityid", s(out, "id"), "accidentname", INSURANCE_NAME, "accprice", INSURANCE_PRICE);
		});
		routes.put(a + "create.json", r -> {
			JsonObject out = mine(r);
			JsonObject data = r.data();
			if (s(data, "allname").isEmpty() || s(data, "cardno").length() != 18) {
				throw new ApiError("1", "请填写发起人的真实姓名和身份证号");
			}
			copy(data, out, "allname", "cardtype", "cardno", "phone");
			boolean insured = r.str("withinsurance").equals("1");
			out.addProperty("ifmust", insured ? 1 : 0);
			out.addProperty("instancefee", insured ? INSURANCE_PRICE : 0);
			out.addProperty("instanceremark", insured ? INSURANCE_NAME + "，" + INSURANCE_PRICE + "元/人，报名须购买" : "");
			out.addProperty("isrelease", 1);
			return null;
		});
		routes.put(a + "update.json", r -> {
			JsonObject out = mine(r);
			copy(r.data(), out, OUTING_FIELDS);
			ints(out, "limitednumber");
			doubles(out, "entryfee", "longitude", "latitude");
			return null;
		});
		routes.put(a + "detail.json", r -> outingDetail(outing(r), r.str("userid")));
		routes.put(a + "attention.json", r -> {
			String me = s(me(r), "id");
			db.put(OUTING_FOLLOW, o("id", me + ">" + s(outing(r), "id"), "memberid", me, "activityid", s(outing(r), "id")));
			return null;
		});
		routes.put(a + "cancelattention.json", r -> {
			db.remove(OUTING_FOLLOW, s(me(r), "id") + ">" + s(outing(r), "id"));
			return null;
		});
		routes.put(a + "lockquota.json", r -> {
			me(r);
			JsonObject out = outing(r);
			if (joined(out).size() >= i(out, "limitednumber")) {
				throw new ApiError("1", "名额已满");
			}
			return null;
		});
		routes.put(a + "submitinfo.json", r -> {
			JsonObject m = me(r);
			JsonObject data = r.data();
			copy(data, m, "allname", "cardtype");
			if (data.has("cardnum")) {
				m.add("cardno", data.get("cardnum"));
			}
			ints(m, "cardtype");
			return null;
		});
		routes.put(a + "signup.json", r -> join(r, new JsonObject(), false));
		routes.put(a + "join.json", r -> join(r, r.data(), r.str("buyinstance").equals("true")));
		routes.put(a + "notice.json", r -> {
			JsonObject out = mine(r);
			String title = r.need("title", "通知标题不能为空"), content = r.need("content", "通知内容不能为空");
			db.put(OUTING_NOTICE, o("activityid", s(out, "id"), "title", title, "content", content, "createtime", now()));
			for (JsonObject j : joined(out)) {
				message(s(j, "memberid"), 40, title, content, s(out, "id"));
			}
			return null;
		});
		routes.put(a + "members.json", r -> {
			JsonObject out = outing(r);
			List<JsonObject> all = joined(out);
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject j : page(all, r)) {
				JsonObject m = member(s(j, "memberid"));
				rows.add(o("userid", s(j, "memberid"), "allname", s(j, "allname"), "nickname", s(m, "nickname"),
						"portraitid", img(s(m, "portraitid")), "phone", s(m, "username"), "sex", i(m, "sex"),
						"age", age(s(m, "birthday")), "isinsurance", i(j, "isinsurance")));
			}
			return o("page", o("page", r.page(), "size", r.size(), "total", all.size()), "memberlist", arr(rows));
		});
	}

	/** The outing of form field activityid (published, or the caller's own). */
	private JsonObject outing(Req r) {
		JsonObject out = db.get(OUTING, r.need("activityid", "活动不存在"));
		if (out == null || i(out, "isrelease") == 0 && !s(out, "createid").equals(r.str("memberid"))) {
			throw new ApiError("1", "活动不存在");
		}
		return out;
	}

	/** The caller's own outing of form field activityid. */
	private JsonObject mine(Req r) {
		JsonObject out = outing(r);
		if (!s(out, "createid").equals(s(me(r), "id"))) {
			throw new ApiError("1", "只有发起人可以管理活动");
		}
		return out;
	}

	/** The members who joined (and paid, when there is something to pay). */
	private List<JsonObject> joined(JsonObject out) {
		return db.find(OUTING_MEMBER, j -> s(j, "activityid").equals(s(out, "id")) && paidFor(j));
	}

	private boolean paidFor(JsonObject join) {
		JsonObject order = db.first(ORDER, x -> s(x, "outingmemberid").equals(s(join, "id")));
		return order == null || i(order, "paid") == 1;
	}

	/**
	 * The caller joins while sign-up is open and places are left: free outings at once; else the
	 * answer is the order to pay ({orderno, fee}: entry fee plus the premium when insured), and
	 * the member counts once it is paid.
	 */
	private Object join(Req r, JsonObject info, boolean insured) {
		JsonObject me = me(r);
		JsonObject out = outing(r);
		if (outingState(out) != 2) {
			throw new ApiError("1", "活动不在报名期");
		}
		if (db.first(OUTING_MEMBER, j -> s(j, "activityid").equals(s(out, "id")) && s(j, "memberid").equals(s(me, "id"))
				&& paidFor(j)) != null) {
			throw new ApiError("1", "您已报名该活动");
		}
		if (joined(out).size() >= i(out, "limitednumber")) {
			throw new ApiError("1", "名额已满");
		}
		String name = s(info, "allname").isEmpty() ? s(me, "allname") : s(info, "allname");
		JsonObject join = db.put(OUTING_MEMBER, o("activityid", s(out, "id"), "memberid", s(me, "id"), "allname", name,
				"cardno", s(info, "cardnum"), "isinsurance", insured ? 1 : 0, "createtime", now()));
		double fee = d(out, "entryfee") + (insured ? d(out, "instancefee") : 0);
		if (fee <= 0) {
			return null;
		}
		JsonObject order = db.put(ORDER, o("orderno", "A" + System.currentTimeMillis() + db.newId(), "memberid",
				s(me, "id"), "outingmemberid", s(join, "id"), "eventname", s(out, "activityname"), "membername", name,
				"icon", firstImage(s(out, "playbills")), "fee", fee, "allentryfee", fee, "starttime",
				s(out, "activitystart"), "paid", 0, "createtime", now()));
		return o("orderno", s(order, "orderno"), "allentryfee", fee);
	}

	/** 1 not published, 2 sign-up open, 4 running, 5 over (or full: 3). */
	private int outingState(JsonObject out) {
		if (i(out, "isrelease") == 0) {
			return 1;
		}
		long now = System.currentTimeMillis();
		long start = millis(s(out, "activitystart")), end = millis(s(out, "activityend"));
		if (start != 0 && now >= start) {
			return end == 0 || now <= end ? 4 : 5;
		}
		return joined(out).size() >= i(out, "limitednumber") ? 3 : 2;
	}

	/** ActivityDetailInfo, as seen by viewer (may be ""). */
	private JsonObject outingDetail(JsonObject out, String viewer) {
		JsonObject d = new JsonObject();
		copy(out, d, "id", "activityname", "areacode", "longitude", "latitude", "interests", "activitystart",
				"activityend", "limitednumber", "startplace", "goalplace", "summary", "entryfee", "ifmust", "isrelease",
				"createtime", "createid", "instancefee", "instanceremark");
		d.addProperty("playbills", imgs(s(out, "playbills")));
		d.addProperty("cityname", CITIES.getOrDefault(s(out, "areacode"), ""));
		StringBuilder sports = new StringBuilder();
		for (String code : s(out, "interests").split(",")) {
			if (HOBBIES.containsKey(code.trim())) {
				sports.append(sports.length() == 0 ? "" : " | ").append(HOBBIES.get(code.trim()));
			}
		}
		d.addProperty("interestname", sports.toString());
		d.addProperty("activitystate", outingState(out));
		d.addProperty("isattention", db.get(OUTING_FOLLOW, viewer + ">" + s(out, "id")) != null ? 1 : 0);
		JsonObject o = member(s(out, "createid"));
		d.add("memberActivityInfo", o("userid", s(o, "id"), "nickname", s(o, "nickname"), "portraitid",
				img(s(o, "portraitid")), "phone", s(out, "phone"), "sex", i(o, "sex"), "birthday", s(o, "birthday")));
		JsonArray notices = new JsonArray();
		for (JsonObject n : newestFirst(db.find(OUTING_NOTICE, n -> s(n, "activityid").equals(s(out, "id"))))) {
			notices.add(o("id", s(n, "id"), "title", s(n, "title"), "content", s(n, "content"), "createtime",
					s(n, "createtime")));
		}
		d.add("noticelist", notices);
		JsonArray members = new JsonArray();
		for (JsonObject j : joined(out)) {
			JsonObject m = member(s(j, "memberid"));
			members.add(o("userid", s(j, "memberid"), "nickname", s(m, "nickname"), "portraitid", img(s(m, "portraitid"))));
		}
		d.add("detailMemberlist", members);
		d.addProperty("actualnumber", members.size());
		return d;
	}

	private String firstImage(String keys) {
		return img(keys.split(",")[0].trim());
	}

	/** Whole years since a "yyyy-MM-dd" birthday; 0 when unknown. */
	private static int age(String birthday) {
		try {
			return java.time.Period.between(java.time.LocalDate.parse(birthday.substring(0, 10)),
					java.time.LocalDate.now()).getYears();
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/**
	 * One page of the conversation of the caller with otherid, the newest first by pages and in
	 * time order within a page: {page, to (the caller), from (the other member), messagelist}.
	 */
	private Object chatList(Req r) {
		JsonObject me = me(r);
		JsonObject other = existing(r.need("otherid", "缺少对方"));
		String a = s(me, "id"), b = s(other, "id");
		List<JsonObject> all = db.find(CHAT, c -> s(c, "fromid").equals(a) && s(c, "toid").equals(b)
				|| s(c, "fromid").equals(b) && s(c, "toid").equals(a));
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject c : newestFirst(page(newestFirst(all), r))) {
			rows.add(chatRow(c));
		}
		return o("page", o("page", r.page(), "size", r.size(), "total", all.size()),
				"to", chatMember(me), "from", chatMember(other), "messagelist", arr(rows));
	}

	private JsonObject chatMember(JsonObject m) {
		return o("userid", s(m, "id"), "nickname", s(m, "nickname"), "portraitid", img(s(m, "portraitid")));
	}

	private static JsonObject chatRow(JsonObject c) {
		return o("id", s(c, "id"), "fromid", s(c, "fromid"), "toid", s(c, "toid"), "content", s(c, "content"),
				"sendtime", s(c, "sendtime"));
	}
}
