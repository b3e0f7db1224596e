package com.fenvoza.stubserver;

import static com.fenvoza.stubserver.HealthServer.fail;
import static com.fenvoza.stubserver.HealthServer.obj;
import static com.fenvoza.stubserver.HealthServer.ok;
import static com.fenvoza.stubserver.HealthServer.okData;
import static com.fenvoza.stubserver.Store.s;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server commands for publishing requests, questions and experts' articles (and drafts),
 * with the tags and experts they need; search.
 */
class PublishCommands {

	static void register(Map<String, HealthServer.Command> m) {
		m.put("ArticleTags", PublishCommands::articleTags);
		m.put("ExpertListByTag", PublishCommands::expertListByTag);
		m.put("YArticlePublish", PublishCommands::yArticlePublish);
		m.put("QuestionAdd", PublishCommands::questionAdd);
		m.put("searchCommand", PublishCommands::search);
	}

	static JSONObject articleTags(Store st, JSONObject p) throws JSONException {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject t : st.tags.values()) {
			rows.add(obj("tagname", s(t, "name"), "id", s(t, "id")));
		}
		return okData(rows);
	}

	/** TagID: empty for every expert, else one tag id or comma-joined ids. */
	static JSONObject expertListByTag(Store st, JSONObject p) throws JSONException {
		String wanted = p.optString("TagID").trim();
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject e : st.sorted(st.experts(), null)) {
			if (wanted.isEmpty() || !Collections.disjoint(validTags(st, wanted), st.tagIds(e))) {
				rows.add(ListCommands.expert(st, e, null));
			}
		}
		return okData(Store.page(rows, p));
	}

	private static List<String> validTags(Store st, String ids) {
		List<String> l = new ArrayList<>();
		for (String id : ids.split(",")) {
			if (st.tags.containsKey(id.trim()) && !l.contains(id.trim())) {
				l.add(id.trim());
			}
		}
		return l;
	}

	/**
	 * Two senders. PublicArticleActivity (EXT "") publishes a member's request to an expert
	 * (ExpertID, optional), answering YArticleID. WritedArticleActivity (EXT "article") is an expert's
	 * own article: Flag "1" publishes it, "0" keeps it as a draft; either replaces the expert's draft of
	 * the same title.
	 */
	static JSONObject yArticlePublish(Store st, JSONObject p) throws JSONException {
		JSONObject m = st.member(p.optString("UserName"));
		if (m == null) {
			return fail("请先登录");
		}
		String subject = p.optString("Subject").trim();
		if (subject.isEmpty()) {
			return fail("请输入标题");
		}
		JSONObject r = obj("member", s(m, "userName"), "subject", subject,
				"tags", String.join(",", validTags(st, p.optString("Tags"))),
				"introduction", p.optString("Introduction"), "message", p.optString("Message"));
		if (p.optString("EXT").isEmpty()) {
			JSONObject e = expert(st, p);
			if (e == null) {
				return fail("专家不存在");
			}
			r.put("expert", s(e, "userName")).put("cover", p.optString("Cover")).put("article", "")
					.put("target", st.defaultTarget).put("agreed", new JSONArray().put(s(m, "userName")));
			return ok("YArticleID", s(st.add("request", r), "id"));
		}
		if (!m.optBoolean("expert")) {
			return fail("您不是专家，不能发表文章");
		}
		for (JSONObject a : st.all("article")) {
			if (a.optBoolean("draft") && s(a, "member").equals(s(m, "userName")) && s(a, "subject").equals(subject)) {
				st.items.remove(s(a, "id"));
			}
		}
		String cover = p.optString("Cover").isEmpty() ? "article" : p.optString("Cover");
		r.put("cover", cover).put("draft", !p.optString("Flag").equals("1"));
		return ok("ArticleID", s(st.add("article", r), "id"));
	}

	/** The expert named by ExpertID; an empty member when none is named, null when the id names no expert. */
	private static JSONObject expert(Store st, JSONObject p) throws JSONException {
		String id = p.optString("ExpertID");
		JSONObject e = st.member(id);
		return id.isEmpty() ? obj("userName", "") : e != null && e.optBoolean("expert") ? e : null;
	}

	static JSONObject questionAdd(Store st, JSONObject p) throws JSONException {
		JSONObject m = st.member(p.optString("UserName"));
		if (m == null) {
			return fail("请先登录");
		}
		String description = p.optString("Description").trim();
		JSONObject e = expert(st, p);
		if (description.isEmpty() || e == null) {
			return fail(description.isEmpty() ? "请输入标题" : "专家不存在");
		}
		JSONObject q = st.add("question", obj("member", s(m, "userName"), "expert", s(e, "userName"),
				"description", description, "supplement", p.optString("Supplement"), "answer", "",
				"tags", String.join(",", validTags(st, p.optString("Tag")))).put("target", st.defaultTarget)
				.put("agreed", new JSONArray().put(s(m, "userName"))));
		return ok("QuestionID", s(q, "id"));
	}

	/**
	 * Type Yarticle, Article, Question, Program, Course or Expert: the records of that category whose
	 * title or text holds SearchKey; _score counts the hits, a title hit counting two.
	 */
	static JSONObject search(Store st, JSONObject p) throws JSONException {
		String key = p.optString("SearchKey").trim().toLowerCase();
		if (key.isEmpty()) {
			return fail("请输入搜索内容");
		}
		String type = p.optString("Type");
		List<JSONObject> hits = new ArrayList<>();
		for (JSONObject r : candidates(st, type)) {
			JSONObject i = type.equals("Expert") ? ListCommands.expert(st, r, null)
					: type.equals("Program") ? ListCommands.column(st, r)
					: type.equals("Question") ? ListCommands.question(st, r, null)
					: type.equals("Course") ? ListCommands.course(st, r, null)
					: type.equals("Article") ? ListCommands.article(st, r) : ListCommands.request(st, r);
			String title = s(i, "title").isEmpty() ? s(i, "subject") : s(i, "title");
			String text = String.join(" ", s(i, "introduction"), s(i, "message"), s(i, "supplement"), s(i, "answer"),
					s(i, "summary"), s(i, "proftypes"), s(i, "info"), s(i, "institution")).replaceAll("<[^>]*>", "");
			int score = 2 * hits(title, key) + hits(text, key);
			if (score > 0) {
				JSONObject author = type.equals("Expert") ? r : DetailCommands.author(st, r);
				JSONObject e = type.equals("Expert") || type.equals("Article") ? author : st.who(r, "expert");
				hits.add(obj("index_id", s(i, "id"), "subject", title, "introduction",
						s(i, "introduction").isEmpty() ? text.trim() : s(i, "introduction"), "_score", score,
						"type", type, "tags", s(i, "tagname"), "state", s(i, "state"), "addtime", s(r, "addtime"),
						"coverthumb", type.equals("Expert") || type.equals("Question") ? "" : s(i, "pic"),
						"authorid", s(author, "id"), "authorrealname", s(author, "realName"),
						"realname", s(author, "realName"), "head", st.head(author), "expertid", s(e, "id"),
						"expertrealname", s(e, "realName"), "institution", s(e, "institution")));
			}
		}
		hits.sort((a, b) -> b.optInt("_score") - a.optInt("_score"));
		return okData(Store.page(hits, p));
	}

	private static List<JSONObject> candidates(Store st, String type) {
		switch (type) {
			case "Expert": return st.sorted(st.experts(), null);
			case "Program": return st.sorted(st.all("column"), null);
			case "Question": return st.sorted(st.all("question"), null);
			case "Course": return st.sorted(st.all("course"), null);
			case "Article": return st.sorted(ListCommands.published(st), null);
			default: return st.sorted(st.all("request"), null);
		}
	}

	private static int hits(String text, String key) {
		return text.toLowerCase().split(java.util.regex.Pattern.quote(key), -1).length - 1;
	}
}
