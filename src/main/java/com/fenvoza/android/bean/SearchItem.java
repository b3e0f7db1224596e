/*
 * Holds one search result as String fields behind plain accessors. A result may carry author,
 * expert and cover data together, and each is stored independently with no link between them; for
 * example, setting expertId does not set expertRealname. Unset fields read back as null.
 */
package com.fenvoza.android.bean;

/**
 * One search result (SearchResultActivity, SearchResultAdapter).
 */
public class SearchItem {

	/**
	 * tags is a single string. If it holds several names, splitting them is the caller's job, and
	 * a null tags value must be checked before calling split.
	 */
	private String tags;
	public String getTags() {
		return tags;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}

	private String subject;
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}

	private String state;
	public void setState(String state) {
		this.state = state;
	}

	private String score;
	public void setScore(String score) {
		this.score = score;
	}

	private String type;
	public void setType(String type) {
		this.type = type;
	}

	private String expertRealname;
	public void setExpertRealname(String expertRealname) {
		this.expertRealname = expertRealname;
	}

	/**
	 * The cover thumbnail path is stored verbatim. A null value is not replaced with a placeholder
	 * here.
	 */
	private String coverThumb;
	public String getCoverThumb() {
		return coverThumb;
	}
	public void setCoverThumb(String coverThumb) {
		this.coverThumb = coverThumb;
	}

	private String addTime;
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	private String authorid;
	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}

	private String realName;
	public void setRealName(String realName) {
		this.realName = realName;
	}

	private String head;
	public String getHead() {
		return head;
	}
	public void setHead(String head) {
		this.head = head;
	}

	private String expertId;
	public void setExpertId(String expertId) {
		this.expertId = expertId;
	}

	private String authorRealname;
	public void setAuthorRealname(String authorRealname) {
		this.authorRealname = authorRealname;
	}

	private String introduction;
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	private String institution;
	public void setInstitution(String institution) {
		this.institution = institution;
	}

	private String id;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

}
