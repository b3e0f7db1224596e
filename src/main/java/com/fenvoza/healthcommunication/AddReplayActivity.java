/*
 * Shows a screen where the signed-in member types a reply to a comment and posts it to the server.
 * The parent comment id comes from the launching intent and the member id from stored preferences.
 * Clicking send captures the text and starts a background task that sends an AddCommentReply
 * command. On an OK status the task closes the screen.
 */
package com.fenvoza.healthcommunication;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.healthcommunication.R;
import com.fenvoza.android.utils.SharePreferencesUtils;
import com.fenvoza.android.utilty.NetworkUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AddReplayActivity extends Activity {

	Button sendMessageBt;// 发送按钮
	EditText messageEt;// 输入内容
	String inputMessage;
	String msgToid;
	String userId;
	Context myContext;// 上下文
	TextView titleTv;// 标题
	String expertName;
	// 返回
	RelativeLayout backRl;

	/**
	 * Parent comment id taken from the intent extra parId and sent as ParID.
	 */
	String parId;
	SendMessageTask messageTask;
	String resId;
	String resType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendmessage);
		parId = getIntent().getStringExtra("parId");
		initView();
		setListener();
	}
	private void initView() {
		sendMessageBt = (Button) findViewById(R.id.sendMessage);
		messageEt = (EditText) findViewById(R.id.messageEt);
		myContext = this.getApplicationContext();
		userId = SharePreferencesUtils.getUid(myContext);
		titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText("回复评论");
		backRl = (RelativeLayout) findViewById(R.id.backRl);
	}

	private void setListener() {
		sendMessageBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The text is kept in a field rather than passed as a task parameter; the task
				// reads this field when it builds the request body.
				inputMessage = messageEt.getText().toString();
				startThread(resId, parId,resType);
			}
		});
		backRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AddReplayActivity.this.finish();
			}
		});
	}
	/**
	 * Sends the reply off the main thread and reports the outcome on it. The params must hold
	 * three values in the order resId, parId, resType.
	 */
	private class SendMessageTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String resId = params[0];
			String parId = params[1];
			String resType = params[2];
			String result = null;
			Mapx<String,String> map =new Mapx<String,String>();
			JSONObject param =new JSONObject();
			try {
					param.put("MemberID", userId);
					Log.i("ming", "添加评论的时候我获取的parId"+parId);
					param.put("ParID", (parId));
					param.put("Message", inputMessage);
					map.put("Command", "AddCommentReply");
					map.put("JSON", param.toString());
					// The request carries a two-entry map: the command name and the JSON body as a
					// string. A JSONException while building the body leaves result null, which
					// onPostExecute reports as a network error.
					result = NetworkUtil.getContent(myContext, "https://www.health-app.example//mobile",map);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			 // A null or empty result means the request gave nothing back.
			 if (StringUtil.isEmpty(result)) {
					Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
				} else {
					try {
						JSONObject obj = new JSONObject(result);
						//判断发送信息是否成功
						String status = "FAIL";
						if (!obj.isNull("_FENVOZA_STATUS")) {
							status = obj.getString("_FENVOZA_STATUS");
						}
						Log.i("wang", "这个是我的添加消息" + obj.toString());
						if("OK".equals(status)){
							Toast.makeText(myContext, "回复成功", Toast.LENGTH_SHORT).show();
							// Only a success closes the screen; on failure the typed text stays in
							// place. A response that is not valid JSON is logged and shows no
							// toast.
							finish();
						}
						else{
							Toast.makeText(myContext, "回复失败", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			
			
		}
	}
	//启动线程
		private void startThread(String resId, String parId,String resType) {
			// Cancels a send that is still pending or running before starting a new one. A
			// cancelled task skips onPostExecute, so only the latest click's result is shown.
			if (messageTask != null && messageTask.getStatus() != AsyncTask.Status.FINISHED) {
				messageTask.cancel(true);
			}
			messageTask = new SendMessageTask();
			messageTask.execute(resId,parId,resType);
		}

}
