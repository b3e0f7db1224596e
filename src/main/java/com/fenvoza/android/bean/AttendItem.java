/*
 * Carries one attention or fan entry as String properties, each filled by its setter and read back
 * by its getter with no conversion or checks. Fields start null and stay null until set, so any
 * call order works.
 */
package com.fenvoza.android.bean;

/**
 * One row of the attention and fans lists (FalseActivity, MyAttenAdapter).
 */
public class AttendItem {

	private String memberHead;
	public String getMemberHead() {
		return memberHead;
	}
	public void setMemberHead(String memberHead) {
		this.memberHead = memberHead;
	}

	private String fuserName;
	public String getFuserName() {
		return fuserName;
	}
	public void setFuserName(String fuserName) {
		this.fuserName = fuserName;
	}

	private String fmHead;
	public void setFmHead(String fmHead) {
		this.fmHead = fmHead;
	}

	/**
	 * Kept as text. A numeric use needs Integer.parseInt, which throws NumberFormatException on
	 * null, empty or non-digit values, so guard before parsing.
	 */
	private String memberId;
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	private String name;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	private String userType;
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}

	private String type;
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

	private String fmId;
	public void setFmId(String fmId) {
		this.fmId = fmId;
	}

	private String info;
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}

}
