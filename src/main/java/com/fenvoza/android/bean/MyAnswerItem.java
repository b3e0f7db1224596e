/*
 * Holds one answered question's fields as Strings behind plain accessors. Every value is stored
 * without conversion or checks, so counts such as agreeCount stay text until a caller parses them.
 * Fields left unset read back as null.
 */
package com.fenvoza.android.bean;

/**
 * One answered question of an expert (FalseActivity, ExpertForOtherActivity, MyAnswerAdapter).
 */
public class MyAnswerItem {

	private String id;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	private String content;
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}

	private String commentNum;
	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	private String tagId;
	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	private String percent;
	public void setPercent(String percent) {
		this.percent = percent;
	}

	private String favoriteNum;
	public void setFavoriteNum(String favoriteNum) {
		this.favoriteNum = favoriteNum;
	}

	private String description;
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}

	private String userId;
	public void setUserId(String userId) {
		this.userId = userId;
	}

	private String addUser;
	public void setAddUser(String addUser) {
		this.addUser = addUser;
	}

	private String head;
	public void setHead(String head) {
		this.head = head;
	}

	private String tagName;
	public String getTagName() {
		return tagName;
	}
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	/**
	 * Holds text such as "7". Turning it into a number needs Integer.parseInt, which throws
	 * NumberFormatException for null, empty or non-digit input, so guard before parsing.
	 */
	private String agreeCount;
	public String getAgreeCount() {
		return agreeCount;
	}
	public void setAgreeCount(String agreeCount) {
		this.agreeCount = agreeCount;
	}

}
