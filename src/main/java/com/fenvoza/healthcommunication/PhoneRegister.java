/*
 * Runs phone-number sign-up: the user enters a mobile number and a password twice, requests a
 * verification code, then submits that code, and on success the screen logs the new account in and
 * moves on. Three AsyncTasks call one server endpoint in a chain: GetCodingTask asks for a code,
 * RegisterTask submits the number, code and password, and its success starts LoginTask with the
 * values stored in enteredNumber and enteredPassword at click time. LoginTask saves the returned
 * profile through SharePreferencesUtils and opens FirstLogChoose. A 60-second TimeCount blocks the
 * code button between requests, and the mDialog layout acts as a busy overlay that the tasks hide
 * when they finish.
 */
package com.fenvoza.healthcommunication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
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

/**
 * 
 * 手机号码注册
 * 
 */
public class PhoneRegister extends Activity {
	private Button getRegistercode;
	private Context thisContext;
	// 获取屏幕的高度
	private int screenHeight = 0;
	// 确定输出键盘的时候多少高度算可以去调用
	private int keyHeight = 0;
	private ScrollView parentScroll;
	private EditText phoneNumber, password, codeEt;
	/**
	 * Application context set in initView; LoginTask passes it to SharePreferencesUtils.saveUser.
	 */
	private Context myContext;
	private Button registerBt, regularRegister;
	/**
	 * Busy overlay, shown when a request starts and hidden in the onPostExecute of GetCodingTask
	 * and RegisterTask and in both status branches of LoginTask.
	 */
	private LinearLayout mDialog;
	private EditText passwordCopy;
	/**
	 * loginColor is the code button's background while it can be used, and grayColor is its
	 * background while the countdown runs.
	 */
	private int loginColor, grayColor;
	/**
	 * Handles of the latest tasks; each start method cancels an unfinished one before replacing
	 * it.
	 */
	private GetCodingTask mNetTask;
	private TimeCount mtimeCount;
	private RegisterTask regTask;
	LoginTask logtask;
	/**
	 * Captured when the register button is clicked, because RegisterTask's completion logs in with
	 * them and LoginTask forwards the password, so edits made to the fields after the click do not
	 * reach those requests.
	 */
	private String enteredNumber;
	private String enteredPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phoneregister);
		thisContext = this;
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		// A layout that shrinks by more than a third of the screen height counts as the soft
		// keyboard opening; on a 1920-pixel-tall display keyHeight is 640.
		keyHeight = screenHeight / 3;
		// initView must run before setListener, which attaches listeners to the views it finds.
		initView();
		setListener();

	}

	protected void onResume() {
		super.onResume();
		Log.i("wang", "我resume了");
	};

	private void initView() {
		getRegistercode = (Button) findViewById(R.id.getRegistercode);
		parentScroll = (ScrollView) findViewById(R.id.parentSc);
		phoneNumber = (EditText) findViewById(R.id.phoneNumber);
		password = (EditText) findViewById(R.id.password);
		phoneNumber.setFocusable(true);// 这是phone可以获得焦点
		phoneNumber.setFocusableInTouchMode(true);
		phoneNumber.requestFocus();
		codeEt = (EditText) findViewById(R.id.codeEt);
		registerBt = (Button) findViewById(R.id.registerBt);
		regularRegister = (Button) findViewById(R.id.regularRegister);
		myContext = this.getApplicationContext();
		mDialog = (LinearLayout) findViewById(R.id.dialog);
		// Hidden until a request is under way.
		mDialog.setVisibility(View.GONE);
		passwordCopy = (EditText) findViewById(R.id.passwordCopy);
		// A 60 s countdown that ticks every second; it is built once and restarted for each code
		// request.
		mtimeCount = new TimeCount(60000, 1000);
		loginColor = this.getResources().getColor(R.color.mylogin_color);
		grayColor = getResources().getColor(R.color.gray);
	}

	private void setListener() {
		getRegistercode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String number = phoneNumber.getText().toString();
				String pass = password.getText().toString();
				String passCopy = passwordCopy.getText().toString();
				// Checks run in order: number format, then password match, then length; the
				// countdown starts and a code is requested only when all three pass.
				boolean ismobile = isMobileNO(number);
				if (ismobile) {
					if (pass.equals(passCopy)) {
						// Accepts 6 to 18 characters: a length of 5 fails, and 18 passes.
						if (pass.length() > 5 && pass.length() < 19) {
							mDialog.setVisibility(View.VISIBLE);
							Log.i("wang", "手机号" + number);
							// 发送验证码的倒计时
							mtimeCount.start();
							// A grey background marks the button as waiting; TimeCount.onFinish or
							// a failed code request restores loginColor.
							getRegistercode.setBackgroundColor(grayColor);

							startCodingThread(number);
						} else {
							Toast.makeText(thisContext, "密码长度不符合要求", Toast.LENGTH_SHORT)
									.show();
						}
					} else {
						Toast.makeText(thisContext, "两次密码输入不同",
								Toast.LENGTH_SHORT).show();
						// On a mismatch both password fields are emptied so the user types them
						// again.
						password.setText("");
						passwordCopy.setText("");
					}
				} else {
					Toast.makeText(thisContext, "手机号输入错误", Toast.LENGTH_LONG)
							.show();
				}
			}
		});
		//点击手机号输入框后让scrollview滚到最下面
		phoneNumber.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				parentScroll.fullScroll(View.FOCUS_DOWN);
			}
		});
		//键盘弹出以后让scrollview自动滚到最下面
		parentScroll.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldleft, int oldtop, int oldright,
					int oldBottom) {
				// A zero bottom means there was no earlier layout, so that pass is ignored; with
				// keyHeight 640, a bottom moving from 1800 to 1000 (a drop of 800) scrolls to the
				// end, while a drop of 100 does not.
				if (oldBottom != 0 && bottom != 0
						&& (oldBottom - bottom > keyHeight)) {
					parentScroll.fullScroll(View.FOCUS_DOWN);

				}
			}
		});
		//完成注册
		registerBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Kept in fields rather than locals because RegisterTask.onPostExecute reads them
				// later to log in.
				enteredNumber = phoneNumber.getText().toString();
				String code = codeEt.getText().toString();
				enteredPassword = password.getText().toString();
				startRegthread(enteredNumber, code, enteredPassword);
				mDialog.setVisibility(View.VISIBLE);
			}
		});
		//正常注册
		regularRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent regularRegister = new Intent(thisContext,
						RegisterActivity.class);
				startActivity(regularRegister);
				// Finishing removes this screen, so going back from RegisterActivity does not
				// return here.
				PhoneRegister.this.finish();
			}
		});
	}
	
	//验证码获取线程
	private void startCodingThread(String number) {
		// An unfinished earlier request is cancelled first, and a cancelled AsyncTask does not
		// call onPostExecute, so only the newest request updates the screen.
		if (mNetTask != null && (mNetTask.getStatus() != AsyncTask.Status.FINISHED)) {
			mNetTask.cancel(true);
		}
		mNetTask = new GetCodingTask();
		mNetTask.execute(number);
	}
	//开始注册线程
	private void startRegthread(String phoneNum, String code, String password) {
		// Same cancel-then-replace rule as startCodingThread.
		if (regTask != null && (regTask.getStatus() != AsyncTask.Status.FINISHED)) {
			regTask.cancel(true);
		}
		regTask = new RegisterTask();
		regTask.execute(phoneNum, code, password);
	}
	//开始登录线程
	private void startloginThread(String userName, String password) {
		// Same cancel-then-replace rule as startCodingThread.
		if (logtask != null && (logtask.getStatus() != AsyncTask.Status.FINISHED)) {
			logtask.cancel(true);
		}
		logtask = new LoginTask();
		logtask.execute(userName, password);
	}

	/**
	 * 验证手机格式
	 */
	public boolean isMobileNO(String mobiles) {
		// Matches exactly 11 digits starting with 13 and any digit, 15 and a digit other than 4,
		// or 18 and 0 or 5 to 9. For example, 13812345678 matches, while 15412345678 and any
		// 10-digit number do not.
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	//获取验证码任务
	private class GetCodingTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String number = params[0];
			// Stays null if building the JSON throws, and onPostExecute then reports a network
			// error.
			String result = null;
			// The request is a form map holding Command PhoneRegister and a JSON string with only
			// PhoneNum; NetworkUtil.getContent runs on this background thread.
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				Log.i("wang", "我的手机号" + number);
				param.put("PhoneNum", number);
				map.put("Command", "PhoneRegister");
				map.put("JSON", param.toString());
				result = NetworkUtil.getContent(thisContext, "https://www.app-host.example//mobile",
						map);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mDialog.setVisibility(View.GONE);
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					// Status defaults to FAIL, so a missing or null _FENVOZA_STATUS is treated as
					// a failure.
					String status = "FAIL";
					Log.i("wang", "我是返回的数据" + obj.toString());
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					if ("OK".equals(status)) {
						Toast.makeText(thisContext, "发送验证码成功",
								Toast.LENGTH_LONG).show();
					} else {
						// On failure the countdown stops and the button is restored at once so the
						// user can ask again; if _FENVOZA_MESSAGE is absent, getString throws and
						// the exception is only printed.
						mtimeCount.cancel();
						getRegistercode.setBackgroundColor(loginColor);
						getRegistercode.setText("获取验证码");
						getRegistercode.setClickable(true);
						Toast.makeText(thisContext, obj.getString("_FENVOZA_MESSAGE"), Toast.LENGTH_LONG).show();
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	//注册线程任务
	private class RegisterTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String phoneNum = params[0];
			String code = params[1];
			String passWord = params[2];
			// Uses the same Command as the code request, with Type Register, the code and the
			// password added to the JSON.
			String type = "Register";
			String result = null;
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				Log.i("wang", "我的电话号码" + phoneNum);
				param.put("PhoneNum", phoneNum);
				param.put("Type", type);
				param.put("Code", code);
				param.put("PassWord", passWord);
				map.put("Command", "PhoneRegister");
				map.put("JSON", param.toString());
				result = NetworkUtil.getContent(thisContext, "https://www.app-host.example//mobile",
						map);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mDialog.setVisibility(View.GONE);
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					String status = "FAIL";
					Log.i("wang", "手机注册返回数据" + obj.toString());
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					if ("OK".equals(status)) {
						Log.i("wang", "我返回成功了");
						Log.i("ming", "注册时候的手机号" + enteredNumber);

						// Success leads straight into LoginTask with the values captured at click
						// time; mDialog was already hidden above, so nothing shows progress during
						// login.
						startloginThread(enteredNumber, enteredPassword);
					} else {
						Toast.makeText(thisContext, obj.getString("_FENVOZA_MESSAGE"), Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	//登录线程任务
	private class LoginTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String name = params[0];
			String password = params[1];
			String result = null;
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				Log.i("wang", "这个是我注册的时候 获取的名字" + name);
				param.put("UserName", name);
				param.put("Password", password);
				map.put("Command", "Login");
				map.put("JSON", param.toString());
				result = NetworkUtil.getContent(thisContext, "https://www.app-host.example//mobile",
						map);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// An empty response is reported as a failed login, not as a network error.
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "登录失败", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					Log.i("wang", obj.toString() + "phoneRegister登录线程中界面 看到的数据");
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					if ("OK".equals(status)) {
						// Every profile key is read with getString, so a response that lacks any
						// one of them throws before anything is saved or the next screen opens.
						PersonInfo person = new PersonInfo();
						person.setArticleCount(obj.getString("ArticleCount"));
						person.setArticleDraftcount(obj
								.getString("ArticleDraftCount"));
						person.setEmail(obj.getString("Email"));
						person.setMobile(obj.getString("Mobile"));
						person.setRealName(obj.getString("RealName"));
						person.setUid(obj.getString("UID"));
						person.setUserName(obj.getString("UserName"));
						person.setIsExpert(obj.getString("IsExpert"));
						person.setFavoritesCount(obj
								.getString("FavoritesCount"));
						SharePreferencesUtils.saveUser(myContext, person);
						mDialog.setVisibility(View.GONE);
						Log.i("wang", "返回结果是ok的");
						Intent firstIn = new Intent(thisContext,
								FirstLogChoose.class);
						// FirstLogChoose gets the name and UID from the response and the password
						// typed on this screen.
						firstIn.putExtra("userName", obj.getString("UserName"));
						firstIn.putExtra("userId", obj.getString("UID"));
						firstIn.putExtra("password", enteredPassword);
						startActivity(firstIn);
						PhoneRegister.this.finish();
					} else {
						Toast.makeText(thisContext, "登录失败", Toast.LENGTH_SHORT)
								.show();
						mDialog.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 验证码倒计时
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the button's label, colour and clickability after 60 s; GetCodingTask does
			// the same when the server reports a failure.
			getRegistercode.setText("获取验证码");
			getRegistercode.setBackgroundColor(loginColor);
			getRegistercode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division floors the seconds, so 59500 ms left shows as 59s; the button is
			// made unclickable on each tick while the count runs.
			getRegistercode.setClickable(false);
			getRegistercode.setText(millisUntilFinished / 1000 + "s");
		}
	}
}
