/*
 * Shows one answered question and its first comments, and lets the user add a comment. onCreate
 * reads the stored user name and uid and the question id from the "data" extra, then starts
 * GetNetDataTask, which sends "QuestionDetail". For each entry in its "Data" array, that task
 * fills the header views and starts GetNetCommenTask with the entry's own id, which loads up to
 * four "ASK" comments into the list. The send button opens a full-screen popup whose send action
 * runs AddCommentTask. The check-all button opens CheckAllCommentActiviy for the same id. Each of
 * the three tasks is kept in its own field and cancelled if unfinished before a replacement
 * starts.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.fenvoza.android.widget.ListViewForScrollView;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.healthcommunication.adapter.QueDacomListAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionDaActivity extends Activity {
	private GetNetDataTask mNetTask;

	// 视图
	ImageView userHeadiv;
	private TextView userNameTV;
	private TextView tagName;
	private TextView questionTitletv;
	private TextView answerContenttv;
	private ImageView suitforIv;
	private TextView commentNumbertv;
	private TextView comCounttv;
	private TextView favorCounttv;
	private TextView agreeCounttv;

	// 用户信息
	private String userName;
	private String userId;

	private LinearLayout commentLL;
	private TextView checkAll;

	// 跳转到detail接附带的数据
	private String resId;
	private Context thisContext;

	// 请求评论列表
	GetNetCommenTask mGetNetCommenTask;
	private ListViewForScrollView commentList;

	// 评论列表
	ArrayList<QueDaComListItem> commentItemList;
	private RelativeLayout backRl;
	
	//添加评论
	AddCommentTask addCommenttask;
	private LinearLayout mDialog;
	private TextView sendMessageTv;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.questionedactivity);
		// Set before startThread, because all three tasks use thisContext for the network call and
		// for toasts.
		thisContext = this;
		// userName decides whether UserName goes into the detail request; userId becomes MemberID
		// when a comment is added.
		userName = SharePreferencesUtils.getUserName(getApplicationContext());
		userId = SharePreferencesUtils.getUid(getApplicationContext());
		resId = getIntent().getStringExtra("data");
		Log.i("wang", "这是我获取到的id" + resId);
		initView();
		startThread(resId);
		setListener();

	}

	private void initView() {
		userHeadiv = (ImageView) findViewById(R.id.personphoto);
		userNameTV = (TextView) findViewById(R.id.userName);
		tagName = (TextView) findViewById(R.id.tagname);
		questionTitletv = (TextView) findViewById(R.id.articleTitle);
		answerContenttv = (TextView) findViewById(R.id.addContent);
		suitforIv = (ImageView) findViewById(R.id.suitforiv);
		commentNumbertv = (TextView) findViewById(R.id.commentNumber);
		comCounttv = (TextView) findViewById(R.id.comNumber);
		favorCounttv = (TextView) findViewById(R.id.collectNumber);
		agreeCounttv = (TextView) findViewById(R.id.shareNumber);
		commentLL = (LinearLayout) findViewById(R.id.commentLL);
		backRl = (RelativeLayout) findViewById(R.id.backRl);
		commentList = (ListViewForScrollView) findViewById(R.id.readdinglist);
		mDialog = (LinearLayout) findViewById(R.id.dialog);
		sendMessageTv=(TextView)findViewById(R.id.startSend);
		checkAll=(TextView)findViewById(R.id.checkall);
		
		
	}

	private void setListener() {
		backRl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				QuestionDaActivity.this.finish();

			}
		});
		sendMessageTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Log.i("wang", "点击发送评论按钮");
				showPopwindow();
				
			}
		});
		checkAll.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent checkAllcomment=new Intent(thisContext, CheckAllCommentActiviy.class);
				// refType "ASK" matches the Type used for the comment list here, so the full list
				// covers the same question.
				checkAllcomment.putExtra("refId", resId);
				checkAllcomment.putExtra("refType", "ASK");
				startActivity(checkAllcomment);
				
			}
		});
		

	}

	private void startThread(String id) {
		if (mNetTask != null && mNetTask.getStatus() != Status.FINISHED) {
			mNetTask.cancel(true);
		}
		mNetTask = new GetNetDataTask();
		mNetTask.execute(id);

	}

	/**
	 * This is called once per "Data" entry inside the detail loop. Because an unfinished previous
	 * task is cancelled, and a cancelled AsyncTask skips onPostExecute, with several entries
	 * usually only the last entry's comments get shown.
	 */
	private void startThreadcomment(String id) {
		if (mGetNetCommenTask != null
				&& mGetNetCommenTask.getStatus() != Status.FINISHED) {
			mGetNetCommenTask.cancel(true);
		}
		mGetNetCommenTask = new GetNetCommenTask();
		mGetNetCommenTask.execute(id);

	}

	/**
	 * The popup is anchored to the first child of the content view and sized to the whole screen.
	 * It is focusable so its EditText can take typing, and touches outside it do not close it.
	 */
	private void showPopwindow() {
		View parent = ((ViewGroup) this.findViewById(android.R.id.content))
				.getChildAt(0);
		// 获取自定义布局文件sendmessagepopup.xml的视图
		View popView = View.inflate(QuestionDaActivity.this,
				R.layout.sendmessagepopup, null);
		// 1.弹出窗口里的发送、取消按钮和输入框
		TextView sendMessage=(TextView)popView.findViewById(R.id.sendMessage);
		TextView cancleSend=(TextView)popView.findViewById(R.id.cancleSend);
		final EditText inputEt=(EditText)popView.findViewById(R.id.inputMessage);
		
		int width=getResources().getDisplayMetrics().widthPixels;
		int height=getResources().getDisplayMetrics().heightPixels;
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		final PopupWindow popWindow = new PopupWindow(popView, width, height);
		// 2.popupwindow的形式
		popWindow.setAnimationStyle(R.style.AnimBottom);
		// 3.设置满足条件窗口才能获得焦点
		popWindow.setFocusable(true);
		// 4.设置是否在窗口外头点击关闭
		popWindow.setOutsideTouchable(false);
		// The send and cancel buttons share this listener. Only send starts a request, with the
		// text exactly as typed, even if empty. Both buttons then dismiss the popup.
		OnClickListener listener=new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.sendMessage:
					String inputMessage=inputEt.getText().toString();
					addComentthread(userId, resId, "ASK", inputMessage);
					
					break;

				default:
					break;
				}
				popWindow.dismiss();
				
			}
		};
		sendMessage.setOnClickListener(listener);
		cancleSend.setOnClickListener(listener);
	
		
		
		
		// 5.设置popupwindow的背景
		ColorDrawable dw = new ColorDrawable(0x30000000);
		popWindow.setBackgroundDrawable(dw);
		// 设置popupwindow的位置(屏幕底部居中)
		popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}
	/**
	 * The argument order userId, resID, resType, message must match the params[0..3] indices read
	 * in AddCommentTask.doInBackground.
	 */
	private void addComentthread(String userId, String resID, String resType, String message){
		if(addCommenttask!=null&&addCommenttask.getStatus()!=Status.FINISHED){
			addCommenttask.cancel(true);
		}
		addCommenttask=new AddCommentTask();
		addCommenttask.execute(userId, resID, resType, message);
	}
	private class AddCommentTask extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			String userId=params[0];
			String resID=params[1];
			String resType=params[2];
			String inputMessage=params[3];
			String result = null;
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			// Builds an "AddCommentReply" command whose JSON carries MemberID, ResID, ResType and
			// Message. A JSONException leaves result null.
			try {
				param.put("MemberID", userId);
				param.put("ResID", resID);
				param.put("ResType", resType);
				param.put("Message", inputMessage);
				map.put("Command", "AddCommentReply");
				map.put("JSON", param.toString());// 发送请求数据到服务端

				result = NetworkUtil
						.getContent(thisContext, "https://www.healthservice.example//mobile", map);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
						
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if (StringUtil.isEmpty(result)) {
				// 请求服务器返回异常
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj=new JSONObject(result);
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					Log.i("wang", "这个是添加消息的"+obj.toString());
					// A successful post only shows a toast; the comment list on screen is not
					// reloaded, and a non-"OK" status gives no message.
					if("OK".equals(status)){
						Toast.makeText(thisContext, "评论成功", Toast.LENGTH_SHORT).show();
					
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
			}
			
		}
		
	}

	private class GetNetCommenTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String id = params[0];
			String result = null;
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			// Asks for the first page (index 0) of four comments of type "ASK" for the given
			// reference id, with an empty Commentid.
			try {
				param.put("RefID", id);
				param.put("PageIndex", "0");
				param.put("PageSize", "4");
				param.put("Type", "ASK");
				param.put("Commentid", "");
				map.put("Command", "CommentList");
				map.put("JSON", param.toString());// 发送请求数据到服务端

				result = NetworkUtil
						.getContent(thisContext, "https://www.healthservice.example//mobile", map);
			} catch (JSONException e) {

				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (StringUtil.isEmpty(result)) {
				// 请求服务器返回异常
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					Log.i("wang", "我获取的评论列表" + obj.toString());
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					if ("OK".equals(status)) {
						// A fresh list is built for each reply, so the shown comments are replaced
						// rather than appended. Every field uses getString, so one missing key
						// throws and no adapter is set.
						commentItemList=new ArrayList<QueDaComListItem>();
						JSONArray myJsonArray = obj.getJSONArray("Data");
						for (int i = 0; i < myJsonArray.length(); i++) {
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
							myItem.setReFauthorid(myObject
									.getString("refauthorid"));
							commentItemList.add(myItem);

						}
						QueDacomListAdapter adapter=new QueDacomListAdapter(commentItemList, "ASK");
						commentList.setAdapter(adapter);
						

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
				// UserName is added only when the stored name is not the literal "####"; otherwise
				// the request carries only QuestionID.
				if (!userName.equals("####")) {
					param.put("UserName", userName);
				}

				map.put("Command", "QuestionDetail");
				map.put("JSON", param.toString());// 发送请求数据到服务端

				result = NetworkUtil
						.getContent(thisContext, "https://www.healthservice.example//mobile", map);
			} catch (JSONException e) {

				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// mDialog is hidden before the result is checked, so it disappears on both failure and
			// success.
			mDialog.setVisibility(View.GONE);
			if (StringUtil.isEmpty(result)) {
				// 请求服务器返回异常
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					Log.i("wang", "已约已约已约问题" + obj.toString());
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					if ("OK".equals(status)) {
						JSONArray mJsonArray = obj.getJSONArray("Data");
						for (int i = 0; i < mJsonArray.length(); i++) {
							JSONObject myobj = mJsonArray.getJSONObject(i);
							// Head, name, tag and image are applied only when non-empty, which
							// keeps the layout's existing content otherwise. Description and
							// content are always set, and content gets two leading spaces. A
							// missing key of any of these throws and ends the loop.
							if (myobj.getString("head").length() != 0) {
								Picasso.with(thisContext)
										.load(myobj.getString("head"))
										.transform(new CircleTransform())
										.into(userHeadiv);
							}
							if (myobj.getString("name").length() != 0) {
								userNameTV.setText(myobj.getString("name")+"  "+"回答");

							}
							if (myobj.getString("tagname").length() != 0) {
								tagName.setText("#"+myobj.getString("tagname"));

							}
							questionTitletv.setText(myobj.getString("description"));
							answerContenttv.setText("  "+myobj.getString("content"));
							if (myobj.getString("imagepath").length() != 0) {
								Picasso.with(thisContext)
										.load(myobj.getString("imagepath"))
										.into(suitforIv);
							}
							
							favorCounttv.setText(myobj.getString("favorite"));
							comCounttv.setText(myobj.getString("count_comment"));
							commentNumbertv.setText("评论"+"  ");
							// The comment section is hidden only when count_comment is exactly
							// "0"; for example "3" keeps it visible. The comment request below
							// still starts in both cases.
							if(myobj.getString("count_comment").equals("0")){
								commentLL.setVisibility(View.GONE);
								
							}
							// The comment request uses the id from the reply entry, not resId from
							// the intent, and starts only after the detail reply has arrived.
							startThreadcomment(myobj.getString("id"));

						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

	}

}
