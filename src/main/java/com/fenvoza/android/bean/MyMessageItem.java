/*
 * Carries one message between two members as string fields, split into sender and recipient sides
 * for id, name and avatar. Each getter returns the stored reference and each setter replaces it,
 * with no validation, so unset fields read as null.
 */
package com.fenvoza.android.bean;

public class MyMessageItem {

	
	String resid;
	
	public  String getResid() {
		return resid;
	}
	public  void setResid(String resid) {
		this.resid = resid;
	}
	
	/**
	 * mesfromId and msgFrom are separate fields; setting one leaves the other unchanged, so code
	 * that fills one must not expect the other to follow.
	 */
	String  mesfromId;
	public  String  getMesfromId() {
		return mesfromId;
	}
	public  void  setMesfromId(String mesfromId) {
		this.mesfromId= mesfromId;
	}
	
	String subject;
	public  String  getSubject() {
		return subject;
	}
	public  void setSubject(String subject) {
		this.subject =subject;
	}
	
	
	
	String msgfromHead;//发信人头像
	public  String getMsgfromHead() {
		return msgfromHead;
	}
	public  void setMsgfromHead(String msgfromHead) {
		this.msgfromHead= msgfromHead;
	}
	String msgtoHead;//收信人头像
	
	public  String getMsgtoHead() {
		return msgtoHead;
	}
	public  void setMsgtoHead(String msgtoHead) {
		this.msgtoHead= msgtoHead;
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
	
	String msgFrom ;//发信人ID
	public  String getMsgFrom() {
		return msgFrom;
	}
	public  void setMsgFrom(String msgFrom) {
		this.msgFrom = msgFrom;
	}
	
	/**
	 * isNew is a string, not a boolean, so callers must compare its text rather than test it
	 * directly.
	 */
	String isNew ;
	public  String getIsNew() {
		return isNew;
	}
	public  void setIsNew(String isNew) {
		this.isNew = isNew;
	}
	
	/**
	 * addTime is kept unparsed, so any ordering or formatting of messages by time has to convert
	 * it first.
	 */
	String addTime ;//发布时间
	public  String getAddTime() {
		return addTime;
	}
	public  void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	
	
	String msgFromname ;//发信人姓名
	public  String getMsgFromname() {
		return msgFromname;
	}
	public  void setMsgFromname(String msgFromname) {
		this.msgFromname = msgFromname;
	}
	
	
	String operType ;//提问或点赞
	public  String getOperType() {
		return operType;
	}
	public  void setOperType(String operType) {
		this.operType= operType;
	}
	
	String msgToname ;//收信人姓名
	public  String getMsgToname() {
		return msgToname;
	}
	public  void setMsgToname(String msgToname) {
		this.msgToname = msgToname;
	}
	
	
	String msgTo ;//收信人ID
	public  String getMsgTo() {
		return msgTo;
	}
	public  void setMsgTo(String msgTo) {
		this.msgTo = msgTo;
	}
	
	
	
}
