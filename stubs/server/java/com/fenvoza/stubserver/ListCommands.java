package com.fenvoza.stubserver;

import static com.fenvoza.stubserver.HealthServer.fail;
import static com.fenvoza.stubserver.HealthServer.obj;
import static com.fenvoza.stubserver.HealthServer.ok;
import static com.fenvoza.stubserver.HealthServer.okData;
import static com.fenvoza.stubserver.Store.page;
import static com.fenvoza.stubserver.Store.s;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server commands for the home page and the browse lists, and the item shapes every list
 * shares: one JSON shape per kind with all the fields any screen reads for that kind.
 */
class ListCommands {

	static void register(Map<String, HealthServer.Command> m) {
		m.put("RecommendCarouselList", ListCommands::carousel);
		m.put("LastBlogList", ListCommands::lastBlogList);
		m.put("RecommendList", ListCommands::recommendList);
		m.put("ArticleList", ListCommands::articleList);
		m.put("CourseList", ListCommands::courseList);
		m.put("ExpertList", ListCommands::expertList);
		m.put("QuestionList", ListCommands::questionList);
		m.put("ProgramList", ListCommands::programList);
		m.put("ProgramFocusedList", ListCommands::programFocusedList);
		m.put("ProgramResource", ListCommands::programResource);
	}

	// ---- item shapes ----

	/** The request an article was written for, if any: its agreements count as the article's favourites. */
	static int favourites(Store st, JSONObject article) throws JSONException {
		for (JSONObject r : st.all("request")) {
			if (s(r, "article").equals(s(article, "id"))) {
				return st.agreed(r).length();
			}
		}
		return 0;
	}

	static JSONObject article(Store st, JSONObject a) throws JSONException {
		JSONObject m = st.who(a, "member");
		String cover = st.url(s(a, "cover"));
		int favs = favourites(st, a);
		return obj("id", s(a, "id"), "subject", s(a, "subject"), "title", s(a, "subject"),
				"introduction", s(a, "introduction"), "message", s(a, "message"), "cover", cover, "pic", cover,
				"memberid", s(m, "id"), "membername", s(m, "userName"), "memberrealname", s(m, "realName"),
				"name", s(m, "realName"), "memberhead", st.head(m), "head", st.head(m), "tagname", st.tagNames(a),
				"comcount", st.comments(a), "favcount", favs, "agrcount", favs, "auditstatus", "1",
				"addtime", s(a, "addtime"), "contenttype", "Article", "contenttypename", "约文章");
	}

	/** A member's article request (YArticle). */
	static JSONObject request(Store st, JSONObject r) throws JSONException {
		JSONObject m = st.who(r, "member");
		JSONObject e = st.who(r, "expert");
		int agreed = st.agreed(r).length();
		return obj("id", s(r, "id"), "subject", s(r, "subject"), "introduction", s(r, "introduction"),
				"message", s(r, "message"), "cover", st.url(s(r, "cover")), "memberid", s(m, "id"),
				"membername", s(m, "userName"), "memberrealname", s(m, "realName"), "memberhead", st.head(m),
				"expertid", s(e, "id"), "expertname", s(e, "realName"), "expertrealname", s(e, "realName"),
				"experthead", st.head(e), "tagname", st.tagNames(r), "percent", st.percent(r), "agrcount", agreed,
				"favcount", agreed, "comcount", st.comments(r), "articleid", s(r, "article"),
				"state", s(r, "article").isEmpty() ? "0" : "1", "addtime", s(r, "addtime"));
	}

