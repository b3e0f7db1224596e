/*
 * Holds one home column's fields as Strings behind plain accessors, and it can be serialized as a
 * whole through java.io.Serializable because every field is a String. Values are stored exactly as
 * given, including null or empty text, and a getter returns null for any field never set.
 */
package com.fenvoza.android.bean;

/**
 * One column of the home page column block (HomePageFragment, GradeViewAdapter, BannerThrid).
 */
public class HomeColumn implements java.io.Serializable {

	private String contentType;
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	private String contentTypename;
	public String getContentTypename() {
		return contentTypename;
	}
	public void setContentTypename(String contentTypename) {
		this.contentTypename = contentTypename;
	}

	private String id;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	private String pic;
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}

	private String rn;
	public void setRn(String rn) {
		this.rn = rn;
	}

	/**
	 * Stored untrimmed and unshortened. Any cut to fit a display is left to the reader.
	 */
	private String summary;
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}

	private String title;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

}
