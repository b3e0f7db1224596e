/*
 * Holds one article draft as String fields plus a list of tag names. The raw tags string and
 * taglist are separate: setting tags does not fill taglist, and adding to taglist does not change
 * tags, so a caller that wants both must fill each. All String fields start null; only taglist
 * starts as an empty list.
 */
package com.fenvoza.android.bean;

import java.util.ArrayList;

/**
 * One article draft (FalseActivity, MyArticleDraftAdapter).
 */
public class MyArticelDraftitem {

	private String message;
	public void setMessage(String message) {
		this.message = message;
	}

	private String memberHead;
	public String getMemberHead() {
		return memberHead;
	}
	public void setMemberHead(String memberHead) {
		this.memberHead = memberHead;
	}

	private String id;
	public void setId(String id) {
		this.id = id;
	}

	private String cover;
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}

	private String comCount;
	public String getComCount() {
		return comCount;
	}
	public void setComCount(String comCount) {
		this.comCount = comCount;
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

	private String agrCount;
	public void setAgrCount(String agrCount) {
		this.agrCount = agrCount;
	}

	private String memberName;
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	private String memberRealName;
	public void setMemberRealName(String memberRealName) {
		this.memberRealName = memberRealName;
	}

	private String introduction;
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	private String favCount;
	public String getFavCount() {
		return favCount;
	}
	public void setFavCount(String favCount) {
		this.favCount = favCount;
	}

	private String tags;
	public String getTags() {
		return tags;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}

	// tag names, filled one by one through getTaglist().add; passed on as a Serializable extra
	private ArrayList<String> taglist = new ArrayList<String>();
	/**
	 * Returns the live list, not a copy, so add or clear on the result changes this item. The list
	 * is created once with the object and no setter replaces it, so this never returns null.
	 */
	public ArrayList<String> getTaglist() {
		return taglist;
	}

}
