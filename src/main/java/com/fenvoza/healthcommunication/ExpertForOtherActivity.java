/*
 * Shows an expert's home page as another user sees it. onCreate reads the expert's names, id and
 * follow state from the launching Intent, then starts background loads of the profile header and
 * the first page of articles. Three tabs switch the one scrolling list between articles, answers
 * and courses. Each tab starts its own AsyncTask, whose onPostExecute builds a new adapter on the
 * main thread. Each start method cancels the unfinished task of the same kind, and a follow button
 * changes the shared hasAttend field through another task.
 */
package com.fenvoza.healthcommunication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.healthcommunication.R;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fenvoza.android.bean.MyAnswerItem;
import com.fenvoza.android.bean.MyArticleItem;
import com.fenvoza.android.bean.VideoItem;
import com.fenvoza.android.utils.SharePreferencesUtils;
import com.fenvoza.android.utilty.NetworkUtil;
import com.fenvoza.android.widget.CircleTransform;
import com.fenvoza.android.widget.ListViewForScrollView;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.healthcommunication.adapter.CourseMoreadapter;
import com.fenvoza.healthcommunication.adapter.MyAnswerAdapter;
import com.fenvoza.healthcommunication.adapter.MyArticleAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*专家主页为别人看*/
public class ExpertForOtherActivity extends Activity {
	private RelativeLayout backRl;
	private TextView userNametv, attentCounttv, fansCounttv,info;
	private LinearLayout mDialog;
	private ImageView usernameIv;
	private ListViewForScrollView listForscrollview;
	private TextView articleTv, articleLine, questionTv, questionLine,
			courseTv, courseLine,tagName,agreeCount;
	private ProgressBar myProgress;
	private ImageView usersexIv;
	private Drawable manDrawable;
	/**
	 * Colour of the underline under the selected tab; whiteColor clears the underlines, and
	 * selectColor and noSelectcolor colour the tab labels.
	 */
	private int textSelectcolor;
	private int noSelectcolor;
	private int selectColor;
	private int whiteColor;
	/**
	 * The last task of each kind is kept so that its start method can cancel it before starting a
	 * new one.
	 */
	GetNetPersonTask mNetTask;
	GetNetArticleTask mArticleTask;
	GetNetAnswerTask mAnswerTask;
	GetNetCourseTask mCourseTask;
	//添加关注
	private RelativeLayout addAttendrl,sendMessagerl,basicInforl;
	private TextView addAttentv;
	AttendTask addattendTask;
	/**
	 * The expert's real name, taken from the Intent extra "name"; it is sent for the profile load,
	 * the course query and follow requests, and compared with the logged-in user.
	 */
	private String expertRealname;
	private Context thisContext;
	//传过来的用户id
	private String userId;
	//当前登录用户名
	private String userName;
	//专家用户名
	private String expertName;
	/**
	 * Follow state as a string: "0" shows the follow label, "1" the unfollow label, and "2" hides
	 * the follow, message and info rows. AttendTask rewrites it after a successful request, and
	 * the follow click reads it.
	 */
	private String hasAttend;
	