	/** A question; "head" and "userhead" are the answering expert's once answered, else the asker's. */
	static JSONObject question(Store st, JSONObject q, JSONObject viewer) throws JSONException {
		JSONObject asker = st.who(q, "member");
		JSONObject e = st.who(q, "expert");
		boolean answered = !s(q, "answer").isEmpty();
		String head = answered ? st.head(e) : st.head(asker);
		int agreed = st.agreed(q).length();
		int comments = st.comments(q);
		List<String> tagIds = st.tagIds(q);
		return obj("id", s(q, "id"), "description", s(q, "description"), "title", s(q, "description"),
				"supplement", s(q, "supplement"), "content", s(q, "answer"), "answer", s(q, "answer"),
				"answerid", answered ? s(q, "id") : "", "tagid", tagIds.isEmpty() ? "" : tagIds.get(0),
				"tagname", st.tagNames(q), "percent", st.percent(q), "count", agreed, "agreecount", agreed,
				"agecount", agreed, "favoritenum", agreed, "favorite", agreed, "commentnum", comments,
				"count_comment", comments, "userid", s(asker, "id"), "adduser", s(asker, "realName"),
				"userhead", head, "head", head, "exhead", st.head(e), "expertid", s(e, "id"),
				"expertname", s(e, "realName"), "name", answered ? s(e, "realName") : "", "imagepath", "",
				"cutimage", "", "pic", head, "agreestatu", st.hasAgreed(viewer, q) ? "1" : "0",
				"addtime", s(q, "addtime"), "contenttype", "ASK", "contenttypename", "约问答");
	}

	/** A course: held when it has a video, else still gathering sign-ups (its agreements). */
	static JSONObject course(Store st, JSONObject c, JSONObject viewer) throws JSONException {
		JSONObject e = st.who(c, "expert");
		String cover = st.url(s(c, "cover"));
		int signups = st.agreed(c).length();
		return obj("id", s(c, "id"), "subject", s(c, "subject"), "title", s(c, "subject"),
				"introduction", s(c, "introduction"), "message", s(c, "message"), "videoname", s(c, "videoname"),
				"videotime", s(c, "videotime"), "videourl", s(c, "video"), "videocover", cover, "cover", cover,
				"pic", cover, "expertid", s(e, "id"), "expertname", s(e, "realName"),
				"expertrealname", s(e, "realName"), "usernane", s(e, "userName"), "experthead", st.head(e),
				"head", st.head(e), "tagname", st.tagNames(c), "percent", st.percent(c), "agrcount", signups,
				"favcount", signups, "comcount", st.comments(c), "state", held(c) ? "1" : "0",
				"hasagr", st.hasAgreed(viewer, c) ? "1" : "0", "prize", s(c, "prize"), "addtime", s(c, "addtime"),
				"contenttype", "Course", "contenttypename", "约课程");
	}

	static boolean held(JSONObject course) {
		return !s(course, "video").isEmpty();
	}

	/** An expert; hasattend is "1" when the viewer follows them, "2" on the viewer's own card. */
	static JSONObject expert(Store st, JSONObject m, JSONObject viewer) throws JSONException {
		int answers = 0;
		for (JSONObject q : st.all("question")) {
			answers += s(q, "expert").equals(s(m, "userName")) && !s(q, "answer").isEmpty() ? 1 : 0;
		}
		return obj("id", s(m, "id"), "username", s(m, "userName"), "name", s(m, "realName"),
				"title", s(m, "realName"), "proftypes", s(m, "profession"), "head", st.head(m), "pic", st.head(m),
				"info", s(m, "info"), "institution", s(m, "institution"), "graduated", s(m, "graduated"),
				"workspace", s(m, "workspace"), "prize", s(m, "prize"), "ishot", s(m, "ishot"), "answer", answers,
				"blog", st.count("article", "member", m), "couse", st.count("course", "expert", m),
				"friendcount", st.fans(m).size(),
				"hasattend", m == viewer ? "2" : st.follows(viewer, m) ? "1" : "0",
				"contenttype", "Expert", "contenttypename", "约专家");
	}

	static JSONObject column(Store st, JSONObject c) throws JSONException {
		int interested = 0;
		for (JSONObject m : st.members.values()) {
			interested += st.interests(m, c) ? 1 : 0;
		}
		return obj("id", s(c, "id"), "name", s(c, "name"), "title", s(c, "name"), "summary", s(c, "summary"),
				"logopath", st.url(s(c, "logo")), "pic", st.url(s(c, "logo")), "tagname", st.tagNames(c),
				"favcount", interested, "addtime", s(c, "addtime"), "contenttype", "Program", "contenttypename", "约栏目");
	}

