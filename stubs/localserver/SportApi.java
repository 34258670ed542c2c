/*
 * Part of the local stand-in for the app's server (see LocalApiServer). Nothing here is the real
 * server's code.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sport sessions (start, end, crash upload, quit, delete, detail, per-km splits, live positions,
 * statistics), roadbooks (lists, detail, publishing from a sport, favourites) and the health
 * statistics of sports and steps. Distances are metres, times seconds, x = longitude, y = latitude.
 */
class SportApi extends Area {

	SportApi(Store db, String root) {
		super(db, root);
	}

	@Override
	void register(Map<String, Handler> routes) {
		String s = "api/sport/";
		routes.put(s + "startsport.json", this::start);
		routes.put(s + "endsport.json", r -> end(r, false));
		routes.put(s + "uploadsport.json", r -> end(r, true));
		routes.put(s + "realtimepos.json", this::position);
		routes.put(s + "sportdetail.json", r -> detail(sport(r.need("id", "缺少运动记录"))));
		routes.put(s + "delsport.json", r -> {
			db.remove(SPORT, s(own(r), "id"));
			return null;
		});
		routes.put(s + "quitsport.json", r -> {
			if (db.get(SPORT, r.need("id", "缺少运动记录")) != null) {
				db.remove(SPORT, s(own(r), "id"));
			}
			return null;
		});
		routes.put(s + "kmspeed.json", r -> arr(splits(sport(r.need("id", "缺少运动记录")))));
		routes.put(s + "recentsport.json", this::recent);
		routes.put(s + "sportinfo.json", this::summary);
		routes.put(s + "nearroadbookuser.json", this::nearUsers);
		routes.put(s + "nearroadbooklist.json", r -> roadbookList(r, false));
		routes.put(s + "myroadbooklist.json", r -> roadbookList(r, true));
		routes.put(s + "roadbookdetail.json", r -> roadbookDetail(roadbook(r.need("id", "缺少路书")), r));
		routes.put(s + "publishroadbook.json", this::publish);
		routes.put(s + "favoriteroadbook.json", r -> {
			String me = s(me(r), "id");
			String id = s(roadbook(r.need("id", "缺少路书")), "id");
			db.put(FAVORITE, o("id", id + ":" + me, "roadbookid", id, "memberid", me, "createtime", now()));
			return null;
		});
		routes.put(s + "delfavoriteroadbook.json", r -> {
			db.remove(FAVORITE, s(roadbook(r.need("id", "缺少路书")), "id") + ":" + s(me(r), "id"));
			return null;
		});
		routes.put(s + "delroadbook.json", r -> {
			JsonObject rb = roadbook(r.need("id", "缺少路书"));
			if (!s(rb, "memberid").equals(s(me(r), "id"))) {
				throw new ApiError("1", "只能删除自己的路书");
			}
			db.remove(ROADBOOK, s(rb, "id"));
			db.removeIf(FAVORITE, f -> s(f, "roadbookid").equals(s(rb, "id")));
			return null;
		});
		routes.put("api/health/sportlist.json", this::sportStatistics);
		routes.put("api/health/steplist.json", this::stepStatistics);
		routes.put("api/health/step.json", this::saveSteps);
	}

	// ---- sport sessions ----

	private JsonObject sport(String id) {
		JsonObject sp = db.get(SPORT, id);
		if (sp == null) {
			throw new ApiError("1", "运动记录不存在");
		}
		return sp;
	}

	/** The caller's sport named by id. */
	private JsonObject own(Req r) {
		JsonObject sp = sport(r.need("id", "缺少运动记录"));
		if (!s(sp, "memberid").equals(s(me(r), "id"))) {
			throw new ApiError("1", "运动记录不存在");
		}
		return sp;
	}

