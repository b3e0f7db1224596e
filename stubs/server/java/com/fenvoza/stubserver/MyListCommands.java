package com.fenvoza.stubserver;

import static com.fenvoza.stubserver.HealthServer.fail;
import static com.fenvoza.stubserver.HealthServer.obj;
import static com.fenvoza.stubserver.HealthServer.okData;
import static com.fenvoza.stubserver.Store.page;
import static com.fenvoza.stubserver.Store.s;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in server commands for one member's lists ("my ..." screens, an expert's page), newest first, paged. */
class MyListCommands {

	static void register(Map<String, HealthServer.Command> m) {
		m.put("MyArticleList", MyListCommands::myArticleList);
		m.put("MyArticleDraftList", MyListCommands::myArticleDraftList);
		m.put("MyAnswerList", MyListCommands::myAnswerList);
		m.put("MyAgreeAnswerList", MyListCommands::myAgreeAnswerList);
		m.put("MyCommentList", MyListCommands::myCommentList);
		m.put("MyFavoriteList", MyListCommands::myFavoriteList);
		m.put("MyCourseList", MyListCommands::myCourseList);
	}

	/** Type "1": the member's articles; "0": the requests the member made or was asked to write. */
	static JSONObject myArticleList(Store st, JSONObject p) throws JSONException {
		JSONObject m = st.member(p.optString("MemberID"));
		if (m == null) {
			return fail("用户不存在");
		}
		boolean written = p.optString("Type").equals("1");
		List<JSONObject> mine = new ArrayList<>();
		for (JSONObject r : written ? ListCommands.published(st) : st.all("request")) {
			if (s(r, "member").equals(s(m, "userName")) || s(r, "expert").equals(s(m, "userName"))) {
				mine.add(r);
			}
		}
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject r : page(st.sorted(mine, null), p)) {
			rows.add(written ? ListCommands.article(st, r) : ListCommands.request(st, r));
		}
		return okData(rows);
	}

	static JSONObject myArticleDraftList(Store st, JSONObject p) throws JSONException {
		JSONObject m = st.member(p.optString("MemberID"));
		if (m == null) {
			return fail("用户不存在");
		}
		List<JSONObject> drafts = new ArrayList<>();
		for (JSONObject a : st.all("article")) {
			if (a.optBoolean("draft") && s(a, "member").equals(s(m, "userName"))) {
				drafts.add(a);
			}
		}
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject a : page(st.sorted(drafts, null), p)) {
			JSONArray tags = new JSONArray();
			for (String id : st.tagIds(a)) {
				tags.put(obj("name", s(st.tags.get(id), "name")));
			}
			rows.add(ListCommands.article(st, a).put("tags", tags));
		}
		return okData(rows);
	}

	/** The questions expert UserID has answered. */
	static JSONObject myAnswerList(Store st, JSONObject p) throws JSONException {
		JSONObject m = st.member(p.optString("UserID"));
		if (m == null) {
			return fail("用户不存在");
		}
		List<JSONObject> mine = new ArrayList<>();
		for (JSONObject q : ListCommands.answered(st, true)) {
			if (s(q, "expert").equals(s(m, "userName"))) {
				mine.add(q);
			}
		}
		return questions(st, mine, m, p);
	}

	/** The questions the member asked or agreed with. */
	static JSONObject myAgreeAnswerList(Store st, JSONObject p) throws JSONException {
		JSONObject m = st.member(p.optString("UserName"));
		if (m == null) {
			return fail("用户不存在");
		}
		List<JSONObject> mine = new ArrayList<>();
		for (JSONObject q : st.all("question")) {
			if (s(q, "member").equals(s(m, "userName")) || st.hasAgreed(m, q)) {
				mine.add(q);
			}
		}
		return questions(st, mine, m, p);
	}

	private static JSONObject questions(Store st, List<JSONObject> l, JSONObject m, JSONObject p) throws JSONException {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject q : page(st.sorted(l, null), p)) {
			rows.add(ListCommands.question(st, q, m));
		}
		return okData(rows);
	}

	static JSONObject myCommentList(Store st, JSONObject p) throws JSONException {
		JSONObject m = st.member(p.optString("UserName"));
		if (m == null) {
			return fail("用户不存在");
		}
		List<JSONObject> mine = new ArrayList<>();
		for (JSONObject c : st.all("comment")) {
			if (s(c, "member").equals(s(m, "userName"))) {
				mine.add(c);
			}
		}
		Map<String, String> typeNames = Map.of("Article", "文章", "YArticle", "约文", "ASK", "问答", "Course", "课程");
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject c : page(st.sorted(mine, null), p)) {
			JSONObject ref = st.items.get(s(c, "ref"));
			String subject = s(ref, "subject").isEmpty() ? s(ref, "description") : s(ref, "subject");
			rows.add(obj("id", s(c, "id"), "message", s(c, "message"), "addtime", s(c, "addtime"),
					"idtype", typeNames.getOrDefault(s(c, "type"), ""), "subject", subject,
					"name", s(m, "realName"), "head", st.head(m), "refid", s(c, "ref")));
		}
		return okData(rows);
	}

	/**
	 * Type "Article", "ASK" or "Course": the requests, questions or courses the member agreed with.
	 * type "1" once done (the request written, the question answered, the course held), else "0";
	 * a written request's sourceid is its article.
	 */
	static JSONObject myFavoriteList(Store st, JSONObject p) throws JSONException {
		JSONObject m = st.member(p.optString("UserName"));
		if (m == null) {
			return fail("请先登录");
		}
		String type = p.optString("Type");
		String kind = type.equals("Article") ? "request" : type.equals("ASK") ? "question" : "course";
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject r : page(st.sorted(st.favourites(m, kind), null), p)) {
			boolean done = kind.equals("request") ? !s(r, "article").isEmpty()
					: kind.equals("question") ? !s(r, "answer").isEmpty() : ListCommands.held(r);
			rows.add(obj("sourceid", kind.equals("request") && done ? s(r, "article") : s(r, "id"),
					"subject", kind.equals("question") ? s(r, "description") : s(r, "subject"),
					"message", kind.equals("question") ? s(r, "supplement") : s(r, "introduction"),
					"num", st.percent(r), "number", st.agreed(r).length(), "tagname", st.tagNames(r),
					"type", done ? "1" : "0", "addtime", s(r, "addtime")));
		}
		return okData(rows);
	}

	/** Type "1": held courses, "0": courses gathering sign-ups; an expert's own, or those a member signed up for. */
	static JSONObject myCourseList(Store st, JSONObject p) throws JSONException {
		JSONObject m = st.member(p.optString("UserName"));
		if (m == null) {
			return fail("用户不存在");
		}
		List<JSONObject> mine = new ArrayList<>();
		for (JSONObject c : ListCommands.courses(st, p.optString("Type").equals("1"))) {
			if (m.optBoolean("expert") ? s(c, "expert").equals(s(m, "userName")) : st.hasAgreed(m, c)) {
				mine.add(c);
			}
		}
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject c : page(st.sorted(mine, null), p)) {
			rows.add(ListCommands.course(st, c, m));
		}
		return okData(rows);
	}
}
