/*
 * Holds one open question's fields as Strings behind plain accessors, with null for anything not
 * set and no validation of what is set.
 */
package com.fenvoza.android.bean;

/**
 * One question waiting for an answer (FalseActivity, MyneedAnswerAdapter).
 */
public class MyNeedAnswerItem {

	private String id;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	private String answer;
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}

	private String tagid;
	public void setTagid(String tagid) {
		this.tagid = tagid;
	}

	/**
	 * Kept as text. A caller needing the number must parse it, and Integer.parseInt rejects values
	 * such as "45.5" or "45%" with NumberFormatException.
	 */
	private String percent;
	public String getPercent() {
		return percent;
	}
	public void setPercent(String percent) {
		this.percent = percent;
	}

	private String count;
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}

	private String tagName;
	public String getTagName() {
		return tagName;
	}
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	private String description;
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}

}
