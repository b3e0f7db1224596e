/*
 * Holds the signed-in user's account data as Strings behind plain accessors: counts, contact
 * details, ids, names and an expert flag. Each getter returns exactly what its setter stored, with
 * no trimming, formatting or validation. Fields never set read back as null.
 */
package com.fenvoza.android.bean;

/**
 * The signed-in user, filled from the sign-in reply and saved by SharePreferencesUtils.saveUser.
 */
public class PersonInfo {

	private String articleCount;
	public String getArticleCount() {
		return articleCount;
	}
	public void setArticleCount(String articleCount) {
		this.articleCount = articleCount;
	}

	private String articleDraftcount;
	public String getArticleDraftcount() {
		return articleDraftcount;
	}
	public void setArticleDraftcount(String articleDraftcount) {
		this.articleDraftcount = articleDraftcount;
	}

	private String email;
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Mobile and email are stored as given, with no format check here.
	 */
	private String mobile;
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	private String realName;
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}

	private String uid;
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}

	private String userName;
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * A flag kept as text rather than as a boolean, so tests must compare strings. Putting the
	 * expected literal first, as in literal.equals(getIsExpert()), also returns false when the
	 * flag is null.
	 */
	private String isExpert;
	public String getIsExpert() {
		return isExpert;
	}
	public void setIsExpert(String isExpert) {
		this.isExpert = isExpert;
	}

	private String favoritesCount;
	public String getFavoritesCount() {
		return favoritesCount;
	}
	public void setFavoritesCount(String favoritesCount) {
		this.favoritesCount = favoritesCount;
	}

}
