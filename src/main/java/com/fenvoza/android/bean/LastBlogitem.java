package com.fenvoza.android.bean;

/**
 * One entry of the home page latest-blog block (HomePageFragment, BannerSecond).
 */
public class LastBlogitem implements java.io.Serializable {

	private String id;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	private String subject;
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}

}
