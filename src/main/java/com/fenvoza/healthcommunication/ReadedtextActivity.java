/*
 * Shows one article's detail screen: the article id arrives as the "data" intent extra, and two
 * background tasks fetch the article body and its first comments from the same endpoint. Each
 * request sends a "Command" name plus a "JSON" string of parameters through NetworkUtil, and the
 * reply is parsed on the UI thread. Replies carry a "_FENVOZA_STATUS" field, and only "OK" fills
 * the views. A bottom popup lets the user post a comment, which starts an add task and then
 * reloads the comment list. Each task field holds its latest run, and an unfinished run is
 * cancelled before a new one starts.
 */
package com.fenvoza.healthcommunication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.healthcommunication.R;
import com.squareup.picasso.Picasso;
import com.fenvoza.android.bean.QueDaComListItem;
import com.fenvoza.android.utils.SharePreferencesUtils;
import com.fenvoza.android.utilty.NetworkUtil;
import com.fenvoza.android.widget.CircleTransform;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.healthcommunication.adapter.QueDacomListAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯阅读详情
 */
public class ReadedtextActivity extends Activity {
	/**
	 * Single endpoint shared by all three tasks; the request type is chosen by the "Command"
	 * entry, not by the path.
	 */
	private static final String URL = "https://www.portal.example//mobile";

