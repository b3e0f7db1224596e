/*
 * Holds one home course's fields as Strings behind plain accessors. Unlike HomeArticle, HomeColumn
 * and HomeExpert, it does not implement java.io.Serializable, so it cannot be passed where a
 * Serializable is required without changing the class declaration. Unset fields read back as null.
 */
package com.fenvoza.android.bean;

/**
 * One course of the home page course block (HomePageFragment).
 */
public class HomeCourse {

	private String contentType;
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	private String head;
	public String getHead() {
		return head;
	}
	public void setHead(String head) {
		this.head = head;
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

	private String tagName;
	public String getTagName() {
		return tagName;
	}
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	private String title;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The setter only stores the reference given, so calling setUserName twice keeps just the last
	 * value.
	 */
	private String userName;
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

}
