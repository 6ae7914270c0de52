package com.veltetor.stub.server;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's backend service logic and its sign-in service: users, sign-ins,
 * albums, images, comments, likes, stars, follows, roles and mentions, kept in memory. Every
 * answer is computed from the request and the asking user (login_uid + login_token).
 *
 * Rules: lists are paged (pageNo from 1, 15 a page, hasMore); a page past the end answers
 * error 600. Album type 0 is a cos album, other types are single albums. Only the owner may add,
 * remove or set images of an album, delete it (refused while images remain) or ask for approval;
 * the first user who ever signed in (uid 1) approves or rejects. Comments are deleted by their
 * author or the album owner.
 */
class Backend {
	static final int NEED_LOGIN = 1;
	static final int BAD_PARAM = 2;
	static final int NOT_FOUND = 3;
	static final int NO_POWER = 4;
	static final int IMAGES_REMAIN = 5;
	static final int DONE_BEFORE = 6;
	static final int NO_MORE = 600;
	static final int PAGE_SIZE = 15;
	/** The paths only a signed-in user may call. */
	static final Set<String> SIGNED_IN = new HashSet<String>(Arrays.asList("listMention.do", "systemNotify.do", "cosSign.do",
			"albumnOpenSave.do", "cosZan.do", "addAlbumnComment.do", "deleteAlbumnComment.do", "addCosAlbumn.do", "saveSingleAlbumn.do",
			"addImageToAlbumn.do", "deleteAlbumnImage.do", "setAlbumnCover.do", "deleteAlbumn.do", "setPortrait.do", "uploadImage.do"));

	static class Reply {
		final int status;
		final String type;
		final byte[] body;

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	static class User {
		long uid;
		String name;
		String token;
		long portrait;
		int coins;
		String signDay;
		final Set<Long> follows = new LinkedHashSet<Long>();
		final Set<Long> fans = new LinkedHashSet<Long>();
		final Set<Integer> stars = new LinkedHashSet<Integer>();
	}

	static class Pic {
		long id;
		long owner;
		byte[] data;
		int width;
		int height;
	}

	static class Albumn {
		int id;
		int type;
		long owner;
		long roleId;
		long cover;
		int clicks;
		int status; // 0 new, 1 approval asked, 2 approved, 3 rejected
		int floors;
		long created;
		Map<String, String> fields = new HashMap<String, String>();
		final List<Long> images = new ArrayList<Long>();
		final Set<Long> zans = new LinkedHashSet<Long>();
	}

	static class Comment {
		int id;
		int albumn;
		long uid;
		int floor;
		long created;
		String content;
	}

	static class Mention {
		long to;
		int type; // 0 reply, 1 at, 2 system
		long from;
		long created;
		String content;
		String referContent;
		String link;
	}

	static class Role {
		long id;
		String name;
		String book;
	}

	private final Map<Long, User> users = new LinkedHashMap<Long, User>();
	private final Map<Long, Pic> pics = new HashMap<Long, Pic>();
	private final Map<Integer, Albumn> albumns = new LinkedHashMap<Integer, Albumn>();
	private final Map<Integer, Comment> comments = new LinkedHashMap<Integer, Comment>();
	private final List<Mention> mentions = new ArrayList<Mention>();
	private final List<Role> roles = new ArrayList<Role>();
	private long ids;
	private long clock;

	private String base;
	private Map<String, String> p;
	private User me;

	Reply handle(String path, Map<String, String> params, byte[] file, String base) {
		this.base = base;
		this.p = params;
		User asker = users.get(num("login_uid"));
		me = asker != null && asker.token.equals(params.get("login_token")) ? asker : null;
		String name = path.substring(path.lastIndexOf('/') + 1);
		if (path.startsWith("/img/")) {
			Pic pic = pics.get(parseLong(name));
			return pic == null ? null : new Reply(200, pic.data.length > 1 && pic.data[0] == (byte) 0x89 ? "image/png" : "image/jpeg", pic.data);
		}
		if ("createRole.do".equals(name)) {
			return createRole();
		}
		Map<String, Object> answer = answer(name, file);
		return answer == null ? null : new Reply(200, "application/json; charset=utf-8", StubServer.json(answer).getBytes(StandardCharsets.UTF_8));
	}

