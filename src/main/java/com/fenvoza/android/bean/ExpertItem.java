/*
 * Holds one expert's profile and counters as Strings behind simple accessors. Counters such as
 * answerNumber and blogNumber are stored as the text received, not parsed. Nothing is validated,
 * so empty, null or non-numeric values pass through unchanged to whoever reads them.
 */
package com.fenvoza.android.bean;

/**
 * One expert in the expert list (ExpertMoreFragment, ExpertMoreadapter).
 */
public class ExpertItem {

	private String name;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	private String userName;
	/**
	 * The accessors are spelled getuserName and setuserName, so a call written as getUserName will
	 * not compile against this class.
	 */
	public String getuserName() {
		return userName;
	}
	public void setuserName(String userName) {
		this.userName = userName;
	}

	private String answerNumber;
	public String getAnswerNumber() {
		return answerNumber;
	}
	public void setAnswerNumber(String answerNumber) {
		this.answerNumber = answerNumber;
	}

	private String blogNumber;
	public String getBlogNumber() {
		return blogNumber;
	}
	public void setBlogNumber(String blogNumber) {
		this.blogNumber = blogNumber;
	}

	private String courseNumber;
	public String getCourseNumber() {
		return courseNumber;
	}
	public void setCourseNumber(String courseNumber) {
		this.courseNumber = courseNumber;
	}

	private String friendNumber;
	public String getFriendNumber() {
		return friendNumber;
	}
	public void setFriendNumber(String friendNumber) {
		this.friendNumber = friendNumber;
	}

	private String headUrl;
	public String getHeadUrl() {
		return headUrl;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	private String isHot;
	public void setIsHot(String isHot) {
		this.isHot = isHot;
	}

	private String id;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	private String proftypes;
	public String getProftypes() {
		return proftypes;
	}
	public void setProftypes(String proftypes) {
		this.proftypes = proftypes;
	}

	private String hasattend;
	/**
	 * Null until sethasattend runs. Compare with the literal on the left, as in
	 * literal.equals(gethasattend()), so an unset value gives false instead of a
	 * NullPointerException.
	 */
	public String gethasattend() {
		return hasattend;
	}
	public void sethasattend(String hasattend) {
		this.hasattend = hasattend;
	}

}