	private Object start(Req r) {
		String me = s(me(r), "id");
		JsonObject d = r.data();
		JsonObject sp = o("memberid", me, "areacode", s(d, "areacode"), "sportmode", i(d, "sportmode"),
				"interests", i(d, "interests"), "setdistance", i(d, "setdistance"), "settime", i(d, "settime"),
				"roadbookid", i(d, "sportmode") == 4 && db.get(ROADBOOK, s(d, "roadbookid")) != null ? s(d, "roadbookid") : "",
				"status", 1, "createtime", now(), "endtime", "", "distance", 0, "spendtime", 0, "steps", 0,
				"calorie", 0, "avgspeed", 0, "avghourspeed", 0, "maxspeed", 0, "kmspeed", 0,
				"poslist", new JsonArray(), "speedlist", new JsonArray());
		return o("id", s(db.put(SPORT, sp), "id"));
	}

	/**
	 * endSport, and uploadSport: the crash-recovery upload of the last snapshot, which leaves a sport
	 * that already ended as it is.
	 */
	private Object end(Req r, boolean snapshot) {
		JsonObject d = r.data();
		JsonObject sp = sport(s(d, "id"));
		if (!s(sp, "memberid").equals(s(me(r), "id"))) {
			throw new ApiError("1", "运动记录不存在");
		}
		if (snapshot && i(sp, "status") == 3) {
			return null;
		}
		copy(d, sp, "distance", "spendtime", "steps", "calorie", "avgspeed", "avghourspeed", "maxspeed", "kmspeed");
		ints(sp, "distance", "spendtime", "steps", "avghourspeed", "maxspeed", "kmspeed");
		doubles(sp, "calorie", "avgspeed");
		if (!s(d, "areacode").isEmpty()) {
			sp.addProperty("areacode", s(d, "areacode"));
		}
		sp.addProperty("status", 3);
		sp.addProperty("endtime", format(l(d, "endtime") > 0 ? l(d, "endtime") : System.currentTimeMillis()));
		JsonArray points = new JsonArray();
		for (JsonElement e : a(d, "poslist")) {
			JsonObject p = e.getAsJsonObject();
			points.add(o("x", d(p, "x"), "y", d(p, "y"), "z", d(p, "z"), "s", i(p, "s"), "t", l(p, "t")));
		}
		sp.add("poslist", points);
		JsonArray splits = new JsonArray();
		for (JsonElement e : a(d, "speedlist")) {
			JsonObject p = e.getAsJsonObject();
			splits.add(o("kms", i(p, "kms"), "spendtime", i(p, "spendtime"), "diftime", i(p, "diftime")));
		}
		sp.add("speedlist", splits);
		return null;
	}

	/** The last live position of a member on a roadbook. */
	private Object position(Req r) {
		String me = s(me(r), "id");
		JsonObject d = r.data();
		JsonArray c = d.has("geom") && d.get("geom").isJsonObject() ? a(d.getAsJsonObject("geom"), "coordinates") : new JsonArray();
		if (c.size() < 2) {
			throw new ApiError("1", "位置数据错误");
		}
		String roadbook = s(d, "roadbookid");
		db.put(POSITION, o("id", me + ":" + roadbook, "memberid", me, "roadbookid", roadbook, "status", i(d, "status"),
				"postime", l(d, "postime") > 0 ? l(d, "postime") : System.currentTimeMillis(),
				"lon", parse(c.get(0).getAsString(), 0), "lat", parse(c.get(1).getAsString(), 0)));
		return null;
	}