	private Map<String, Object> answer(String name, byte[] file) {
		switch (name) {
		case "login.do":
			return login();
		case "homeAlbumnList.do":
			return page(covers(albumnsWhere(0, 0)), "最新COS");
		case "singleAlbumnFeed.do":
			return page(covers(albumnsWhere(0, (int) num("albumnType"))), "");
		case "singleAlbumnWaterFall.do":
			return page(rows(albumnsWhere(0, (int) num("albumnType"))), "");
		case "searchAlbumn.do":
			return page(rows(search()), p.get("keyword"));
		case "imageDetail.do":
		case "singleDetail.do":
			return detail();
		case "userInfo.do":
			return userInfo();
		case "userAlbumnList.do":
			return page(covers(albumnsWhere(num("uid"), (int) num("albumnType"))), "相册");
		case "staredAlbumnList.do":
			return staredList();
		case "myFollowsList.do":
		case "myFansList.do":
			return people(name.equals("myFansList.do"));
		case "listRoles.do":
			return listRoles();
		case "listAlbumnComments.do":
			return listComments();
		}
		if (!SIGNED_IN.contains(name)) {
			return null;
		}
		if (me == null) {
			return error(NEED_LOGIN, "请先登录～");
		}
		switch (name) {
		case "listMention.do":
			return mentions(p.containsKey("type") ? (int) num("type") : 0);
		case "systemNotify.do":
			return mentions(2);
		case "cosSign.do":
			return sign();
		case "albumnOpenSave.do":
			return albumnOpenSave();
		case "cosZan.do":
			return zan();
		case "addAlbumnComment.do":
			return addComment();
		case "deleteAlbumnComment.do":
			return deleteComment();
		case "addCosAlbumn.do":
		case "saveSingleAlbumn.do":
			return addAlbumn(name.equals("addCosAlbumn.do") ? 0 : (int) num("albumnType"));
		case "addImageToAlbumn.do":
			return addImage();
		case "deleteAlbumnImage.do":
			return deleteImage();
		case "setAlbumnCover.do":
			return setCover();
		case "deleteAlbumn.do":
			return deleteAlbumn();
		case "setPortrait.do":
			return setPortrait();
		case "uploadImage.do":
			return upload(file);
		}
		return null;
	}

	// ---- sign-in

	private Map<String, Object> login() {
		String name = p.get("name") == null ? "" : p.get("name").trim();
		if (name.isEmpty()) {
			return error(BAD_PARAM, "请输入用户名～");
		}
		User user = null;
		for (User u : users.values()) {
			if (u.name.equals(name)) {
				user = u;
			}
		}
		if (user == null) {
			user = new User();
			user.uid = users.size() + 1;
			user.name = name;
			user.token = UUID.randomUUID().toString();
			users.put(user.uid, user);
		}
		Map<String, Object> m = ok();
		m.put("uid", String.valueOf(user.uid));
		m.put("displayName", user.name);
		m.put("portrait", portrait(user));
		m.put("token", user.token);
		return m;
	}

	private Map<String, Object> sign() {
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		if (today.equals(me.signDay)) {
			return error(DONE_BEFORE, "今天已经签到过了～");
		}
		me.signDay = today;
		me.coins += 5;
		Map<String, Object> m = ok();
		m.put("error_msg", "签到成功，获得5枚硬币～");
		return m;
	}

	// ---- lists

	private List<Albumn> albumnsWhere(long owner, int type) {
		List<Albumn> list = new ArrayList<Albumn>();
		for (Albumn a : albumns.values()) {
			if (a.type == type && (owner == 0 || a.owner == owner)) {
				list.add(0, a);
			}
		}
		return list;
	}

