/*
 * Shows another member's profile, fetched with the remote "MemberInfo" command and reusing the
 * personinfor layout. Each onResume sets the layout again, looks up its views, and starts a fetch
 * for the user named in the intent's "userName" extra, cancelling any unfinished earlier fetch.
 * The background step posts the name and returns the raw reply. onPostExecute parses that reply
 * and fills in the name, sex, introduction, tag list and expert badge.
 */
package com.fenvoza.healthcommunication;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.healthcommunication.R;
import com.fenvoza.android.utils.SharePreferencesUtils;
import com.fenvoza.android.utilty.NetworkUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonActivityforOthter extends Activity {
	
	private TextView isProfessor;
	private GetNetDataTask mNetTask;
	private TextView personName;
	private TextView personSex;
	private TextView personIntro;
	private TextView personGoodat;
	String tags = "";
	private String userName;
	private Context appContext;
	private Context thisContext;
	@Override
	protected void onResume() {
		super.onResume();
		// The layout is set on every resume, so InitView must run after it to find the new views.
		setContentView(R.layout.personinfor);
		InitView();
		// This replaces the preference value read in InitView, so the extra decides whose profile
		// is fetched.
		userName = getIntent().getStringExtra("userName");
		startThread(userName);
	}
	
	private void InitView() {
		personName = (TextView) findViewById(R.id.personName);
		personSex = (TextView) findViewById(R.id.personSex);
		personIntro = (TextView) findViewById(R.id.personIntroduce);
		personGoodat = (TextView) findViewById(R.id.personGoodat);
		isProfessor = (TextView) findViewById(R.id.isProfessor);
		thisContext = this;
		appContext = getApplicationContext();
		userName = SharePreferencesUtils.getUserName(appContext);
	}
	private void startThread(String userName ) {
		if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			mNetTask.cancel(true);
		}
		mNetTask = new GetNetDataTask();
		mNetTask.execute(userName);
	}
	private class GetNetDataTask extends AsyncTask<String, Void, String>{
		@Override
		protected String doInBackground(String... params) {
			String name = params[0];
			String result = null;
			Mapx<String, String> map = new Mapx<>();
			JSONObject param = new JSONObject();
			try {
				param.put("UserName", name);
				map.put("Command", "MemberInfo");
				map.put("JSON", param.toString());
				result = NetworkUtil.getContent(thisContext, "https://www.carecenter.example//mobile", map);
				
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (StringUtil.isEmpty(result)) {			
				Toast.makeText(thisContext,"网络异常",
						Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					String status = "FAIL";	
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}	
					if ("OK".equals(status)) {
						Log.i("person", "个人中心看到数据"+obj.toString());
						personName.setText(obj.getString("USERNAME"));
						// SEX "1" shows the male label; any other value shows the female one.
						if (obj.getString("SEX").equals("1")) {
							personSex.setText("男");
						}else{
							personSex.setText("女");
						}
						personIntro.setText(" "+obj.getString("INFO"));
						JSONArray tagArray = obj.getJSONArray("TAGS");
						tags = "";
						// Every tag is followed by " , ": two tags A and B give "A , B , ".
						for(int i = 0;i<tagArray.length();i++){
							JSONObject object = tagArray.getJSONObject(i);
							tags = tags + (object.getString("tagname")+" , ");
						}
						personGoodat.setText(" "+tags);
					}
					// USERTYPE is read whatever the status was: "ZJ" shows the badge, and a
					// missing key throws into the catch, leaving the badge as it was.
					if(obj.getString("USERTYPE").equals("ZJ")){
						isProfessor.setVisibility(View.VISIBLE);
					}else{
						isProfessor.setVisibility(View.INVISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
