/*
 * Holds one question entry with its text, author, expert details and several counts, all as
 * strings. Getters return the stored value and setters overwrite it, with no validation or
 * conversion. Unset fields therefore read as null, and counts must be parsed before use.
 */
package com.fenvoza.android.bean;

public class QuestionItem {

	String tagId;
	public  String getTagId() {
		return tagId;
	}
	public  void setTagId(String tagId) {
		this.tagId = tagId;
	}
	
	/**
	 * The content accessors are lowercase after get and set, so callers must use getcontent and
	 * setcontent exactly.
	 */
	String content ;
	public  String getcontent() {
		return content;
	}
	public  void setcontent(String  content) {
		this.content = content;
	}
	
	/**
	 * percent, count, commentNum, supportNum and favoritNum are text; arithmetic on them needs
	 * parsing and a plan for null or non-numeric values.
	 */
	String percent;
	public  String getPercent() {
		return percent;
	}
	public  void setPercent(String  percent) {
		this.percent = percent;
	}
	
	
	String count ;
	public  String getCount() {
		return count;
	}
	public  void setCount(String  count) {
		this.count = count;
	}
	
	String userId ;
	public  String getUserId() {
		return userId;
	}
	public  void setUserId(String  userId) {
		this.userId = userId;
	}
	String answer; // 问题
	public  String getAnswer() {
		return answer;
	}
	public  void setAnswer(String answer) {
		this.answer = answer;
	}
	String addUser ;
	public  String getAddUser() {
		return addUser;
	}
	public  void setAddUser(String  addUser) {
		this.addUser = addUser;
	}
	/**
	 * id and answerId are independent, so having one set does not mean the other was set.
	 */
	String id ;
	public  String getId() {
		return id;
	}
	public  void setId(String  id) {
		this.id = id;
	}
	String answerId ;
	public  String getAnswerId() {
		return answerId;
	}
	public  void setAnswerId(String  answerId) {
		this.answerId = answerId;
	}
	String commentNum ;
	public  String getCommentNum() {
		return commentNum;
	}
	public  void setCommentNum(String  commentNum) {
		this.commentNum = commentNum;
	}
	
	String userHeadpath ; //问题头像
	public  String getUserHeadpath() {
		return userHeadpath;
	}
	public  void setUserHeadpath(String  userHeadpath) {
		this.userHeadpath = userHeadpath;
	}
	
	String addTime ; //问题发布时间
	public  String getAddTime() {
		return addTime;
	}
	public  void setAddTime(String  addTime) {
		this.addTime = addTime;
	}
	
	String expertname ; //专家名
	public  String getExpertname() {
		return expertname;
	}
	public  void setExpertname(String  expertname) {
		this.expertname = expertname;
	}
	
	String supportNum ; //赞的个数
	public  String getSupportNum() {
		return supportNum;
	}
	public  void setSupportNum(String  supportNum) {
		this.supportNum = supportNum;
	}
	
	/**
	 * imagePath and expertHead are separate fields; setting one does not fill the other, so a
	 * caller must read the one its data source set. The setter's parameter spelling does not
	 * matter, since it only feeds the assignment.
	 */
	String imagePath ; //专家头像
	public  String getImagePath() {
		return imagePath;
	}
	public  void setImagePath(String  imagePaht) {
		this.imagePath = imagePaht;
	}
	
	String favoritNum ; //收藏
	public  String getFavoritNum() {
		return favoritNum;
	}
	public  void setFavoritNum(String  favoritNum) {
		this.favoritNum = favoritNum;
	}
	
	String description ; //专家简介
	public  String getDescription() {
		return description;
	}
	public  void setDescription(String  description) {
		this.description = description;
	}
	
	String cutImage ;
	public  String getCutImage() {
		return cutImage;
	}
	public  void setCutImage(String  cutImage) {
		this.cutImage = cutImage;
	}
	
	String expertHead ; //专家头像
	public  String getExpertHead() {
		return expertHead;
	}
	public  void setExpertHead(String  expertHead) {
		this.expertHead = expertHead;
	}
	/**
	 * expertid is separate from userId and addUser; each is written only by its own setter.
	 */
	String expertid ; //专家ID
	public  String getExpertid() {
		return expertid;
	}
	public  void setExpertid(String  expertid) {
		this.expertid = expertid;
	}
	
	
	String tagName ; //专家标签名
	public  String getTagName() {
		return tagName;
	}
	public  void setTagName(String  tagName) {
		this.tagName = tagName;
	}
	
	
	}
