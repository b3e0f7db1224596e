/*
 * Holds the details of one video as strings: its playback link, covers and duration, the expert's
 * name, title and profile, and several counts and status values. Every field is private, so unlike
 * the package-visible beans, values go in and out only through the getter and setter pairs. Each
 * getter returns the stored value and each setter replaces it with no checks or conversion, so
 * unset fields read as null.
 */
package com.fenvoza.android.bean;

/**
 * 视频详细
 */
public class VideoDetail {
	// 视频ID
	private  String id;
    //视频名称
	private  String videoName;
	//专家标签
	private  String tagName;
	//专家题目
	private  String course;
	//咨询主题
	private  String subject;
	//专家真实名
	private  String expertrealName;
	//专家简介
	private  String introduction;
	//内容
	private  String info;
	//内容
	private  String answer;
	//附1
	private  String znArticle;
	//职称
	private  String prize;
	//扩展字段
	private  String profTypes;
	//_FENVOZA_STATUS
	private String _FENVOZA_STATUS;
	//视频播放URL
	private String videoUrl;
	//专家ID
	private String expertId;
	//视频封面
	private String cover;
	//视频封面
	private String videoCover;
	
	/**
	 * videoTime is unparsed text, so any duration arithmetic or formatting must convert it first.
	 */
	private String videoTime;
	
	
	/**
	 * agrCount, like friendCount, is a count stored as text; callers must parse it and handle
	 * null.
	 */
	private String agrCount;
	
	public String getVideoTime() {
		return videoTime;
	}
	public void setVideoTime(String videoTime) {
		this.videoTime = videoTime;
	}
	public String getPrize() {
		return prize;
	}
	public void setPrize(String prize) {
		this.prize = prize;
	}
	/**
	 * The setter for HASAGR assigns without this because its parameter differs from the field only
	 * in case; the value is a string, not a boolean.
	 */
	private  String HASAGR;
	public String getHASAGR() {
		return HASAGR;
	}
	public void setHASAGR(String hASAGR) {
		HASAGR = hASAGR;
	}
	public String getExpertId() {
		return expertId;
	}
	public void setExpertId(String expertId) {
		this.expertId = expertId;
	}
	public String getProfTypes() {
		return profTypes;
	}
	public void setProfTypes(String profTypes) {
		this.profTypes = profTypes;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	/**
	 * These accessor names keep the field's leading underscore. Callers must match
	 * get_FENVOZA_STATUS and set_FENVOZA_STATUS exactly.
	 */
	public String get_FENVOZA_STATUS() {
		return _FENVOZA_STATUS;
	}
	public void set_FENVOZA_STATUS(String _FENVOZA_STATUS) {
		this._FENVOZA_STATUS = _FENVOZA_STATUS;
	}
	/**
	 * cover and videoCover are separate fields with separate accessors; writing one leaves the
	 * other as it was.
	 */
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getTagName() {
		return tagName;
	}
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
	public String getExpertrealName() {
		return expertrealName;
	}
	public void setExpertrealName(String expertrealName) {
		this.expertrealName = expertrealName;
	}
	public String getVideoName() {
		return videoName;
	}
	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	/**
	 * answer and info both hold content but are independent fields, so code showing the text must
	 * read the one that was populated.
	 */
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	
	public String getMESSAGE() {
		return MESSAGE;
	}
	/**
	 * As with HASAGR, the parameter name differs only in case, so the plain assignment reaches the
	 * field.
	 */
	public void setMESSAGE(String mESSAGE) {
		MESSAGE = mESSAGE;
	}
	/**
	 * MESSAGE, friendCount, expertHead, percent, state and expertName are declared below their
	 * accessors. Field order does not change behaviour.
	 */
	private String MESSAGE;
	
	public String getFriendCount() {
		return friendCount;
	}
	public void setFriendCount(String friendCount) {
		this.friendCount = friendCount;
	}
	private String friendCount;
	public String getExpertHead() {
		return expertHead;
	}
	public void setExpertHead(String expertHead) {
		this.expertHead = expertHead;
	}
	private String expertHead;
	public String getPercent() {
		return percent;
	}
	public void setPercent(String percent) {
		this.percent = percent;
	}
	private String percent;
	public String getVideoCover() {
		return videoCover;
	}
	public void setVideoCover(String videoCover) {
		this.videoCover = videoCover;
	}
	/**
	 * state and percent are unconstrained strings; nothing here restricts their values or range.
	 */
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	private String state;
	public String getZnArticle() {
		return znArticle;
	}
	public void setZnArticle(String znArticle) {
		this.znArticle = znArticle;
	}
	public String getExpertName() {
		return expertName;
	}
	public void setExpertName(String expertName) {
		this.expertName = expertName;
	}
	private String expertName;
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getCourse() {
		return course;
	}
	public void setCourse(String course) {
		this.course = course;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getAgrCount() {
		return agrCount;
	}
	public void setAgrCount(String agrCount) {
		this.agrCount = agrCount;
	}
	
	
}
