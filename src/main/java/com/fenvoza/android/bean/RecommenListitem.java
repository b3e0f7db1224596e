/*
 * Holds one recommend entry's fields as Strings behind plain accessors and implements
 * java.io.Serializable, which works because every field is a String. Fields start null, hasAttend
 * included, so a caller that compares it should put the literal first.
 */
package com.fenvoza.android.bean;

/**
 * One entry of the home page recommend block (HomePageFragment, BannerFirst).
 */
public class RecommenListitem implements java.io.Serializable {

	private String contentTypename;
	public String getContentTypename() {
		return contentTypename;
	}
	public void setContentTypename(String contentTypename) {
		this.contentTypename = contentTypename;
	}

	private String contentType;
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	private String id;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	private String title;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	// An expert's user name and follow state ("0"/"1"/"2"), for the expert page BannerFirst opens
	private String userName;
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

	private String hasAttend;
	public String getHasAttend() {
		return hasAttend;
	}
	public void setHasAttend(String hasAttend) {
		this.hasAttend = hasAttend;
	}

	/**
	 * pic is returned as stored. A null or empty pic is not swapped for any fallback image here.
	 */
	private String pic;
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}

}
