/*
 * Plain data holder for one course entry: every field is a String set through its setter and, for
 * most, read through a getter. There are no checks, defaults or derived values, so nulls and any
 * text pass through unchanged. Counts such as comCount and favcount, and the percent value, are
 * kept as text, so callers parse or format them.
 */
package com.fenvoza.android.bean;

/**
 * One course in the course list (CourseMoreFragment, ExpertForOtherActivity, CourseMoreadapter, CourseMoreadapterNot).
 */
public class VideoItem {

	private String videoName;
	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	private String videoTime;
	public String getVideoTime() {
		return videoTime;
	}
	public void setVideoTime(String videoTime) {
		this.videoTime = videoTime;
	}

	/**
	 * Held as given; nothing here checks that it is numeric or within 0 to 100.
	 */
	private String percent;
	public String getPercent() {
		return percent;
	}
	public void setPercent(String percent) {
		this.percent = percent;
	}

	/**
	 * Stored as text, so an empty or non-numeric count is kept as is and only fails where a caller
	 * parses it.
	 */
	private String comCount;
	public String getComCount() {
		return comCount;
	}
	public void setComCount(String comCount) {
		this.comCount = comCount;
	}

	private String subject;
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}

	private String videoCover;
	public String getVideoCover() {
		return videoCover;
	}
	public void setVideoCover(String videoCover) {
		this.videoCover = videoCover;
	}

	private String agrCount;
	public void setAgrCount(String agrCount) {
		this.agrCount = agrCount;
	}

	private String message;
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Any string, null included; this class enforces no uniqueness.
	 */
	private String id;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	private String videoUrl;
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	private String cover;
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}

	private String expertHead;
	public String getExpertHead() {
		return expertHead;
	}
	public void setExpertHead(String expertHead) {
		this.expertHead = expertHead;
	}

	private String expertName;
	public String getExpertName() {
		return expertName;
	}
	public void setExpertName(String expertName) {
		this.expertName = expertName;
	}

	private String expertid;
	public void setExpertid(String expertid) {
		this.expertid = expertid;
	}

	private String tagName;
	public String getTagName() {
		return tagName;
	}
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	private String introduction;
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	private String favcount;
	public String getFavcount() {
		return favcount;
	}
	public void setFavcount(String favcount) {
		this.favcount = favcount;
	}

}
