/*
 * Holds one listed article's fields as Strings behind plain accessors. Cover and head paths,
 * counts, names and text are each set independently and read back unchanged. No field has a
 * default, so any unset value is null, and a caller displaying it must handle null.
 */
package com.fenvoza.android.bean;

/**
 * One article in the article list (ArticleMoreFragment, ArticleMoreadapter).
 */
public class ReadedText {

	private String coverPath;
	public String getCoverPath() {
		return coverPath;
	}
	public void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}

	private String headPath;
	public String getHeadPath() {
		return headPath;
	}
	public void setHeadPath(String headPath) {
		this.headPath = headPath;
	}

	/**
	 * comCount and favCount are numbers held as text. Adding one for a new comment means parse,
	 * add and set back; for example, "4" becomes "5" through Integer.parseInt and String.valueOf.
	 */
	private String comCount;
	public String getComCount() {
		return comCount;
	}
	public void setComCount(String comCount) {
		this.comCount = comCount;
	}

	private String favCount;
	public String getFavCount() {
		return favCount;
	}
	public void setFavCount(String favCount) {
		this.favCount = favCount;
	}

	private String id;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	private String introduction;
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	private String memberName;
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	private String memberId;
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	private String subject;
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}

	private String tagName;
	public String getTagName() {
		return tagName;
	}
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

}
