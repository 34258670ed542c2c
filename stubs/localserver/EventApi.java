/*
 * Part of the local stand-in for the app's server (see LocalApiServer). Nothing here is the real
 * server's code.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Events with their groups and notices, sign-ups (review, payment, insurance), orders, insurance
 * policies and grades.
 */
class EventApi extends Area {

	/** Fields of one participant (EventGroupSignupDetails) that are numbers in the app. */
	private static final String[] DETAIL_INTS = {"sex", "cardtype", "height", "grelation", "gcardtype", "gsex"};

	EventApi(Store db, String root) {
		super(db, root);
	}

	@Override
	void register(Map<String, Handler> routes) {
		String e = "api/event/";
		routes.put(e + "eventadlist.json", r -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject b : db.all(BANNER)) {
				rows.add(o("id", s(b, "id"), "eventid", s(b, "eventid"), "banner", img(s(b, "banner"))));
			}
			return arr(rows);
		});
		routes.put(e + "eventlist.json", r -> {
			String name = r.str("name"), area = r.str("areacode"), interests = r.str("interests");
			return arr(page(eventList(ev -> s(ev, "name").contains(name)
					&& (area.isEmpty() || s(ev, "areacode").equals(area))
					&& (interests.isEmpty() || s(ev, "interests").equals(interests))), r));
		});
		routes.put(e + "eventdetail.json", r -> eventDetail(event(r.need("id", "缺少赛事"))));
		routes.put(e + "myeventlist.json", r -> {
			String me = s(me(r), "id");
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject sg : page(newestFirst(db.find(SIGNUP, x -> s(x, "createid").equals(me))), r)) {
				rows.add(mySignup(sg));
			}
			return arr(rows);
		});
		routes.put(e + "signup.json", this::signup);
		routes.put(e + "signupdetail.json", r -> {
			JsonObject sg = mine(r, r.need("signupid", "缺少报名信息"));
			JsonObject ev = event(s(sg, "eventid"));
			JsonObject out = eventDetail(ev);
			out.remove("grouplist");
			out.add("groupinfo", group(db.get(GROUP, s(sg, "groupid"))));
			out.add("signupinfo", mySignup(sg));
			return out;
		});
		routes.put(e + "policytradeinfo.json", r -> {
			JsonObject sg = mine(r, r.need("signupid", "缺少报名信息"));
			JsonObject p = db.first(POLICY, x -> s(x, "signupid").equals(s(sg, "id")));
			if (p == null) {
				throw new ApiError("1", "该报名无需购买保险");
			}
			return policy(p);
		});
		routes.put(e + "myscorelist.json", r -> {
			String me = s(me(r), "id");
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject g : page(newestFirst(db.find(GRADE, x -> s(x, "memberid").equals(me))), r)) {
				rows.add(grade(g));
			}
			return arr(rows);
		});
		routes.put(e + "scoredetail.json", r -> {
			JsonObject g = db.get(GRADE, r.need("id", "成绩不存在"));
			if (g == null) {
				throw new ApiError("1", "成绩不存在");
			}
			return grade(g);
		});
		routes.put("api/member/policylist.json", this::policyList);
		// status: 1 unpaid, 2 paid, 3 invalid (its sign-up was refused); the optional form field
		// status lists only the orders in that state.
		routes.put("api/order/myorderlist.json", r -> {
			String me = s(me(r), "id");
			int only = r.num("status", 0);
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject x : page(newestFirst(db.find(ORDER, x -> s(x, "memberid").equals(me)
					&& (only == 0 || orderStatus(x) == only))), r)) {
				rows.add(o("id", s(x, "id"), "orderno", s(x, "orderno"), "eventname", s(x, "eventname"),
						"membername", s(x, "membername"), "icon", img(s(x, "icon")), "fee", d(x, "fee"),
						"starttime", s(x, "starttime"), "status", orderStatus(x), "paytime", s(x, "paytime")));
			}
			return arr(rows);
		});
	}

	// ---- seeding ----

	String addEvent(JsonObject json) {
		JsonObject ev = json.deepCopy();
		ev.remove("grouplist");
		ev.remove("noticelist");
		ints(ev, "needinsurance");
		String id = s(db.put(EVENT, ev), "id");
		for (JsonElement g : a(json, "grouplist")) {
			JsonObject group = g.getAsJsonObject().deepCopy();
			group.remove("id");
			group.addProperty("eventid", id);
			ints(group, "grouptype", "totalquota", "sex", "review", "draw", "timeleft", "needinsurance", "chargetype",
					"maxnum", "minnum", "timingneed", "state");
			doubles(group, "price");
			if (!group.has("grouptype")) {
				group.addProperty("grouptype", 1);
			}
			db.put(GROUP, group);
		}
		for (JsonElement n : a(json, "noticelist")) {
			JsonObject notice = n.getAsJsonObject().deepCopy();
			notice.remove("id");
			notice.addProperty("eventid", id);
			if (!notice.has("createtime")) {
				notice.addProperty("createtime", now());
			}
			db.put(NOTICE, notice);
		}
		return id;
	}

	/** A grade; from its sign-up (signupid) or from memberid, eventid and groupid. Tells the member. */
	String addGrade(JsonObject json) {
		JsonObject g = json.deepCopy();
		JsonObject sg = db.get(SIGNUP, s(g, "signupid"));
		if (sg != null) {
			g.addProperty("memberid", s(sg, "createid"));
			g.addProperty("eventid", s(sg, "eventid"));
			g.addProperty("groupid", s(sg, "groupid"));
			if (s(g, "allname").isEmpty()) {
				g.addProperty("allname", membername(sg));
			}
		}
		JsonObject ev = event(s(g, "eventid"));
		g.addProperty("groupname", s(db.get(GROUP, s(g, "groupid")), "groupname"));
		g.addProperty("createtime", now());
		String id = s(db.put(GRADE, g), "id");
		message(s(g, "memberid"), 31, "成绩已发布", s(ev, "name") + "的成绩已发布：" + s(g, "grade"), id);
		return id;
	}

	/** The organiser's review of a sign-up waiting for it. */
	void review(String signupId, boolean passed, String reason) {
		JsonObject sg = db.get(SIGNUP, signupId);
		if (sg == null || i(sg, "mystatus") != 1) {
			throw new IllegalArgumentException("no sign-up waiting for review: " + signupId);
		}
		sg.addProperty("reviewed", passed ? 1 : 2);
		sg.addProperty("content", passed ? "" : reason);
		advance(sg);
		message(s(sg, "createid"), 30, passed ? "报名审核通过" : "报名审核未通过",
				passed ? "您的报名已通过审核" : "您的报名被退回：" + reason, signupId);
	}

	/** 1 unpaid, 2 paid, 3 invalid: unpaid and its sign-up refused. */
	private int orderStatus(JsonObject order) {
		if (i(order, "paid") == 1) {
			return 2;
		}
		return i(db.get(SIGNUP, s(order, "signupid")), "reviewed") == 2 ? 3 : 1;
	}

	/** Marks the order or policy with this trade number paid; false when there is none. */
	boolean paid(String tradeNo, String way) {
		JsonObject order = db.first(ORDER, x -> s(x, "orderno").equals(tradeNo));
		JsonObject policy = db.first(POLICY, x -> s(x, "applyid").equals(tradeNo));
		JsonObject x = order != null ? order : policy;
		if (x == null || tradeNo.isEmpty()) {
			return false;
		}
		if (i(x, "paid") == 1) {
			return true;
		}
		x.addProperty("paid", 1);
		x.addProperty("paytime", now());
		x.addProperty("payway", way);
		if (policy != null && order == null) {
			x.addProperty("policyno", "PN" + s(x, "applyid").substring(1));
		}
		JsonObject sg = db.get(SIGNUP, s(x, "signupid"));
		if (sg != null) {
			advance(sg);
			message(s(sg, "createid"), order != null ? 30 : 110, order != null ? "报名费支付成功" : "保费支付成功",
					s(event(s(sg, "eventid")), "name") + (order != null ? "报名费已支付" : "保险费已支付"), s(sg, "id"));
		}
		return true;
	}

	// ---- events ----

	private JsonObject event(String id) {
		JsonObject ev = db.get(EVENT, id);
		if (ev == null) {
			throw new ApiError("1", "赛事不存在");
		}
		return ev;
	}

	/** 1 not open yet, 2 sign-up open, 3 sign-up closed, 4 running, 5 over. */
	static int eventState(JsonObject ev) {
		long now = System.currentTimeMillis();
		if (now < millis(s(ev, "signuptime"))) {
			return 1;
		}
		long end = millis(s(ev, "signupendtime"));
		if (end == 0 || now <= end) {
			return 2;
		}
		long start = millis(s(ev, "eventstart")), over = millis(s(ev, "eventend"));
		return start == 0 || now < start ? 3 : over == 0 || now <= over ? 4 : 5;
	}

	/** Participants of the group's sign-ups that still count. */
	private int taken(String groupId, String except) {
		int n = 0;
		for (JsonObject sg : db.find(SIGNUP, x -> s(x, "groupid").equals(groupId) && !s(x, "id").equals(except))) {
			n += i(sg, "num");
		}
		return n;
	}

	/** 1 not open yet, 2 open, 3 full or closed, 4 running, 5 over. */
	private int groupState(JsonObject g) {
		JsonObject ev = db.get(EVENT, s(g, "eventid"));
		long now = System.currentTimeMillis();
		long open = millis(s(g, "signstart").isEmpty() ? s(ev, "signuptime") : s(g, "signstart"));
		long close = millis(s(g, "signend").isEmpty() ? s(ev, "signupendtime") : s(g, "signend"));
		long start = millis(s(g, "eventstart").isEmpty() ? s(ev, "eventstart") : s(g, "eventstart"));
		long over = millis(s(g, "eventend").isEmpty() ? s(ev, "eventend") : s(g, "eventend"));
		if (now < open) {
			return 1;
		}
		if (close == 0 || now <= close) {
			return i(g, "totalquota") > 0 && taken(s(g, "id"), "") >= i(g, "totalquota") ? 3 : 2;
		}
		return start == 0 || now < start ? 3 : over == 0 || now <= over ? 4 : 5;
	}

	private JsonObject group(JsonObject g) {
		JsonObject out = g.deepCopy();
		out.addProperty("state", groupState(g));
		return out;
	}

	private List<JsonObject> eventList(java.util.function.Predicate<JsonObject> test) {
		List<JsonObject> rows = new ArrayList<>();
		List<JsonObject> events = db.find(EVENT, test);
		events.sort((x, y) -> Long.compare(millis(s(y, "eventstart")), millis(s(x, "eventstart"))));
		for (JsonObject ev : events) {
			rows.add(o("id", s(ev, "id"), "eventid", s(ev, "id"), "name", s(ev, "name"),
					"playbills", img(s(ev, "playbills").split(",")[0].trim()), "banner", img(s(ev, "banner")),
					"thumbnail", img(s(ev, "thumbnail")), "address", s(ev, "address"), "interests", s(ev, "interests"),
					"areacode", s(ev, "areacode"), "eventstart", s(ev, "eventstart"),
					"signupendtime", s(ev, "signupendtime"), "eventstate", eventState(ev)));
		}
		return rows;
	}

	/** EventListInfo rows of the events in an area (all areas when empty), for the nearby page. */
	List<JsonObject> eventsIn(String areacode) {
		return eventList(ev -> areacode.isEmpty() || s(ev, "areacode").equals(areacode));
	}

	private JsonObject eventDetail(JsonObject ev) {
		String id = s(ev, "id");
		List<JsonObject> groups = new ArrayList<>();
		for (JsonObject g : db.find(GROUP, g -> s(g, "eventid").equals(id))) {
			groups.add(group(g));
		}
		List<JsonObject> notices = new ArrayList<>();
		for (JsonObject n : newestFirst(db.find(NOTICE, n -> s(n, "eventid").equals(id)))) {
			notices.add(o("id", s(n, "id"), "title", s(n, "title"), "summary", s(n, "summary"),
					"createtime", s(n, "createtime"), "readstatus", 0, "grouptype", i(n, "grouptype")));
		}
		return o("id", id, "name", s(ev, "name"), "thumbnail", img(s(ev, "thumbnail")),
				"playbills", imgs(s(ev, "playbills")), "digest", s(ev, "digest"), "summary", s(ev, "summary"),
				"address", s(ev, "address"), "interests", s(ev, "interests"), "eventstart", s(ev, "eventstart"),
				"eventend", s(ev, "eventend"), "signuptime", s(ev, "signuptime"),
				"signupendtime", s(ev, "signupendtime"), "needinsurance", i(ev, "needinsurance"),
				"eventstate", eventState(ev), "grouplist", arr(groups), "noticelist", arr(notices));
	}

	// ---- sign-ups ----

	/** A sign-up of the caller. */
	private JsonObject mine(Req r, String id) {
		JsonObject sg = db.get(SIGNUP, id);
		if (sg == null || !s(sg, "createid").equals(s(me(r), "id"))) {
			throw new ApiError("1", "报名信息不存在");
		}
		return sg;
	}

	private static String membername(JsonObject sg) {
		JsonArray details = a(sg, "detaillist");
		return details.size() == 0 ? "" : s(details.get(0).getAsJsonObject(), "allname");
	}

	/**
	 * New sign-up, or the resubmission (with id) of one waiting for review or sent back. Each
	 * participant is a record with an id of its own; one re-sent with its id keeps it.
	 */
	private Object signup(Req r) {
		String me = s(me(r), "id");
		JsonObject d = r.data();
		JsonObject old = s(d, "id").isEmpty() ? null : mine(r, s(d, "id"));
		if (old != null && i(old, "mystatus") != 1 && i(old, "mystatus") != 3) {
			throw new ApiError("1", "当前状态不能修改报名信息");
		}
		JsonObject g = db.get(GROUP, old != null ? s(old, "groupid") : s(d, "groupid"));
		if (g == null) {
			throw new ApiError("1", "组别不存在");
		}
		JsonObject ev = event(s(g, "eventid"));
		if (old == null) {
			int state = groupState(g);
			if (state != 2) {
				throw new ApiError("1", state == 1 ? "报名尚未开始" : state == 3 && eventState(ev) == 2 ? "名额已满" : "报名已结束");
			}
		}
		JsonArray details = a(d, "detaillist");
		int num = details.size();
		if (num == 0) {
			throw new ApiError("1", "请填写报名信息");
		}
		boolean team = i(g, "grouptype") != 1;
		if (team && s(d, "teamnm").trim().isEmpty()) {
			throw new ApiError("1", "请填写队名");
		}
		if (team && (i(g, "minnum") > 0 && num < i(g, "minnum") || i(g, "maxnum") > 0 && num > i(g, "maxnum"))) {
			throw new ApiError("1", "队伍人数应为" + i(g, "minnum") + "-" + i(g, "maxnum") + "人");
		}
		String id = old == null ? "" : s(old, "id");
		if (i(g, "totalquota") > 0 && taken(s(g, "id"), id) + num > i(g, "totalquota")) {
			throw new ApiError("1", "名额不足");
		}
		double price = d(g, "price");
		JsonObject accident = g.has("accident") && g.get("accident").isJsonObject() ? g.getAsJsonObject("accident") : null;
		boolean insured = i(g, "needinsurance") == 1;
		double insfee = insured && accident != null ? d(accident, "accprice") : 0;
		JsonArray saved = new JsonArray();
		for (JsonElement e : details) {
			JsonObject p = e.getAsJsonObject().deepCopy();
			if (s(p, "allname").trim().isEmpty()) {
				throw new ApiError("1", "请填写姓名");
			}
			if (i(g, "sex") == 1 || i(g, "sex") == 2) {
				if (p.has("sex") && (int) parse(s(p, "sex"), 0) != i(g, "sex")) {
					throw new ApiError("1", "该组别仅限" + (i(g, "sex") == 1 ? "男" : "女") + "性报名");
				}
			}
			String card = s(p, "cardno").trim();
			if (!card.isEmpty() && db.first(SIGNUP, x -> s(x, "groupid").equals(s(g, "id")) && !s(x, "id").equals(id)
					&& hasCard(x, card)) != null) {
				throw new ApiError("1", s(p, "allname") + "已报名该组别");
			}
			p.addProperty("id", old != null && hasDetail(old, s(p, "id")) ? s(p, "id") : db.newId());
			ints(p, DETAIL_INTS);
			doubles(p, "weight");
			p.addProperty("entryfee", price);
			p.addProperty("insurance", insfee);
			p.addProperty("createtime", now());
			saved.add(p);
		}
		final JsonObject sg = old != null ? old : o("eventid", s(ev, "id"), "groupid", s(g, "id"), "createid", me,
				"createtime", now(), "drawlevel", 0, "operationtype", 1, "source", 1, "numbering", "");
		sg.addProperty("objecttype", (int) parse(s(d, "objecttype"), i(g, "grouptype")));
		for (String f : new String[] {"leadernm", "leaderph", "teamnm"}) {
			sg.addProperty(f, s(d, f));
		}
		set(sg, "num", num);
		set(sg, "signupfee", price);
		set(sg, "allsignupfee", price * num);
		set(sg, "allentryfee", price * num);
		set(sg, "insfee", insfee);
		set(sg, "allinsurance", insfee * num);
		sg.addProperty("content", "");
		sg.addProperty("reviewed", i(g, "review") == 1 ? 0 : 1);
		sg.add("detaillist", saved);
		db.put(SIGNUP, sg);
		for (JsonElement p : saved) {
			p.getAsJsonObject().addProperty("signid", s(sg, "id"));
		}
		JsonObject order = db.first(ORDER, x -> s(x, "signupid").equals(s(sg, "id")));
		if (price * num > 0 && (order == null || i(order, "paid") == 0)) {
			order = order != null ? order : o("orderno", "E" + System.currentTimeMillis() + db.newId(),
					"signupid", s(sg, "id"), "memberid", me, "paid", 0, "createtime", now());
			order.addProperty("eventname", s(ev, "name"));
			order.addProperty("membername", team ? s(sg, "teamnm") : membername(sg));
			order.addProperty("icon", s(ev, "thumbnail"));
			order.addProperty("fee", price * num);
			order.addProperty("allentryfee", price * num);
			order.addProperty("starttime", s(ev, "eventstart"));
			db.put(ORDER, order);
		}
		JsonObject policy = db.first(POLICY, x -> s(x, "signupid").equals(s(sg, "id")));
		if (insured && (policy == null || i(policy, "paid") == 0)) {
			policy = policy != null ? policy : o("applyid", "P" + System.currentTimeMillis() + db.newId(),
					"signupid", s(sg, "id"), "memberid", me, "paid", 0, "policyno", "");
			JsonArray users = new JsonArray();
			saved.forEach(p -> users.add(s(p.getAsJsonObject(), "allname")));
			policy.add("userlist", users);
			policy.addProperty("premium", insfee);
			policy.addProperty("insurenum", num);
			policy.addProperty("amt", insfee * num);
			policy.addProperty("groupname", s(g, "groupname"));
			policy.addProperty("name", accident != null ? s(accident, "accidentname") : "赛事保险");
			policy.addProperty("eventname", s(ev, "name"));
			policy.addProperty("effectivedate", s(ev, "eventstart"));
			policy.addProperty("expirydate", s(ev, "eventend"));
			db.put(POLICY, policy);
		}
		advance(sg);
		JsonObject out = o("signup", signupView(sg));
		if (order != null) {
			out.add("order", o("orderno", s(order, "orderno"), "allentryfee", d(order, "allentryfee"),
					"orderid", s(order, "id")));
		}
		if (policy != null) {
			out.add("policy", policy(policy));
		}
		return out;
	}

	private static boolean hasCard(JsonObject signup, String card) {
		for (JsonElement p : a(signup, "detaillist")) {
			if (s(p.getAsJsonObject(), "cardno").trim().equalsIgnoreCase(card)) {
				return true;
			}
		}
		return false;
	}

	private static boolean hasDetail(JsonObject signup, String id) {
		for (JsonElement p : a(signup, "detaillist")) {
			if (s(p.getAsJsonObject(), "id").equals(id)) {
				return true;
			}
		}
		return false;
	}

	/** Sets status (the submit answer's) and mystatus from review, payment and insurance. */
	private void advance(JsonObject sg) {
		JsonObject order = db.first(ORDER, x -> s(x, "signupid").equals(s(sg, "id")));
		JsonObject policy = db.first(POLICY, x -> s(x, "signupid").equals(s(sg, "id")));
		int status, my;
		if (i(sg, "reviewed") == 0) {
			status = 1;
			my = 1;
		} else if (i(sg, "reviewed") == 2) {
			status = 3;
			my = 3;
		} else if (order != null && i(order, "paid") == 0) {
			status = 4;
			my = 5;
		} else if (policy != null && i(policy, "paid") == 0) {
			status = 8;
			my = 11;
		} else {
			status = 6;
			my = s(sg, "numbering").isEmpty() ? 7 : 8;
		}
		sg.addProperty("status", status);
		sg.addProperty("mystatus", my);
	}

	/** EventGroupSignupDetailInfo with id. */
	private JsonObject signupView(JsonObject sg) {
		JsonObject out = new JsonObject();
		copy(sg, out, "id", "eventid", "groupid", "objecttype", "leadernm", "leaderph", "teamnm", "insfee", "signupfee",
				"num", "allentryfee", "allsignupfee", "allinsurance", "status", "drawlevel", "content", "createtime",
				"createid", "operationtype", "source");
		return out;
	}

	/** EventMySignupInfo. */
	private JsonObject mySignup(JsonObject sg) {
		JsonObject out = signupView(sg);
		JsonObject ev = db.get(EVENT, s(sg, "eventid"));
		JsonObject g = db.get(GROUP, s(sg, "groupid"));
		JsonObject order = db.first(ORDER, x -> s(x, "signupid").equals(s(sg, "id")));
		JsonArray members = new JsonArray();
		a(sg, "detaillist").forEach(p -> members.add(o("allname", s(p.getAsJsonObject(), "allname"),
				"numbering", s(p.getAsJsonObject(), "numbering"))));
		set(out, "groupname", s(g, "groupname"));
		set(out, "chargetype", i(g, "chargetype"));
		set(out, "needinsurance", i(g, "needinsurance"));
		set(out, "eventname", s(ev, "name"));
		set(out, "starttime", s(ev, "eventstart"));
		set(out, "interests", s(ev, "interests"));
		set(out, "eventicon", img(s(ev, "thumbnail")));
		set(out, "membername", membername(sg));
		set(out, "mystatus", i(sg, "mystatus"));
		set(out, "numbering", s(sg, "numbering"));
		set(out, "orderid", order == null ? "" : s(order, "id"));
		set(out, "orderno", order == null ? "" : s(order, "orderno"));
		out.add("memberlist", members);
		out.add("detailslist", a(sg, "detaillist").deepCopy());
		return out;
	}

	/** PolicyOrderInfo; the premium is paid on the tradeurl page. */
	private JsonObject policy(JsonObject p) {
		JsonObject out = new JsonObject();
		copy(p, out, "applyid", "signupid", "premium", "insurenum", "amt", "groupname", "name", "userlist");
		out.addProperty("tradeurl", root + "appweb/policypay?id=" + s(p, "applyid"));
		return out;
	}

	/** PolicyListItem rows: one per insured person of the caller's policies. */
	private Object policyList(Req r) {
		String me = s(me(r), "id");
		long now = System.currentTimeMillis();
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject p : newestFirst(db.find(POLICY, x -> s(x, "memberid").equals(me)))) {
			long expiry = millis(s(p, "expirydate"));
			int state = i(p, "paid") == 0 ? 1 : expiry > 0 && now > expiry ? 3 : 2;
			for (JsonElement person : a(p, "userlist")) {
				rows.add(o("id", s(p, "id"), "title", s(p, "name"), "name", person.getAsString(),
						"eventname", s(p, "eventname"), "groupname", s(p, "groupname"), "policyno", s(p, "policyno"),
						"effectivedate", s(p, "effectivedate"), "expirydate", s(p, "expirydate"), "state", state));
			}
		}
		return arr(page(rows, r));
	}

	/** EventMyGradeInfo. */
	private JsonObject grade(JsonObject g) {
		JsonObject ev = db.get(EVENT, s(g, "eventid"));
		return o("id", s(g, "id"), "eventid", s(g, "eventid"), "name", s(ev, "name"),
				"thumbnail", img(s(ev, "thumbnail")), "interests", s(ev, "interests"), "allname", s(g, "allname"),
				"groupname", s(g, "groupname"), "grade", s(g, "grade"), "ranking", s(g, "ranking"),
				"numbering", s(g, "numbering"));
	}
}