	/** Other members' last positions on the roadbook inside the map box. */
	private Object nearUsers(Req r) {
		String me = s(me(r), "id");
		String roadbook = r.need("id", "缺少路书");
		double x1 = Math.min(r.dbl("leftx"), r.dbl("rightx")), x2 = Math.max(r.dbl("leftx"), r.dbl("rightx"));
		double y1 = Math.min(r.dbl("lefty"), r.dbl("righty")), y2 = Math.max(r.dbl("lefty"), r.dbl("righty"));
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject p : db.find(POSITION, p -> s(p, "roadbookid").equals(roadbook) && !s(p, "memberid").equals(me)
				&& i(p, "status") == 1)) {
			double lon = d(p, "lon"), lat = d(p, "lat");
			JsonObject u = member(s(p, "memberid"));
			if (u != null && lon >= x1 && lon <= x2 && lat >= y1 && lat <= y2) {
				JsonArray c = new JsonArray();
				c.add(lon);
				c.add(lat);
				rows.add(o("id", s(p, "memberid"), "memberid", s(p, "memberid"), "sex", i(u, "sex"),
						"nickname", s(u, "nickname"), "profile", s(u, "profile"), "portraitid", img(s(u, "portraitid")),
						"geom", o("type", "Point", "coordinates", c), "postime", l(p, "postime"), "status", i(p, "status"),
						"roadbookid", roadbook, "dis", (float) metres(r.dbl("lat"), r.dbl("lon"), lat, lon)));
			}
		}
		return arr(rows);
	}

	/** SportdetailInfo. */
	private JsonObject detail(JsonObject sp) {
		JsonObject out = overview(sp);
		copy(sp, out, "endtime", "avghourspeed", "maxspeed");
		out.add("recordlist", a(sp, "poslist").deepCopy());
		return out;
	}

	/** SportOverview (the sport without its track). */
	private JsonObject overview(JsonObject sp) {
		return o("id", s(sp, "id"), "memberid", s(sp, "memberid"), "interests", i(sp, "interests"),
				"sportmode", i(sp, "sportmode"), "roadbookid", s(sp, "roadbookid"), "setdistance", i(sp, "setdistance"),
				"settime", i(sp, "settime"), "areacode", s(sp, "areacode"), "distance", i(sp, "distance"),
				"spendtime", i(sp, "spendtime"), "avgspeed", i(sp, "avgspeed"), "calorie", d(sp, "calorie"),
				"steps", i(sp, "steps"), "status", i(sp, "status"), "createtime", s(sp, "createtime"));
	}

	/** KmspeedInfo per km: the split as sent, its speed and the mean altitude of the track in it. */
	private List<JsonObject> splits(JsonObject sp) {
		Map<Integer, double[]> alt = new HashMap<>();
		double along = 0;
		JsonObject last = null;
		for (JsonElement e : a(sp, "poslist")) {
			JsonObject p = e.getAsJsonObject();
			if (i(p, "s") != 1) {
				last = null;
				continue;
			}
			if (last != null) {
				along += metres(d(last, "y"), d(last, "x"), d(p, "y"), d(p, "x"));
			}
			double[] sum = alt.computeIfAbsent((int) (along / 1000) + 1, k -> new double[2]);
			sum[0] += d(p, "z");
			sum[1]++;
			last = p;
		}
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : a(sp, "speedlist")) {
			JsonObject k = e.getAsJsonObject();
			double[] sum = alt.getOrDefault(i(k, "kms"), new double[] {0, 0});
			double time = d(k, "spendtime");
			out.add(o("id", s(sp, "id") + "-" + i(k, "kms"), "memberid", s(sp, "memberid"), "overviewid", s(sp, "id"),
					"createtime", s(sp, "endtime"), "interests", s(sp, "interests"), "sportmode", i(sp, "sportmode"),
					"avgspeed", time > 0 ? 3600 / time : 0, "spendtime", time, "avgaltitude", sum[1] > 0 ? sum[0] / sum[1] : 0,
					"diftime", i(k, "diftime"), "kms", i(k, "kms")));
		}
		return out;
	}

	private List<JsonObject> finished(String memberId, String interests) {
		return db.find(SPORT, sp -> s(sp, "memberid").equals(memberId) && i(sp, "status") == 3
				&& (interests.isEmpty() || interests.equals("0") || s(sp, "interests").equals(interests)));
	}

	/** RecentSportInfo: best and mean distance and time, and the last seven sports of the type. */
	private Object recent(Req r) {
		List<JsonObject> all = finished(s(me(r), "id"), r.str("interests"));
		float bestdis = 0, sumdis = 0;
		int besttime = 0, sumtime = 0;
		for (JsonObject sp : all) {
			bestdis = Math.max(bestdis, i(sp, "distance"));
			besttime = Math.max(besttime, i(sp, "spendtime"));
			sumdis += i(sp, "distance");
			sumtime += i(sp, "spendtime");
		}
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject sp : all.subList(Math.max(0, all.size() - 7), all.size())) {
			rows.add(o("id", s(sp, "id"), "speedtime", i(sp, "spendtime"), "distance", i(sp, "distance")));
		}
		int n = Math.max(1, all.size());
		return o("bestdis", bestdis, "besttime", besttime, "avedis", sumdis / n, "avetime", sumtime / n,
				"detaillist", arr(rows));
	}

	/** SportinfoInfo: count, total distance and time, mean speed (m/h) and pace (s/km). */
	private Object summary(Req r) {
		List<JsonObject> all = finished(s(me(r), "id"), r.str("interests"));
		long dis = 0, time = 0;
		for (JsonObject sp : all) {
			dis += i(sp, "distance");
			time += i(sp, "spendtime");
		}
		return o("sportcount", all.size(), "sumdistance", dis, "sumtime", time,
				"avghourspeed", time > 0 ? (int) (dis * 3600 / time) : 0, "pace", dis > 0 ? (int) (time * 1000 / dis) : 0);
	}

	// ---- roadbooks ----

	private JsonObject roadbook(String id) {
		JsonObject rb = db.get(ROADBOOK, id);
		if (rb == null) {
			throw new ApiError("1", "路书不存在");
		}
		return rb;
	}

	String addRoadbook(JsonObject json) {
		JsonObject rb = json.deepCopy();
		JsonArray segments = a(rb, "coordlist");
		if (segments.size() == 0) {
			segments.add(a(rb, "poslist"));
		}
		JsonArray points = new JsonArray();
		segments.forEach(seg -> seg.getAsJsonArray().forEach(points::add));
		rb.add("coordlist", segments);
		rb.add("poslist", points);
		if (!rb.has("kms")) {
			rb.addProperty("kms", (float) length(segments));
		}
		if (!rb.has("createtime")) {
			rb.addProperty("createtime", now());
		}
		if (!rb.has("status")) {
			rb.addProperty("status", 1);
		}
		return s(db.put(ROADBOOK, rb), "id");
	}

	/** Publishes a finished sport of the caller as a roadbook (its valid fixes, split at gaps). */
	private Object publish(Req r) {
		String me = s(me(r), "id");
		JsonObject sp = sport(r.need("overviewid", "缺少运动记录"));
		if (!s(sp, "memberid").equals(me) || i(sp, "status") != 3) {
			throw new ApiError("1", "运动记录不存在");
		}
		if (db.first(ROADBOOK, x -> s(x, "overviewid").equals(s(sp, "id"))) != null) {
			throw new ApiError("1", "该运动已发布为路书");
		}
		JsonObject d = r.data();
		if (s(d, "roadbooknm").trim().isEmpty()) {
			throw new ApiError("1", "请填写路书名称");
		}
		JsonArray segments = new JsonArray();
		JsonArray seg = new JsonArray();
		for (JsonElement e : a(sp, "poslist")) {
			JsonObject p = e.getAsJsonObject();
			if (i(p, "s") == 1) {
				seg.add(o("x", d(p, "x"), "y", d(p, "y"), "z", d(p, "z")));
			} else if (seg.size() > 0) {
				segments.add(seg);
				seg = new JsonArray();
			}
		}
		if (seg.size() > 0 || segments.size() == 0) {
			segments.add(seg);
		}
		JsonObject rb = o("roadbooknm", s(d, "roadbooknm").trim(), "description", s(d, "description"),
				"memberid", me, "areacode", s(d, "areacode").isEmpty() ? s(sp, "areacode") : s(d, "areacode"),
				"interests", i(d, "interests") > 0 ? i(d, "interests") : i(sp, "interests"), "rbpic", s(d, "rbpic"),
				"rblabel", i(d, "rblabel"), "sort", i(d, "sort"), "property", i(d, "property"), "status", 1,
				"kms", (float) i(sp, "distance"), "overviewid", s(sp, "id"), "createtime", now(),
				"coordlist", segments);
		return o("id", addRoadbook(rb));
	}

	/** Nearby roadbooks (nearest first) or the caller's own and favourite ones (newest first). */
	private Object roadbookList(Req r, boolean mine) {
		String me = r.str("memberid");
		String interests = r.str("interests"), name = r.str("roadbooknm");
		double min = r.p.containsKey("minkms") ? r.dbl("minkms") : -1, max = r.p.containsKey("maxkms") ? r.dbl("maxkms") : -1;
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject rb : db.all(ROADBOOK)) {
			boolean own = s(rb, "memberid").equals(me) || db.get(FAVORITE, s(rb, "id") + ":" + me) != null;
			if ((!mine || own) && (interests.isEmpty() || interests.equals("0") || s(rb, "interests").equals(interests))
					&& s(rb, "roadbooknm").contains(name) && (min < 0 || d(rb, "kms") >= min) && (max <= 0 || d(rb, "kms") <= max)) {
				rows.add(roadbookRow(rb, me, r.dbl("lat"), r.dbl("lon")));
			}
		}
		if (mine) {
			rows = newestFirst(rows);
		} else {
			rows.sort(Comparator.comparingDouble(x -> d(x, "distance")));
		}
		return arr(page(rows, r));
	}

	/** The roadbooks nearest to a place (for the nearby page). */
	List<JsonObject> nearest(String me, double lat, double lon, int count) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject rb : db.all(ROADBOOK)) {
			rows.add(roadbookRow(rb, me, lat, lon));
		}
		rows.sort(Comparator.comparingDouble(x -> d(x, "distance")));
		return rows.subList(0, Math.min(count, rows.size()));
	}

	/** MyRoadbookListInfo without the track; distance = metres from (lat, lon) to the start. */
	private JsonObject roadbookRow(JsonObject rb, String me, double lat, double lon) {
		String id = s(rb, "id");
		JsonObject u = member(s(rb, "memberid"));
		JsonArray points = a(rb, "poslist");
		JsonObject first = points.size() > 0 ? points.get(0).getAsJsonObject() : null;
		return o("id", id, "roadbooknm", s(rb, "roadbooknm"), "areacode", s(rb, "areacode"), "sort", i(rb, "sort"),
				"memberid", s(rb, "memberid"), "nickname", s(u, "nickname"), "portraitid", img(s(u, "portraitid")),
				"description", s(rb, "description"), "createtime", s(rb, "createtime"), "status", i(rb, "status"),
				"collectionnum", db.find(FAVORITE, f -> s(f, "roadbookid").equals(id)).size(),
				"quotenum", db.find(SPORT, sp -> s(sp, "roadbookid").equals(id) && i(sp, "status") == 3).size(),
				"interests", i(rb, "interests"), "rbpic", img(s(rb, "rbpic")),
				"favorite", db.get(FAVORITE, id + ":" + me) != null ? 1 : 0, "kms", (float) d(rb, "kms"),
				"rblabel", i(rb, "rblabel"),
				"distance", first == null ? 0f : (float) metres(lat, lon, d(first, "y"), d(first, "x")));
	}

	/** The roadbook with its track, the best time of each member who followed it, and the caller's. */
	private Object roadbookDetail(JsonObject rb, Req r) {
		String me = r.str("memberid");
		JsonObject out = roadbookRow(rb, me, r.dbl("lat"), r.dbl("lon"));
		if (r.str("lat").isEmpty() || r.str("lon").isEmpty()) {
			out.addProperty("distance", 0f);
		}
		out.add("poslist", a(rb, "poslist").deepCopy());
		out.add("coordlist", a(rb, "coordlist").deepCopy());
		Map<String, JsonObject> best = new HashMap<>();
		int mine = 0, mySum = 0;
		for (JsonObject sp : db.find(SPORT, sp -> s(sp, "roadbookid").equals(s(rb, "id")) && i(sp, "status") == 3)) {
			JsonObject b = best.get(s(sp, "memberid"));
			if (b == null || i(sp, "spendtime") < i(b, "spendtime")) {
				best.put(s(sp, "memberid"), sp);
			}
			if (s(sp, "memberid").equals(me)) {
				mine++;
				mySum += i(sp, "spendtime");
			}
		}
		List<JsonObject> scores = new ArrayList<>(best.values());
		scores.sort(Comparator.comparingInt(sp -> i(sp, "spendtime")));
		List<JsonObject> rows = new ArrayList<>();
		int ranking = 0;
		double metres = d(rb, "kms");
		for (JsonObject sp : scores) {
			JsonObject u = member(s(sp, "memberid"));
			if (s(sp, "memberid").equals(me)) {
				ranking = rows.size() + 1;
			}
			rows.add(o("overviewid", s(sp, "id"), "memberid", s(sp, "memberid"), "roadbookid", s(rb, "id"),
					"sporttime", s(sp, "createtime"), "spendtime", i(sp, "spendtime"),
					"degree", metres > 0 ? String.valueOf((int) Math.min(100, i(sp, "distance") * 100 / metres)) : "",
					"nickname", s(u, "nickname"), "portraitid", img(s(u, "portraitid"))));
		}
		out.add("scorelist", arr(rows));
		out.addProperty("mybest", best.containsKey(me) ? i(best.get(me), "spendtime") : 0);
		out.addProperty("myaverage", mine > 0 ? mySum / mine : 0);
		out.addProperty("ranking", ranking);
		return out;
	}

	// ---- health ----

	/** First day of this week (1), month (2) or year (3), as "yyyy-MM-dd". */
	private static String periodStart(int type) {
		LocalDate today = LocalDate.now(ZoneId.systemDefault());
		LocalDate start = type == 3 ? today.withDayOfYear(1) : type == 2 ? today.withDayOfMonth(1) : today.with(DayOfWeek.MONDAY);
		return start.toString();
	}

	private Object sportStatistics(Req r) {
		String me = s(me(r), "id");
		String from = periodStart(r.num("type", 1));
		List<JsonObject> all = finished(me, r.str("interests"));
		all.removeIf(sp -> s(sp, "createtime").compareTo(from) < 0);
		int sum = 0, max = 0;
		double calorie = 0;
		for (JsonObject sp : all) {
			sum += i(sp, "distance");
			max = Math.max(max, i(sp, "distance"));
			calorie += d(sp, "calorie");
		}
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject sp : page(newestFirst(all), r)) {
			rows.add(overview(sp));
		}
		return o("memberid", me, "avgdis", all.isEmpty() ? 0 : sum / all.size(), "sumdis", sum,
				"sumcalorie", (int) calorie, "maxdis", max, "sportlist", arr(rows));
	}

	private Object stepStatistics(Req r) {
		String me = s(me(r), "id");
		String from = periodStart(r.num("type", 1));
		List<JsonObject> days = db.find(STEP, x -> s(x, "memberid").equals(me) && s(x, "stepdate").compareTo(from) >= 0);
		days.sort(Comparator.comparing((JsonObject x) -> s(x, "stepdate")).reversed());
		int sum = 0, max = 0, dis = 0;
		for (JsonObject x : days) {
			sum += i(x, "steps");
			max = Math.max(max, i(x, "steps"));
			dis += i(x, "distance");
		}
		return o("avgstep", days.isEmpty() ? 0 : sum / days.size(), "sumstep", sum, "sumdis", dis, "maxstep", max,
				"steplist", arr(page(days, r)));
	}

	/** One day's steps (HealthStepsDay), replacing what was sent before for that day. */
	private Object saveSteps(Req r) {
		String me = s(me(r), "id");
		JsonObject d = r.data();
		String day = s(d, "stepdate").length() >= 10 ? s(d, "stepdate").substring(0, 10) : LocalDate.now().toString();
		db.put(STEP, o("id", me + ":" + day, "memberid", me, "steps", i(d, "steps"), "distance", i(d, "distance"),
				"alltime", i(d, "alltime"), "calorie", d(d, "calorie"), "stepdate", day));
		return null;
	}

	// ---- geometry ----

	/** Great-circle distance in metres. */
	static double metres(double lat1, double lon1, double lat2, double lon2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
		double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	private static double length(JsonArray segments) {
		double total = 0;
		for (JsonElement seg : segments) {
			JsonObject last = null;
			for (JsonElement e : seg.getAsJsonArray()) {
				JsonObject p = e.getAsJsonObject();
				if (last != null) {
					total += metres(d(last, "y"), d(last, "x"), d(p, "y"), d(p, "x"));
				}
				last = p;
			}
		}
		return total;
	}
}
