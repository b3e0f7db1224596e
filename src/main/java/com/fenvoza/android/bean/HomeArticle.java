/*
 * Holds one home article's fields as Strings behind plain accessors and implements
 * java.io.Serializable, so a whole instance can be written and read back through Java
 * serialization. Serialization works because every field is a String; a field of a
 * non-serializable type would make writing the object throw NotSerializableException. Fields not
 * set stay null, and null fields serialize as null.
 */
package com.fenvoza.android.bean;

/**
 * One article of the home page article block (HomePageFragment, BannerSix).
 */
public class HomeArticle implements java.io.Serializable {

	private String contentType;
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	private String contentTypename;
	public void setContentTypename(String contentTypename) {
		this.contentTypename = contentTypename;
	}

	private String headPath;
	public void setHeadPath(String headPath) {
		this.headPath = headPath;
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

}
