/*
 * Loads and shows one article's details, using the id from the launching Intent's "data" extra,
 * and lets a logged-in user send an "Agreement" for it with AgreeType YArticle. The structure
 * matches the question screen: onCreate binds views, starts GetNetDataTask and wires the
 * listeners, and each task does its network call in doInBackground and updates the views in
 * onPostExecute. Here the detail task gets the user name as an execute parameter, and it reads the
 * fields from the top level of the reply instead of from a Data array. Either an OK agreement
 * reply or a HASAGR value other than "0" disables the wantRead area.
 */
package com.fenvoza.healthcommunication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.healthcommunication.R;
import com.squareup.picasso.Picasso;
import com.fenvoza.android.utils.SharePreferencesUtils;
import com.fenvoza.android.utilty.NetworkUtil;
import com.fenvoza.android.widget.CircleTransform;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ReaddingTextActivity extends Activity {

	TextView progressTv;
	TextView commentNumber;
	ProgressBar pb;
	RelativeLayout checkMore;
	RelativeLayout backRl;
	LinearLayout commentLL;
	RelativeLayout wantRead;
	ImageView userPhoto;
	TextView subject;
	TextView userName;
	TextView tagName;
	TextView tongyueNum;
	TextView introduce;
	TextView divideLine;
	TextView agreeTv;
	GetNetDataTask mNetTask;
	AgreementTask agreeTask;
	String id;
	String name;
	boolean isAgree = false;
	/**
	 * HASAGR from the detail reply; any value other than "0" counts as already agreed.
	 */
	String agreeState;
	Context thisContext;
	Context myContext;
	int grayColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.readdingtextdetail);
		thisContext = this;
		// The application context is used only for reading the saved user name in the click
		// listener.
		myContext = getApplicationContext();
		id = getIntent().getStringExtra("data");
		name = SharePreferencesUtils.getUserName(getApplicationContext());
		Log.i("devlog", "我是wy文章 这是我获取的" + id);
		initView();

		// The name is passed as a task parameter, so the detail request uses its value at this
		// moment. AgreementTask instead reads the field when it runs.
		startThread(id, name);
		setListener();
	}

	private void initView() {
		subject = (TextView) findViewById(R.id.articleTitle);
		userPhoto = (ImageView) findViewById(R.id.personphoto);
		userName = (TextView) findViewById(R.id.userName);
		tagName = (TextView) findViewById(R.id.tagname);
		tongyueNum = (TextView) findViewById(R.id.tongyueNum);
		introduce = (TextView) findViewById(R.id.addContent);
		progressTv = (TextView) findViewById(R.id.myneedcourseprogresstv);
		pb = (ProgressBar) findViewById(R.id.myneedcourseProgresspb);
		commentNumber = (TextView) findViewById(R.id.commentNumber);
		checkMore = (RelativeLayout) findViewById(R.id.checkMore);
		wantRead = (RelativeLayout) findViewById(R.id.wantRead);
		backRl = (RelativeLayout) findViewById(R.id.backRl);
		commentLL = (LinearLayout) findViewById(R.id.commentLL);
		agreeTv = (TextView) findViewById(R.id.agreeTv);

		grayColor = getResources().getColor(R.color.gray);
	}

	private void setListener() {

		wantRead.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Clicks do anything only while isAgree is false.
				if (!isAgree) {

					// "####" marks a user who is not logged in
					if (SharePreferencesUtils.getUserName(myContext).equals(
							"####")) {
						Intent loginIntent = new Intent(thisContext,
								LoginActivity.class);
						startActivity(loginIntent);
					} else {
						// Refreshed before the request, because AgreementTask reads this field
						// rather than a parameter.
						name = SharePreferencesUtils.getUserName(myContext);
						startAgreementThread(id);
					}

				}

			}
		});
		backRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private void startThread(String id, String name) {
		if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			mNetTask.cancel(true);
		}
		mNetTask = new GetNetDataTask();
		// The order matters: doInBackground reads params[0] as the id and params[1] as the name.
		mNetTask.execute(id, name);
	}

	private void startAgreementThread(String id) {
		if (agreeTask != null && agreeTask.getStatus() != AsyncTask.Status.FINISHED) {
			agreeTask.cancel(true);
		}
		agreeTask = new AgreementTask();
		agreeTask.execute(id);
	}

	private class AgreementTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String id = params[0];
			String result = null;
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				param.put("AgreeID", id);
				param.put("UserName", name);
				// YArticle marks the target as an article; the question screen sends ASK for the
				// same command.
				param.put("AgreeType", "YArticle");
				map.put("Command", "Agreement");
				map.put("JSON", param.toString());

				result = NetworkUtil.getContent(thisContext, "https://www.appserver.example//mobile",
						map);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return result;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();

			} else {
				JSONObject obj;

				try {
					obj = new JSONObject(result);
					Log.i("devlog", "同约获取结果，" + obj.toString());
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					if ("OK".equals(status)) {
						// Same end state as a HASAGR other than "0" in the detail reply: gray and
						// not clickable.
						wantRead.setBackgroundColor(grayColor);
						wantRead.setClickable(false);
						Toast.makeText(thisContext, "同约成功", Toast.LENGTH_SHORT)
								.show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}
	}

	private class GetNetDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String id = params[0];
			String name = params[1];
			String result = null;
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				param.put("UserName", name);
				param.put("YArticleID", id);

				map.put("Command", "YArticleDetail");
				map.put("JSON", param.toString());

				result = NetworkUtil.getContent(thisContext, "https://www.appserver.example//mobile",
						map);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return result;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();

			} else {
				JSONObject obj;

				try {
					obj = new JSONObject(result);

					Log.i("devlog", "这个是未约文章，" + obj.toString());
					// Defaults to FAIL, so a missing or null status leaves the screen unfilled.
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					if ("OK".equals(status)) {

						userName.setText(obj.getString("MEMBERNAME"));
						subject.setText(obj.getString("SUBJECT"));
						// The avatar is loaded only for a non-empty URL; otherwise the layout's
						// default image stays.
						if (obj.getString("MEMBERHEAD").length() != 0) {
							Picasso.with(thisContext)
									.load(obj.getString("MEMBERHEAD"))
									.transform(new CircleTransform())
									.into(userPhoto);
						}
						tagName.setText("#" + obj.getString("TAGNAME"));
						progressTv
								.setText("已完成" + obj.getString("PERCENT") + "");
						String percentString = obj.getString("PERCENT");
						// drop the trailing "%" before parsing
						String percentNumber = (String) percentString
								.subSequence(0, percentString.length() - 1);
						// Example: "60%" becomes "60", which parses to 60 for the progress bar.
						int percent = Integer.parseInt(percentNumber);

						pb.setProgress(percent);
						tongyueNum.setText("同约人数  "
								+ obj.getString("AGRCOUNT"));
						// Both the literal text "(null)" and an empty string hide the
						// introduction.
						if (obj.getString("INTRODUCTION").equals("(null)")) {
							introduce.setVisibility(View.GONE);
						} else if (obj.getString("INTRODUCTION").length() == 0) {
							introduce.setVisibility(View.GONE);
						} else {
							introduce.setText(obj.getString("INTRODUCTION"));
						}

						commentNumber.setText("评论 " + obj.getString("COMCOUNT"));
						agreeState = obj.getString("HASAGR");

						if (!agreeState.equals("0")) {
							wantRead.setBackgroundColor(grayColor);
							wantRead.setClickable(false);
						}

						// The count is compared as text, so only the exact string "0" hides the
						// comment section.
						if (obj.getString("COMCOUNT").equals("0")) {
							commentLL.setVisibility(View.GONE);
						}
					}
				} catch (JSONException e) {
					// A missing key throws here and skips the remaining steps; views already set
					// keep their values.
					e.printStackTrace();
				}

			}

		}

	}

}
