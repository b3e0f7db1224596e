package com.fenvoza.stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's server: its data, kept in memory. Records are JSONObjects with
 * the seed's field names; they name members by user name and tags by comma-joined tag ids. Every
 * record other than members, tag groups and tags has an id unique over all kinds and a "kind":
 * article (drafts have "draft" true), request (a member's article request, "YArticle" in the app),
 * question, course, column, program (a column's part, "parent" = the column), comment, message.
 */
class Store {

	static final String DIR = "stubs/server";

	final Map<String, JSONObject> members = new LinkedHashMap<>();
	final Map<String, JSONObject> items = new LinkedHashMap<>();
	final List<JSONObject> groups = new ArrayList<>();
	final Map<String, JSONObject> tags = new LinkedHashMap<>();
	/** phone -> verification code sent by PhoneRegister */
	final Map<String, String> smsCodes = new HashMap<>();
	/** agreement target of requests and questions that members add */
	final int defaultTarget;
	/** base URL of the request being answered, for picture URLs */
	String base = "";
	private int nextId = 1000;

	Store() throws IOException {
		try {
			JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get(DIR, "seed.json")), StandardCharsets.UTF_8));
			defaultTarget = seed.getInt("defaultTarget");
			for (JSONObject g : list(seed.getJSONArray("groups"))) {
				groups.add(g);
				for (JSONObject t : list(g.getJSONArray("tags"))) {
					tags.put(t.getString("id"), t.put("group", g.getString("id")));
				}
			}
			for (JSONObject m : list(seed.getJSONArray("members"))) {
				members.put(m.getString("userName"), m.put("follows", new JSONArray()));
			}
			for (String kind : new String[] {"article", "request", "question", "course", "column", "comment"}) {
				for (JSONObject r : list(seed.getJSONArray(kind + "s"))) {
					add(kind, r);
					for (JSONObject p : list(r.optJSONArray("programs"))) {
						add("program", p.put("parent", r.getString("id")));
					}
				}
			}
		} catch (JSONException e) {
			throw new IOException("bad seed file", e);
		}
	}

	/** Keeps a new record, giving it an id and a time unless it has them. */
	JSONObject add(String kind, JSONObject r) throws JSONException {
		if (!r.has("id")) {
			r.put("id", String.valueOf(nextId++));
		}
		if (!r.has("addtime")) {
			r.put("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		}
		items.put(r.getString("id"), r.put("kind", kind));
		return r;
	}

	JSONObject newMember(String userName, String password, String mobile, String email) throws JSONException {
		JSONObject m = HealthServer.obj("id", String.valueOf(nextId++), "userName", userName, "password", password,
				"realName", userName, "head", "avatar", "sex", "", "info", "", "groups", "", "tags", "",
				"mobile", mobile, "email", email).put("expert", false).put("follows", new JSONArray());
		members.put(userName, m);
		return m;
	}

	/** Records of one kind, in the order they were added. */
	List<JSONObject> all(String kind) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject r : items.values()) {
			if (kind.equals(r.optString("kind"))) {
				l.add(r);
			}
		}
		return l;
	}

	JSONObject get(String kind, String id) {
		JSONObject r = items.get(id);
		return r != null && kind.equals(r.optString("kind")) ? r : null;
	}

	/** A member by user name or by id; null for "" or "####" (nobody signed in). */
	JSONObject member(String key) {
		JSONObject m = members.get(key);
		for (JSONObject o : members.values()) {
			if (m == null && s(o, "id").equals(key)) {
				return o;
			}
		}
		return m;
	}

	List<JSONObject> experts() {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject m : members.values()) {
			if (m.optBoolean("expert")) {
				l.add(m);
			}
		}
		return l;
	}

	// ---- reading records ----

	static String s(JSONObject o, String key) {
		return o == null ? "" : o.optString(key);
	}

	/** Absolute URL of a picture: a bare name is one of the server's own PNGs. */
	String url(String picture) {
		return picture.isEmpty() || picture.startsWith("http") ? picture : base + "/img/" + picture + ".png";
	}

	String head(JSONObject member) {
		return member == null ? "" : url(s(member, "head"));
	}

	/** The member a record names under the given field. */
	JSONObject who(JSONObject r, String field) {
		return members.get(s(r, field));
	}

	List<String> tagIds(JSONObject r) {
		List<String> l = new ArrayList<>();
		for (String id : s(r, "tags").split(",")) {
			if (tags.containsKey(id)) {
				l.add(id);
			}
		}
		return l;
	}

	String tagNames(JSONObject r) {
		List<String> names = new ArrayList<>();
		for (String id : tagIds(r)) {
			names.add(s(tags.get(id), "name"));
		}
		return String.join(",", names);
	}

	/** Whether the record has a tag in one of the member's interest groups. */
	boolean interests(JSONObject member, JSONObject r) {
		List<String> chosen = Arrays.asList(s(member, "groups").split(","));
		for (String id : tagIds(r)) {
			if (chosen.contains(s(tags.get(id), "group"))) {
				return true;
			}
		}
		return false;
	}

	/** Newest first; for a signed-in member, records under the member's interests before the rest. */
	List<JSONObject> sorted(List<JSONObject> l, JSONObject viewer) {
		List<JSONObject> out = new ArrayList<>(l);
		out.sort(Comparator.comparing((JSONObject r) -> s(r, "addtime"))
				.thenComparing(r -> Integer.parseInt(s(r, "id"))).reversed());
		if (viewer != null) {
			out.sort(Comparator.comparing(r -> !interests(viewer, r)));
		}
		return out;
	}

	/** One page of the list by PageIndex (from 0) and PageSize. */
	static List<JSONObject> page(List<JSONObject> l, JSONObject p) {
		int size = p.optInt("PageSize", 10);
		int from = Math.max(0, p.optInt("PageIndex", 0)) * Math.max(0, size);
		return from >= l.size() ? new ArrayList<>() : l.subList(from, Math.min(l.size(), from + size));
	}

	static List<JSONObject> list(JSONArray a) throws JSONException {
		List<JSONObject> l = new ArrayList<>();
		for (int i = 0; a != null && i < a.length(); i++) {
			l.add(a.getJSONObject(i));
		}
		return l;
	}

	static int indexOf(JSONArray a, String value) {
		for (int i = 0; i < a.length(); i++) {
			if (a.optString(i).equals(value)) {
				return i;
			}
		}
		return -1;
	}

	// ---- counts ----

	JSONArray agreed(JSONObject r) throws JSONException {
		if (!r.has("agreed")) {
			r.put("agreed", new JSONArray());
		}
		return r.getJSONArray("agreed");
	}

	boolean hasAgreed(JSONObject member, JSONObject r) throws JSONException {
		return member != null && indexOf(agreed(r), s(member, "userName")) >= 0;
	}

	/** Agreements (sign-ups for a course) against the record's target, as a whole percent. */
	String percent(JSONObject r) throws JSONException {
		int target = r.optInt("target", defaultTarget);
		return (target <= 0 ? 100 : Math.min(100, agreed(r).length() * 100 / target)) + "%";
	}

	int comments(JSONObject r) {
		int n = 0;
		for (JSONObject c : all("comment")) {
			n += s(c, "ref").equals(s(r, "id")) ? 1 : 0;
		}
		return n;
	}

	/** How many records of the kind have the member's user name under the field. */
	int count(String kind, String field, JSONObject member) {
		int n = 0;
		for (JSONObject r : all(kind)) {
			n += s(r, field).equals(s(member, "userName")) && !r.optBoolean("draft") ? 1 : 0;
		}
		return n;
	}

	boolean follows(JSONObject member, JSONObject other) throws JSONException {
		return member != null && indexOf(member.getJSONArray("follows"), s(other, "userName")) >= 0;
	}

	List<JSONObject> fans(JSONObject member) throws JSONException {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject m : members.values()) {
			if (follows(m, member)) {
				l.add(m);
			}
		}
		return l;
	}

	/** Requests, questions and courses the member agreed with or signed up for: the member's favourites. */
	List<JSONObject> favourites(JSONObject member, String kind) throws JSONException {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject r : all(kind)) {
			if (hasAgreed(member, r)) {
				l.add(r);
			}
		}
		return l;
	}

	int favouriteCount(JSONObject member) throws JSONException {
		return favourites(member, "request").size() + favourites(member, "question").size()
				+ favourites(member, "course").size();
	}

	int unreadMessages(JSONObject member) {
		int n = 0;
		for (JSONObject msg : all("message")) {
			n += s(msg, "to").equals(s(member, "userName")) && !msg.optBoolean("read") ? 1 : 0;
		}
		return n;
	}
}
