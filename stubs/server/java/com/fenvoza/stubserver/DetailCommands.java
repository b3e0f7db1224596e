package com.fenvoza.stubserver;

import static com.fenvoza.stubserver.HealthServer.fail;
import static com.fenvoza.stubserver.HealthServer.obj;
import static com.fenvoza.stubserver.HealthServer.ok;
import static com.fenvoza.stubserver.HealthServer.okData;
import static com.fenvoza.stubserver.Store.s;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Stand-in server commands for one article, request, question or course; comments and replies; agreeing. */
class DetailCommands {

	/** The app's resource types (Type, ResType, AgreeType) and the kinds of record they name. */
	static final Map<String, String> KINDS = Map.of("Article", "article", "YArticle", "request", "ASK", "question",
			"Course", "course");

	static void register(Map<String, HealthServer.Command> m) {
		m.put("ArticleDetail", DetailCommands::articleDetail);
		m.put("YArticleDetail", DetailCommands::yArticleDetail);
		m.put("QuestionDetail", DetailCommands::questionDetail);
		m.put("CourseDetail", DetailCommands::courseDetail);
		m.put("CommentList", DetailCommands::commentList);
		m.put("AddCommentReply", DetailCommands::addCommentReply);
		m.put("Agreement", DetailCommands::agreement);
	}

	static JSONObject articleDetail(Store st, JSONObject p) throws JSONException {
		JSONObject a = st.get("article", p.optString("ArticleID"));
		if (a == null || a.optBoolean("draft")) {
			return fail("文章不存在");
		}
		JSONObject i = ListCommands.article(st, a);
		return ok("COVER", s(i, "cover"), "SUBJECT", s(i, "subject"), "MEMBERHEAD", s(i, "memberhead"),
				"MEMBERREALNAME", s(i, "memberrealname"), "TAGNAME", s(i, "tagname"), "COMCOUNT", s(i, "comcount"),
				"FAVCOUNT", s(i, "favcount"), "INTRODUCTION", s(i, "introduction"), "MESSAGE", s(i, "message"));
	}

	/** A request; HASAGR tells whether UserName has agreed with it. */
	static JSONObject yArticleDetail(Store st, JSONObject p) throws JSONException {
		JSONObject r = st.get("request", p.optString("YArticleID"));
		if (r == null) {
			return fail("约文不存在");
		}
		JSONObject i = ListCommands.request(st, r);
		return ok("MEMBERNAME", s(i, "memberrealname"), "SUBJECT", s(i, "subject"), "MEMBERHEAD", s(i, "memberhead"),
				"TAGNAME", s(i, "tagname"), "PERCENT", s(i, "percent"), "AGRCOUNT", s(i, "agrcount"),
				"INTRODUCTION", s(i, "introduction"), "COMCOUNT", s(i, "comcount"),
				"HASAGR", st.hasAgreed(st.member(p.optString("UserName")), r) ? "1" : "0");
	}

	static JSONObject questionDetail(Store st, JSONObject p) throws JSONException {
		JSONObject q = st.get("question", p.optString("QuestionID"));
		if (q == null) {
			return fail("问题不存在");
		}
		return okData(List.of(ListCommands.question(st, q, st.member(p.optString("UserName")))));
	}

	static JSONObject courseDetail(Store st, JSONObject p) throws JSONException {
		JSONObject c = st.get("course", p.optString("CourseID"));
		if (c == null) {
			return fail("课程不存在");
		}
		JSONObject i = ListCommands.course(st, c, null);
		JSONObject e = ListCommands.expert(st, st.who(c, "expert"), null);
		return ok("SUBJECT", s(i, "subject"), "ZNARTICLE", s(i, "agrcount"), "STATE", s(i, "state"),
				"VIDEOCOVER", s(i, "videocover"), "PERCENT", s(i, "percent"), "EXPERTHEAD", s(i, "experthead"),
				"FRIENDCOUNT", s(e, "friendcount"), "MESSAGE", s(i, "message"), "ANSWER", s(e, "answer"),
				"INTRODUCTION", s(e, "info"), "ID", s(i, "id"), "VIDEONAME", s(i, "videoname"),
				"EXPERTREALNAME", s(i, "expertrealname"), "INFO", s(i, "introduction"), "COUSE", s(e, "couse"),
				"EXPERTNAME", s(e, "username"), "TAGNAME", s(i, "tagname"), "COVER", s(i, "cover"),
				"VIDEOURL", s(i, "videourl"), "PROFTYPES", s(e, "proftypes"), "EXPERTID", s(e, "id"),
				"PRIZE", s(i, "prize"), "VIDEOTIME", s(i, "videotime"), "AGRCOUNT", s(i, "agrcount"),
				"COMCOUNT", s(i, "comcount"), "FAVCOUNT", s(i, "favcount"));
	}