	private RelativeLayout myattenon;
	/**
	 * Rows that open the followed and fans lists; they get listeners only when the page belongs to
	 * the logged-in user.
	 */
	private RelativeLayout myfans;//我的关注等点击
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expertforother);
		thisContext = this;
		// All four extras come from the caller; if "name" or "hasAttend" is missing, initView
		// throws NullPointerException on equals or the switch.
		expertRealname = getIntent().getStringExtra("name");
		expertName = getIntent().getStringExtra("expertName");
		userId = getIntent().getStringExtra("id");
		hasAttend = getIntent().getStringExtra("hasAttend");
		Log.i("wang", "expertforother中获取到的hasattend"+hasAttend);
		// initView must run before the tasks start, because their onPostExecute writes into the
		// views it looks up.
		initView();
		startThread(expertRealname);
		// The article tab is the one loaded first: member id, page size 10, page index 0, type 1.
		startArticleThread(userId, "10", "0", "1");
		setListener();

	}

	private void initView() {
		userNametv = (TextView) findViewById(R.id.username);
		attentCounttv = (TextView) findViewById(R.id.attenonsNumber);
		fansCounttv = (TextView) findViewById(R.id.myfansnumber);
		usernameIv = (ImageView) findViewById(R.id.userImageview);
		backRl = (RelativeLayout) findViewById(R.id.backRl);
		listForscrollview = (ListViewForScrollView) findViewById(R.id.listforScrollview);
		articleTv = (TextView) findViewById(R.id.article);
		articleLine = (TextView) findViewById(R.id.articleLine);
		questionTv = (TextView) findViewById(R.id.question);
		questionLine = (TextView) findViewById(R.id.questionLine);
		courseTv = (TextView) findViewById(R.id.course);
		courseLine = (TextView) findViewById(R.id.courseLine);
		info = (TextView) findViewById(R.id.info);
		mDialog = (LinearLayout) findViewById(R.id.dialog);
		tagName = (TextView) findViewById(R.id.tagName);  //tagname
		agreeCount = (TextView) findViewById(R.id.agreeCount);//agreecount
		textSelectcolor = getResources().getColor(R.color.expert_text_color);
		whiteColor = getResources().getColor(R.color.white);
		myProgress = (ProgressBar) findViewById(R.id.myProgress);
		usersexIv = (ImageView) findViewById(R.id.usersex);
		manDrawable = getResources().getDrawable(R.drawable.man);
		//添加关注部分id
		addAttendrl = (RelativeLayout) findViewById(R.id.addAttendrl);
		
		sendMessagerl = (RelativeLayout) findViewById(R.id.sendMessagerl);
		basicInforl = (RelativeLayout) findViewById(R.id.basicInforl);
		//专家主页点击我的关注
		myattenon = (RelativeLayout) findViewById(R.id.myattenon);
		myfans = (RelativeLayout) findViewById(R.id.myfans);//专家主页点击我的粉丝
		
		selectColor = getResources().getColor(R.color.expertforotherselect);
		noSelectcolor = getResources().getColor(R.color.expertforothernotsel);
		// Login name saved in shared preferences; it is the follower in Attend requests.
		userName = SharePreferencesUtils.getUserName(getApplicationContext());
		// Only when the expert is the logged-in user do the follow and fans rows respond to
		// clicks.
		if (expertRealname.equals(userName)) {
			setOtherListener();
		}
		addAttentv = (TextView) findViewById(R.id.addAttention);
		//添加关注
		switch (hasAttend) {
		
		case "0":
			addAttentv.setText("加关注");
			break;
		case "1":
			addAttentv.setText("取消关注");
			break;
		case "2":
			// Value "2" hides the three action rows.
			addAttendrl.setVisibility(View.GONE);
			sendMessagerl.setVisibility(View.GONE);
			basicInforl.setVisibility(View.GONE);
		default:
			break;
		}

	}

	private void setListener() {
		backRl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// 文章课程问题点击事件
		articleTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// All three underlines are reset to white first, so only the tapped tab keeps the
				// coloured line.
				setTextline();
				articleLine.setBackgroundColor(textSelectcolor);
				articleTv.setTextColor(selectColor);
				questionTv.setTextColor(noSelectcolor);
				courseTv.setTextColor(noSelectcolor);
				myProgress.setVisibility(View.VISIBLE);
				// Reloads page 0 of the articles; the progress bar shown above is hidden again in
				// the task's onPostExecute.
				startArticleThread(userId, "10", "0", "1");

			}
		});
		questionTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setTextline();
				questionLine.setBackgroundColor(textSelectcolor);
				articleTv.setTextColor(noSelectcolor);
				questionTv.setTextColor(selectColor);
				courseTv.setTextColor(noSelectcolor);
				myProgress.setVisibility(View.VISIBLE);
				startAnswerThread(userId, "10", "0");

			}
		});
		courseTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setTextline();
				articleTv.setTextColor(noSelectcolor);
				questionTv.setTextColor(noSelectcolor);
				courseTv.setTextColor(selectColor);
				myProgress.setVisibility(View.VISIBLE);
				courseLine.setBackgroundColor(textSelectcolor);
				// Courses are queried by the expert's real name, not by id; note the
				// index-then-size argument order of startCoursethread.
				startCoursethread(expertRealname, "0", "10");
			}
		});
		addAttendrl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Only "1" sends UnAttend; "0", "2" or any other value sends Attend. hasAttend
				// changes only after the server says OK, so taps before the reply arrives send the
				// same operation again.
				if (hasAttend.equals("1")) {
					AddAttendThread(userName, expertRealname, "UnAttend");
				} else {
					AddAttendThread(userName, expertRealname, "Attend");
				}
				
			}
		});
	
		sendMessagerl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The expert id goes under "data" and the expert's login name under "expertName".
				Intent sendMessageintent = new Intent(thisContext,SendMessageActivity.class);
				sendMessageintent.putExtra("data", userId);
				sendMessageintent.putExtra("expertName", expertName);
				startActivity(sendMessageintent);
			}
		});
		basicInforl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The profile screen is given the real name under the key "userName".
				Intent personOtherintent = new Intent(thisContext,PersonActivityforOthter.class);
				personOtherintent.putExtra("userName", expertRealname);
				thisContext.startActivity(personOtherintent);
			}
		});
		//头像点击事件
		usernameIv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				share();
			}
		});
		
	}

	private void setOtherListener() {
		//我的关注
		myattenon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Both rows open FalseActivity with the same uid; only the title string under
				// "data" tells which list to show.
				Intent falseIntent = new Intent(thisContext,FalseActivity.class);
				falseIntent.putExtra("uid", userId);
				String title = "我的关注other";
				falseIntent.putExtra("data", title);
				startActivity(falseIntent);
			}
		});
		
		myfans.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent falseIntent = new Intent(thisContext,FalseActivity.class);
				falseIntent.putExtra("uid", userId);
				String title = "我的粉丝other";
				falseIntent.putExtra("data", title);
				startActivity(falseIntent);
			}
		});
		
	}

	private void startThread(String name) {
		// A task still pending or running is cancelled. A cancelled AsyncTask gets onCancelled
		// instead of onPostExecute, so a stale response never reaches the views.
		if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED)
			mNetTask.cancel(true);
		mNetTask = new GetNetPersonTask();
		mNetTask.execute(name);
	}

	private void startArticleThread(String id, String pageSize,
			String pageIndex, String type) {
		// Same cancel-then-restart pattern, so quick taps between tabs cannot let an older article
		// reply replace a newer list.
		if (mArticleTask != null && mArticleTask.getStatus() != AsyncTask.Status.FINISHED)
			mArticleTask.cancel(true);
		mArticleTask = new GetNetArticleTask();
		mArticleTask.execute(id, pageSize, pageIndex, type);
	}

	private void startCoursethread(String name, String pageIndex,
			String pageSize) {
		// Here the page index comes before the page size, so the call with ("0", "10") asks for
		// index 0 with size 10.
		if (mCourseTask != null && mCourseTask.getStatus() != AsyncTask.Status.FINISHED)
			mCourseTask.cancel(true);
		mCourseTask = new GetNetCourseTask();
		mCourseTask.execute(name, pageIndex, pageSize);
	}

	private void startAnswerThread(String uid, String pageSize,
			String pageIndex) {
		// Same cancel-then-restart pattern as the other loaders.
		if (mAnswerTask != null && mAnswerTask.getStatus() != AsyncTask.Status.FINISHED)
			mAnswerTask.cancel(true);
		mAnswerTask = new GetNetAnswerTask();
		mAnswerTask.execute(uid, pageSize, pageIndex);
	}

	private void setTextline() {

		// Clears every tab underline; callers then colour the selected one.
		articleLine.setBackgroundColor(whiteColor);
		questionLine.setBackgroundColor(whiteColor);
		courseLine.setBackgroundColor(whiteColor);
	}

	/**
	 * Loads the profile header (name, counts, tags, sex and avatar) and hides the loading overlay
	 * when it returns.
	 */
	private class GetNetPersonTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Stays null if the request JSON cannot be built; onPostExecute then treats it like a
			// failed request.
			String result = null;
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				// The request is keyed by the userId field.
				param.put("MemberID", userId);
				map.put("Command", "MemberInfo");
				map.put("JSON", param.toString());
				result = NetworkUtil.getContent(thisContext,
						"https://www.healthapp.example//mobile", map);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The overlay is hidden on every outcome, including a network error.
			mDialog.setVisibility(View.GONE);
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					// A missing or null status key keeps "FAIL", so only an explicit "OK" fills
					// the header.
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					Log.i("wang", "根据名字获取到的数据" + obj.toString());
					if ("OK".equals(status)) {
						// getString throws JSONException on a missing key, which jumps to the
						// catch and leaves the later fields unset.
						userNametv.setText(obj.getString("USERNAME"));
						fansCounttv.setText(obj.getString("FANSCOUNT"));
						attentCounttv.setText(obj.getString("ATTENDCOUNT"));
						agreeCount.setText("同约"+obj.getString("FAVCOUNT")+"人");//专家同约多少人
						JSONArray tagArray = obj.getJSONArray("TAGS");
						
						//专家的性别
						String expertSex = obj.getString("SEX");
						//男
						Log.i("wang", expertSex);
						// Only "1" replaces the sex icon; any other value keeps the layout's
						// default.
						if (expertSex.equals("1")) {
							Log.i("wang", "我执行了啊");
							usersexIv.setBackgroundDrawable(manDrawable);
						} 
						String tags = "";
						// Tag names are joined with no separator: tags "a" and "b" show as "#ab",
						// and an empty array shows just "#".
						for(int i = 0 ; i < tagArray.length(); i++){
							tags += tagArray.getJSONObject(i).getString("tagname");
						}
						tagName.setText("#"+tags); 
						// An empty HEAD skips Picasso, so the placeholder image stays; the loaded
						// image is cropped to a circle.
						if (obj.getString("HEAD").length() != 0) {
							Picasso.with(thisContext)
									.load(obj.getString("HEAD"))
									.transform(new CircleTransform())
									.into(usernameIv);
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}

	}

	/**
	 * Fetches one page of the expert's articles and replaces the list with them.
	 */
	private class GetNetArticleTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String id, pageSize, pageIndex, type;
			String result = null;
			// Parameters arrive in the order id, page size, page index, type, matching
			// startArticleThread.
			id = params[0];
			pageSize = params[1];
			pageIndex = params[2];
			type = params[3];
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				param.put("MemberID", id);
				param.put("PageSize", pageSize);
				param.put("PageIndex", pageIndex);
				param.put("Type", type);
				map.put("Command", "MyArticleList");
				map.put("JSON", param.toString());
				result = NetworkUtil.getContent(thisContext,
						"https://www.healthapp.example//mobile", map);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Hides the progress bar shown by the tab click, whether or not the request worked.
			myProgress.setVisibility(View.GONE);
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {

				try {
					JSONObject obj = new JSONObject(result);
					MovieActivity.showLogCompletion(obj.toString(), 1200);
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					if ("OK".equals(status)) {
						MovieActivity.showLogCompletion(obj.toString(), 2000);
						JSONArray mJsonArray = obj.getJSONArray("Data");
						ArrayList<MyArticleItem> articleItemlist = new ArrayList<MyArticleItem>();
						// An empty page still falls through to a new, empty adapter, so the
						// previous tab's rows are cleared.
						if (mJsonArray.length() == 0) {
							Toast.makeText(thisContext, "暂无更多课程",
									Toast.LENGTH_LONG).show();
						}
						// Every field is required; one missing key throws JSONException, and the
						// list keeps its previous adapter.
						for (int i = 0; i < mJsonArray.length(); i++) {
							MyArticleItem articleItem = new MyArticleItem();
							JSONObject mJsonObject = mJsonArray
									.getJSONObject(i);
							articleItem.setMemberHead(mJsonObject.getString("memberhead"));
							articleItem.setComCount(mJsonObject.getString("comcount"));
							articleItem.setmemberId(mJsonObject.getString("memberid"));
							articleItem.setSubject(mJsonObject.getString("subject"));
							articleItem.setAgrCount(mJsonObject.getString("agrcount"));
							articleItem.setMessage(mJsonObject.getString("message"));
							articleItem.setId(mJsonObject.getString("id"));
							articleItem.setCover(mJsonObject.getString("cover"));
							articleItem.setAuditStatus(mJsonObject.getString("auditstatus"));
							articleItem.setMemberName(mJsonObject.getString("membername"));
							articleItem.setTagName(mJsonObject.getString("tagname"));
							articleItem.setMemberRealName(mJsonObject.getString("memberrealname"));
							articleItem.setintroduction(mJsonObject.getString("introduction"));
							articleItem.setFavcount(mJsonObject.getString("favcount"));
							articleItemlist.add(articleItem);
						}
						// A new adapter on every load replaces the whole list rather than
						// appending to it.
						MyArticleAdapter adapter = new MyArticleAdapter(
								thisContext, articleItemlist);
						listForscrollview.setAdapter(adapter);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Fetches one page of the expert's courses as video items.
	 */
	private class GetNetCourseTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String name, pageIndex, pageSize;
			String result = null;
			name = params[0];
			pageIndex = params[1];
			pageSize = params[2];
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				// The same name is sent as both UserName and TaName, with Type fixed at "1".
				param.put("UserName", name);
				param.put("PageIndex", pageIndex);
				param.put("PageSize", pageSize);
				param.put("Type", "1");
				param.put("TaName", name);
				map.put("Command", "MyCourseList");
				map.put("JSON", param.toString());
				result = NetworkUtil.getContent(thisContext,
						"https://www.healthapp.example//mobile", map);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			myProgress.setVisibility(View.GONE);
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {

				try {
					JSONObject obj = new JSONObject(result);
					MovieActivity.showLogCompletion(obj.toString(), 1200);
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					MovieActivity.showLogCompletion(obj.toString(), 1000);
					if ("OK".equals(status)) {
						ArrayList<VideoItem> mVideolist = new ArrayList<VideoItem>();
						JSONArray mJsonArray = obj.getJSONArray("Data");
						// As with articles, an empty result shows a toast and then installs an
						// empty adapter.
						if(mJsonArray.length()==0){
							Toast.makeText(thisContext, "暂无更多课程",
									Toast.LENGTH_LONG).show();
						}
						for (int i = 0; i < mJsonArray.length(); i++) {
							JSONObject item = mJsonArray.getJSONObject(i);
							VideoItem mVideoItem = new VideoItem();
							mVideoItem.setVideoName(item.getString("videoname"));
							mVideoItem.setVideoTime(item.getString("videotime"));
							mVideoItem.setPercent(item.getString("percent"));
							mVideoItem.setComCount(item.getString("comcount"));
							mVideoItem.setSubject(item.getString("subject"));
							mVideoItem.setVideoCover(item.getString("videocover"));
							mVideoItem.setAgrCount(item.getString("agrcount"));
							mVideoItem.setMessage(item.getString("message"));
							mVideoItem.setId(item.getString("id"));
							mVideoItem.setVideoUrl(item.getString("videourl"));
							mVideoItem.setCover(item.getString("cover"));
							mVideoItem.setExpertHead(item.getString("experthead"));
							mVideoItem.setExpertName(item.getString("expertname"));
							mVideoItem.setExpertid(item.getString("expertid"));
							mVideoItem.setTagName(item.getString("tagname"));
							mVideoItem.setIntroduction(item.getString("introduction"));
							mVideoItem.setFavcount(item.getString("favcount"));
							mVideolist.add(mVideoItem);

						}
						// This adapter is built from the list alone, with no Context.
						CourseMoreadapter adapter = new CourseMoreadapter(
								mVideolist);
						listForscrollview.setAdapter(adapter);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}

	}

	/**
	 * Fetches one page of the expert's answers by user id.
	 */
	private class GetNetAnswerTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String uid, pageSize, pageIndex;
			String result = null;
			uid = params[0];
			pageSize = params[1];
			pageIndex = params[2];
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				param.put("UserID", uid);
				param.put("PageSize", pageSize);
				param.put("PageIndex", pageIndex);
				// 向服务器请求
				map.put("Command", "MyAnswerList");
				map.put("JSON", param.toString());
				result = NetworkUtil.getContent(thisContext,
						"https://www.healthapp.example//mobile", map);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			myProgress.setVisibility(View.GONE);
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {

				try {
					JSONObject obj = new JSONObject(result);
					MovieActivity.showLogCompletion(obj.toString(), 1200);
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					if ("OK".equals(status)) {
						// A response with OK status but no "Data" array throws JSONException and
						// leaves the list unchanged.
						JSONArray mJsonArray = obj.getJSONArray("Data");
						MovieActivity.showLogCompletion(obj.toString(), 1000);
						ArrayList<MyAnswerItem> answerItemlist = new ArrayList<MyAnswerItem>();
						if(mJsonArray.length()==0){
							Toast.makeText(thisContext, "暂无更多内容",
									Toast.LENGTH_LONG).show();
						}
						// Each element becomes one MyAnswerItem; any missing key aborts the whole
						// page.
						for (int i = 0; i < mJsonArray.length(); i++) {
							JSONObject mObject = mJsonArray.getJSONObject(i);
							MyAnswerItem item = new MyAnswerItem();
							item.setId(mObject.getString("id"));
							item.setContent(mObject.getString("content"));
							item.setCommentNum(mObject.getString("commentnum"));
							item.setTagId(mObject.getString("tagid"));
							item.setPercent(mObject.getString("percent"));
							item.setFavoriteNum(mObject.getString("favoritenum"));
							item.setDescription(mObject.getString("description"));
							item.setUserId(mObject.getString("userid"));
							item.setAddUser(mObject.getString("adduser"));
							item.setHead(mObject.getString("head"));
							item.setTagName(mObject.getString("tagname"));
							item.setAgreeCount(mObject.getString("agreecount"));
							answerItemlist.add(item);
						}
						MyAnswerAdapter adapter = new MyAnswerAdapter(
								thisContext, answerItemlist);
						listForscrollview.setAdapter(adapter);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

	}

	
	/**专家主页点击添加关注*/
	private void AddAttendThread(String name,String msgToname,String operType){
		// An unfinished earlier follow request is cancelled, so only the latest request updates
		// the label and hasAttend.
		if (addattendTask != null && addattendTask.getStatus() != AsyncTask.Status.FINISHED){
			addattendTask.cancel(true);
		}
		addattendTask = new AttendTask();
		addattendTask.execute(name, msgToname,operType);
		
	}

	
	/**
	 * Sends a follow or unfollow request and, on success, updates the button text and hasAttend.
	 */
	private class AttendTask extends AsyncTask<String, Void, String> {
		Drawable attention = getResources().getDrawable(R.drawable.attention);
		Drawable cancelattention = getResources().getDrawable(
				R.drawable.cancelattention);
		/**
		 * Set in doInBackground and read in onPostExecute; AsyncTask runs these in order and makes
		 * the value visible on the main thread.
		 */
		String operType;
		@Override
		protected String doInBackground(String... params) {
			String name, msgToname;
			String result = null;
			name = params[0];
			msgToname = params[1];
			operType = params[2];
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				param.put("UserName", name);
				param.put("MsgToName", msgToname);
				param.put("OperType", operType);
				// 向服务器请求
				map.put("Command", "Attend");
				map.put("JSON", param.toString());
				result = NetworkUtil.getContent(thisContext,
						"https://www.healthapp.example//mobile", map);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					Log.i("wang", "这里是关注"+obj.toString());
					if ("OK".equals(status)) {
						//判断是关注还是取消关注
						if (operType.equals("Attend")) {
							Toast.makeText(thisContext, "关注成功",
									Toast.LENGTH_SHORT).show();
							addAttentv.setText("已关注");
							hasAttend = "1";
						} else {
							Toast.makeText(thisContext, "取消关注成功",
									Toast.LENGTH_SHORT).show();
							addAttentv.setText("加关注");
							hasAttend = "0";
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/** 友盟分享 */
	
	private UMShareListener umShareListener = new UMShareListener() {
        // Each callback shows a toast that names the platform the share went to.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat","platform"+platform);

            Toast.makeText(thisContext, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(thisContext, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            // The error may come without a Throwable, so it is logged only when present.
            if(t!=null){
                Log.d("throw","throw:"+t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(thisContext, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
	/**
	 * Shares fixed text to QQ and reports the outcome through umShareListener; ShareAction is
	 * given this Activity as its host.
	 */
	private void share() {
		new ShareAction(ExpertForOtherActivity.this).setPlatform(SHARE_MEDIA.QQ).withText("hello").setCallback(umShareListener).share();
		
	}
	
}
