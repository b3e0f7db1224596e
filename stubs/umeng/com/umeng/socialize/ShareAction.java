/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize.ShareAction): hands the
 * text to Android's own share chooser (Intent.ACTION_SEND) and tells the
 * listener it was handed on.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {
	private Activity mActivity;
	private SHARE_MEDIA mPlatform;
	private String mText;
	private UMShareListener mListener;

	public ShareAction(Activity activity) {
		mActivity = activity;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		mPlatform = platform;
		return this;
	}

	public ShareAction withText(String text) {
		mText = text;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		mListener = listener;
		return this;
	}

	public void share() {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, mText);
		mActivity.startActivity(Intent.createChooser(send, null));
		mListener.onResult(mPlatform);
	}
}
