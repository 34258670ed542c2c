/*
 * Part of the local stand-in for the app's server (see LocalApiServer). Nothing here is the real
 * server's code.
 */
package localserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Posts of the friends' feed ("dynamics") with their likes and comments. */
class DynamicApi extends Area {

	DynamicApi(Store db, String root) {
		super(db, root);
	}

	@Override
	void register(Map<String, Handler> routes) {
		String d = "api/dynamic/";
		routes.put(d + "frienddynamic.json", this::timeline);
		routes.put(d + "dynamiclist.json", r -> {
			String user = existing(r.need("userid", "缺少用户")).get("id").getAsString();
			if (blacklisted(user, r.str("memberid"))) {
				return arr(new ArrayList<>());
			}
			return posts(newestFirst(db.find(DYNAMIC, p -> s(p, "createid").equals(user))), r);
		});
		routes.put(d + "adddynamic.json", this::add);
		routes.put(d + "deldynamic.json", r -> {
			JsonObject p = post(r);
			if (!s(p, "createid").equals(s(me(r), "id"))) {
				throw new ApiError("1", "只能删除自己的动态");
			}
			String id = s(p, "id");
			db.remove(DYNAMIC, id);
			db.removeIf(LIKE, x -> s(x, "dynamicid").equals(id));
			db.removeIf(COMMENT, x -> s(x, "dynamicid").equals(id));
			return null;
		});
		routes.put(d + "zan.json", r -> {
			String me = s(me(r), "id");
			String id = s(post(r), "id");
			if (db.get(LIKE, id + ":" + me) == null) {
				db.put(LIKE, o("id", id + ":" + me, "dynamicid", id, "createid", me, "createtime", now()));
			}
			return null;
		});
		routes.put(d + "delzan.json", r -> {
			db.remove(LIKE, s(post(r), "id") + ":" + s(me(r), "id"));
			return null;
		});
		routes.put(d + "zanlist.json", r -> arr(page(likes(s(post(r), "id")), r)));
		routes.put(d + "dynamicdetail.json", r -> {
			JsonObject p = post(r);
			List<JsonObject> likes = likes(s(p, "id"));
			return o("memberdynamic", row(p, r.str("memberid")),
					"likeslist", arr(likes.subList(0, Math.min(10, likes.size()))),
					"commentlist", arr(page(comments(s(p, "id")), r)));
		});
		routes.put(d + "replylist.json", r -> arr(page(comments(s(post(r), "id")), r)));
		routes.put(d + "reply.json", this::reply);
		routes.put(d + "delreply.json", r -> {
			String me = s(me(r), "id");
			JsonObject c = db.get(COMMENT, r.need("commentid", "缺少评论"));
			if (c == null) {
				throw new ApiError("1", "评论不存在");
			}
			JsonObject p = db.get(DYNAMIC, s(c, "dynamicid"));
			if (!s(c, "createid").equals(me) && !s(p, "createid").equals(me)) {
				throw new ApiError("1", "只能删除自己的评论");
			}
			db.remove(COMMENT, s(c, "id"));
			return null;
		});
	}

	/** The post named by dynamicid; 326 when it is gone. */
	private JsonObject post(Req r) {
		JsonObject p = db.get(DYNAMIC, r.need("dynamicid", "缺少动态"));
		if (p == null) {
			throw new ApiError("326", "该动态已被删除");
		}
		return p;
	}

	/** My posts and those of the members I follow, newest first. */
	private Object timeline(Req r) {
		String me = s(me(r), "id");
		return posts(newestFirst(db.find(DYNAMIC, p -> s(p, "createid").equals(me) || follows(me, s(p, "createid")))), r);
	}