	private List<Albumn> search() {
		String kw = p.get("keyword") == null ? "" : p.get("keyword").trim().toLowerCase();
		List<Albumn> list = new ArrayList<Albumn>();
		for (Albumn a : albumns.values()) {
			String text = (a.fields.get("name") + " " + a.fields.get("tags") + " " + a.fields.get("introduction") + " "
					+ users.get(a.owner).name + " " + (role(a) == null ? "" : role(a).name)).toLowerCase();
			if ((!p.containsKey("albumnType") || a.type == num("albumnType")) && text.contains(kw)) {
				list.add(0, a);
			}
		}
		return list;
	}

	private List<Object> covers(List<Albumn> list) {
		List<Object> out = new ArrayList<Object>();
		for (Albumn a : list) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("linkAlbumnId", a.id);
			m.put("albumnType", a.type);
			m.put("createdTime", a.created);
			m.put("introduction", a.fields.get("introduction"));
			m.put("coverUrl", imageUrl(a.cover));
			m.put("coverAction", detailUrl(a));
			m.put("zanCount", a.zans.size());
			m.put("commentCount", commentCount(a));
			m.put("clickCount", a.clicks);
			putFollowMark(m, users.get(a.owner));
			Pic cover = pics.get(a.cover);
			m.put("width", cover == null ? 0 : cover.width);
			m.put("height", cover == null ? 0 : cover.height);
			m.put("user", user(users.get(a.owner)));
			out.add(m);
		}
		return out;
	}

	/** Waterfall rows of three cards, the row layout turning 0, 1, 2. */
	private List<Object> rows(List<Albumn> list) {
		List<Object> out = new ArrayList<Object>();
		for (int i = 0; i < list.size(); i += 3) {
			List<Object> cards = new ArrayList<Object>();
			for (Albumn a : list.subList(i, Math.min(i + 3, list.size()))) {
				Map<String, Object> card = new LinkedHashMap<String, Object>();
				card.put("type", 0);
				card.put("title", imageUrl(a.cover));
				card.put("subtitle", a.fields.get("name"));
				card.put("markAction", detailUrl(a));
				card.put("bg", "#EEEEEE");
				card.put("color", "#333333");
				cards.add(card);
			}
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("type", (i / 3) % 3);
			row.put("cards", cards);
			out.add(row);
		}
		return out;
	}

	private Map<String, Object> staredList() {
		User user = users.get(num("uid"));
		if (user == null) {
			return error(NOT_FOUND, "用户不存在～");
		}
		List<Albumn> list = new ArrayList<Albumn>();
		for (Integer id : user.stars) {
			list.add(0, albumns.get(id));
		}
		return page(covers(list), "收藏");
	}

	private Map<String, Object> people(boolean fans) {
		User user = users.get(num("uid"));
		if (user == null) {
			return error(NOT_FOUND, "用户不存在～");
		}
		List<Object> out = new ArrayList<Object>();
		for (Long uid : fans ? user.fans : user.follows) {
			User u = users.get(uid);
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("id", u.uid);
			m.put("portrait", portrait(u));
			m.put("title", u.name);
			m.put("subtitle", "粉丝 " + u.fans.size());
			putFollowMark(m, u);
			out.add(0, m);
		}
		return page(out, fans ? "粉丝" : "关注");
	}

	private Map<String, Object> listRoles() {
		String kw = p.get("kw") == null ? "" : p.get("kw").trim().toLowerCase();
		List<Object> out = new ArrayList<Object>();
		for (Role r : roles) {
			if ((r.name + " " + r.book).toLowerCase().contains(kw)) {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("id", r.id);
				m.put("portrait", "");
				m.put("title", r.name);
				m.put("subtitle", r.book);
				m.put("mark", "");
				m.put("markAction", "");
				out.add(m);
			}
		}
		return page(out, "选择角色");
	}

	private Map<String, Object> listComments() {
		Albumn a = albumns.get((int) num("aid"));
		if (a == null) {
			return error(NOT_FOUND, "相册不存在～");
		}
		List<Object> out = new ArrayList<Object>();
		for (Comment c : comments.values()) {
			if (c.albumn == a.id) {
				out.add(floor(c, a));
			}
		}
		return page(out, "评论");
	}

