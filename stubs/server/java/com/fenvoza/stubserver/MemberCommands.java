package com.fenvoza.stubserver;

import static com.fenvoza.stubserver.HealthServer.fail;
import static com.fenvoza.stubserver.HealthServer.obj;
import static com.fenvoza.stubserver.HealthServer.ok;
import static com.fenvoza.stubserver.HealthServer.okData;
import static com.fenvoza.stubserver.Store.s;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in server commands for members: signing in and up, interest tags, profiles, follows, private messages. */
class MemberCommands {

	private static final SecureRandom RANDOM = new SecureRandom();

	static void register(Map<String, HealthServer.Command> m) {
		m.put("Login", MemberCommands::login);
		m.put("Register", MemberCommands::register);
		m.put("PhoneRegister", MemberCommands::phoneRegister);
		m.put("InitMemberTag", MemberCommands::initMemberTag);
		m.put("MemberTagSave", MemberCommands::memberTagSave);
		m.put("MemberInfo", MemberCommands::memberInfo);
		m.put("MemberInfoSave", MemberCommands::memberInfoSave);
		m.put("MessageCount", MemberCommands::messageCount);
		m.put("Attend", MemberCommands::attend);
		m.put("AttendList", MemberCommands::attendList);
		m.put("AddMessage", MemberCommands::addMessage);
		m.put("MyMessageList", MemberCommands::myMessageList);
	}

	static JSONObject login(Store st, JSONObject p) throws JSONException {
		JSONObject m = st.members.get(p.optString("UserName"));
		if (m == null || !s(m, "password").equals(p.optString("Password"))) {
			return fail("用户名或密码错误");
		}
		int drafts = 0;
		for (JSONObject a : st.all("article")) {
			drafts += a.optBoolean("draft") && s(a, "member").equals(s(m, "userName")) ? 1 : 0;
		}
		return ok("UID", s(m, "id"), "UserName", s(m, "userName"), "RealName", s(m, "realName"),
				"Email", s(m, "email"), "Mobile", s(m, "mobile"), "IsExpert", m.optBoolean("expert"),
				"ArticleCount", st.count("article", "member", m), "ArticleDraftCount", drafts,
				"FavoritesCount", st.favouriteCount(m));
	}

	static JSONObject register(Store st, JSONObject p) throws JSONException {
		String name = p.optString("UserName").trim();
		if (name.isEmpty()) {
			return fail("用户名不能为空");
		}
		if (st.members.containsKey(name)) {
			return fail("用户名已存在");
		}
		st.newMember(name, p.optString("Password"), p.optString("Mobile"), p.optString("Email"));
		return ok();
	}

	/** Without Type: sends a code to the phone (printed here); with Type "Register": creates the member. */
	static JSONObject phoneRegister(Store st, JSONObject p) throws JSONException {
		String phone = p.optString("PhoneNum").trim();
		if (phone.isEmpty()) {
			return fail("请输入手机号");
		}
		if (st.members.containsKey(phone)) {
			return fail("该手机号已注册");
		}
		if (!p.has("Type")) {
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			st.smsCodes.put(phone, code);
			System.out.println("SMS code for " + phone + ": " + code);
			return ok();
		}
		if (!p.optString("Code").equals(st.smsCodes.get(phone))) {
			return fail("验证码错误");
		}
		st.smsCodes.remove(phone);
		st.newMember(phone, p.optString("PassWord"), phone, "");
		return ok();
	}

	static JSONObject initMemberTag(Store st, JSONObject p) throws JSONException {
		JSONObject m = st.member(p.optString("MemberID"));
		if (m == null) {
			return fail("用户不存在");
		}
		JSONArray chosen = new JSONArray();
		JSONArray all = new JSONArray();
		for (JSONObject g : st.groups) {
			JSONObject tag = obj("groupname", s(g, "name"), "id", s(g, "id"));
			all.put(tag);
			if (("," + s(m, "groups") + ",").contains("," + s(g, "id") + ",")) {
				chosen.put(tag);
			}
		}
		return ok("Data", obj("HasChoice", chosen, "AllTags", all));
	}

	/** TagGroupIDs: comma-joined ids of tag groups. */
	static JSONObject memberTagSave(Store st, JSONObject p) throws JSONException {
		JSONObject m = st.member(p.optString("UserID"));
		if (m == null) {
			m = st.member(p.optString("UserName"));
		}
		if (m == null) {
			return fail("用户不存在");
		}
		List<String> ids = new ArrayList<>();
		for (String id : p.optString("TagGroupIDs").split(",")) {
			for (JSONObject g : st.groups) {
				if (s(g, "id").equals(id.trim()) && !ids.contains(id.trim())) {
					ids.add(id.trim());
				}
			}
		}
		if (ids.isEmpty()) {
			return fail("请至少选择一个标签");
		}
		m.put("groups", String.join(",", ids));
		return ok();
	}

