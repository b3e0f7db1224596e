/*
 * Holds one favourite's fields as Strings behind plain accessors, each set and read with no
 * conversion. num and number are separate fields with their own accessors, so writing one leaves
 * the other untouched. Unset fields read as null.
 */
package com.fenvoza.android.bean;

/**
 * One favourite of the user (MyFavorLayoutActivity, MyFavorArticleAdapter, MyFavorCourseAdapter).
 */
public class MyFavorItem {

	private String message;
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}

	private String num;
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}

	private String addTime;
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	private String subject;
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}

	private String sourceId;
	public String getSourceId() {
		return sourceId;
	}
	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	private String tagName;
	public String getTagName() {
		return tagName;
	}
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	private String number;
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}

	/**
	 * Free text with no fixed set of values in this class. Putting the literal first, as in
	 * literal.equals(getType()), keeps a null type from throwing.
	 */
	private String type;
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

}
