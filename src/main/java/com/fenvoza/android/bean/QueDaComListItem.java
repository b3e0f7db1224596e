/*
 * Holds one comment in a question thread as string fields, pairing the commenter's id, name and
 * avatar with those of the thread's original poster. The accessors read and replace values with no
 * checks.
 */
package com.fenvoza.android.bean;

public class QueDaComListItem {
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
	
	String parmemId;//问题楼主ID
	public  String getParmemId() {
		return parmemId;
	}
	public  void setParmemId(String parmemId) {
		this.parmemId = parmemId;
	}
	
	
	String addTime;
	public  String getAddTime() {
		return addTime;
	}
	public  void setAddTime(String  addTime) {
		this.addTime = addTime;
	}
	
	
	
	
	
	/**
	 * comCount is the only field here given a starting value, so a fresh instance returns "####"
	 * from getComCount instead of null until setComCount replaces it.
	 */
	String comCount="####" ;
	public  String getComCount() {
		return comCount;
	}
	public  void setComCount(String comCount) {
		this.comCount = comCount;
	}
	
	
	String paName ;
	public  String getPaName() {
		return paName;
	}
	public  void setPaName(String paName) {
		this.paName = paName;
	}
	
	
	String  memBerid;
	public  String getMemBerid() {
		return memBerid;
	}
	public  void setMemBerid(String memBerid) {
		this.memBerid = memBerid;
	}
	String  parid ;
	public  String getParid() {
		return parid;
	}
	public  void setParid(String parid) {
		this.parid = parid;
	}
	
	
	String meName ;
	public  String getMeName() {
		return meName;
	}
	public  void setMeName(String meName) {
		this.meName = meName;
	}
	String parHead ;//问题楼主头像
	public  String getParHead() {
		return parHead;
	}
	public  void setParHead(String parHead) {
		this.parHead = parHead;
	}
	
	String head ;
	public  String getHead() {
		return head;
	}
	public  void setHead(String head) {
		this.head = head;
	}
	
	/**
	 * reFid and reFauthorid are stored exactly as given, with no check on their format or on how
	 * they relate to id or parid.
	 */
	String reFid ;
	public  String getReFid() {
		return reFid;
	}
	public  void setReFid(String reFid) {
		this.reFid = reFid;
	}
	String reFauthorid ;
	public  String getReFauthorid() {
		return reFauthorid;
	}
	public  void setReFauthorid(String reFauthorid) {
		this.reFauthorid = reFauthorid;
	}
}
