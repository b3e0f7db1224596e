/*
 * Shows one of several per-user lists (articles, requested articles, answers, requested answers,
 * fans, follows, messages, comments, drafts, courses, requested courses) in a single
 * pull-to-refresh list. The title passed in the launching Intent's "data" extra chooses which
 * list. onCreate reads the user's name and id from shared preferences and requests page 0. Each
 * list kind has a start method that cancels any unfinished task of its kind, then runs an
 * AsyncTask that posts a Command plus a JSON parameter string, parses the reply's "Data" array,
 * and either installs a fresh adapter or appends to the current one, depending on the shared
 * isRefresh flag. In the fan and follow lists, a row callback opens a bottom popup that starts a
 * message screen or toggles follow state through AttendTask.
 */
package com.fenvoza.healthcommunication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.healthcommunication.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvoza.android.bean.AttendItem;
import com.fenvoza.android.bean.MyAnswerItem;
import com.fenvoza.android.bean.MyArticelDraftitem;
import com.fenvoza.android.bean.MyArticleItem;
import com.fenvoza.android.bean.MyCommentItem;
import com.fenvoza.android.bean.MyMessageItem;
import com.fenvoza.android.bean.MyNeedAnswerItem;
import com.fenvoza.android.bean.MyNeedArticleItem;
import com.fenvoza.android.bean.MyVideoItem;
import com.fenvoza.android.utils.SharePreferencesUtils;
import com.fenvoza.android.utilty.NetworkUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.healthcommunication.adapter.MyAnswerAdapter;
import com.fenvoza.healthcommunication.adapter.MyArticleAdapter;
import com.fenvoza.healthcommunication.adapter.MyArticleDraftAdapter;
import com.fenvoza.healthcommunication.adapter.MyAttenAdapter;
import com.fenvoza.healthcommunication.adapter.MyCommentAdapter;
import com.fenvoza.healthcommunication.adapter.MyCourseAdapter;
import com.fenvoza.healthcommunication.adapter.MyMessageAdapter;
import com.fenvoza.healthcommunication.adapter.MyNeedArticleAdapter;
import com.fenvoza.healthcommunication.adapter.MyneedAnswerAdapter;
import com.fenvoza.healthcommunication.adapter.MyneedCourseAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MyAttenAdapter.Callback so that taps inside fan or follow rows come back to myClick;
 * the activity passes itself as that callback when it builds the follow adapter.
 */
public class FalseActivity extends Activity implements MyAttenAdapter.Callback {
	/**
	 * The one list view shared by every list kind; whichever task finishes installs its own
	 * adapter here, so only the adapter matching the current title is ever set on it.
	 */
	PullToRefreshListView pullListview;
	/**
	 * One adapter field per list kind. Each is created only when a refresh-mode result arrives,
	 * and later load-more results call notifyDataSetChanged on the same instance.
	 */
	MyAttenAdapter attenAdapter;
	MyCourseAdapter mycourseAdapter;
	MyCommentAdapter commentAdapter;
	MyMessageAdapter messageAdapter;
	MyArticleDraftAdapter articleDraftadapter;
	MyArticleAdapter articleAdapter;
	MyNeedArticleAdapter myneedAdapter;
	MyAnswerAdapter answerAdapter;
	MyneedCourseAdapter needCourseadapter;
	MyneedAnswerAdapter needAnswerAdapter;
	/**
	 * Selects the list kind. It comes from the Intent, is normalized in initView, and is then
	 * compared by equality in GetNetData, in the refresh listener and in the popup handler, so the
	 * strings in those switches must match it exactly.
	 */
	String title;
	TextView titleTv;
	RelativeLayout backRl;
	/**
	 * Activity context used for toasts, adapters and network calls; myContext below holds the
	 * application context and is used for preference reads and one toast in AttendTask.
	 */
	Context myContext;
	Context thisContext;
	/**
	 * User name and id from shared preferences. Some commands are keyed by name (messages,
	 * comments, courses, requested answers, follow actions), others by uid or userId (articles,
	 * answers, drafts, attend lists).
	 */
	String name;
	String uid;
	/**
	 * Handle for the latest task of each kind, kept so that a new request of the same kind can
	 * cancel one that is still running.
	 */
	GetNetArticleTask mArticleTask;
	GetNetneedArticleTask mneedArticleTask;
	GetNetAnswerTask mAnswerTask;
	GetNetNeedAnserTask mNeedAnswerTask;
	GetNetMessageTask mMessageTask;
	GetNetCommentTask mCommentTask;
	GetCourseTask mCourseTask;
	GetneedCourseTask mneedCourseTask;
	GetArticleDraftTask mArticledraftTask;
	GetAttendeTask attendTask;
	AttendTask addattendTask;
	/**
	 * Read from the same preference as uid, so both fields hold the same id; the attend and draft
	 * requests use this one.
	 */
	String userId;
	MyAttenAdapter.Callback mCallback;
	/**
	 * Zero-based page counter shared by all list kinds. A pull from the start resets it to 0 and a
	 * pull from the end increments it before the request is sent.
	 */
	private int currentIndex = 0;
	/**
	 * Starts true so the first result creates an adapter. The refresh listener sets it to true for
	 * pull-from-start and false for pull-from-end, and each task's onPostExecute reads it when the
	 * result arrives, not when the request started.
	 */
	boolean isRefresh = true;
	/**
	 * Per-page list for the attend task. It is reassigned in doInBackground on the worker thread
	 * and filled in onPostExecute on the UI thread; mycommentItemlist, myarticleDraftlist,
	 * mycourseList and myneedcourseList follow the same pattern.
	 */
	ArrayList<AttendItem> attendList;
	/**
	 * Accumulating lists that back the adapters. A refresh clears the matching list before
	 * requesting page 0, and every result page is appended with addAll, so the list holds all
	 * pages loaded since the last refresh.
	 */
	ArrayList<AttendItem> myattendALLlist = new ArrayList<AttendItem>();
	ArrayList<MyMessageItem> messageAllList = new ArrayList<MyMessageItem>();
	ArrayList<MyCommentItem> mycommentItemlist;
	ArrayList<MyCommentItem> mycommentItemalllist = new ArrayList<MyCommentItem>();
	ArrayList<MyArticleItem> articleallItemlist = new ArrayList<MyArticleItem>();
	ArrayList<MyNeedArticleItem> needArticleAllItemlist = new ArrayList<MyNeedArticleItem>();
	ArrayList<MyArticelDraftitem> myarticleDraftlist;
	ArrayList<MyArticelDraftitem> myarticleDraftalllist = new ArrayList<MyArticelDraftitem>();

