/*
 * Logs a user in with a name and password and saves the returned profile. It then asks the server
 * which tags the member has already chosen. A click on login shows a progress view and runs
 * LogInTask. On an OK status LogInTask stores the profile and starts getTagTask with the returned
 * id. If the member has no chosen tags, getTagTask opens FirstLogChoose and passes on the name, id
 * and password; otherwise the screen just closes. A layout listener scrolls the form down when the
 * visible area shrinks sharply.
 */
package com.fenvoza.healthcommunication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.example.healthcommunication.R;
import com.fenvoza.android.bean.PersonInfo;
import com.fenvoza.android.utils.SharePreferencesUtils;
import com.fenvoza.android.utilty.NetworkUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {
	private Button logIn;
	private EditText usernameET;
	private EditText passwordET;
	private Button registerBt;
	private RelativeLayout backRl;
	String userName = "";
	/**
	 * Stored on each login click so it can be handed to FirstLogChoose later.
	 */
	private String password;
	private LinearLayout mDialog;
	private Context thisContext;
	private LogInTask mNetTask;
	private ScrollView parentSc;
	/**
	 * Window height in pixels and a third of it. A layout shrink larger than keyHeight is treated
	 * as the soft keyboard opening.
	 */
	private int screenHeight = 0;
	private int keyHeight = 0;
	private Context myContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginactivity);
		myContext=getApplicationContext();
		thisContext = this;
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		// Example: a 1920 px tall window gives keyHeight 640.
		keyHeight = screenHeight / 3;
		InitView();
		setListener();
	}
	private void InitView() {
		logIn = (Button) findViewById(R.id.loginButton);
		usernameET = (EditText) findViewById(R.id.username);
		passwordET = (EditText) findViewById(R.id.password);
		registerBt = (Button) findViewById(R.id.register);
		backRl = (RelativeLayout) findViewById(R.id.backRl);
		parentSc = (ScrollView) findViewById(R.id.parentSc);
		mDialog = (LinearLayout) findViewById(R.id.dialog);
		// The progress view stays hidden until a login starts.
		mDialog.setVisibility(View.GONE);
	}
	private void setListener() {
		logIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = usernameET.getText().toString();
				password = passwordET.getText().toString();
				mDialog.setVisibility(View.VISIBLE);
				startLoginThread(name, password);
			}
		});
		registerBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The register screen replaces this one rather than stacking on top of it.
				Intent regisIntent = new Intent(thisContext,PhoneRegister.class);
				startActivity(regisIntent);
				finish();
			}
		});
		backRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		parentSc.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right,int bottom, int oldLeft, int oldTop, int oldRight,int oldBottom) {
				// Zero bottoms are skipped so the first layout pass does not count. Example: with
				// keyHeight 640, a bottom going from 1800 to 1000 shrinks by 800 and scrolls to
				// the end.
				if (oldBottom != 0 && bottom != 0
						&& (oldBottom - bottom > keyHeight)) {
					parentSc.fullScroll(ScrollView.FOCUS_DOWN);
				}
			}
		});
	}
	private void startLoginThread(String userName,String password) {
		// A new task is needed per login because an AsyncTask runs only once; an unfinished
		// earlier login is cancelled.
		if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED){
			mNetTask.cancel(true);
		}
		mNetTask = new LogInTask();
		mNetTask.execute(userName,password);
	}
	private class LogInTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... param) {
			String userName = param[0];
			String password = param[1];
			String msg = null;
			Mapx<String, String> requestMap = new Mapx<String, String>();
			JSONObject obj = new JSONObject();
			try {
				obj.put("UserName", userName);
				obj.put("Password", password);
				requestMap.put("Command","Login");
				requestMap.put("JSON", obj.toString());
				msg = NetworkUtil.getContent(thisContext,"https://www.portal.example//mobile", requestMap);
			}catch (JSONException e) {
				e.printStackTrace();
			}
			return msg;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Hidden before the result is checked, so the progress view disappears on every
			// outcome, even while the tag lookup that follows is still running.
			mDialog.setVisibility(View.GONE);
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "登录失败",Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject json = new JSONObject(result);
					Log.i("appdebug", json.toString()+"loginActivity界面 看到的数据");
					String code = "FAIL";
					if (!json.isNull("_FENVOZA_STATUS")) {
						code =json.getString("_FENVOZA_STATUS");
					}
					if ("OK".equals(code)) {
						PersonInfo user = new PersonInfo();
						user.setArticleCount(json.getString("ArticleCount"));
						user.setArticleDraftcount(json.getString("ArticleDraftCount"));
						user.setEmail(json.getString("Email"));
						user.setMobile(json.getString("Mobile"));
						user.setRealName(json.getString("RealName"));
						user.setUid(json.getString("UID"));
						// These assignments overwrite the activity fields that getTagTask later
						// passes to FirstLogChoose.
						userId = json.getString("UID");
						user.setUserName(json.getString("UserName"));
						userName = json.getString("UserName");
						user.setIsExpert(json.getString("IsExpert"));
						user.setFavoritesCount(json.getString("FavoritesCount"));
						SharePreferencesUtils.saveUser(myContext,user);
						//登陆成功后根据我的ID获取已选标签
						getTagThread(json.getString("UID"));
					}else {
						Toast.makeText(thisContext, "登录失败",Toast.LENGTH_SHORT).show();
						mDialog.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	String userId="";
	getTagTask tagTask; 
	/**
	 * Same cancel-then-replace pattern as the login task, keyed on the member id.
	 */
	private void getTagThread(String userId) {
		if (tagTask != null && tagTask.getStatus() != AsyncTask.Status.FINISHED){
			tagTask.cancel(true);
		}
		tagTask = new getTagTask();
		tagTask.execute(userId);
	}
	/**
	 * Asks the server for the member's chosen tags and routes to tag selection when there are
	 * none.
	 */
	private class getTagTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... param) {
			String userId = param[0];
			String msg = null;
			Mapx<String, String> requestMap = new Mapx<String, String>();
			JSONObject obj = new JSONObject();
			try {
				obj.put("MemberID", userId);
				requestMap.put("Command","InitMemberTag");
				requestMap.put("JSON", obj.toString());
				msg = NetworkUtil.getContent(thisContext,"https://www.portal.example//mobile", requestMap);
			}catch (JSONException e) {
				e.printStackTrace();
			}
			return msg;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mDialog.setVisibility(View.GONE);
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "登录失败",Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject json = new JSONObject(result);
					Log.i("appdebug", json.toString()+"初始化我获取到的数据");
					String code = "FAIL";
					if (!json.isNull("_FENVOZA_STATUS")) {
						code =json.getString("_FENVOZA_STATUS");
					}
					if ("OK".equals(code)) {
						// getJSONObject and getJSONArray throw when Data or HasChoice is missing;
						// the catch below then only prints the error, and the screen stays open.
						JSONObject obj = json.getJSONObject("Data");
						JSONArray jsonArray = obj.getJSONArray("HasChoice");
						Log.i("appdebug", "我获取到的标签长度是"+jsonArray.length());
						// An empty HasChoice array opens tag selection with the name, id and
						// password; any tag already chosen just closes the login screen.
						if(jsonArray.length()==0){
							Intent i=new Intent(thisContext,FirstLogChoose.class);
							i.putExtra("userName",userName);
							i.putExtra("userId",userId);
							i.putExtra("password",password);
							startActivity(i);
							LoginActivity.this.finish();
						}else{
							LoginActivity.this.finish();
						}
					}else {
						Toast.makeText(thisContext, "登录失败",Toast.LENGTH_SHORT).show();
						mDialog.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