	/** By MemberID or UserName. USERTYPE is sent on failure too: PersonActivityforOthter reads it either way. */
	static JSONObject memberInfo(Store st, JSONObject p) throws JSONException {
		JSONObject m = st.member(p.optString("MemberID", p.optString("UserName")));
		if (m == null) {
			return fail("用户不存在").put("USERTYPE", "");
		}
		JSONArray tags = new JSONArray();
		for (JSONObject g : st.groups) {
			if (("," + s(m, "groups") + ",").contains("," + s(g, "id") + ",")) {
				tags.put(obj("tagname", s(g, "name")));
			}
		}
		return ok("USERNAME", s(m, "realName"), "MSGCOUNT", st.unreadMessages(m), "INFO", s(m, "info"),
				"FANSCOUNT", st.fans(m).size(), "FAVCOUNT", st.favouriteCount(m),
				"ATTENDCOUNT", m.getJSONArray("follows").length(), "HEAD", st.head(m), "SEX", s(m, "sex"),
				"TAGS", tags, "USERTYPE", m.optBoolean("expert") ? "ZJ" : "PT");
	}

	/** Changes only the field sent: Name (the real name), Info or Sex ("1" man, "0" woman). */
	static JSONObject memberInfoSave(Store st, JSONObject p) throws JSONException {
		JSONObject m = st.member(p.optString("UserID"));
		if (m == null) {
			return fail("用户不存在");
		}
		if (p.has("Name")) {
			m.put("realName", p.getString("Name").trim());
		} else if (p.has("Info")) {
			m.put("info", p.getString("Info").trim());
		} else if (p.has("Sex")) {
			m.put("sex", p.getString("Sex"));
		} else {
			return fail("没有要修改的内容");
		}
		return ok();
	}

	static JSONObject messageCount(Store st, JSONObject p) throws JSONException {
		JSONObject m = st.member(p.optString("UserName"));
		return m == null ? fail("请先登录") : ok("MessageCount", st.unreadMessages(m));
	}

	/** OperType "Attend" follows MsgToName, "UnAttend" stops following. */
	static JSONObject attend(Store st, JSONObject p) throws JSONException {
		JSONObject m = st.member(p.optString("UserName"));
		JSONObject other = st.member(p.optString("MsgToName"));
		if (m == null) {
			return fail("请先登录");
		}
		if (other == null || other == m) {
			return fail(other == null ? "用户不存在" : "不能关注自己");
		}
		JSONArray follows = m.getJSONArray("follows");
		int at = Store.indexOf(follows, s(other, "userName"));
		String op = p.optString("OperType");
		if (op.equals("Attend") && at < 0) {
			follows.put(s(other, "userName"));
		} else if (op.equals("UnAttend") && at >= 0) {
			follows.remove(at);
		} else if (!op.equals("Attend") && !op.equals("UnAttend")) {
			return fail("未知操作");
		}
		return ok();
	}

	/** View "MyFans" or "MyAttend" of member UserID; each row is the other member. */
	static JSONObject attendList(Store st, JSONObject p) throws JSONException {
		JSONObject m = st.member(p.optString("UserID"));
		if (m == null) {
			return fail("用户不存在");
		}
		List<JSONObject> others = new ArrayList<>();
		if (p.optString("View").equals("MyFans")) {
			others = st.fans(m);
		} else {
			for (int i = 0; i < m.getJSONArray("follows").length(); i++) {
				others.add(st.members.get(m.getJSONArray("follows").getString(i)));
			}
		}
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject o : Store.page(others, p)) {
			rows.add(obj("memberid", s(o, "id"), "fusername", s(o, "userName"), "name", s(o, "realName"),
					"memberhead", st.head(o), "info", s(o, "info"), "usertype", o.optBoolean("expert") ? "ZJ" : "PT",
					"type", st.follows(m, o) ? "1" : "0", "fmid", s(m, "id"), "fmhead", st.head(m)));
		}
		return okData(rows);
	}

	static JSONObject addMessage(Store st, JSONObject p) throws JSONException {
		JSONObject from = st.member(p.optString("Userid"));
		JSONObject to = st.member(p.optString("MsgToid"));
		if (from == null || to == null) {
			return fail(from == null ? "请先登录" : "收信人不存在");
		}
		if (p.optString("Message").trim().isEmpty()) {
			return fail("消息内容不能为空");
		}
		st.add("message", obj("from", s(from, "userName"), "to", s(to, "userName"), "message", p.optString("Message")));
		return ok();
	}

	/** The member's messages, newest first; the page shown counts as read. */
	static JSONObject myMessageList(Store st, JSONObject p) throws JSONException {
		JSONObject m = st.member(p.optString("UserName"));
		if (m == null) {
			return fail("请先登录");
		}
		List<JSONObject> mine = new ArrayList<>();
		for (JSONObject msg : st.all("message")) {
			if (s(msg, "to").equals(s(m, "userName"))) {
				mine.add(msg);
			}
		}
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject msg : Store.page(st.sorted(mine, null), p)) {
			msg.put("read", true);
			rows.add(obj("subject", s(st.who(msg, "from"), "realName") + " 的私信  " + s(msg, "addtime"),
					"message", s(msg, "message")));
		}
		return okData(rows);
	}
}