	/**
	 * With CommontID: that comment and every reply under it, oldest first. Otherwise: the comments on
	 * resource RefID that are not replies, newest first.
	 */
	static JSONObject commentList(Store st, JSONObject p) throws JSONException {
		List<JSONObject> shown = new ArrayList<>();
		String root = p.optString("CommontID");
		if (!root.isEmpty()) {
			if (st.get("comment", root) == null) {
				return fail("评论不存在");
			}
			Set<String> thread = new HashSet<>(List.of(root));
			for (JSONObject c : st.all("comment")) {
				if (thread.contains(s(c, "id")) || thread.contains(s(c, "parent"))) {
					thread.add(s(c, "id"));
					shown.add(c);
				}
			}
		} else {
			for (JSONObject c : st.sorted(st.all("comment"), null)) {
				if (s(c, "ref").equals(p.optString("RefID")) && s(c, "parent").isEmpty()) {
					shown.add(c);
				}
			}
		}
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject c : Store.page(shown, p)) {
			rows.add(comment(st, c));
		}
		return okData(rows);
	}

	/** A comment row; paname/parid are "0" for a comment that replies to nobody. */
	static JSONObject comment(Store st, JSONObject c) throws JSONException {
		JSONObject m = st.who(c, "member");
		JSONObject parent = st.get("comment", s(c, "parent"));
		JSONObject parentMember = st.who(parent, "member");
		int replies = 0;
		for (JSONObject o : st.all("comment")) {
			replies += s(o, "parent").equals(s(c, "id")) ? 1 : 0;
		}
		return obj("id", s(c, "id"), "message", s(c, "message"), "addtime", s(c, "addtime"), "comcount", replies,
				"memberid", s(m, "id"), "mename", s(m, "realName"), "head", st.head(m),
				"parid", parent == null ? "0" : s(parent, "id"), "parmemid", parent == null ? "0" : s(parentMember, "id"),
				"paname", parent == null ? "0" : s(parentMember, "realName"), "parhead", st.head(parentMember),
				"refid", s(c, "ref"), "refauthorid", s(author(st, st.items.get(s(c, "ref"))), "id"));
	}

	/** Who wrote, asked or teaches the resource. */
	static JSONObject author(Store st, JSONObject r) {
		return st.who(r, s(r, "kind").equals("course") ? "expert" : "member");
	}

	/** A comment on ResID of ResType, or with ParID a reply to that comment (on the same resource). */
	static JSONObject addCommentReply(Store st, JSONObject p) throws JSONException {
		JSONObject m = st.member(p.optString("MemberID"));
		if (m == null) {
			return fail("请先登录");
		}
		if (p.optString("Message").trim().isEmpty()) {
			return fail("评论内容不能为空");
		}
		String type = p.optString("ResType");
		String ref = p.optString("ResID");
		String parent = p.optString("ParID");
		if (!parent.isEmpty()) {
			JSONObject c = st.get("comment", parent);
			if (c == null) {
				return fail("评论不存在");
			}
			type = s(c, "type");
			ref = s(c, "ref");
		} else if (!KINDS.containsKey(type) || st.get(KINDS.get(type), ref) == null) {
			return fail("评论的内容不存在");
		}
		st.add("comment", obj("member", s(m, "userName"), "type", type, "ref", ref, "parent", parent,
				"message", p.optString("Message")));
		return ok();
	}

	/** AgreeType "YArticle", "ASK" (or "Course"): UserName agrees with AgreeID, once. */
	static JSONObject agreement(Store st, JSONObject p) throws JSONException {
		JSONObject m = st.member(p.optString("UserName"));
		if (m == null) {
			return fail("请先登录");
		}
		String kind = KINDS.get(p.optString("AgreeType"));
		JSONObject r = kind == null || kind.equals("article") ? null : st.get(kind, p.optString("AgreeID"));
		if (r == null) {
			return fail("同约的内容不存在");
		}
		if (st.hasAgreed(m, r)) {
			return fail("您已经同约过了");
		}
		st.agreed(r).put(s(m, "userName"));
		return ok();
	}
}
