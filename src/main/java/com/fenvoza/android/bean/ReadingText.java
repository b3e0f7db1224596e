/*
 * Holds one article awaiting an expert as String fields behind plain accessors, keeping member
 * data, expert data, counts and a percent side by side. Each setter overwrites only its own field;
 * no setter derives or clears another. Unset fields read back as null.
 */
package com.fenvoza.android.bean;

/**
 * One article waiting for an expert (ArticleMoreFragment, ArticleMoreadapterNot).
 */
public class ReadingText {

	private String memberHead;
	public String getMemberHead() {
		return memberHead;
	}
	public void setMemberHead(String memberHead) {
		this.memberHead = memberHead;
	}

	/**
	 * The percent is text. Integer.parseInt("60") gives 60, but a value with a percent sign or
	 * decimal point, such as "60%" or "60.0", throws, so the caller must match the stored format.
	 */
	private String percent;
	public String getPercent() {
		return percent;
	}
	public void setPercent(String percent) {
		this.percent = percent;
	}

	private String comCount;
	public String getComCount() {
		return comCount;
	}
	public void setComCount(String comCount) {
		this.comCount = comCount;
	}

	private String subject;
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}

	/**
	 * argCount is a count separate from comCount. Both are text, so numeric comparison needs
	 * parsing, since "9".compareTo("10") is positive.
	 */
	private String argCount;
	public String getArgCount() {
		return argCount;
	}
	public void setArgCount(String argCount) {
		this.argCount = argCount;
	}

	private String message;
	public void setMessage(String message) {
		this.message = message;
	}

	private String id;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	private String cover;
	public void setCover(String cover) {
		this.cover = cover;
	}

	private String expertHead;
	public void setExpertHead(String expertHead) {
		this.expertHead = expertHead;
	}

	private String expertName;
	public void setExpertName(String expertName) {
		this.expertName = expertName;
	}

	private String memberName;
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	private String expertId;
	public void setExpertId(String expertId) {
		this.expertId = expertId;
	}

	private String tagName;
	public String getTagName() {
		return tagName;
	}
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	private String introduction;
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	private String favCount;
	public void setFavCount(String favCount) {
		this.favCount = favCount;
	}

}
