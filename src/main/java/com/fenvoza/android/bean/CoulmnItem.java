/*
 * Holds one column's fields as Strings set and read through plain accessors, with null for any
 * field not yet set.
 */
package com.fenvoza.android.bean;

/**
 * One column in the column list (ColumeMoreFragment, ColumnMoreAdapter).
 */
public class CoulmnItem {

	private String name;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	private String addTime;
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	/**
	 * The count is text, so sorting with compareTo puts "12" before "9". Parse it to a number
	 * first when order or arithmetic matters.
	 */
	private String faveCount;
	public String getFaveCount() {
		return faveCount;
	}
	public void setFaveCount(String faveCount) {
		this.faveCount = faveCount;
	}

	private String id;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	private String logoPath;
	public String getLogoPath() {
		return logoPath;
	}
	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}

	private String summary;
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}

	private String tagName;
	public String getTagName() {
		return tagName;
	}
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

}
