/*
 * Opens the article editor and fills its fields from a saved draft's intent extras, loading the
 * cover when a path is given. tagList is set after super.onCreate has started the tag request, but
 * that task's result is delivered on the main thread only after onCreate returns, so it still sees
 * this list.
 */
package com.fenvoza.healthcommunication;

import android.content.Intent;
import android.os.Bundle;

import com.fenvoza.framework.utility.StringUtil;
import com.squareup.picasso.Picasso;

/**
 * 从"我的草稿"打开的写文章界面，用 MyArticleDraftAdapter 传来的内容填好各栏。
 */
public class DraftPublicActivity extends WritedArticleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		titleEt.setText(intent.getStringExtra("title"));
		introduceEt.setText(intent.getStringExtra("introduce"));
		showTag.setText(intent.getStringExtra("tags"));
		//标签面板加载后按名字选中草稿的标签
		tagList = intent.getStringArrayListExtra("tagList");
		// This path is sent as Cover when the draft is published again.
		coverPath = intent.getStringExtra("coverPath");
		if (!StringUtil.isEmpty(coverPath)) {
			Picasso.with(thisContext).load(coverPath).into(displayIv);
		}
	}
}