	static List<JSONObject> published(Store st) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject a : st.all("article")) {
			if (!a.optBoolean("draft")) {
				l.add(a);
			}
		}
		return l;
	}

	static List<JSONObject> answered(Store st, boolean answered) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject q : st.all("question")) {
			if (s(q, "answer").isEmpty() != answered) {
				l.add(q);
			}
		}
		return l;
	}

	static List<JSONObject> courses(Store st, boolean held) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject c : st.all("course")) {
			if (held(c) == held) {
				l.add(c);
			}
		}
		return l;
	}

	static List<JSONObject> openRequests(Store st) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject r : st.all("request")) {
			if (s(r, "article").isEmpty()) {
				l.add(r);
			}
		}
		return l;
	}

	// ---- home page ----

	/** The newest article, answered question, column and expert, in the carousel's shape. */
	static JSONObject carousel(Store st, JSONObject p) throws JSONException {
		JSONObject viewer = st.member(p.optString("MemberID"));
		List<JSONObject> shown = new ArrayList<>();
		List<JSONObject> articles = st.sorted(published(st), viewer);
		List<JSONObject> questions = st.sorted(answered(st, true), viewer);
		List<JSONObject> columns = st.sorted(st.all("column"), viewer);
		List<JSONObject> experts = st.sorted(st.experts(), viewer);
		if (!articles.isEmpty()) {
			shown.add(article(st, articles.get(0)));
		}
		if (!questions.isEmpty()) {
			shown.add(question(st, questions.get(0), viewer));
		}
		if (!columns.isEmpty()) {
			shown.add(column(st, columns.get(0)));
		}
		if (!experts.isEmpty()) {
			shown.add(expert(st, experts.get(0), viewer));
		}
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject i : shown) {
			JSONObject row = obj("id", s(i, "id"), "title", s(i, "title"), "pic", s(i, "pic"),
					"contenttype", s(i, "contenttype"), "contenttypename", s(i, "contenttypename"));
			if (i.has("username")) {
				row.put("username", s(i, "username")).put("hasattend", s(i, "hasattend"));
			}
			rows.add(row);
		}
		return okData(rows);
	}

	static JSONObject lastBlogList(Store st, JSONObject p) throws JSONException {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject a : st.sorted(published(st), null)) {
			if (rows.size() < 5) {
				rows.add(obj("id", s(a, "id"), "subject", s(a, "subject")));
			}
		}
		return okData(rows);
	}

	/** Articles, columns, held courses, experts and answered questions; "Data" is sent on failure too. */
	static JSONObject recommendList(Store st, JSONObject p) throws JSONException {
		JSONObject viewer = st.member(p.optString("MemberID"));
		JSONArray articles = new JSONArray();
		JSONArray columns = new JSONArray();
		JSONArray courses = new JSONArray();
		JSONArray experts = new JSONArray();
		JSONArray faqs = new JSONArray();
		for (JSONObject a : first(st.sorted(published(st), viewer), 6)) {
			articles.put(article(st, a).put("rn", articles.length() + 1));
		}
		for (JSONObject c : first(st.sorted(st.all("column"), viewer), 4)) {
			columns.put(column(st, c).put("rn", columns.length() + 1));
		}
		for (JSONObject c : first(st.sorted(courses(st, true), viewer), 3)) {
			courses.put(course(st, c, viewer).put("rn", courses.length() + 1));
		}
		for (JSONObject e : first(st.sorted(st.experts(), viewer), 5)) {
			experts.put(expert(st, e, viewer).put("rn", experts.length() + 1));
		}
		for (JSONObject q : first(st.sorted(answered(st, true), viewer), 4)) {
			faqs.put(question(st, q, viewer).put("rn", faqs.length() + 1));
		}
		return ok("Data", obj("Article", articles, "Column", columns, "Course", courses, "Expert", experts, "Faq", faqs));
	}

	private static List<JSONObject> first(List<JSONObject> l, int n) {
		return l.subList(0, Math.min(n, l.size()));
	}

	// ---- browse lists ----

	/** Type "1": written articles; "0": requests still gathering agreement. */
	static JSONObject articleList(Store st, JSONObject p) throws JSONException {
		JSONObject viewer = st.member(p.optString("UserName"));
		boolean written = p.optString("Type").equals("1");
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject r : page(st.sorted(written ? published(st) : openRequests(st), viewer), p)) {
			rows.add(written ? article(st, r) : request(st, r));
		}
		if (rows.isEmpty()) {
			return fail(written ? "暂时没有文章！" : "暂时没有约文！");
		}
		return okData(rows);
	}

	/** Type "1": held courses; "0": courses still gathering sign-ups. */
	static JSONObject courseList(Store st, JSONObject p) throws JSONException {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject c : page(st.sorted(courses(st, p.optString("Type").equals("1")), null), p)) {
			rows.add(course(st, c, null));
		}
		return rows.isEmpty() ? fail("暂无更多课程") : okData(rows);
	}

	static JSONObject expertList(Store st, JSONObject p) throws JSONException {
		JSONObject viewer = st.member(p.optString("MemberID"));
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject e : page(st.sorted(st.experts(), viewer), p)) {
			rows.add(expert(st, e, viewer));
		}
		return rows.isEmpty() ? fail("查询不到相关数据") : okData(rows);
	}

	/** View "1": answered questions; "0": open ones. */
	static JSONObject questionList(Store st, JSONObject p) throws JSONException {
		JSONObject viewer = st.member(p.optString("UserName"));
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject q : page(st.sorted(answered(st, p.optString("View").equals("1")), viewer), p)) {
			rows.add(question(st, q, viewer));
		}
		return okData(rows);
	}

	static JSONObject programList(Store st, JSONObject p) throws JSONException {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject c : page(st.sorted(st.all("column"), null), p)) {
			rows.add(column(st, c));
		}
		return rows.isEmpty() ? fail("查询不到相关数据") : okData(rows);
	}

	/** A column's page: its picture, its text and its parts. */
	static JSONObject programFocusedList(Store st, JSONObject p) throws JSONException {
		JSONObject c = st.get("column", p.optString("Programid"));
		if (c == null) {
			return fail("栏目不存在");
		}
		List<JSONObject> parts = new ArrayList<>();
		for (JSONObject part : st.all("program")) {
			if (s(part, "parent").equals(s(c, "id"))) {
				parts.add(column(st, part));
			}
		}
		return okData(page(parts, p)).put("Info", s(c, "summary")).put("ImgPath", st.url(s(c, "logo")));
	}

	/**
	 * A column part's resources: restype Expert, Blog (article) or Curriculum (course), res its id.
	 * An expert's row also has the expert's username, name and hasattend for the member UserName.
	 */
	static JSONObject programResource(Store st, JSONObject p) throws JSONException {
		JSONObject viewer = st.member(p.optString("UserName"));
		JSONObject part = st.get("program", p.optString("ProgramID"));
		if (part == null) {
			return fail("栏目不存在");
		}
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject res : Store.list(part.optJSONArray("resources"))) {
			String type = s(res, "type");
			JSONObject target = type.equals("Expert") ? st.member(s(res, "ref"))
					: st.get(type.equals("Blog") ? "article" : "course", s(res, "ref"));
			if (target != null) {
				String subject = type.equals("Expert") ? s(target, "realName") + " " + s(target, "profession")
						: s(target, "subject");
				JSONObject row = obj("res", s(target, "id"), "subject", subject, "restype", type,
						"restypename", type.equals("Expert") ? "专家" : type.equals("Blog") ? "文章" : "课程",
						"addtime", s(part, "addtime"));
				if (type.equals("Expert")) {
					JSONObject e = expert(st, target, viewer);
					row.put("username", s(e, "username")).put("name", s(e, "name")).put("hasattend", s(e, "hasattend"));
				}
				rows.add(row);
			}
		}
		return okData(page(rows, p)).put("ImgPath", st.url(s(part, "logo"))).put("Name", s(part, "name"))
				.put("Info", s(part, "summary"));
	}
}
