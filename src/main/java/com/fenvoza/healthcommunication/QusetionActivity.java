/*
 * Loads and shows one question's details from the server, using the id passed in the launching
 * Intent, and lets a logged-in user send an "Agreement" for that question. onCreate stores the
 * context, reads the id and the saved user name, binds views, starts GetNetDataTask and then wires
 * the click listeners. Both tasks send a Command plus a JSON parameter string through NetworkUtil
 * on a background thread, then parse the reply on the UI thread in onPostExecute. Both tasks read
 * the field name when they run, so the click handler refreshes it before each agreement request.
 * An OK reply from the agreement, or an agreestatu of "1" in the details, grays out and disables
 * the wantRead area.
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
import com.fenvoza.android.widget.ListViewForScrollView;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QusetionActivity extends Activity {

	TextView progressTv;
	TextView commentNumber;
	TextView agreeTv;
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
	TextView zhanwei;
	/**
	 * Holds the latest detail request; startThread cancels an unfinished one before replacing it,
	 * so at most one is running.
	 */
	GetNetDataTask mNetTask;
	AgreementTask agreeTask;
	ListViewForScrollView commentList;
	String id;
	/**
	 * Raw agreestatu string from the last detail reply; only "1" changes the UI.
	 */
	String agreestatu;
	boolean isAgree = false;
	Context thisContext;
	Context myContext;
	/**
	 * Resolved once in initView and used to mark the wantRead area as already agreed.
	 */
	int grayColor;
	String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned first because both tasks use this Activity context for the network call, the
		// Toasts and Picasso.
		thisContext = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qusetionactivity);

		id = getIntent().getStringExtra("id");
		Log.i("devlog", "我获取到的id");
		// Read before startThread because GetNetDataTask puts this field into its request on the
		// background thread.
		name = SharePreferencesUtils.getUserName(getApplicationContext());
		// Must run before startThread and setListener, because both the listeners and
		// onPostExecute use the view fields it fills.
		initView();

		startThread(id);
		setListener();
	}

	private void initView() {
		subject = (TextView) findViewById(R.id.articleTitle);
		userPhoto = (ImageView) findViewById(R.id.personphoto);
		userName = (TextView) findViewById(R.id.userName);
		tagName = (TextView) findViewById(R.id.tagname);
		tongyueNum = (TextView) findViewById(R.id.tongyueNum);
		introduce = (TextView) findViewById(R.id.addContent);
		zhanwei = (TextView) findViewById(R.id.zhanwei);
		progressTv = (TextView) findViewById(R.id.myneedcourseprogresstv);
		pb = (ProgressBar) findViewById(R.id.myneedcourseProgresspb);
		commentNumber = (TextView) findViewById(R.id.commentNumber);
		checkMore = (RelativeLayout) findViewById(R.id.checkMore);
		checkMore.setVisibility(View.GONE);
		wantRead = (RelativeLayout) findViewById(R.id.wantRead);
		agreeTv = (TextView) findViewById(R.id.agreeTv);
		backRl = (RelativeLayout) findViewById(R.id.backRl);
		commentLL = (LinearLayout) findViewById(R.id.commentLL);
		grayColor = getResources().getColor(R.color.gray);
		commentList = (ListViewForScrollView) findViewById(R.id.readdinglist);
		commentNumber.setVisibility(View.GONE);
		myContext = getApplicationContext();
	}

	private void setListener() {

		wantRead.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// "####" marks a user who is not logged in
				if (SharePreferencesUtils.getUserName(myContext).equals("####")) {
					Intent loginIntent = new Intent(thisContext,
							LoginActivity.class);
					startActivity(loginIntent);
				} else {
					// Re-read on each click, because the saved name can change after onCreate, for
					// example after the LoginActivity opened above.
					name = SharePreferencesUtils.getUserName(myContext);
					startAgreementThread(id);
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

	private void startThread(String id) {
		// A task cancelled with cancel(true) never reaches onPostExecute, so an older reply cannot
		// overwrite the views after a newer request starts.
		if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			mNetTask.cancel(true);
		}
		mNetTask = new GetNetDataTask();
		mNetTask.execute(id);
	}

	private void startAgreementThread(String id) {
		if (agreeTask != null && agreeTask.getStatus() != AsyncTask.Status.FINISHED) {
			agreeTask.cancel(true);
		}
		agreeTask = new AgreementTask();
		agreeTask.execute(id);
	}

	/**
	 * Sends the Agreement command with AgreeType ASK for the current id and user. On an OK status
	 * it disables the wantRead area so the same question is not agreed twice.
	 */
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
				param.put("AgreeType", "ASK");
				map.put("Command", "Agreement");
				map.put("JSON", param.toString());

				// If building the JSON throws, this call is skipped and result stays null;
				// onPostExecute then handles it like an empty reply.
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
			// An empty reply shows a toast and leaves every view unchanged.
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();

			} else {
				JSONObject obj;

				try {
					obj = new JSONObject(result);

					// Defaults to FAIL, so a reply with a missing or null _FENVOZA_STATUS changes
					// nothing.
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					if ("OK".equals(status)) {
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
			String result = null;
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				param.put("QuestionID", id);
				param.put("UserName", name);
				map.put("Command", "QuestionDetail");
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
					Log.i("devlog", "这个是未约问题9，19，" + obj.toString());
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					if ("OK".equals(status)) {
						// Each element writes to the same views, so when Data has several entries
						// the last one is what stays on screen.
						JSONArray mJsonArray = obj.getJSONArray("Data");
						for (int i = 0; i < mJsonArray.length(); i++) {
							JSONObject mJsonObject = mJsonArray.getJSONObject(i);
							// The photo loads only when head is non-empty; otherwise the layout's
							// own image stays.
							if (mJsonObject.getString("head").length() != 0) {
								Picasso.with(thisContext)
										.load(mJsonObject.getString("head"))
										.transform(new CircleTransform())
										.into(userPhoto);
							}

							subject.setText(mJsonObject
									.getString("description"));
							// An empty supplement hides both the text and the zhanwei view next to
							// it.
							if (mJsonObject.getString("supplement").length() == 0) {
								introduce.setVisibility(View.GONE);
								zhanwei.setVisibility(View.GONE);
							} else {
								introduce.setText(mJsonObject
										.getString("supplement"));
							}
							agreestatu = mJsonObject.getString("agreestatu");
							if (agreestatu.equals("1")) {
								wantRead.setBackgroundColor(grayColor);
								wantRead.setClickable(false);
							}
							tongyueNum.setText("同约"
									+ mJsonObject.getString("agreecount") + "人");
							tagName.setText("#"
									+ mJsonObject.getString("tagname"));

							String percentString = mJsonObject
									.getString("percent");
							progressTv.setText("已完成 " + percentString);

							// drop the trailing "%" before parsing
							String percentNumber = (String) percentString
									.subSequence(0, percentString.length() - 1);
							float percentF = Float.parseFloat(percentNumber);
							int percent = (int) percentF;

							pb.setProgress(percent);

							String comNumber = mJsonObject
									.getString("count_comment");
							// commentNumber was set GONE in initView and is not made visible here,
							// so this text stays hidden.
							commentNumber.setText("评论");
							// The count is compared as text, so only the exact string "0" hides
							// the comment section.
							if (comNumber.equals("0")) {
								commentLL.setVisibility(View.GONE);
							}

						}

					}
				} catch (JSONException e) {
					// A missing key throws here and skips the rest of the loop; views already set
					// keep their new values.
					e.printStackTrace();
				}

			}

		}

	}

}
