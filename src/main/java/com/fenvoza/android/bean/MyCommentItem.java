/*
 * Holds one user comment's fields as Strings behind plain accessors. The fields are independent:
 * setting one never touches another, and no value is checked or converted. Anything left unset
 * reads back as null.
 */
package com.fenvoza.android.bean;

/**
 * One comment of the user (FalseActivity, MyCommentAdapter).
 */
public class MyCommentItem {

	private String message;
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}

	private String id;
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The time is kept as the text received. No parsing or formatting happens here, so its layout
	 * is whatever the setter was given.
	 */
	private String addTime;
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	private String idType;
	public String getIdType() {
		return idType;
	}
	public void setIdType(String idType) {
		this.idType = idType;
	}

	private String subject;
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}

	private String name;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	private String head;
	public String getHead() {
		return head;
	}
	public void setHead(String head) {
		this.head = head;
	}

	private String refId;
	public String getRefId() {
		return refId;
	}
	public void setRefId(String refId) {
		this.refId = refId;
	}

}
