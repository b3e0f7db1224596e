/*
 * Holds one home expert's profile and counters as Strings behind plain accessors and implements
 * java.io.Serializable, which works because every field is a String. Counts such as answer, blog,
 * course and friendCount are kept as the text received. hasAttend is the one field with a non-null
 * default; every other field reads null until its setter runs.
 */
package com.fenvoza.android.bean;

/**
 * One expert of the home page expert block (HomePageFragment, Bannerseven).
 */
public class HomeExpert implements java.io.Serializable {

	private String answer;
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}

	private String blog;
	public String getBlog() {
		return blog;
	}
	public void setBlog(String blog) {
		this.blog = blog;
	}

	private String contentType;
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	private String contentTypename;
	public void setContentTypename(String contentTypename) {
		this.contentTypename = contentTypename;
	}

	private String course;
	public String getCourse() {
		return course;
	}
	public void setCourse(String course) {
		this.course = course;
	}

	private String friendCount;
	public String getFriendCount() {
		return friendCount;
	}
	public void setFriendCount(String friendCount) {
		this.friendCount = friendCount;
	}

	private String head;
	public String getHead() {
		return head;
	}
	public void setHead(String head) {
		this.head = head;
	}

	private String id;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	private String pic;
	public void setPic(String pic) {
		this.pic = pic;
	}

	private String profTypes;
	public String getProfTypes() {
		return profTypes;
	}
	public void setProfTypes(String profTypes) {
		this.profTypes = profTypes;
	}

	private String rn;
	public void setRn(String rn) {
		this.rn = rn;
	}

	private String title;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	private String userName;
	/**
	 * Spelled getuserName/setuserName, unlike getUserName on HomeCourse, so callers must match
	 * this exact casing.
	 */
	public String getuserName() {
		return userName;
	}
	public void setuserName(String userName) {
		this.userName = userName;
	}

	// "" until set: sethasAttend runs only for a signed-in user, and Bannerseven calls equals on it
	private String hasAttend = "";
	public String gethasAttend() {
		return hasAttend;
	}
	/**
	 * Stores the argument as given with no null check, so passing null undoes the empty-string
	 * default, and an equals call on the result would then throw.
	 */
	public void sethasAttend(String hasAttend) {
		this.hasAttend = hasAttend;
	}

}
