/*
 * Lets the user type a message to one recipient and send it. onCreate reads the recipient id from
 * the "data" extra and a title name from "expertName", and initView reads the sender's uid from
 * stored preferences. Each press of the send button posts an AddMessage command with sender,
 * recipient and text through NetworkUtil.getContent on a worker thread. An "OK" status shows a
 * success toast and closes the screen, while any other reply leaves it open.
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

public class SendMessageActivity extends Activity {
	String msgToid;// 对方id
	String userId;
	String inputMessage;// 输入框输入的信息
	EditText messageEt;
	TextView titleTv;
	Button sendMessageBt;
	String expertName;// 哪位专家处理的
	SendMessageTask messageTask;
	RelativeLayout backRl;
	Context myContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendmessage);
		msgToid = getIntent().getStringExtra("data");
		// Read before initView, because initView places it in the title.
		expertName = getIntent().getStringExtra("expertName");
		initView();
		setListener();
	}

	private void initView() {
		sendMessageBt = (Button) findViewById(R.id.sendMessage);
		messageEt = (EditText) findViewById(R.id.messageEt);
		myContext = getApplicationContext();
		// The sender id is read once, when the screen is created, and reused for every send.
		userId = SharePreferencesUtils.getUid(myContext);
		titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText(expertName);
		backRl = (RelativeLayout) findViewById(R.id.backRl);
	}

	private void setListener() {
		sendMessageBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The text is read at click time and sent exactly as typed.
				inputMessage = messageEt.getText().toString();
				startThread(userId, msgToid, inputMessage);
			}
		});
		backRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private void startThread(String userId, String msgToid, String message) {
		// Tapping send again while a request is pending cancels the older task, so only the newest
		// reply triggers the toast and finish.
		if (messageTask != null
				&& messageTask.getStatus() != AsyncTask.Status.FINISHED) {
			messageTask.cancel(true);
		}
		messageTask = new SendMessageTask();
		messageTask.execute(userId, msgToid, message);
	}

	// 发送消息的异步线程类
	private class SendMessageTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// Parameter order matches the execute call: sender uid, recipient id, message text.
			String userId = params[0];
			String msgToId = params[1];
			String inputMessage = params[2];
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				param.put("Userid", userId);
				param.put("MsgToid", msgToId);
				param.put("Message", inputMessage);
				map.put("Command", "AddMessage");
				map.put("JSON", param.toString());
				return NetworkUtil.getContent(myContext,
						"https://www.service.example//mobile", map);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// Reached only when building the JSON parameters throws; the null result makes
			// onPostExecute show the network-error toast.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// 对解析出来的json数据的处理
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					// A missing or null _FENVOZA_STATUS counts as "FAIL"; on any non-OK status
					// nothing is shown and the typed text stays in the box for another try.
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					Log.i("wang", obj.toString());
					if ("OK".equals(status)) {
						Toast.makeText(myContext, "消息发送成功", Toast.LENGTH_SHORT).show();
						// The screen closes only on success, so a failed send keeps the user's
						// text.
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}
}