	private Object posts(List<JsonObject> all, Req r) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject p : page(all, r)) {
			rows.add(row(p, r.str("memberid")));
		}
		return arr(rows);
	}

	/** FrienddynamicInfo of a post as the viewer sees it. */
	private JsonObject row(JsonObject p, String viewer) {
		String id = s(p, "id");
		JsonObject u = member(s(p, "createid"));
		JsonObject out = o("id", id, "createid", s(p, "createid"), "nickname", s(u, "nickname"),
				"portraitid", img(s(u, "portraitid")), "content", s(p, "content"), "picturesid", imgs(s(p, "picturesid")),
				"address", s(p, "address"), "latitude", d(p, "latitude"), "longitude", d(p, "longitude"),
				"labelnm", s(p, "labelnm"), "createtime", s(p, "createtime"),
				"likesnum", db.find(LIKE, x -> s(x, "dynamicid").equals(id)).size(),
				"commentnum", db.find(COMMENT, x -> s(x, "dynamicid").equals(id)).size(),
				"islink", db.get(LIKE, id + ":" + viewer) != null ? 1 : 0, "ifshare", i(p, "ifshare"));
		if (i(p, "ifshare") == 1) {
			set(out, "setitle", s(p, "setitle"));
			set(out, "sesub", s(p, "sesub"));
			set(out, "sepics", img(s(p, "sepics")));
		}
		return out;
	}

	private Object add(Req r) {
		String me = s(me(r), "id");
		JsonObject d = r.data();
		String pictures = s(d, "picturesid");
		if (s(d, "content").trim().isEmpty() && pictures.replace(",", "").trim().isEmpty()) {
			throw new ApiError("1", "请填写内容或添加图片");
		}
		JsonObject p = o("createid", me, "content", s(d, "content"), "picturesid", pictures,
				"address", s(d, "address"), "latitude", d(d, "latitude"), "longitude", d(d, "longitude"),
				"labelnm", s(d, "labelnm"), "createtime", now(), "ifshare", 0);
		return o("id", s(db.put(DYNAMIC, p), "id"));
	}

	/** DynamicZanListInfo rows, newest first. */
	private List<JsonObject> likes(String postId) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject x : newestFirst(db.find(LIKE, x -> s(x, "dynamicid").equals(postId)))) {
			JsonObject u = member(s(x, "createid"));
			rows.add(o("createid", s(x, "createid"), "userid", s(x, "createid"), "nickname", s(u, "nickname"), "portraitid", img(s(u, "portraitid")),
					"profile", s(u, "profile"), "sex", i(u, "sex"), "createtime", s(x, "createtime")));
		}
		return rows;
	}

	/** ReplyDynamicListInfo rows, oldest first. */
	private List<JsonObject> comments(String postId) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject c : db.find(COMMENT, x -> s(x, "dynamicid").equals(postId))) {
			rows.add(comment(c));
		}
		return rows;
	}

	private JsonObject comment(JsonObject c) {
		JsonObject u = member(s(c, "createid"));
		JsonObject out = o("id", s(c, "id"), "dynamicid", s(c, "dynamicid"), "createid", s(c, "createid"),
				"nickname", s(u, "nickname"), "portraitid", img(s(u, "portraitid")), "content", s(c, "content"),
				"createtime", s(c, "createtime"));
		if (!s(c, "replymemberid").isEmpty()) {
			set(out, "replyid", s(c, "replyid"));
			set(out, "replynickname", s(member(s(c, "replymemberid")), "nickname"));
		}
		return out;
	}

	private Object reply(Req r) {
		String me = s(me(r), "id");
		JsonObject d = r.data();
		JsonObject p = db.get(DYNAMIC, s(d, "dynamicid"));
		if (p == null) {
			throw new ApiError("326", "该动态已被删除");
		}
		if (s(d, "content").trim().isEmpty()) {
			throw new ApiError("1", "请输入评论内容");
		}
		JsonObject c = o("dynamicid", s(p, "id"), "createid", me, "content", s(d, "content"), "createtime", now());
		JsonObject target = db.get(COMMENT, s(d, "replyid"));
		if (target != null) {
			set(c, "replyid", s(target, "id"));
			set(c, "replymemberid", s(target, "createid"));
		}
		return comment(db.put(COMMENT, c));
	}
}
