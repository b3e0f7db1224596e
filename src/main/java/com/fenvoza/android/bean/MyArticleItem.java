/*
 * Holds one article record as plain text fields. Each getter returns the stored reference and each
 * setter overwrites it. No method checks, parses or converts a value, so counts, ids and status
 * arrive and leave as strings and stay null until set. The fields have package access, so other
 * classes in this package can also change them without going through the setters.
 */
package com.fenvoza.android.bean;

public class MyArticleItem {



	String  memberHead;//发帖人头像
	public  String getMemberHead() {
		return memberHead;
	}
	public  void setMemberHead(String memberhead) {
		memberHead = memberhead;
	}
	
	/**
	 * The accessors for introduction and memberId use lowercase after get and set, so callers must
	 * match getintroduction and getmemberId exactly.
	 */
	String introduction;
	public  String getintroduction() {
		return introduction;
	}
	public  void setintroduction(String introduction) {
		this.introduction = introduction;
	}
	
	String memberId ;//会员ID
	public  String getmemberId() {
		return memberId;
	}
	public  void setmemberId(String memberId) {
		this.memberId = memberId;
	}
	/**
	 * comCount, agrCount and favcount hold counts as text; a caller doing arithmetic must parse
	 * them and handle null or non-numeric values.
	 */
	String comCount;
	public  String getComCount() {
		return comCount;
	}
	public  void setComCount(String comCount) {
		this.comCount = comCount;
	}
	String subject ;//文章主题
	public  String getSubject() {
		return subject;
	}
	public  void setSubject(String subject) {
		this.subject = subject;
	}
	
	
	String  agrCount ;//点赞个数
	public  String getAgrCount() {
		return agrCount;
	}
	public  void setAgrCount(String agrCount) {
		this.agrCount = agrCount;
	}
	
	
	String message;//文章内容
	public  String getMessage() {
		return message;
	}
	public  void setMessage(String message) {
		this.message = message;
	}
	
	String id ;
	public  String getId() {
		return id;
	}
	public  void setId(String id) {
		this.id = id;
	}

	
	String cover ;
	public  String getCover() {
		return cover;
	}
	public  void setCover(String cover) {
		this.cover = cover;
	}
	
	
	String auditStatus ;
	public  String getAuditStatus() {
		return auditStatus;
	}
	public  void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}
	
	String memberName;
	public  String getMemberName() {
		return memberName;
	}
	public  void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	String  tagName;
	public  String getTagName() {
		return tagName;
	}
	public  void setTagName(String tagName) {
		this.tagName = tagName;
	}
	String memberRealName;
	public  String getMemberRealName() {
		return memberRealName;
	}
	public  void setMemberRealName(String memberRealName) {
		this.memberRealName = memberRealName;
	}

	public String getFavcount() {
		return favcount;
	}
	public void setFavcount(String favcount) {
		this.favcount = favcount;
	}
	String favcount ;
	
	
}
