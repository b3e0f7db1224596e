/*
 * Settings screen with a back button and a log-out button. Logging out deletes seven stored user
 * keys through SharePreferencesUtils, shows a confirmation toast, returns result code 100 to the
 * caller and closes the screen. Going back closes the screen without setting a result.
 */
package com.fenvoza.healthcommunication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.healthcommunication.R;
import com.fenvoza.android.utils.SharePreferencesUtils;

public class SeetingActivity extends Activity {
	Context myContext;
	Context thisContext;
	RelativeLayout backRl;
	RelativeLayout logOut;
	Intent mainIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingactivity);
		myContext = getApplicationContext();
		thisContext=this;
		// Kept so that the same launching Intent can be sent back as result data on log-out.
		mainIntent=getIntent();
		initView();
		setListener();
	}

	private void initView() {
		backRl = (RelativeLayout) findViewById(R.id.backRl);
		logOut = (RelativeLayout) findViewById(R.id.logOut);
	}

	private void setListener() {
		logOut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				/*
				 * 退出登录之后需要清楚的数据有 userName articleDraftcount articleCount
				 * email uid mobile realName
				 */
				SharePreferencesUtils.remove(myContext, "userName");
				SharePreferencesUtils.remove(myContext, "articleDraftcount");
				SharePreferencesUtils.remove(myContext, "articleCount");
				SharePreferencesUtils.remove(myContext, "email");
				SharePreferencesUtils.remove(myContext, "uid");
				SharePreferencesUtils.remove(myContext, "mobile");
				SharePreferencesUtils.remove(myContext, "realName");
				Toast.makeText(thisContext, "退出成功", Toast.LENGTH_SHORT).show();
				// The caller can look for code 100 in onActivityResult to react to the log-out;
				// the back button leaves the default RESULT_CANCELED.
				setResult(100, mainIntent);
				finish();
			}
		});
		backRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}
}