	private Map<String, Object> mentions(int type) {
		List<Object> out = new ArrayList<Object>();
		for (Mention mention : mentions) {
			if (mention.to == me.uid && mention.type == type) {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("content", mention.content);
				m.put("referContent", mention.referContent);
				m.put("link", mention.link);
				m.put("createdTime", mention.created);
				m.put("user", user(users.get(mention.from)));
				out.add(0, m);
			}
		}
		return page(out, type == 1 ? "@我的" : type == 0 ? "回复我的" : "通知");
	}

	private Map<String, Object> page(List<Object> all, String title) {
		int pageNo = p.containsKey("pageNo") ? Math.max(1, (int) num("pageNo")) : 1;
		int from = (pageNo - 1) * PAGE_SIZE;
		if (pageNo > 1 && from >= all.size()) {
			return error(NO_MORE, "没有更多了");
		}
		Map<String, Object> m = ok();
		m.put("pageNo", pageNo);
		m.put("pageSize", PAGE_SIZE);
		m.put("title", title == null ? "" : title);
		m.put("hasMore", from + PAGE_SIZE < all.size());
		m.put("noMoreText", "没有更多了");
		m.put("elements", all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size())));
		return m;
	}

	// ---- albums

	private Map<String, Object> detail() {
		Albumn a = albumns.get((int) (p.containsKey("aid") ? num("aid") : num("linkAid")));
		if (a == null) {
			return error(NOT_FOUND, "相册不存在～");
		}
		a.clicks++;
		User owner = users.get(a.owner);
		Role role = role(a);
		Map<String, Object> m = ok();
		m.put("id", a.id);
		m.put("albumnId", a.id);
		m.put("albumnType", a.type);
		m.put("bookId", a.roleId);
		m.put("bookRoleId", a.roleId);
		m.put("bookName", role == null ? "" : role.book);
		m.put("bookRoleName", role == null ? "" : role.name);
		for (String key : Arrays.asList("name", "playerName", "makeupName", "photographerName", "effectsName", "assistantName")) {
			m.put(key, a.fields.get(key) == null ? "" : a.fields.get(key));
		}
		m.put("angelName", "");
		m.put("introduction", richText(a.fields.get("introduction")));
		m.put("coverImageId", a.cover);
		m.put("zanCount", a.zans.size());
		m.put("starCount", starCount(a));
		m.put("clickCount", a.clicks);
		m.put("commentCount", commentCount(a));
		m.put("createdTime", a.created);
		m.put("isStared", me != null && me.stars.contains(a.id));
		putFollowMark(m, owner);
		boolean mine = me != null && me.uid == a.owner;
		Map<String, Object> power = new LinkedHashMap<String, Object>();
		power.put("canDelete", mine);
		power.put("canUpload", mine);
		power.put("canSetCover", mine);
		power.put("canProve", false);
		power.put("needRequestApprove", mine && (a.status == 0 || a.status == 3));
		power.put("canApproveAlbumn", me != null && me.uid == 1 && a.status == 1);
		m.put("power", power);
		List<Object> images = new ArrayList<Object>();
		for (Long id : a.images) {
			images.add(image(pics.get(id)));
		}
		m.put("images", images);
		List<String> tags = new ArrayList<String>();
		for (String tag : String.valueOf(a.fields.get("tags")).split("[\\s,，]+")) {
			if (!tag.isEmpty() && !tag.equals("null")) {
				tags.add(tag);
			}
		}
		m.put("tags", tags);
		m.put("user", user(owner));
		return m;
	}

	private Map<String, Object> addAlbumn(int type) {
		Pic image = pics.get(num("imageId"));
		Pic cover = pics.get(num("coverId"));
		if (image == null || cover == null || image.owner != me.uid || cover.owner != me.uid) {
			return error(BAD_PARAM, "请先上传图片～");
		}
		Albumn a = new Albumn();
		a.id = albumns.size() == 0 ? 1 : Collections.max(albumns.keySet()) + 1;
		a.type = type;
		a.owner = me.uid;
		a.roleId = num("roleId");
		a.cover = cover.id;
		a.images.add(image.id);
		a.created = now();
		for (String key : Arrays.asList("name", "tags", "introduction", "playerName", "makeupName", "photographerName", "effectsName", "assistantName")) {
			a.fields.put(key, p.get(key) == null ? "" : p.get(key));
		}
		albumns.put(a.id, a);
		Map<String, Object> m = ok();
		m.put("id", a.id);
		m.put("albumnId", a.id);
		m.put("name", a.fields.get("name"));
		return m;
	}

	/** The album named by linkAlbumnId (or aid/linkAid), or null. */
	private Albumn target() {
		String key = p.containsKey("linkAlbumnId") ? "linkAlbumnId" : p.containsKey("aid") && num("aid") > 0 ? "aid" : "linkAid";
		return albumns.get((int) num(key));
	}

	private Map<String, Object> ownAlbumn(Albumn a) {
		if (a == null) {
			return error(NOT_FOUND, "相册不存在～");
		}
		return a.owner == me.uid ? null : error(NO_POWER, "没有权限～");
	}

	private Map<String, Object> addImage() {
		Albumn a = target();
		Map<String, Object> refused = ownAlbumn(a);
		Pic pic = pics.get(num("imageId"));
		if (refused != null) {
			return refused;
		}
		if (pic == null || pic.owner != me.uid) {
			return error(BAD_PARAM, "请先上传图片～");
		}
		a.images.add(pic.id);
		Map<String, Object> m = ok();
		m.putAll(image(pic));
		return m;
	}

	private Map<String, Object> deleteImage() {
		Albumn a = target();
		Map<String, Object> refused = ownAlbumn(a);
		if (refused != null) {
			return refused;
		}
		if (!a.images.remove(Long.valueOf(num("imageId")))) {
			return error(NOT_FOUND, "图片不存在～");
		}
		return mark("", "", p.get("imageId"));
	}

	private Map<String, Object> setCover() {
		Albumn a = target();
		Map<String, Object> refused = ownAlbumn(a);
		if (refused != null) {
			return refused;
		}
		if (!a.images.contains(num("imageId"))) {
			return error(NOT_FOUND, "图片不存在～");
		}
		a.cover = num("imageId");
		return mark("", imageUrl(a.cover), p.get("imageId"));
	}

	private Map<String, Object> deleteAlbumn() {
		Albumn a = target();
		Map<String, Object> refused = ownAlbumn(a);
		if (refused != null) {
			return refused;
		}
		if (!a.images.isEmpty()) {
			return error(IMAGES_REMAIN, "删除相册前，请先删除所有图片！");
		}
		albumns.remove(a.id);
		for (User u : users.values()) {
			u.stars.remove(a.id);
		}
		for (Iterator<Comment> it = comments.values().iterator(); it.hasNext();) {
			if (it.next().albumn == a.id) {
				it.remove();
			}
		}
		return mark("", "", String.valueOf(a.id));
	}

	private Map<String, Object> zan() {
		Albumn a = target();
		if (a == null) {
			return error(NOT_FOUND, "相册不存在～");
		}
		Map<String, Object> m = a.zans.add(me.uid) ? mark("已赞 " + a.zans.size(), "", p.get("action"))
				: error(DONE_BEFORE, "已经赞过了～");
		m.put("action", String.valueOf(a.id));
		m.put("albumnId", a.id);
		return m;
	}

	/** follow, unfollow, starAlbumn, unStarAlbumn, requestAlbumnApprove, approveAlbumn, rejectAlbumn. */
	private Map<String, Object> albumnOpenSave() {
		String operation = p.get("operation");
		if (operation == null && p.get("action") != null && p.get("action").contains("?")) {
			Map<String, String> query = new HashMap<String, String>();
			StubServer.parseForm(p.get("action").substring(p.get("action").indexOf('?') + 1), query);
			operation = query.get("operation");
			for (Map.Entry<String, String> e : query.entrySet()) {
				p.putIfAbsent(e.getKey(), e.getValue());
			}
		}
		if ("follow".equals(operation) || "unfollow".equals(operation)) {
			User other = users.get(num("uid"));
			if (other == null || other == me) {
				return error(BAD_PARAM, "参数错误～");
			}
			if ("follow".equals(operation)) {
				me.follows.add(other.uid);
				other.fans.add(me.uid);
				notify(other.uid, me.name + " 关注了你", "", userUrl(me));
			} else {
				me.follows.remove(other.uid);
				other.fans.remove(me.uid);
			}
			Map<String, Object> m = ok();
			putFollowMark(m, other);
			m.put("oldAction", p.get("action") == null ? "" : p.get("action"));
			return m;
		}
		Albumn a = target();
		if (a == null) {
			return error(NOT_FOUND, "相册不存在～");
		}
		String label;
		String next = "";
		if ("starAlbumn".equals(operation)) {
			me.stars.add(a.id);
			label = "已收藏";
			next = opUrl("unStarAlbumn", a);
		} else if ("unStarAlbumn".equals(operation)) {
			me.stars.remove(a.id);
			label = "收藏";
			next = opUrl("starAlbumn", a);
		} else if ("requestAlbumnApprove".equals(operation)) {
			if (a.owner != me.uid || a.status == 1 || a.status == 2) {
				return error(NO_POWER, "没有权限～");
			}
			a.status = 1;
			label = "审核中";
		} else if ("approveAlbumn".equals(operation) || "rejectAlbumn".equals(operation)) {
			if (me.uid != 1 || a.status != 1) {
				return error(NO_POWER, "没有权限～");
			}
			boolean approved = "approveAlbumn".equals(operation);
			a.status = approved ? 2 : 3;
			label = approved ? "已通过" : "未通过";
			notify(a.owner, "相册「" + a.fields.get("name") + "」" + (approved ? "通过了审核" : "没有通过审核"), a.fields.get("name"), detailUrl(a));
		} else {
			return error(BAD_PARAM, "参数错误～");
		}
		Map<String, Object> m = mark(label, next, p.get("action"));
		m.put("action", String.valueOf(a.id));
		m.put("albumnId", a.id);
		return m;
	}

	// ---- comments

	private Map<String, Object> addComment() {
		Albumn a = albumns.get((int) num("albumnId"));
		String content = p.get("content") == null ? "" : p.get("content").trim();
		if (a == null) {
			return error(NOT_FOUND, "相册不存在～");
		}
		if (content.isEmpty()) {
			return error(BAD_PARAM, "请输入内容～");
		}
		Comment c = new Comment();
		c.id = comments.size() == 0 ? 1 : Collections.max(comments.keySet()) + 1;
		c.albumn = a.id;
		c.uid = me.uid;
		c.floor = ++a.floors;
		c.created = now();
		c.content = content;
		comments.put(c.id, c);
		String link = base + "/open/listAlbumnComments.do?aid=" + a.id + "&albumnType=" + a.type;
		Comment replied = comments.get((int) num("replyTo"));
		long to = replied != null ? replied.uid : a.owner;
		if (to != me.uid) {
			mention(to, 0, content, replied != null ? replied.content : a.fields.get("name"), link);
		}
		for (User u : users.values()) {
			if (u != me && content.contains("@" + u.name)) {
				mention(u.uid, 1, content, a.fields.get("name"), link);
			}
		}
		return cell(c, a, 0);
	}

	private Map<String, Object> deleteComment() {
		Comment c = comments.get((int) num("id"));
		if (c == null) {
			return error(NOT_FOUND, "评论不存在～");
		}
		Albumn a = albumns.get(c.albumn);
		if (c.uid != me.uid && a.owner != me.uid) {
			return error(NO_POWER, "没有权限～");
		}
		comments.remove(c.id);
		return cell(c, a, 1);
	}

	private Map<String, Object> cell(Comment c, Albumn a, int action) {
		Map<String, Object> m = ok();
		m.put("cell", floor(c, a));
		m.put("albumnId", a.id);
		m.put("action", action);
		return m;
	}

	private Map<String, Object> floor(Comment c, Albumn a) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("id", String.valueOf(c.id));
		m.put("content", richText(c.content));
		m.put("createdTime", c.created);
		m.put("floor", c.floor);
		boolean canDelete = me != null && (me.uid == c.uid || me.uid == a.owner);
		m.put("mark", canDelete ? "删除" : "");
		// the host DeleteCommentUrlAction claims
		m.put("markAction", canDelete ? "http://album.portal.example/api/deleteAlbumnComment.do?id=" + c.id : "");
		m.put("user", user(users.get(c.uid)));
		return m;
	}

	// ---- people

	private Map<String, Object> userInfo() {
		User u = users.get(num("uid"));
		String name = p.get("uname") != null ? p.get("uname") : p.get("userName");
		for (User each : users.values()) {
			if (u == null && each.name.equals(name)) {
				u = each;
			}
		}
		if (u == null && !p.containsKey("uid") && name == null) {
			u = me;
		}
		if (u == null) {
			return error(NOT_FOUND, "用户不存在～");
		}
		int zans = 0;
		int stared = 0;
		for (Albumn a : albumns.values()) {
			if (a.owner == u.uid) {
				zans += a.zans.size();
				stared += starCount(a);
			}
		}
		Map<String, Object> m = ok();
		m.put("gender", 0);
		m.put("bannerUrl", "");
		m.put("bigPortraitUrl", portrait(u));
		m.put("introduction", "");
		putFollowMark(m, u);
		m.put("user", user(u));
		m.put("normalCoins", u.coins);
		m.put("zans", zans);
		m.put("stared", stared);
		m.put("age", "");
		List<Object> items = new ArrayList<Object>();
		items.add(item("COS相册", albumnsWhere(u.uid, 0).size(), base + "/open/userAlbumnList.do?uid=" + u.uid + "&albumnType=0", 0));
		items.add(item("画画", albumnsWhere(u.uid, 10).size(), base + "/open/userAlbumnList.do?uid=" + u.uid + "&albumnType=10", 0));
		items.add(item("收藏", u.stars.size(), base + "/open/staredAlbumnList.do?uid=" + u.uid, 0));
		items.add(item("关注", u.follows.size(), base + "/open/myFollowsList.do?uid=" + u.uid, 0));
		items.add(item("粉丝", u.fans.size(), base + "/open/myFansList.do?uid=" + u.uid, 0));
		if (u == me) {
			items.add(item("签到领硬币", u.coins, base + "/usr/cosSign.do", 1));
		}
		m.put("items", items);
		return m;
	}

	private Map<String, Object> item(String title, int count, String action, int type) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("title", title);
		m.put("count", count);
		m.put("action", action);
		m.put("type", type);
		m.put("tips", "");
		m.put("tipsColor", 0xFF999999);
		return m;
	}

	private Map<String, Object> setPortrait() {
		Pic pic = pics.get(num("picId"));
		if (pic == null || pic.owner != me.uid) {
			return error(BAD_PARAM, "请先上传图片～");
		}
		me.portrait = pic.id;
		return mark("", imageUrl(pic.id), imageUrl(pic.id));
	}

	private Map<String, Object> upload(byte[] file) {
		if (file == null || file.length == 0) {
			return error(BAD_PARAM, "请选择图片～");
		}
		Pic pic = new Pic();
		pic.id = ++ids;
		pic.owner = me.uid;
		pic.data = file;
		try {
			java.awt.image.BufferedImage img = ImageIO.read(new ByteArrayInputStream(file));
			pic.width = img == null ? 0 : img.getWidth();
			pic.height = img == null ? 0 : img.getHeight();
		} catch (Exception e) {
			// size unknown: 0
		}
		pics.put(pic.id, pic);
		Map<String, Object> m = ok();
		m.put("picId", pic.id);
		m.put("resourceId", String.valueOf(pic.id));
		m.put("chunkNo", 1);
		m.putAll(image(pic));
		return m;
	}

	/** The role-creating web page: GET shows the form, POST (name, book) creates the role. */
	private Reply createRole() {
		String html;
		String name = p.get("name") == null ? "" : p.get("name").trim();
		if (name.isEmpty()) {
			html = "<html><body><h3>" + escape(p.get("fx_title")) + "</h3><form method=\"post\">"
					+ "角色 <input name=\"name\"/> 作品 <input name=\"book\"/> <input type=\"submit\"/></form></body></html>";
		} else {
			Role r = new Role();
			r.id = roles.size() + 1;
			r.name = name;
			r.book = p.get("book") == null ? "" : p.get("book");
			roles.add(r);
			html = "<html><body>已创建角色：" + escape(name) + "</body></html>";
		}
		return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	// ---- pieces

	private void mention(long to, int type, String content, String referContent, String link) {
		Mention m = new Mention();
		m.to = to;
		m.type = type;
		m.from = me.uid;
		m.created = now();
		m.content = content;
		m.referContent = referContent == null ? "" : referContent;
		m.link = link;
		mentions.add(m);
	}

	private void notify(long to, String content, String referContent, String link) {
		mention(to, 2, content, referContent, link);
	}

	private void putFollowMark(Map<String, Object> m, User other) {
		boolean self = me != null && me == other;
		boolean following = me != null && me.follows.contains(other.uid);
		m.put("mark", self ? "" : following ? "取消关注" : "关注");
		m.put("markAction", self ? "" : base + "/api/albumnOpenSave.do?operation=" + (following ? "unfollow" : "follow") + "&uid=" + other.uid);
	}

	private Map<String, Object> mark(String mark, String markAction, String oldAction) {
		Map<String, Object> m = ok();
		m.put("mark", mark);
		m.put("markAction", markAction);
		m.put("oldAction", oldAction == null ? "" : oldAction);
		return m;
	}

	private Map<String, Object> user(User u) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("uid", u == null ? 0 : u.uid);
		m.put("displayName", u == null ? "" : u.name);
		m.put("portrait", u == null ? "" : portrait(u));
		return m;
	}

	private Map<String, Object> image(Pic pic) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("id", pic.id);
		m.put("url", imageUrl(pic.id));
		m.put("needProve", false);
		m.put("width", pic.width);
		m.put("height", pic.height);
		return m;
	}

	/** Rich text as the app's views read it: a list of segments, here one text segment. */
	private List<Object> richText(String text) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("type", 0);
		m.put("text", text == null ? "" : text);
		return Collections.<Object>singletonList(m);
	}

	private Role role(Albumn a) {
		for (Role r : roles) {
			if (r.id == a.roleId) {
				return r;
			}
		}
		return null;
	}

	private int commentCount(Albumn a) {
		int n = 0;
		for (Comment c : comments.values()) {
			n += c.albumn == a.id ? 1 : 0;
		}
		return n;
	}

	private int starCount(Albumn a) {
		int n = 0;
		for (User u : users.values()) {
			n += u.stars.contains(a.id) ? 1 : 0;
		}
		return n;
	}

	private String portrait(User u) {
		return u.portrait == 0 ? "" : imageUrl(u.portrait);
	}

	private String imageUrl(long picId) {
		return base + "/img/" + picId;
	}

	private String detailUrl(Albumn a) {
		return a.type == 0 ? base + "/open/imageDetail.do?aid=" + a.id : base + "/open/singleDetail.do?aid=" + a.id + "&albumnType=" + a.type;
	}

	private String opUrl(String operation, Albumn a) {
		return base + "/api/albumnOpenSave.do?operation=" + operation + "&aid=" + a.id + "&albumnType=" + a.type;
	}

	private String userUrl(User u) {
		try {
			return base + "/open/userInfo.do?uid=" + u.uid + "&userName=" + URLEncoder.encode(u.name, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private long now() {
		// strictly increasing, so newest-first orders never tie
		clock = Math.max(clock + 1, System.currentTimeMillis());
		return clock;
	}

	private long num(String key) {
		return parseLong(p.get(key));
	}

	private static long parseLong(String s) {
		try {
			return s == null ? 0 : Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static Map<String, Object> ok() {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("error_code", 0);
		m.put("error_msg", "");
		return m;
	}

	private static Map<String, Object> error(int code, String msg) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("error_code", code);
		m.put("error_msg", msg);
		return m;
	}
}
