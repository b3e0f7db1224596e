/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize.bean.SHARE_MEDIA):
 * only the platform the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ
}
