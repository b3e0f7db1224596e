/*
 * Holds one program resource's fields as Strings behind plain accessors. resType and resTypename
 * are independent fields, so setting one does not derive the other. Unset fields, including
 * hasAttend, read back as null.
 */
package com.fenvoza.android.bean;

/**
 * One resource of a program (ProgramResourceActivity, ProgramResAdapter).
 */
public class ProgramResourceItem {

	private String res;
	public String getRes() {
		return res;
	}
	public void setRes(String res) {
		this.res = res;
	}

	private String addTime;
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	private String resTypename;
	public void setResTypename(String resTypename) {
		this.resTypename = resTypename;
	}

	private String subject;
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}

	private String resType;
	public String getResType() {
		return resType;
	}
	public void setResType(String resType) {
		this.resType = resType;
	}

	// 专家资源另有用户名、是否关注和姓名
	private String userName;
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Unlike the empty-string default in HomeExpert, this field starts null, so call equals with
	 * the literal first to avoid a NullPointerException.
	 */
	private String hasAttend;
	public String getHasAttend() {
		return hasAttend;
	}
	public void setHasAttend(String hasAttend) {
		this.hasAttend = hasAttend;
	}

	private String expertName;
	public String getExpertName() {
		return expertName;
	}
	public void setExpertName(String expertName) {
		this.expertName = expertName;
	}

}
