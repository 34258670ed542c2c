/*
 * Part of the local stand-in for the app's server (see LocalApiServer). Nothing here is the real
 * server's code.
 */
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** The small HTML pages under appweb/ that the app opens in a WebView or shares as links. */
class WebPages extends Area {

	WebPages(Store db, String root) {
		super(db, root);
	}

	@Override
	void register(Map<String, Handler> routes) {
		// pages are served by page(), not through the API routes
	}

	/** The page appweb/&lt;name&gt; for the query, or null when there is no such page or record. */
	String page(String name, Map<String, String> q) {
		String id = q.getOrDefault("id", "");
		switch (name) {
			case "clause":
				return html("服务条款", "<p>本服务由本地服务器提供，仅供开发与测试使用。</p>"
						+ "<p>使用本应用即表示您同意按照法律法规使用各项功能，并对您发布的内容负责。</p>");
			case "privacy":
				return html("隐私政策", "<p>本地服务器只在内存中保存您提交的资料，服务停止后即被清除，不会向任何第三方提供。</p>");
			case "copyright":
				return html("版权信息", "<p>本应用的内容与图片归其作者所有，未经许可不得转载。</p>");
			case "accident":
				return html("保险条款", "<p>赛事保险由承保公司按保单约定承担参赛期间的意外伤害责任，保险期间为赛事开始至赛事结束。</p>");
			case "eventdetail":
			case "eventdeclare":
			case "shareevent": {
				JsonObject ev = db.get(EVENT, id);
				if (ev == null && db.get(SIGNUP, id) != null) {
					ev = db.get(EVENT, s(db.get(SIGNUP, id), "eventid"));
				}
				if (ev == null) {
					return null;
				}
				if (name.equals("eventdeclare")) {
					String text = s(ev, "declare");
					return html(s(ev, "name") + " 参赛声明", text.isEmpty() ? "<p>本人自愿报名参加" + esc(s(ev, "name"))
							+ "，已了解赛事风险，保证身体健康状况适合参赛，并遵守赛事规则。</p>" : text);
				}
				String body = name.equals("eventdetail") && !s(ev, "content").isEmpty() ? s(ev, "content")
						: "<p>" + esc(s(ev, "summary").isEmpty() ? s(ev, "digest") : s(ev, "summary")) + "</p>";
				return html(s(ev, "name"), image(s(ev, "thumbnail")) + "<p>比赛时间：" + esc(s(ev, "eventstart")) + " 至 "
						+ esc(s(ev, "eventend")) + "</p><p>地点：" + esc(s(ev, "address")) + "</p>" + body);
			}
			case "eventnotice": {
				JsonObject n = db.get(NOTICE, id);
				return n == null ? null : html(s(n, "title"), "<p>" + esc(s(n, "createtime")) + "</p>"
						+ (s(n, "content").isEmpty() ? "<p>" + esc(s(n, "summary")) + "</p>" : s(n, "content")));
			}
			case "eventgrade":
			case "shareeventgrade": {
				JsonObject g = db.get(GRADE, id);
				if (g == null) {
					return null;
				}
				StringBuilder rows = new StringBuilder();
				for (JsonElement e : a(g, "splits")) {
					JsonObject x = e.getAsJsonObject();
					rows.append("<tr><td>").append(esc(s(x, "node"))).append("</td><td>").append(esc(s(x, "grade")))
							.append("</td></tr>");
				}
				return html(s(db.get(EVENT, s(g, "eventid")), "name") + " 成绩", "<p>" + esc(s(g, "allname")) + " "
						+ esc(s(g, "groupname")) + "</p><p>参赛号：" + esc(s(g, "numbering")) + "</p><p>成绩："
						+ esc(s(g, "grade")) + "</p><p>名次：" + esc(s(g, "ranking")) + "</p>"
						+ (rows.length() > 0 ? "<table>" + rows + "</table>" : ""));
			}
			case "wonderful":
			case "sharewonderful": {
				JsonObject w = db.get(ARTICLE, id);
				return w == null ? null : html(s(w, "title"), "<p>" + esc(s(w, "subtitle")) + "</p>"
						+ image(s(w, "picturesid")) + s(w, "content"));
			}
			case "sportresult": {
				JsonObject sp = db.get(SPORT, id);
				return sp == null ? null : html(s(member(s(sp, "memberid")), "nickname") + " 的运动",
						String.format("<p>距离：%.2f 公里</p><p>用时：%d 分 %d 秒</p><p>消耗：%.0f 千卡</p><p>%s</p>",
								i(sp, "distance") / 1000.0, i(sp, "spendtime") / 60, i(sp, "spendtime") % 60,
								d(sp, "calorie"), esc(s(sp, "createtime"))));
			}
			case "shareroadbook": {
				JsonObject rb = db.get(ROADBOOK, id);
				return rb == null ? null : html(s(rb, "roadbooknm"), image(s(rb, "rbpic"))
						+ String.format("<p>全程 %.1f 公里</p>", d(rb, "kms") / 1000) + "<p>" + esc(s(rb, "description")) + "</p>");
			}
			case "policypay": {
				JsonObject p = db.first(POLICY, x -> s(x, "applyid").equals(id));
				if (p == null) {
					return null;
				}
				String info = "<p>" + esc(s(p, "name")) + "</p><p>" + esc(s(p, "eventname")) + " " + esc(s(p, "groupname"))
						+ "</p><p>被保人：" + esc(String.join("、", names(p))) + "</p>"
						+ String.format("<p>保费：%.2f 元</p>", d(p, "amt"));
				return html("保险支付", info + (i(p, "paid") == 1 ? "<p>已支付</p>"
						: "<form method=\"post\" action=\"" + root + "api/pay/alipaynotify.json\">"
						+ "<input type=\"hidden\" name=\"out_trade_no\" value=\"" + esc(id) + "\">"
						+ "<input type=\"hidden\" name=\"trade_status\" value=\"TRADE_SUCCESS\">"
						+ "<button type=\"submit\">支付</button></form>"));
			}
			default:
				return null;
		}
	}

	private static java.util.List<String> names(JsonObject policy) {
		java.util.List<String> out = new java.util.ArrayList<>();
		a(policy, "userlist").forEach(e -> out.add(e.getAsString()));
		return out;
	}

	private String image(String key) {
		return key.isEmpty() ? "" : "<img style=\"max-width:100%\" src=\"" + esc(img(key.split(",")[0].trim())) + "\">";
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
				+ "content=\"width=device-width,initial-scale=1\"><title>" + esc(title) + "</title></head><body><h3>"
				+ esc(title) + "</h3>" + body + "</body></html>";
	}

	private static String esc(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
