/*
 * Holds one expert offered for publishing as String fields behind plain accessors. Profile parts
 * such as graduated, workSpace, prize and institution are each stored separately, and nothing
 * combines them into info; info holds only what setInfo was given.
 */
package com.fenvoza.android.bean;

/**
 * One expert offered when publishing (PublicArticleActivity, PublishAskActivity, PublicArticleExpertItemAdapter).
 */
public class PublicArticleExpertItem {

	/**
	 * The id is kept as text and returned unchanged. Callers passing it on need no conversion, but
	 * a numeric use must parse it.
	 */
	private String id;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	private String userName;
	public void setUserName(String userName) {
		this.userName = userName;
	}

	private String graduated;
	public void setGraduated(String graduated) {
		this.graduated = graduated;
	}

	private String workSpace;
	public void setWorkSpace(String workSpace) {
		this.workSpace = workSpace;
	}

	private String prize;
	public void setPrize(String prize) {
		this.prize = prize;
	}

	private String name;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	private String proftypes;
	public void setProftypes(String proftypes) {
		this.proftypes = proftypes;
	}

	private String institution;
	public void setInstitution(String institution) {
		this.institution = institution;
	}

	private String head;
	public String getHead() {
		return head;
	}
	public void setHead(String head) {
		this.head = head;
	}

	private String info;
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}

}
