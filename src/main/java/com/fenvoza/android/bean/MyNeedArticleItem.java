/*
 * Holds one article together with the expert linked to it, storing the poster's fields and the
 * expert's fields side by side as strings. Getters return the stored value and setters overwrite
 * it without any check, and no field has an initial value, so each starts as null. Because the
 * fields have package access, classes in the same package can read or change them directly.
 */
package com.fenvoza.android.bean;

public class MyNeedArticleItem {
	
	String  memberHead;//发帖人头像
	public  String getMemberHead() {
		return memberHead;
	}
	/**
	 * The parameter name differs from the field only in case, so the assignment reaches the field
	 * without this.
	 */
	public  void setMemberHead(String memberhead) {
		memberHead = memberhead;
	}
	
	
	/**
	 * percent is kept as text with no range or format enforced; a caller showing it as a
	 * proportion must parse it first.
	 */
	String percent;
	public  String getPercent() {
		return percent;
	}
	public  void setPercent(String  percent) {
		this.percent = percent;
	}
	
	String comCount;
	public  String getComCount() {
		return comCount;
	}
	public  void setComCount(String comCount) {
		this.comCount = comCount;
	}
	
	
	String memberid ;
	public  String getMemberid() {
		return memberid;
	}
	public  void setMemberid(String memberid) {
		this.memberid = memberid;
	}
	
	
	/**
	 * articleId and articleid are two distinct fields because Java names are case-sensitive; each
	 * has its own accessors, and writing one does not update the other.
	 */
	String articleId ;
	public  String getArticleId() {
		return articleId;
	}
	public  void setArticleId(String articleId) {
		this.articleId = articleId;
	}
	
	String articleid ;
	public  String getArticleid() {
		return articleid;
	}
	public  void setArticleid(String articleid) {
		this.articleid = articleid;
	}
	
	
	
	String subject ;
	public  String getSubject() {
		return subject;
	}
	public  void setSubject(String subject) {
		this.subject = subject;
	}
	
	
	
	/**
	 * state is an unconstrained string; nothing here limits which values it may take.
	 */
	String state ;
	public  String getState() {
		return state;
	}
	public  void setState(String state) {
		this.state = state;
	}
	
	
	String  agrCount ;//点赞个数
	public  String getAgrCount() {
		return agrCount;
	}
	public  void setAgrCount(String agrCount) {
		this.agrCount = agrCount;
	}
	
	
	String expertRealName ;//专家真实名
	public  String getExpertRealName() {
		return expertRealName;
	}
	public  void setExpertRealName(String expertRealName) {
		this.expertRealName = expertRealName;
	}
	
	
	String message ;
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
	
	
	String expertHead ;//专家头像
	public  String getExpertHead() {
		return expertHead;
	}
	public  void setExpertHead(String expertHead) {
		this.expertHead = expertHead;
	}
	
	String expertName ;//专家名
	public  String getExpertName() {
		return expertName;
	}
	public  void setExpertName(String expertName) {
		this.expertName = expertName;
	}
	
	String memberName ;//发文者姓名
	public  String getMemberName() {
		return memberName;
	}
	public  void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	
	
	/**
	 * expertId is independent of memberid; filling one through its setter does not set the other.
	 */
	String expertId;//专家ID
	public  String getExpertId() {
		return expertId;
	}
	public  void setExpertId(String expertId) {
		this.expertId = expertId;
	}
	
	String tagName ;//专家所属标签
	public  String getTagName() {
		return tagName;
	}
	public  void setTagName(String tagName) {
		this.tagName = tagName;
	}
	
	
	String memberRealName ;//会员真实名
	public  String getMemberRealName() {
		return memberRealName;
	}
	public  void setMemberRealName(String memberRealName) {
		this.memberRealName = memberRealName;
	}
	
	
	String introduction;//专家简介
	public  String getIntroduction() {
		return introduction;
	}
	public  void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	/**
	 * favCount has its accessors above its declaration and works like the other count fields: it
	 * is text that must be parsed before arithmetic.
	 */
	public String getFavCount() {
		return favCount;
	}
	public void setFavCount(String favCount) {
		this.favCount = favCount;
	}
	String favCount;
}
