/*
 * Holds one home question's fields as Strings behind plain accessors, with no serialization
 * support and no validation. Each setter overwrites the previous value, and each getter returns
 * whatever was last stored, or null if nothing was.
 */
package com.fenvoza.android.bean;

/**
 * One question of the home page question block (HomePageFragment, ListviewForScroAdapter).
 */
public class HomeFaq {

	/**
	 * A count kept as text. Parse it before comparing or adding, since string order puts "10"
	 * ahead of "9", and Integer.parseInt throws on null.
	 */
	private String ageCount;
	public String getAgeCount() {
		return ageCount;
	}
	public void setAgeCount(String ageCount) {
		this.ageCount = ageCount;
	}

	private String contentType;
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	private String contentTypename;
	public void setContentTypename(String contentTypename) {
		this.contentTypename = contentTypename;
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

	private String name;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	private String pic;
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

}
