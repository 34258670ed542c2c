/*
 * Part of the local stand-in for the app's server (see LocalApiServer). Nothing here is the real
 * server's code.
 */
package localserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Home page cards, the nearby page, the inbox, "wonderful" articles, weather, versions and crash reports. */
class SiteApi extends Area {

	private final EventApi events;
	private final SportApi sports;

	SiteApi(Store db, String root, EventApi events, SportApi sports) {
		super(db, root);
		this.events = events;
		this.sports = sports;
	}

	@Override
	void register(Map<String, Handler> routes) {
		routes.put("api/index/index.json", r -> o("eventinfo", eventCard(r), "discoverinfo", discoverCard()));
		routes.put("api/index/eventindex.json", this::eventCard);
		routes.put("api/index/discoverindex.json", r -> discoverCard());
		routes.put("api/index/nearindex.json", r -> {
			String area = r.str("areacode").equals("null") ? "" : r.str("areacode");
			List<JsonObject> near = events.eventsIn(area);
			return o("roadbooklist", arr(sports.nearest(r.str("memberid"), r.dbl("lat"), r.dbl("lon"), 10)),
					"eventlist", arr(near.subList(0, Math.min(10, near.size()))));
		});
		routes.put("api/index/message.json", r -> {
			String me = s(me(r), "id");
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject m : page(newestFirst(db.find(MESSAGE, m -> s(m, "memberid").equals(me))), r)) {
				JsonObject row = m.deepCopy();
				row.remove("memberid");
				rows.add(row);
			}
			return arr(rows);
		});
		routes.put("api/index/delmessage.json", r -> {
			db.remove(MESSAGE, s(myMessage(r), "id"));
			return null;
		});
		routes.put("api/member/readappmgr.json", r -> {
			myMessage(r).addProperty("readstatus", 1);
			return null;
		});
		routes.put("api/wonderful/wonderfulist.json", r -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject w : page(newestFirst(db.all(ARTICLE)), r)) {
				rows.add(article(w));
			}
			return arr(rows);
		});
		routes.put("api/wonderful/wonderfuldetail.json", r -> {
			JsonObject w = db.get(ARTICLE, r.need("id", "缺少文章"));
			if (w == null) {
				throw new ApiError("1", "文章不存在");
			}
			return article(w);
		});
		routes.put("api/system/weather.json", r -> {
			JsonObject w = db.get(WEATHER, r.need("code", "缺少城市"));
			if (w == null) {
				throw new ApiError("1", "暂无该城市的天气");
			}
			return o("tmp", s(w, "tmp"), "cond", w.get("cond").deepCopy());
		});
		routes.put("api/system/qiniutoken.json", r -> s(me(r), "qntoken"));
		routes.put("api/system/versioncheck.json", r -> {
			JsonObject v = db.get(VERSION, "current");
			if (v == null || i(v, "versionno") <= r.num("versionno", 0)) {
				return null;
			}
			JsonObject out = v.deepCopy();
			out.remove("id");
			ints(out, "versionno", "type", "forceupdate");
			return out;
		});
		routes.put("api/system/apperror.json", r -> {
			JsonObject d = r.data();
			d.addProperty("receivetime", now());
			d.remove("id");
			db.put(APPERROR, d);
			return null;
		});
	}

	String addArticle(JsonObject json) {
		JsonObject w = json.deepCopy();
		if (!w.has("createtime")) {
			w.addProperty("createtime", now());
		}
		return s(db.put(ARTICLE, w), "id");
	}

	private JsonObject article(JsonObject w) {
		return o("id", s(w, "id"), "title", s(w, "title"), "subtitle", s(w, "subtitle"), "labelnm", s(w, "labelnm"),
				"picturesid", img(s(w, "picturesid")), "createtime", s(w, "createtime"), "fromtype", i(w, "fromtype"));
	}

	private JsonObject myMessage(Req r) {
		JsonObject m = db.get(MESSAGE, r.need("id", "缺少消息"));
		if (m == null || !s(m, "memberid").equals(s(me(r), "id"))) {
			throw new ApiError("1", "消息不存在");
		}
		return m;
	}

	/**
	 * IndexEventInfo: the caller's next event (by sign-up), its name, date and group, and round 1
	 * (sign-up under way), 2 (signed up), 3 (running) or 4 (over); type 11 when there is none.
	 */
	private JsonObject eventCard(Req r) {
		String me = r.str("memberid");
		JsonObject pick = null;
		long now = System.currentTimeMillis(), pickStart = 0;
		for (JsonObject sg : db.find(SIGNUP, x -> s(x, "createid").equals(me) && i(x, "mystatus") != 4)) {
			JsonObject ev = db.get(EVENT, s(sg, "eventid"));
			long start = millis(s(ev, "eventstart")), end = millis(s(ev, "eventend"));
			boolean ahead = end == 0 || end >= now;
			boolean pickAhead = pick != null && (millis(s(db.get(EVENT, s(pick, "eventid")), "eventend")) == 0
					|| millis(s(db.get(EVENT, s(pick, "eventid")), "eventend")) >= now);
			if (pick == null || ahead && !pickAhead || ahead == pickAhead && (ahead ? start < pickStart : start > pickStart)) {
				pick = sg;
				pickStart = start;
			}
		}
		if (pick == null) {
			return o("type", 11, "interests", "", "round", 0, "show1", "", "show2", "", "show3", "");
		}
		JsonObject ev = db.get(EVENT, s(pick, "eventid"));
		int state = EventApi.eventState(ev);
		int my = i(pick, "mystatus");
		int round = state == 5 ? 4 : state == 4 ? 3 : my == 7 || my == 8 ? 2 : 1;
		String start = s(ev, "eventstart");
		return o("type", 1, "interests", s(ev, "interests"), "round", round, "show1", s(ev, "name"),
				"show2", start.length() > 10 ? start.substring(0, 10) : start,
				"show3", s(db.get(GROUP, s(pick, "groupid")), "groupname"));
	}

	/** IndexDiscoverInfo: the newest roadbook (type 1), or type 0 when there is none. */
	/** The newest of the roadbooks (type 1) and articles (type 2); type 0 when there are none. */
	private JsonObject discoverCard() {
		List<JsonObject> roadbooks = db.all(ROADBOOK), articles = db.all(ARTICLE);
		JsonObject rb = roadbooks.isEmpty() ? null : roadbooks.get(roadbooks.size() - 1);
		JsonObject w = articles.isEmpty() ? null : articles.get(articles.size() - 1);
		if (w != null && (rb == null || s(w, "createtime").compareTo(s(rb, "createtime")) > 0
				|| s(w, "createtime").equals(s(rb, "createtime")) && parse(s(w, "id"), 0) > parse(s(rb, "id"), 0))) {
			return o("type", 2, "show1", s(w, "title"), "show2", s(w, "labelnm"), "show3", s(w, "subtitle"));
		}
		if (rb == null) {
			return o("type", 0, "show1", "", "show2", "", "show3", "");
		}
		return o("type", 1, "show1", s(rb, "roadbooknm"), "show2", String.format("%.1f公里", d(rb, "kms") / 1000),
				"show3", s(rb, "description"));
	}
}
