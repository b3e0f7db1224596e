/*
 * Collects a user name, password, confirmation and email, checks them on the UI thread, then
 * registers and logs in through two chained background tasks. A register click that passes every
 * check starts GetNetDataTask and shows the mDialog progress layout. When the reply has status
 * "OK", that task starts LoginTask. LoginTask saves the returned profile through
 * SharePreferencesUtils, opens FirstLogChoose and finishes this screen. The name and password
 * fields are shared between the click handler and both tasks, so login uses whatever they hold
 * when the register reply arrives.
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
import android.widget.ScrollView;
import android.widget.Toast;

import com.example.healthcommunication.R;
import com.fenvoza.android.bean.PersonInfo;
import com.fenvoza.android.utils.SharePreferencesUtils;
import com.fenvoza.android.utilty.NetworkUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends Activity {


	EditText userNameEt;
	EditText passwordEt;
	//验证密码
	EditText passwordConfirmEt;
	EditText emailEt;
	Button registerBt;
	Button phoneRegister;
	
	private LinearLayout mDialog;

	private GetNetDataTask mNetTask;
	
	ScrollView parentScroll;
	
	Context thisContext;
	Context myContext;

	/**
	 * keyHeight is one third of the screen height, in pixels; the scroll view's layout listener
	 * uses it as the threshold for detecting the soft keyboard.
	 */
	int screenHeight = 0;
	int keyHeight = 0;
	/**
	 * name and password are written by the register click and read later by
	 * GetNetDataTask.onPostExecute and LoginTask.onPostExecute.
	 */
	String password;
	
	String name;

	LoginTask  loginTask;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registeractivity);
		
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		keyHeight = screenHeight / 3;
		
		thisContext = this;
		
		myContext = this.getApplicationContext();
		initView();
		setListener();
		
		
	}

	
	private void initView(){
		
		userNameEt = (EditText) findViewById(R.id.username);
		passwordEt = (EditText) findViewById(R.id.password);
		emailEt = (EditText) findViewById(R.id.mailbox);
		registerBt = (Button) findViewById(R.id.registerBt);
		phoneRegister = (Button) findViewById(R.id.phoneRegister);
		parentScroll = (ScrollView) findViewById(R.id.parentSc);
		passwordConfirmEt = (EditText) findViewById(R.id.passwordConfirm);
		mDialog = (LinearLayout) findViewById(R.id.dialog);
		// The progress layout stays hidden until a registration request starts.
		mDialog.setVisibility(View.GONE);
		
	}
	

	private void setListener() {
		
		registerBt.setOnClickListener(new View.OnClickListener() {
			
			//提交注册信息
			@Override
			public void onClick(View view) {
				
				name = userNameEt.getText().toString();
				
				
				// isChineseChar is true if even one character falls in the CJK range, so a name
				// such as "ab中" is rejected. An empty name passes this check.
				if(!isChineseChar(name)){
					
				password = passwordEt.getText().toString();
				String email = emailEt.getText().toString();
				String passwordConfirm = passwordConfirmEt.getText().toString();
				
				/**
				 * 检测用户名密码等信息输入是否正确，不正确则弹出 吐司提示
				 * 可以根据正则表达式的方式来规定用户密码的组合和长度
				 */
				if(!isEmail(email)){
					
					Toast.makeText(thisContext, "邮箱格式有误", Toast.LENGTH_LONG).show();
					return ;
				}

				
				
				// Only lengths 6 to 18 are accepted: a 5-character or 19-character password is
				// rejected.
				if(password.length()<=5 || password.length() >= 19){
					
					Toast.makeText(thisContext, "密码长度不对", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// On a mismatch both password fields are cleared, so the user must retype both.
				if(!passwordConfirm.equals(password)){
					
					Toast.makeText(thisContext, "密码输入不一致,或密码长度有错", Toast.LENGTH_SHORT).show();
					passwordEt.setText("");
					passwordConfirmEt.setText("");
					return;
				}
				
			
				
				// Both calls run on the UI thread, so the task's onPostExecute cannot hide the
				// dialog before this line shows it.
				startThread(name,password,email);
				mDialog.setVisibility(View.VISIBLE);
				}else{
					
					Toast.makeText(thisContext, "用户名不能包含中文", Toast.LENGTH_SHORT).show();
				}
			   
			}
		});
		
	
		phoneRegister.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent phoneRegister = new Intent(thisContext, PhoneRegister.class);
				startActivity(phoneRegister);
			}
		});
		
		parentScroll.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			
			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				// 软键盘弹出时滚动到底部
				if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
					
					parentScroll.fullScroll(ScrollView.FOCUS_DOWN);

				}
			}
		});
		
	}
	
	private void startThread(String name, String password, String emailBox) {

		// An unfinished earlier task is cancelled before being replaced, so its onPostExecute does
		// not run; AsyncTask calls onCancelled instead.
		if (mNetTask != null
				&& mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			mNetTask.cancel(true);
		}
		mNetTask = new GetNetDataTask();
		mNetTask.execute(name, password, emailBox);
		
	}
	
	
	private void startLoginThread(String userName ,String password){
		
		if (loginTask != null
				&& loginTask.getStatus() != AsyncTask.Status.FINISHED) {
			loginTask.cancel(true);
		}
		
		loginTask = new LoginTask();
		loginTask.execute(userName, password);
	}

	
	/**
	 * Expects params in the order name, password, email, matching the execute call in startThread.
	 */
	private class GetNetDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			String name  = params[0];
			String password = params[1];
			String emailBox = params[2];
			// A fixed Mobile value goes with every request, because the form has no phone field.
			String mobile = "13800000000";
			
			
			
			String result = null;
			
			// The request is a map holding a Command name plus the JSON-encoded fields under
			// "JSON".
			Mapx<String, String> map = new Mapx<String, String>();
			
			JSONObject param = new JSONObject();
			
			try {
				param.put("UserName", name);
				param.put("Password", password);
				param.put("Mobile", mobile);
				param.put("Email", emailBox);
				
				
				Log.i("wang", "用户名"+name+"Email"+emailBox);
				map.put("Command", "Register");
				map.put("JSON", param.toString());
				
				
				result = NetworkUtil.getContent(thisContext, "https://www.service.example//mobile", map);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// A null or empty result is reported as a network error. This includes the null left
			// when JSON building fails.
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
				mDialog.setVisibility(View.GONE);
			}else {
				
				
				try {
					JSONObject obj = new JSONObject(result);
					
					Log.i("wang", "注册返回的数据"+obj.toString());

					// A missing or null _FENVOZA_STATUS counts as failure.
					String status = "FAIL";// 默认失败
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}

					if ("OK".equals(status)) {
						
						
						// Login uses the activity's name and password fields, not this task's
						// params. The dialog stays visible until LoginTask finishes.
						startLoginThread(name, password);

					} else {
						mDialog.setVisibility(View.GONE);
						
						// getString throws if _FENVOZA_MESSAGE is absent; the catch below handles
						// that after the dialog is already hidden.
						Toast.makeText(thisContext, obj.getString("_FENVOZA_MESSAGE"), Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
		}
		
	}

	
	
	/**
	 * Sends the same request shape as registration, with Command "Login" and only the user name
	 * and password.
	 */
	private class LoginTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			String name  = params[0];
			String password = params[1];
			
			
			String result = null;
			
			Mapx<String, String> map = new Mapx<String, String>();
			
			JSONObject param = new JSONObject();
			
			try {
				param.put("UserName", name);
				param.put("Password", password);
				
				map.put("Command", "Login");
				map.put("JSON", param.toString());
				
				
				result = NetworkUtil.getContent(thisContext, "https://www.service.example//mobile", map);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return result;
			
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is hidden first, so every outcome below ends without it.
			mDialog.setVisibility(View.GONE);
			if (StringUtil.isEmpty(result)) {

				Toast.makeText(thisContext, "登录失败", Toast.LENGTH_SHORT)
						.show();
			} else {

				try {
					JSONObject obj = new JSONObject(result);
					
					Log.i("wang",obj.toString()+"loginActivity界面 看到的数据");
					String status = "FAIL";// 默认失败
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}

					if ("OK".equals(status)) {

						
						// 登录成功后的操作
						// 首先把个人信息保存本地
						PersonInfo person = new PersonInfo();

						// Each getString throws JSONException if its key is missing. That skips
						// saving and navigation and leaves the user on this screen.
						person.setArticleCount(obj.getString("ArticleCount"));
						person.setArticleDraftcount(obj.getString("ArticleDraftCount"));
						person.setEmail(obj.getString("Email"));
						person.setMobile(obj.getString("Mobile"));
						person.setRealName(obj.getString("RealName"));
						person.setUid(obj.getString("UID"));
						person.setUserName(obj.getString("UserName"));
						person.setIsExpert(obj.getString("IsExpert"));
						person.setFavoritesCount(obj
								.getString("FavoritesCount"));
						// The application context is used for the save, so it does not hold this
						// activity.
						SharePreferencesUtils.saveUser(myContext, person);

						Toast.makeText(thisContext, "注册成功", Toast.LENGTH_SHORT).show();
						
						mDialog.setVisibility(View.GONE);
						
						
						Intent firstIn = new Intent(thisContext,FirstLogChoose.class);
						firstIn.putExtra("userName", obj.getString("UserName"));
						firstIn.putExtra("userId", obj.getString("UID"));
						// Here password is the activity field, because the doInBackground local is
						// out of scope.
						firstIn.putExtra("password", password);
						startActivity(firstIn);
						// Finishing removes the register screen, so Back from FirstLogChoose does
						// not return here.
						finish();
						

					} else {

						Toast.makeText(thisContext, "登录失败", Toast.LENGTH_SHORT)
								.show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			
		}
		
		
	}
	
	
	public boolean isEmail(String strEmail) {
		String strPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		if (strEmail == null || "".equals(strEmail))
			return false;
		else {
			Pattern p = Pattern.compile(strPattern);
			Matcher m = p.matcher(strEmail);
			return m.matches();
		}
	}
	
	/**
	 * Uses find, not matches, so any single character between U+4E00 and U+9FA5 anywhere in str
	 * makes it true; "abc" gives false.
	 */
	public boolean isChineseChar(String str){
	 
		boolean hasChinese = false;
		Pattern p=Pattern.compile("[\u4e00-\u9fa5]");
		Matcher m=p.matcher(str);
		if(m.find()){
		hasChinese =  true;
		}
		return hasChinese;
	}
	
	}