	ArrayList<MyAnswerItem> answerallItemlist = new ArrayList<MyAnswerItem>();
	ArrayList<MyNeedAnswerItem> needAnswerAllItemlist = new ArrayList<MyNeedAnswerItem>();
	ArrayList<MyVideoItem> mycourseList;
	ArrayList<MyVideoItem> mycourseALLlist = new ArrayList<MyVideoItem>();
	ArrayList<MyVideoItem> myneedcourseALLlist = new ArrayList<MyVideoItem>();
	ArrayList<MyVideoItem> myneedcourseList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.falseactivity);
		title = getIntent().getStringExtra("data");
		initView();
		GetNetData();
		setLisetener();
		setOnrefreshListener();
	}

	private void initView() {
		titleTv = (TextView) findViewById(R.id.title);
		backRl = (RelativeLayout) findViewById(R.id.backRl);
		// Titles ending in "other" are cut back to the plain fan or follow title, so the header
		// shows the plain text and the later switches see the plain value.
		if (title.equals("我的粉丝other")) {
			title = "我的粉丝";
		}
		if (title.equals("我的关注other")) {
			title = "我的关注";
		}
		titleTv.setText(title);
		thisContext = this;
		myContext = getApplicationContext();
		name = SharePreferencesUtils.getUserName(getApplicationContext());
		uid = SharePreferencesUtils.getUid(getApplicationContext());
		pullListview = (PullToRefreshListView) findViewById(R.id.pullListview);
		userId = SharePreferencesUtils.getUid(myContext);
		Log.i("ming", "我获取到的id是" + userId);
		mCallback = this;
	}

	private void GetNetData() {
		// Sends the first request for page 0 with page size 10. The articles list passes type "1"
		// and the requested-articles list passes "0"; both go to the same server command.
		switch (title) {
		case "我的文章":
			startArticleThread(uid, "10", "0", "1");
			break;
		case "我的约文":
			startneedArticleThread(uid, "10", "0", "0");
			break;
		case "我的回答":
			startAnswerThread(uid, "10", "0");
			break;
		case "我的约答":
			startNeedAnswerThread(name, "10", "0");
			break;
		case "我的粉丝":
			startAttendThread(userId, "10", "0", "MyFans");
			break;
		case "我的粉丝other":
			startAttendThread(getIntent().getStringExtra("uid"), "10", "0", "MyFans");
			break;
		case "我的关注":
			startAttendThread(userId, "10", "0", "MyAttend");
			break;
		case "我的关注other":
			startAttendThread(getIntent().getStringExtra("uid"), "10", "0", "MyAttend");
			break;
		case "我的消息":
			startMessageThread(name, "10", "0");
			break;
		case "我的评论":
			startCommentThread(name, "10", "0");
			break;
		case "我的草稿":
			startArticledraftThread(userId, "10", "0");
			break;
		case "我的课程":
			startcourseThread(name, "10", "0");
			break;
		case "我的约课":
			startneedcourseThread(name, "10", "0");
			break;
		// No request is made for this title, so no adapter is installed and the list stays empty.
		case "我的收藏":
			break;
		}
	}

	private void setLisetener() {
		backRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				FalseActivity.this.finish();
			}
		});
		// The long-click listener is attached only for the follow and fan lists; it shows a toast
		// and returns false, so the click is not consumed.
		if (title.equals("我的关注")||title.equals("我的粉丝")) {
			pullListview.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View arg0) {
					Toast.makeText(thisContext, "长按了", Toast.LENGTH_SHORT).show();
					return false;
				}
			});
		}

	}

	private void startMessageThread(String name, String pageSize, String pageIndex) {
		// cancel(true) on a running AsyncTask stops its onPostExecute from being called, so a page
		// from an older request is not appended after a newer request has been started. Every
		// start method below uses the same pattern.
		if (mMessageTask != null && mMessageTask.getStatus() != AsyncTask.Status.FINISHED) {
			mMessageTask.cancel(true);
		}
		mMessageTask = new GetNetMessageTask();
		mMessageTask.execute(name, pageSize, pageIndex);
	}

	private void startCommentThread(String name, String pageSize, String pageIndex) {
		if (mCommentTask != null && mCommentTask.getStatus() != AsyncTask.Status.FINISHED) {
			mCommentTask.cancel(true);
		}
		mCommentTask = new GetNetCommentTask();
		mCommentTask.execute(name, pageSize, pageIndex);
	}

	private void startArticledraftThread(String memberId, String pageSize, String pageIndex) {
		if (mArticledraftTask != null && mArticledraftTask.getStatus() != AsyncTask.Status.FINISHED) {
			mArticledraftTask.cancel(true);
		}
		mArticledraftTask = new GetArticleDraftTask();
		mArticledraftTask.execute(memberId, pageSize, pageIndex);
	}

	private void startArticleThread(String id, String pageSize, String pageIndex, String type) {
		if (mArticleTask != null && mArticleTask.getStatus() != AsyncTask.Status.FINISHED) {
			mArticleTask.cancel(true);
		}
		mArticleTask = new GetNetArticleTask();
		mArticleTask.execute(id, pageSize, pageIndex, type);
	}

	private void startneedArticleThread(String id, String pageSize, String pageIndex, String type) {
		if (mneedArticleTask != null && mneedArticleTask.getStatus() != AsyncTask.Status.FINISHED) {
			mneedArticleTask.cancel(true);
		}
		mneedArticleTask = new GetNetneedArticleTask();
		mneedArticleTask.execute(id, pageSize, pageIndex, type);

	}

	private void startAnswerThread(String uid, String pageSize, String pageIndex) {
		if (mAnswerTask != null && mAnswerTask.getStatus() != AsyncTask.Status.FINISHED) {
			mAnswerTask.cancel(true);
		}
		mAnswerTask = new GetNetAnswerTask();
		mAnswerTask.execute(uid, pageSize, pageIndex);
	}

	private void startNeedAnswerThread(String name, String pageSize, String pageIndex) {
		if (mNeedAnswerTask != null && mNeedAnswerTask.getStatus() != AsyncTask.Status.FINISHED) {
			mNeedAnswerTask.cancel(true);
		}
		mNeedAnswerTask = new GetNetNeedAnserTask();
		mNeedAnswerTask.execute(name, pageSize, pageIndex);
	}

	private void startcourseThread(String name, String pageSize, String pageIndex) {
		if (mCourseTask != null && mCourseTask.getStatus() != AsyncTask.Status.FINISHED) {
			mCourseTask.cancel(true);
		}
		mCourseTask = new GetCourseTask();
		mCourseTask.execute(name, pageSize, pageIndex);

	}

	private void startneedcourseThread(String name, String pageSize, String pageIndex) {
		if (mneedCourseTask != null && mneedCourseTask.getStatus() != AsyncTask.Status.FINISHED) {
			mneedCourseTask.cancel(true);
		}
		mneedCourseTask = new GetneedCourseTask();
		mneedCourseTask.execute(name, pageSize, pageIndex);

	}

	private void startAttendThread(String userId, String pageSize, String pageIndex, String view) {
		if (attendTask != null && attendTask.getStatus() != AsyncTask.Status.FINISHED) {
			attendTask.cancel(true);
		}
		attendTask = new GetAttendeTask();
		attendTask.execute(userId, pageSize, pageIndex, view);
	}

	/**
	 * The clicked row view is handed to the task, so the task can swap that view's background once
	 * the server confirms the follow change.
	 */
	private void AddAttendThread(String name, String msgToname, String operType, View v) {
		if (addattendTask != null && addattendTask.getStatus() != AsyncTask.Status.FINISHED) {
			addattendTask.cancel(true);
		}
		addattendTask = new AttendTask(v);
		addattendTask.execute(name, msgToname, operType);
	}

	/**
	 * 下拉刷新监听
	 */
	private void setOnrefreshListener() {

		// Handles both pull directions. The start direction reloads page 0 into a cleared list,
		// and the end direction requests the next page and appends to it. The fan and follow
		// "other" titles cannot appear here because initView rewrote them.
		pullListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Formatted date and time of this pull, shown as the last-updated label in either
				// direction.
				String str = DateUtils.formatDateTime(thisContext, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// The labels are set on each pull because the same loading layout is reused for
				// both directions, each with its own wording.
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					isRefresh = true;
					pullListview.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
					pullListview.getLoadingLayoutProxy().setPullLabel("下拉刷新");
					pullListview.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");

					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + str);
					// Example: after three pulls from the end (pages 1, 2, 3), a pull from the
					// start sets the counter back to 0 and sends PageIndex "0" again.
					currentIndex = 0;
					String curDex = String.valueOf(currentIndex);

					switch (title) {
					case "我的文章":
						// The list is cleared before the request starts. On an empty or failed
						// reply, the cleared list is kept, but the old adapter stays on the view
						// until a new refresh result replaces it.
						articleallItemlist.clear();
						startArticleThread(uid, "10", curDex, "1");
						break;
					case "我的回答":
						answerallItemlist.clear();
						startAnswerThread(uid, "10", curDex);
						break;
					case "我的消息":
						messageAllList.clear();
						startMessageThread(name, "10", curDex);
						break;
					case "我的评论":
						mycommentItemalllist.clear();
						startCommentThread(name, "10", curDex);
						break;
					case "我的草稿":
						myarticleDraftalllist.clear();
						// Passes "0" directly, the same value curDex holds at this point.
						startArticledraftThread(userId, "10", "0");
						break;
					case "我的课程":
						mycourseALLlist.clear();
						startcourseThread(name, "10", curDex);
						break;
					case "我的约课":
						myneedcourseALLlist.clear();
						startneedcourseThread(name, "10", curDex);
						break;
					case "我的约答":
						needAnswerAllItemlist.clear();
						startNeedAnswerThread(name, "10", curDex);
						break;
					case "我的约文":
						needArticleAllItemlist.clear();
						startneedArticleThread(uid, "10", "0", "0");
						break;
					case "我的粉丝":
						myattendALLlist.clear();
						startAttendThread(userId, "10", curDex, "MyFans");
						break;
					case "我的关注":
						myattendALLlist.clear();
						startAttendThread(userId, "10", curDex, "MyAttend");
						break;
					}
					Log.i("wang", "你上拉了");
				}
				// Load-more reuses the adapter built by an earlier refresh-mode result for this
				// title; the task appends to the accumulating list and only notifies that adapter.
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					isRefresh = false;
					pullListview.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
					pullListview.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
					pullListview.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:" + str);
					// Example: from page 0, the first pull from the end sends PageIndex "1", the
					// second sends "2", each with PageSize "10".
					currentIndex++;
					String curDex = String.valueOf(currentIndex);
					switch (title) {
					case "我的文章":
						startArticleThread(uid, "10", curDex, "1");
						break;
					case "我的回答":
						startAnswerThread(uid, "10", curDex);
						break;
					case "我的消息":
						startMessageThread(name, "10", curDex);
						break;
					case "我的评论":
						startCommentThread(name, "10", curDex);
						break;
					case "我的草稿":
						startArticledraftThread(userId, "10", curDex);
						break;
					case "我的课程":
						startcourseThread(name, "10", curDex);
						break;
					case "我的约课":
						startneedcourseThread(name, "10", curDex);
						break;
					case "我的约答":
						startNeedAnswerThread(name, "10", curDex);
						break;
					case "我的约文":
						startneedArticleThread(uid, "10", curDex, "0");
						break;
					case "我的粉丝":
						startAttendThread(userId, "10", curDex, "MyFans");
						break;
					case "我的关注":
						startAttendThread(userId, "10", curDex, "MyAttend");
						break;
					}
					Log.i("wang", "你下拉了");

				}
			}
		});

	}

	@Override
	public void myClick(View v, AttendItem attendItem, int postion, View itemview) {

		showPopwindow(attendItem, postion, itemview);
	}

	private void showPopwindow(final AttendItem attendItem, final int postion, final View itemview) {
		// The first child of the content frame is used as the anchor the popup is shown against.
		View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
		View popView = View.inflate(this, R.layout.attendpop_menu, null);
		final Button message = (Button) popView.findViewById(R.id.btn_camera_pop_camera);
		Button attend = (Button) popView.findViewById(R.id.btn_camera_pop_album);
		// Values are read once when the popup opens and captured by the click listener; msgToid
		// and msgToname go to the message screen, and msgFusername is the name sent in the follow
		// request.
		final String type = attendItem.getType();
		final String msgToname = attendItem.getName();
		final String msgFusername = attendItem.getFuserName();
		final String msgToid = attendItem.getMemberId();
		// Type "1" gives the unfollow label and type "0" the follow label; any other value leaves
		// the layout's default text on the button.
		if (type.equals("1")) {
			attend.setText("取消关注");
		}
		if (type.equals("0")) {
			attend.setText("关注");
		}
		Button cancel = (Button) popView.findViewById(R.id.btn_camera_pop_cancel);
		int width = this.getResources().getDisplayMetrics().widthPixels;
		int height = this.getResources().getDisplayMetrics().heightPixels;
		// The popup is sized to the full display, and a focusable window takes touches away from
		// the list while it is open.
		final PopupWindow popWindow = new PopupWindow(popView, width, height);
		popWindow.setAnimationStyle(R.style.AnimBottom);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(false);
		// 点击空白处无反应
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// One listener serves all three buttons and tells them apart by view id; the
				// cancel button falls into default and only dismisses.
				switch (v.getId()) {
				case R.id.btn_camera_pop_camera:
					Intent sendMessageIntent = new Intent(thisContext, SendMessageActivity.class);
					sendMessageIntent.putExtra("data", msgToid);
					sendMessageIntent.putExtra("expertName", msgToname);
					startActivity(sendMessageIntent);
					break;
				case R.id.btn_camera_pop_album:

					// 关注
					if (type.equals("1")) {
						// Only in the user's own follow list is the row removed at once on
						// unfollow; in the fan list the row stays and only its type changes.
						if (title.equals("我的关注")) {
							myattendALLlist.remove(postion);
							attenAdapter.notifyDataSetChanged();
						}
						// The item's type is flipped before the request is sent, so reopening the
						// popup for this row offers the opposite action straight away.
						attendItem.setType("0");
						AddAttendThread(name, msgFusername, "UnAttend", itemview);
					}
					if (type.equals("0")) {
						attendItem.setType("1");
						AddAttendThread(name, msgFusername, "Attend", itemview);
					}
					break;
				default:
					break;
				}
				// Runs after every branch, so each button press closes the popup.
				popWindow.dismiss();
			}
		};
		message.setOnClickListener(listener);
		attend.setOnClickListener(listener);
		cancel.setOnClickListener(listener);
		// 设置背景灰色
		ColorDrawable dw = new ColorDrawable(0x30000000);
		popWindow.setBackgroundDrawable(dw);
		// Shown at the bottom center against the root view, over a translucent dark background.
		popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Loads the user's messages by user name. Each item keeps only subject and message, and the
	 * items are appended to messageAllList.
	 */
	private class GetNetMessageTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String name = params[0];
			String pageSize = params[1];
			String pageIndex = params[2];
			String result = null;
			// The request carries two fields: Command names the server operation, and JSON holds
			// the serialized parameter object. Every task in this file uses this shape.
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				param.put("UserName", name);
				param.put("PageSize", pageSize);
				param.put("PageIndex", pageIndex);
				map.put("Command", "MyMessageList");
				map.put("JSON", param.toString());
				result = NetworkUtil.getContent(thisContext, "https://api.portal.example//mobile", map);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Called before any check, so the pull indicator stops on success, empty reply and
			// parse failure alike.
			pullListview.onRefreshComplete();
			// A null or empty reply shows a network-error toast and leaves the lists and adapter
			// as they were.
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					// Defaults to "FAIL" when the status key is missing or null; only "OK" goes on
					// to parsing, and any other status is dropped without a message.
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					if ("OK".equals(status)) {
						Log.i("wang", "在我的消息看到数据" + obj.toString());
						ArrayList<MyMessageItem> messageList = new ArrayList<MyMessageItem>();
						JSONArray myJsonArray = obj.getJSONArray("Data");
						for (int j = 0; j < myJsonArray.length(); j++) {
							JSONObject myObject = myJsonArray.getJSONObject(j);
							MyMessageItem message = new MyMessageItem();
							message.setSubject(myObject.getString("subject"));
							message.setMessage(myObject.getString("message"));
							messageList.add(message);
						}
						// Refresh mode builds a new adapter over the cleared and refilled list.
						// Load-more appends to the same list object the existing adapter holds, so
						// a notify is enough.
						if (isRefresh) {
							messageAllList.addAll(messageList);
							messageAdapter = new MyMessageAdapter(thisContext, messageAllList);
							pullListview.setAdapter(messageAdapter);
						} else {
							messageAllList.addAll(messageList);
							messageAdapter.notifyDataSetChanged();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Loads the user's comments by user name. A missing key in any row throws before addAll, so
	 * the whole page is dropped and nothing partial is appended.
	 */
	private class GetNetCommentTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String name = params[0];
			String pageSize = params[1];
			String pageIndex = params[2];
			Log.i("wang", "我的名字" + name);
			Log.i("wang", "pagesize" + pageSize);
			Log.i("wang", "我的下标" + pageIndex);
			// Reassigned on the worker thread and filled on the UI thread in onPostExecute; that
			// ordering holds because AsyncTask runs onPostExecute after doInBackground returns.
			mycommentItemlist = new ArrayList<MyCommentItem>();
			String result = null;
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				param.put("UserName", name);
				param.put("PageSize", pageSize);
				param.put("PageIndex", pageIndex);
				map.put("Command", "MyCommentList");
				map.put("JSON", param.toString());
				result = NetworkUtil.getContent(thisContext, "https://api.portal.example//mobile", map);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pullListview.onRefreshComplete();
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					Log.i("wang", "在我的评论中看到数据" + obj.toString());
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					if ("OK".equals(status)) {
						JSONArray mJsonArray = obj.getJSONArray("Data");
						for (int j = 0; j < mJsonArray.length(); j++) {
							JSONObject mJsonObject = mJsonArray.getJSONObject(j);
							MyCommentItem commentItem = new MyCommentItem();
							commentItem.setMessage(mJsonObject.getString("message"));
							commentItem.setId(mJsonObject.getString("id"));
							commentItem.setAddTime(mJsonObject.getString("addtime"));
							commentItem.setIdType(mJsonObject.getString("idtype"));
							commentItem.setSubject(mJsonObject.getString("subject"));
							commentItem.setName(mJsonObject.getString("name"));
							commentItem.setHead(mJsonObject.getString("head"));
							commentItem.setRefId(mJsonObject.getString("refid"));
							mycommentItemlist.add(commentItem);
						}
						if (isRefresh) {
							// Both branches append the page first. They differ only in whether a
							// new adapter is created and set or the current one is notified.
							mycommentItemalllist.addAll(mycommentItemlist);
							commentAdapter = new MyCommentAdapter(thisContext, mycommentItemalllist);
							pullListview.setAdapter(commentAdapter);
						} else {
							mycommentItemalllist.addAll(mycommentItemlist);
							commentAdapter.notifyDataSetChanged();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Loads fans or follows, chosen by the View parameter ("MyFans" or "MyAttend"). Each row keeps
	 * a type field that the popup later reads and flips.
	 */
	private class GetAttendeTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String userId = params[0];
			String pageSize = params[1];
			String pageIndex = params[2];
			String view = params[3];
			String result = null;
			Mapx<String, String> map = new Mapx<String, String>();

			attendList = new ArrayList<AttendItem>();

			JSONObject param = new JSONObject();

			try {
				param.put("View", view);
				param.put("UserID", userId);
				// The same id is sent as both UserID and FmID.
				param.put("FmID", userId);
				param.put("PageSize", pageSize);
				param.put("PageIndex", pageIndex);
				map.put("Command", "AttendList");
				map.put("JSON", param.toString());
				result = NetworkUtil.getContent(thisContext, "https://api.portal.example//mobile", map);
			} catch (JSONException e) {

				e.printStackTrace();
			}

			return result;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pullListview.onRefreshComplete();
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					MovieActivity.showLogCompletion(obj.toString(), 1200);
					if ("OK".equals(status)) {
						JSONArray mJsonArray = obj.getJSONArray("Data");
						for (int i = 0; i < mJsonArray.length(); i++) {
							JSONObject mJsonObject = mJsonArray.getJSONObject(i);
							AttendItem attendItem = new AttendItem();
							attendItem.setMemberHead(mJsonObject.getString("memberhead"));
							attendItem.setFuserName(mJsonObject.getString("fusername"));
							attendItem.setFmHead(mJsonObject.getString("fmhead"));
							attendItem.setMemberId(mJsonObject.getString("memberid"));
							attendItem.setName(mJsonObject.getString("name"));
							attendItem.setUserType(mJsonObject.getString("usertype"));
							attendItem.setType(mJsonObject.getString("type"));
							attendItem.setFmId(mJsonObject.getString("fmid"));
							attendItem.setInfo(mJsonObject.getString("info"));
							attendList.add(attendItem);
						}
						if (isRefresh) {
							myattendALLlist.addAll(attendList);
							// The adapter gets mCallback, which is this activity, so row actions
							// reach myClick and then showPopwindow.
							attenAdapter = new MyAttenAdapter(myattendALLlist, mCallback);
							pullListview.setAdapter(attenAdapter);
						} else {
							myattendALLlist.addAll(attendList);
							attenAdapter.notifyDataSetChanged();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}

	}

	/**
	 * Sends a follow or unfollow for one user and, on an "OK" status, swaps the background of the
	 * row view it was built with. It does not touch the pull indicator, since no pull starts it.
	 */
	private class AttendTask extends AsyncTask<String, Void, String> {
		String operType;
		/**
		 * Drawables are loaded when the task is built, on the UI thread inside AddAttendThread,
		 * and are applied in onPostExecute.
		 */
		Drawable attention = FalseActivity.this.getResources().getDrawable(R.drawable.attention);
		Drawable cancelattention = FalseActivity.this.getResources().getDrawable(R.drawable.cancelattention);
		View v;

		public AttendTask(View v) {
			this.v = v;
		}

		@Override
		protected String doInBackground(String... params) {
			String name = params[0];
			String msgToname = params[1];
			// Stored in a field so onPostExecute can choose the background and toast; AsyncTask
			// makes writes in doInBackground visible in onPostExecute.
			operType = params[2];
			String result = null;
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				param.put("UserName", name);
				param.put("MsgToName", msgToname);
				param.put("OperType", operType);
				map.put("Command", "Attend");
				map.put("JSON", param.toString());
				result = NetworkUtil.getContent(thisContext, "https://api.portal.example//mobile", map);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (StringUtil.isEmpty(result)) {
				// The network-error toast here uses the application context, while the success
				// toasts use the activity context.
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					Log.i("wang", "这里是关注" + obj.toString());
					if ("OK".equals(status)) {
						// "Attend" sets the cancel-follow drawable and any other operation sets
						// the follow drawable; with a status other than "OK", the view keeps its
						// old background even though the item's type was already flipped.
						if (operType.equals("Attend")) {
							Toast.makeText(thisContext, "关注成功", Toast.LENGTH_SHORT).show();
							v.setBackgroundDrawable(cancelattention);
						} else {
							v.setBackgroundDrawable(attention);
							Toast.makeText(thisContext, "取消关注成功", Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Loads courses with Type "1", and GetneedCourseTask sends Type "0" to the same command. Both
	 * send the user name as UserName and TaName.
	 */
	private class GetCourseTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String name = params[0];
			String pageSize = params[1];
			String pageIndex = params[2];
			String result = null;
			Mapx<String, String> map = new Mapx<String, String>();
			mycourseList = new ArrayList<MyVideoItem>();
			JSONObject param = new JSONObject();
			try {
				param.put("UserName", name);
				param.put("PageSize", pageSize);
				param.put("PageIndex", pageIndex);
				param.put("Type", "1");
				param.put("TaName", name);
				map.put("Command", "MyCourseList");
				map.put("JSON", param.toString());
				result = NetworkUtil.getContent(thisContext, "https://api.portal.example//mobile", map);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pullListview.onRefreshComplete();
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					Log.i("wang", "个人中心看到的我的课程" + obj.toString());
					if ("OK".equals(status)) {
						JSONArray mJsonArray = obj.getJSONArray("Data");
						for (int j = 0; j < mJsonArray.length(); j++) {
							JSONObject myJsonObject = mJsonArray.getJSONObject(j);
							MyVideoItem myvideoItem = new MyVideoItem();
							myvideoItem.setVideoName(myJsonObject.getString("videoname"));
							myvideoItem.setVideoTime(myJsonObject.getString("videotime"));
							myvideoItem.setPercent(myJsonObject.getString("percent"));
							myvideoItem.setComCount(myJsonObject.getString("comcount"));
							myvideoItem.setSubject(myJsonObject.getString("subject"));
							myvideoItem.setVideoCover(myJsonObject.getString("videocover"));
							myvideoItem.setState(myJsonObject.getString("state"));
							myvideoItem.setAgrCount(myJsonObject.getString("agrcount"));
							myvideoItem.setExpertRealname(myJsonObject.getString("expertrealname"));
							myvideoItem.setHasFav(myJsonObject.getString("expertrealname"));
							myvideoItem.setMessage(myJsonObject.getString("message"));
							myvideoItem.setId(myJsonObject.getString("id"));
							myvideoItem.setVideoUrl(myJsonObject.getString("videourl"));
							myvideoItem.setCover(myJsonObject.getString("cover"));
							myvideoItem.setExpertHead(myJsonObject.getString("experthead"));
							myvideoItem.setExpertName(myJsonObject.getString("expertname"));
							myvideoItem.setExpertId(myJsonObject.getString("expertid"));
							myvideoItem.setTagName(myJsonObject.getString("tagname"));
							myvideoItem.setIntroduction(myJsonObject.getString("introduction"));
							// This name is the activity's name field, not the parameter of
							// doInBackground. hasagr is read only when it differs from the literal
							// marker string, so a reply without that key does not abort the page
							// for that user.
							if (!name.equals("####")) {
								myvideoItem.setHasAgr(myJsonObject.getString("hasagr"));
							}
							myvideoItem.setFavCount(myJsonObject.getString("favcount"));
							mycourseList.add(myvideoItem);
						}
						if (isRefresh) {
							mycourseALLlist.addAll(mycourseList);
							mycourseAdapter = new MyCourseAdapter(thisContext, mycourseALLlist);
							pullListview.setAdapter(mycourseAdapter);
						} else {
							mycourseALLlist.addAll(mycourseList);
							mycourseAdapter.notifyDataSetChanged();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Loads article drafts by member id. Each draft's "tags" array is read into both a joined
	 * string and the item's tag list.
	 */
	private class GetArticleDraftTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String memberId = params[0];
			String pageSize = params[1];
			String pageIndex = params[2];
			String result = null;
			myarticleDraftlist = new ArrayList<MyArticelDraftitem>();
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				param.put("MemberID", memberId);
				param.put("PageSize", pageSize);
				param.put("PageIndex", pageIndex);
				map.put("Command", "MyArticleDraftList");
				map.put("JSON", param.toString());
				result = NetworkUtil.getContent(thisContext, "https://api.portal.example//mobile", map);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pullListview.onRefreshComplete();
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					Log.i("wang", "在我的草稿中看到数据" + obj.toString());
					if ("OK".equals(status)) {
						JSONObject mJsonObject;
						JSONArray mJsonArray = obj.getJSONArray("Data");
						for (int j = 0; j < mJsonArray.length(); j++) {
							MyArticelDraftitem articleDraftItem = new MyArticelDraftitem();
							mJsonObject = mJsonArray.getJSONObject(j);
							articleDraftItem.setMessage(mJsonObject.getString("message"));
							articleDraftItem.setMemberHead(mJsonObject.getString("memberhead"));
							articleDraftItem.setId(mJsonObject.getString("id"));
							articleDraftItem.setCover(mJsonObject.getString("cover"));
							articleDraftItem.setComCount(mJsonObject.getString("comcount"));
							articleDraftItem.setMemberId(mJsonObject.getString("memberid"));
							articleDraftItem.setSubject(mJsonObject.getString("subject"));
							articleDraftItem.setAgrCount(mJsonObject.getString("agrcount"));
							articleDraftItem.setMemberName(mJsonObject.getString("membername"));
							articleDraftItem.setMemberRealName(mJsonObject.getString("memberrealname"));
							articleDraftItem.setIntroduction(mJsonObject.getString("introduction"));
							articleDraftItem.setFavCount(mJsonObject.getString("favcount"));
							// Example: tags named "A" and "B" give the string "A , B , " with a
							// trailing separator, and the tag list gets "A" and "B" in order.
							JSONArray tagsArray = mJsonObject.getJSONArray("tags");
							String tags = "";
							JSONObject tagObject;
							for (int m = 0; m < tagsArray.length(); m++) {
								tagObject = tagsArray.getJSONObject(m);
								tags = tags + tagObject.getString("name") + " , ";
								articleDraftItem.getTaglist().add(tagObject.getString("name"));
							}
							articleDraftItem.setTags(tags);
							myarticleDraftlist.add(articleDraftItem);
						}
						if (isRefresh) {
							myarticleDraftalllist.addAll(myarticleDraftlist);
							articleDraftadapter = new MyArticleDraftAdapter(thisContext, myarticleDraftalllist);
							pullListview.setAdapter(articleDraftadapter);
						} else {
							myarticleDraftalllist.addAll(myarticleDraftlist);
							articleDraftadapter.notifyDataSetChanged();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Loads articles with the Type given by the caller; GetNetData and the refresh listener pass
	 * "1" for this list.
	 */
	private class GetNetArticleTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String id = params[0];
			String pageSize = params[1];
			String pageIndex = params[2];
			String type = params[3];
			String result = null;
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				param.put("MemberID", id);
				param.put("PageSize", pageSize);
				param.put("PageIndex", pageIndex);
				param.put("Type", type);
				map.put("Command", "MyArticleList");
				map.put("JSON", param.toString());
				result = NetworkUtil.getContent(thisContext, "https://api.portal.example//mobile", map);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pullListview.onRefreshComplete();
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					if ("OK".equals(status)) {
						MovieActivity.showLogCompletion(obj.toString(), 2000);
						JSONArray mJsonArray = obj.getJSONArray("Data");
						JSONObject mJsonObject;
						MyArticleItem articleItem;
						ArrayList<MyArticleItem> articleItemlist = new ArrayList<MyArticleItem>();
						for (int i = 0; i < mJsonArray.length(); i++) {
							articleItem = new MyArticleItem();
							mJsonObject = mJsonArray.getJSONObject(i);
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
						if (isRefresh) {
							articleallItemlist.addAll(articleItemlist);
							articleAdapter = new MyArticleAdapter(thisContext, articleallItemlist);
							pullListview.setAdapter(articleAdapter);
						} else {
							articleallItemlist.addAll(articleItemlist);
							articleAdapter.notifyDataSetChanged();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Loads requested courses. Unlike GetCourseTask, it reads hasagr for every row, so a row
	 * without that key aborts the whole page.
	 */
	private class GetneedCourseTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String name = params[0];
			String pageSize = params[1];
			String pageIndex = params[2];
			String result = null;
			Mapx<String, String> map = new Mapx<String, String>();
			myneedcourseList = new ArrayList<MyVideoItem>();

			JSONObject param = new JSONObject();
			try {
				param.put("UserName", name);
				param.put("PageSize", pageSize);
				param.put("PageIndex", pageIndex);
				param.put("Type", "0");
				param.put("TaName", name);
				map.put("Command", "MyCourseList");
				map.put("JSON", param.toString());
				result = NetworkUtil.getContent(thisContext, "https://api.portal.example//mobile", map);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pullListview.onRefreshComplete();
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					MovieActivity.showLogCompletion(obj.toString(), 1200);
					if ("OK".equals(status)) {
						JSONArray mJsonArray = obj.getJSONArray("Data");
						JSONObject myJsonObject;
						MyVideoItem myvideoItem;
						for (int i = 0; i < mJsonArray.length(); i++) {
							myJsonObject = mJsonArray.getJSONObject(i);
							myvideoItem = new MyVideoItem();
							myvideoItem.setVideoName(myJsonObject.getString("videoname"));
							myvideoItem.setVideoTime(myJsonObject.getString("videotime"));
							myvideoItem.setPercent(myJsonObject.getString("percent"));
							myvideoItem.setComCount(myJsonObject.getString("comcount"));
							myvideoItem.setSubject(myJsonObject.getString("subject"));
							myvideoItem.setVideoCover(myJsonObject.getString("videocover"));
							myvideoItem.setState(myJsonObject.getString("state"));
							myvideoItem.setAgrCount(myJsonObject.getString("agrcount"));
							myvideoItem.setExpertRealname(myJsonObject.getString("expertrealname"));
							myvideoItem.setHasFav(myJsonObject.getString("expertrealname"));
							myvideoItem.setMessage(myJsonObject.getString("message"));
							myvideoItem.setId(myJsonObject.getString("id"));
							myvideoItem.setVideoUrl(myJsonObject.getString("videourl"));
							myvideoItem.setCover(myJsonObject.getString("cover"));
							myvideoItem.setExpertHead(myJsonObject.getString("experthead"));
							myvideoItem.setExpertName(myJsonObject.getString("expertname"));
							myvideoItem.setExpertId(myJsonObject.getString("expertid"));
							myvideoItem.setTagName(myJsonObject.getString("tagname"));
							myvideoItem.setIntroduction(myJsonObject.getString("introduction"));
							myvideoItem.setHasAgr(myJsonObject.getString("hasagr"));
							myvideoItem.setFavCount(myJsonObject.getString("favcount"));
							myneedcourseList.add(myvideoItem);

						}
						if (isRefresh) {
							myneedcourseALLlist.addAll(myneedcourseList);
							needCourseadapter = new MyneedCourseAdapter(thisContext, myneedcourseALLlist);
							pullListview.setAdapter(needCourseadapter);
						} else {
							myneedcourseALLlist.addAll(myneedcourseList);
							needCourseadapter.notifyDataSetChanged();
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Loads requested answers by user name through the MyAgreeAnswerList command and appends them
	 * to needAnswerAllItemlist.
	 */
	private class GetNetNeedAnserTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String name = params[0];
			String pageSize = params[1];
			String pageIndex = params[2];
			String result = null;
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				param.put("UserName", name);
				param.put("PageSize", pageSize);
				param.put("PageIndex", pageIndex);
				map.put("Command", "MyAgreeAnswerList");
				map.put("JSON", param.toString());
				result = NetworkUtil.getContent(thisContext, "https://api.portal.example//mobile", map);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pullListview.onRefreshComplete();
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					if ("OK".equals(status)) {
						MovieActivity.showLogCompletion(obj.toString(), 1000);
						JSONArray mJsonArray = obj.getJSONArray("Data");
						MyNeedAnswerItem item;
						JSONObject mJsonObject;
						ArrayList<MyNeedAnswerItem> needAnswerItemlist = new ArrayList<MyNeedAnswerItem>();
						for (int i = 0; i < mJsonArray.length(); i++) {
							item = new MyNeedAnswerItem();
							mJsonObject = mJsonArray.getJSONObject(i);
							item.setId(mJsonObject.getString("id"));
							item.setAnswer(mJsonObject.getString("answer"));
							item.setTagid(mJsonObject.getString("tagid"));
							item.setPercent(mJsonObject.getString("percent"));
							item.setCount(mJsonObject.getString("count"));
							item.setTagName(mJsonObject.getString("tagname"));
							item.setDescription(mJsonObject.getString("description"));
							needAnswerItemlist.add(item);
						}
						if (isRefresh) {
							needAnswerAllItemlist.addAll(needAnswerItemlist);
							needAnswerAdapter = new MyneedAnswerAdapter(thisContext, needAnswerAllItemlist);
							pullListview.setAdapter(needAnswerAdapter);
						} else {
							needAnswerAllItemlist.addAll(needAnswerItemlist);
							needAnswerAdapter.notifyDataSetChanged();
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Loads the user's answers by user id through MyAnswerList; each page is parsed into a local
	 * list and merged only after every row has parsed.
	 */
	private class GetNetAnswerTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String uid = params[0];
			String pageSize = params[1];
			String pageIndex = params[2];
			String result = null;
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				param.put("UserID", uid);
				param.put("PageSize", pageSize);
				param.put("PageIndex", pageIndex);
				map.put("Command", "MyAnswerList");
				map.put("JSON", param.toString());
				result = NetworkUtil.getContent(thisContext, "https://api.portal.example//mobile", map);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pullListview.onRefreshComplete();
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					if ("OK".equals(status)) {
						JSONArray mJsonArray = obj.getJSONArray("Data");
						JSONObject mObject;
						MyAnswerItem item;
						ArrayList<MyAnswerItem> answerItemlist = new ArrayList<MyAnswerItem>();
						for (int i = 0; i < mJsonArray.length(); i++) {
							mObject = mJsonArray.getJSONObject(i);
							item = new MyAnswerItem();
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
						if (isRefresh) {
							answerallItemlist.addAll(answerItemlist);
							answerAdapter = new MyAnswerAdapter(thisContext, answerallItemlist);
							pullListview.setAdapter(answerAdapter);
						} else {
							answerallItemlist.addAll(answerItemlist);
							answerAdapter.notifyDataSetChanged();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Loads requested articles through the same MyArticleList command as GetNetArticleTask, but
	 * the Type sent is the literal "0" and the type read from params[3] is not used.
	 */
	private class GetNetneedArticleTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String id = params[0];
			String pageSize = params[1];
			String pageIndex = params[2];
			String type = params[3];
			String result = null;
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				param.put("MemberID", id);
				param.put("PageSize", pageSize);
				param.put("PageIndex", pageIndex);
				param.put("Type", "0");
				map.put("Command", "MyArticleList");
				map.put("JSON", param.toString());
				result = NetworkUtil.getContent(thisContext, "https://api.portal.example//mobile", map);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pullListview.onRefreshComplete();
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					if ("OK".equals(status)) {
						MovieActivity.showLogCompletion(obj.toString(), 2000);
						JSONArray mJsonArray = obj.getJSONArray("Data");
						JSONObject mJsonObject;
						MyNeedArticleItem needArticleitem;
						ArrayList<MyNeedArticleItem> needarticleItemlist = new ArrayList<MyNeedArticleItem>();
						for (int i = 0; i < mJsonArray.length(); i++) {
							mJsonObject = mJsonArray.getJSONObject(i);
							needArticleitem = new MyNeedArticleItem();
							needArticleitem.setMemberHead(mJsonObject.getString("memberhead"));
							needArticleitem.setPercent(mJsonObject.getString("percent"));
							needArticleitem.setComCount(mJsonObject.getString("comcount"));
							needArticleitem.setMemberid(mJsonObject.getString("memberid"));
							needArticleitem.setArticleid(mJsonObject.getString("articleid"));
							needArticleitem.setSubject(mJsonObject.getString("subject"));
							needArticleitem.setState(mJsonObject.getString("state"));
							needArticleitem.setAgrCount(mJsonObject.getString("agrcount"));
							needArticleitem.setExpertRealName(mJsonObject.getString("expertrealname"));
							needArticleitem.setMessage(mJsonObject.getString("message"));
							needArticleitem.setId(mJsonObject.getString("id"));
							needArticleitem.setCover(mJsonObject.getString("cover"));
							needArticleitem.setExpertHead(mJsonObject.getString("experthead"));
							needArticleitem.setMemberName(mJsonObject.getString("membername"));
							needArticleitem.setExpertId(mJsonObject.getString("expertid"));
							needArticleitem.setTagName(mJsonObject.getString("tagname"));
							needArticleitem.setMemberRealName(mJsonObject.getString("memberrealname"));
							needArticleitem.setIntroduction(mJsonObject.getString("introduction"));
							needArticleitem.setFavCount(mJsonObject.getString("favcount"));
							needarticleItemlist.add(needArticleitem);
						}
						// The same append-then-install-or-notify pattern as the other list tasks,
						// backed by needArticleAllItemlist, which the pull-from-start branch
						// clears.
						if (isRefresh) {
							needArticleAllItemlist.addAll(needarticleItemlist);
							myneedAdapter = new MyNeedArticleAdapter(thisContext, needArticleAllItemlist);
							pullListview.setAdapter(myneedAdapter);
						} else {
							needArticleAllItemlist.addAll(needarticleItemlist);
							myneedAdapter.notifyDataSetChanged();
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}

}