	private ImageView headBackground;
	private TextView subject;
	private ImageView userPhoto;
	private TextView userName;
	private TextView tagName;
	private TextView introduction; // 摘要
	private WebView abstractwb;
	private RelativeLayout backRl;
	private LinearLayout mDialog;
	private GetNetDataTask mNetTask;
	private ListView pullCommentlist;
	private TextView checkAllcomment;
	private Context thisContext;
	private String articleId;
	private String userId;
	private TextView sendMessageTv;
	/**
	 * Pixel sizes read from dimension resources in initView, used to resize the cover image before
	 * center-cropping it.
	 */
	private int coverHeight;
	private int coverWidth;
	/**
	 * Rebuilt from scratch on every successful comment response, so it holds only the latest page.
	 */
	ArrayList<QueDaComListItem> commentList;
	GetNetCommenTask mGetNetCommenTask;
	AddCommentTask addCommenttask;
	private TextView commentNum;
	private TextView favorNum;
	private TextView comment;
	private TextView yuewenfenge1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.readedtextdetail);
		// May be null if the caller omitted the extra; it is passed unchecked into both requests
		// and the comment intents.
		articleId = getIntent().getStringExtra("data");
		thisContext = this;
		initView();
		// Detail and comment requests are started independently, so either may finish first, and
		// each task updates only its own views.
		startNetDatathread(articleId);
		startThreadcomment(articleId);
		// Listeners are attached after initView, because they use the views and the ids that
		// initView and the intent supply.
		setListener();
	}

	private void initView() {
		headBackground = (ImageView) findViewById(R.id.bg);
		subject = (TextView) findViewById(R.id.title);
		userPhoto = (ImageView) findViewById(R.id.userPhoto);
		userName = (TextView) findViewById(R.id.userName);
		tagName = (TextView) findViewById(R.id.tagName);
		introduction = (TextView) findViewById(R.id.info);
		abstractwb = (WebView) findViewById(R.id.abstractTv);
		backRl = (RelativeLayout) findViewById(R.id.backRl);

		mDialog = (LinearLayout) findViewById(R.id.dialog);
		pullCommentlist = (ListView) findViewById(R.id.yedaListview);
		coverHeight = getResources().getDimensionPixelSize(R.dimen.x444);
		coverWidth = getResources().getDimensionPixelSize(R.dimen.x800);
		checkAllcomment = (TextView) findViewById(R.id.checkMore);
		// Read once here; a later login change is not seen until the activity is recreated.
		userId = SharePreferencesUtils.getUid(getApplicationContext());
		sendMessageTv = (TextView) findViewById(R.id.startSend);
		commentNum = (TextView) findViewById(R.id.comNumber);
		favorNum = (TextView) findViewById(R.id.collectNumber);
		
		comment = (TextView) findViewById(R.id.commentNumber);
		yuewenfenge1 = (TextView) findViewById(R.id.yuewenfenge1);
	}

	private void setListener() {
		backRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		sendMessageTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("dev1", "点击发送评论按钮");
				showPopwindow();
			}
		});
		checkAllcomment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent checkAllcomment = new Intent(thisContext,
						CheckAllCommentActiviy.class);
				// CheckAllCommentActiviy receives the same id with refType "Article", matching the
				// Type sent by GetNetCommenTask.
				checkAllcomment.putExtra("refId", articleId); // 相关Id
				checkAllcomment.putExtra("refType", "Article");
				startActivity(checkAllcomment);
			}
		});
	}

	private void startNetDatathread(String id) {
		// An AsyncTask instance can execute only once, so a fresh one is created each time, and an
		// unfinished earlier run is cancelled first so its result does not overwrite newer data.
		if (mNetTask != null && mNetTask.getStatus() != Status.FINISHED) {
			mNetTask.cancel(true);
		}

		mNetTask = new GetNetDataTask();
		mNetTask.execute(id);
	}
	
	/**
	 * Same cancel-then-recreate pattern as startNetDatathread; it is also called after a comment
	 * is posted, to reload the list.
	 */
	private void startThreadcomment(String id) {
		if (mGetNetCommenTask != null
				&& mGetNetCommenTask.getStatus() != Status.FINISHED) {
			mGetNetCommenTask.cancel(true);
		}

		mGetNetCommenTask = new GetNetCommenTask();
		mGetNetCommenTask.execute(id);
	}

	private void showPopwindow() {
		// The first child of the content frame is the root of readedtextdetail, used only as the
		// anchor window for the popup.
		View parent = ((ViewGroup) this.findViewById(android.R.id.content))
				.getChildAt(0);
		View popView = View.inflate(this, R.layout.sendmessagepopup, null);
		TextView sendMessage = (TextView) popView
				.findViewById(R.id.sendMessage);
		TextView cancleSend = (TextView) popView.findViewById(R.id.cancleSend);
		final EditText inputEt = (EditText) popView
				.findViewById(R.id.inputMessage);
		// The popup is sized to the full screen, so its translucent background covers the whole
		// page beneath the input area.
		final int width = getResources().getDisplayMetrics().widthPixels;
		final int height = getResources().getDisplayMetrics().heightPixels;
		// 键盘弹
		InputMethodManager immhide = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard, hiding it with HIDE_NOT_ALWAYS if it is shown, so the popup's
		// EditText can take focus.
		immhide.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		final PopupWindow popWindow = new PopupWindow(popView, width, height);
		popWindow.setAnimationStyle(R.style.AnimBottom);
		// Focusable lets the EditText receive input and lets back dismiss the popup; outside
		// touches are ignored.
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(false);
		// Send and cancel share this listener: only the send id posts the text, and any click
		// dismisses the popup. Empty text is still sent.
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.sendMessage:
					String inputMessage = inputEt.getText().toString();
					addComentthread(userId, articleId, "Article", inputMessage);
					startThreadcomment(articleId);
					break;
				}
				popWindow.dismiss();
			}
		};
		sendMessage.setOnClickListener(listener);
		cancleSend.setOnClickListener(listener);

		// 这里也必须要设置一个半透明的背景色
		ColorDrawable dw = new ColorDrawable(0x30000000);
		popWindow.setBackgroundDrawable(dw);
		popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 位置
																// 宽高自己设置
	}

	/**
	 * Argument order must match the indexes read in AddCommentTask.doInBackground: 0 user, 1
	 * resource id, 2 resource type, 3 message.
	 */
	private void addComentthread(String userId, String resID, String resType,
			String message) {
		if (addCommenttask != null
				&& addCommenttask.getStatus() != Status.FINISHED) {
			addCommenttask.cancel(true);
		}

		addCommenttask = new AddCommentTask();
		addCommenttask.execute(userId, resID, resType, message);
	}

	/**
	 * 
	 * @Description 网络访问文章详情参数
	 */
	private class GetNetDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// Sends {"ArticleID": id} under the command "ArticleDetail"; a JSONException leaves
			// result null, which onPostExecute reports as a network error.
			final String id = params[0];
			String result = null;
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				param.put("ArticleID", id);
				map.put("Command", "ArticleDetail");
				map.put("JSON", param.toString());
				result = NetworkUtil.getContent(thisContext, URL, map);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// The loading view is hidden on every outcome, including failure, so the screen never
			// stays stuck on it.
			mDialog.setVisibility(View.GONE);
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject myObject = new JSONObject(result);
					Log.i("dev1", "我是articlereaded"+myObject.toString());
					// Defaults to "FAIL" so a reply with no status, or a null one, goes to the
					// error toast branch.
					String status = "FAIL";
					if (!myObject.isNull("_FENVOZA_STATUS")) {
						status = myObject.getString("_FENVOZA_STATUS");
						Log.i("dev2", "我在已读文章中" + status);
					}
					if ("OK".equals(status)) {
						// getString throws on a missing key, so any absent field jumps to the
						// catch, and the fields after it are left unset.
						if (myObject.getString("COVER").length() != 0) {
							Picasso.with(thisContext)
									.load(myObject.getString("COVER"))
									.resize(coverWidth, coverHeight).centerCrop()
									.into(headBackground);
						}
						subject.setText(myObject.getString("SUBJECT"));

						if (myObject.getString("MEMBERHEAD").length() != 0) {
							Picasso.with(thisContext)
									.load(myObject.getString("MEMBERHEAD"))
									.transform(new CircleTransform()).into(userPhoto);
						}
						// When the real name is empty, the layout's own text for userName is left
						// in place.
						if(!myObject.getString("MEMBERREALNAME").isEmpty()){
							userName.setText(myObject.getString("MEMBERREALNAME") + "  编辑");
						}
						
						tagName.setText("#" + myObject.getString("TAGNAME"));
						commentNum.setText(myObject.getString("COMCOUNT"));
						favorNum.setText(myObject.getString("FAVCOUNT"));
						// Four leading spaces indent the first line of the summary text.
						introduction.setText("    "
								+ myObject.getString("INTRODUCTION"));
						String abstractString = myObject.getString("MESSAGE");
						// MESSAGE is HTML rendered with no base URL, so relative links and images
						// in it have no origin to resolve against.
						abstractwb.loadDataWithBaseURL(null, abstractString,
								"text/html", "utf-8", null);// 显示摘要
						abstractwb.getSettings().setJavaScriptEnabled(true);
						// A WebChromeClient is set so the WebView handles page-level events such
						// as JavaScript dialogs.
						abstractwb.setWebChromeClient(new WebChromeClient());
					} else {
						// On a non-OK status the server's own message text is shown for longer
						// than the network error toast.
						Toast.makeText(thisContext,
								myObject.getString("_FENVOZA_MESSAGE"),
								Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 
	 * @Description 网络访问文章评论
	 */
	private class GetNetCommenTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			final String id = params[0];
			String result = null;
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				// Requests only the first page (index 0) of at most 4 comments, so this screen
				// shows a preview, and CheckAllCommentActiviy lists the rest.
				param.put("RefID", id);
				param.put("PageIndex", "0");
				param.put("PageSize", "4");
				param.put("Type", "Article");
				param.put("Commentid", "");
				map.put("Command", "CommentList");
				map.put("JSON", param.toString());
				result = NetworkUtil.getContent(thisContext, URL, map);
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
					Log.i("dev1", "我获取的评论列表"+obj.toString());
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					if ("OK".equals(status)) {
						commentList = new ArrayList<QueDaComListItem>();
						JSONArray myJsonArray = obj.getJSONArray("Data");
						
						// With no comments, the comment header and its divider are made invisible;
						// INVISIBLE keeps their space in the layout.
						if(myJsonArray.length()==0){
							comment.setVisibility(View.INVISIBLE);
							yuewenfenge1.setVisibility(View.INVISIBLE);
						}
						
						for (int i = 0; i < myJsonArray.length(); i++) {
							// Each element must contain every key read below, because a single
							// missing key aborts the whole list through the catch.
							JSONObject myObject = myJsonArray.getJSONObject(i);
							QueDaComListItem myItem = new QueDaComListItem();
							myItem.setMessage(myObject.getString("message"));
							myItem.setId(myObject.getString("id"));
							myItem.setParid(myObject.getString("parmemid"));
							myItem.setAddTime(myObject.getString("addtime"));
							myItem.setComCount(myObject.getString("comcount"));
							myItem.setPaName(myObject.getString("paname"));
							myItem.setMemBerid(myObject.getString("memberid"));
							myItem.setParid(myObject.getString("parid"));
							myItem.setMeName(myObject.getString("mename"));
							myItem.setParHead(myObject.getString("parhead"));
							myItem.setHead(myObject.getString("head"));
							myItem.setReFid(myObject.getString("refid"));
							myItem.setReFauthorid(myObject.getString("refauthorid"));
							commentList.add(myItem);
						}
						// A new adapter is set on every refresh instead of updating the old one,
						// so the list always reflects commentList as just rebuilt.
						QueDacomListAdapter adapter = new QueDacomListAdapter(
								commentList,"Article");
						pullCommentlist.setAdapter(adapter);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 
	 * @Description 添加文章评论
	 */
	private class AddCommentTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			final String userId = params[0];
			final String resID = params[1];
			final String resType = params[2];
			final String inputMessage = params[3];
			String result = null;
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				// Sends the posting member, target id and type, and text under the command
				// "AddCommentReply".
				param.put("MemberID", userId);
				param.put("ResID", resID);
				param.put("ResType", resType);
				param.put("Message", inputMessage);
				map.put("Command", "AddCommentReply");
				map.put("JSON", param.toString());
				result = NetworkUtil.getContent(thisContext, URL, map);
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
					Log.i("dev1", "这个是添加消息的"+obj.toString());
					// Only success gives feedback; a non-OK status is logged without telling the
					// user.
					if ("OK".equals(status)) {
						Toast.makeText(thisContext, "评论成功", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

	}
}
