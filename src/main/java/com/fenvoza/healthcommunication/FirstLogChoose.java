/*
 * Lets a newly logged-in user pick one or more interest tags from four tiles, saves them to the
 * server, then logs in again and stores the returned profile. The starting intent supplies the
 * user name, id and password. Each tile click toggles that tile's selected flag, its highlight
 * images and its id in tagsArray. The next button joins the ids and runs SetTagtask. When the save
 * returns OK, SetTagtask starts LogInTask with the stored credentials and closes the screen.
 * LogInTask saves the profile in shared preferences.
 */
package com.fenvoza.healthcommunication;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.healthcommunication.R;
import com.fenvoza.android.bean.PersonInfo;
import com.fenvoza.android.utils.SharePreferencesUtils;
import com.fenvoza.android.utilty.NetworkUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.StringUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstLogChoose extends Activity{
	/**
	 * Four clickable tiles; each tile's own selected flag records whether its tag is chosen and
	 * decides which way the next click toggles it.
	 */
	RelativeLayout pregnancy;
	RelativeLayout kids;
	RelativeLayout nutrition;
	RelativeLayout nsds;
	/**
	 * Each tile has a background image and a circle mark that are shown together while the tile is
	 * selected and hidden while it is not.
	 */
	ImageView tagkidstagBg;
	ImageView tagkidstagCirseclet;
	ImageView pregnancytagBg;
	ImageView pregnancytagCirseclet;
	ImageView nutritiontagBg;
	ImageView tagnutritiontagCirseclet;
	ImageView nsdstagBg;
	ImageView nsdstagCirseclet;
	TextView nextTv;
	Context appContext;
	Context thisContext;
	/**
	 * Id of the tile clicked last; each listener overwrites it before use, so it carries nothing
	 * between clicks.
	 */
	String tagId="";
	/**
	 * Comma-joined ids built by the next button and passed to the save task.
	 */
	String tags="";
	/**
	 * Ids of the selected tiles in the order they were picked; its size decides whether the next
	 * button is shown.
	 */
	ArrayList<String > tagsArray;
	/**
	 * Filled from intent extras in onCreate; getStringExtra returns null for an absent extra. The
	 * password is kept only to log in again after the tags are saved.
	 */
	String userName="";
	String userId="";
	String password="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firstchoosetag);
		userName=getIntent().getStringExtra("userName");
		userId = getIntent().getStringExtra("userId");
		password=getIntent().getStringExtra("password");
		// initView must run first because setListener attaches listeners to the views it looks up.
		initView();
		setListener();
	}
	private void initView() {
		tagsArray=new ArrayList<String>();
		thisContext=this;
		appContext=getApplicationContext();
		pregnancy=(RelativeLayout)findViewById(R.id.pregnancy);
		pregnancytagBg=(ImageView)findViewById(R.id.pregnancytagBg);
		pregnancytagCirseclet=(ImageView)findViewById(R.id.pregnancytagCirseclet);
		kids=(RelativeLayout)findViewById(R.id.kids);
		tagkidstagBg=(ImageView)findViewById(R.id.tagkidstagBg);
		tagkidstagCirseclet=(ImageView)findViewById(R.id.tagkidstagCirseclet);
		nutrition=(RelativeLayout)findViewById(R.id.nutrition);
		nutritiontagBg=(ImageView)findViewById(R.id.nutritiontagBg);
		tagnutritiontagCirseclet=(ImageView)findViewById(R.id.tagnutritiontagCirseclet);
		nsds=(RelativeLayout)findViewById(R.id.nsds);
		nsdstagBg=(ImageView)findViewById(R.id.nsdstagBg);
		nsdstagCirseclet=(ImageView)findViewById(R.id.nsdstagCirseclet);
		nextTv=(TextView)findViewById(R.id.nextTv);
	}
	private void setListener() {
		pregnancy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tagId="4";
				// Selected: drop the id from the list, hide the highlight, and hide next if the
				// list became empty. Not selected: show the highlight, add the id and show next.
				if(pregnancy.isSelected()){
					for(int i=0;i<tagsArray.size();i++){
						if(tagId.equals(tagsArray.get(i))){
							tagsArray.remove(i);
						}
					}
					pregnancy.setSelected(false);
					pregnancytagCirseclet.setVisibility(View.INVISIBLE);
					pregnancytagBg.setVisibility(View.INVISIBLE);
					// GONE rather than INVISIBLE, so next takes no space and cannot be clicked
					// while no tag is chosen.
					if(tagsArray.size()==0){
						nextTv.setVisibility(View.GONE);
						return;
					}else{
						nextTv.setVisibility(View.VISIBLE);
						return;
					}
				}else{
					pregnancytagCirseclet.setVisibility(View.VISIBLE);
					pregnancytagBg.setVisibility(View.VISIBLE);
					tagsArray.add(tagId);
					// Right after an add the size is at least 1, so the VISIBLE branch is the one
					// taken.
					if(tagsArray.size()==0){
						nextTv.setVisibility(View.GONE);
					}else{
						nextTv.setVisibility(View.VISIBLE);
					}
					pregnancy.setSelected(true);
				}
			}
		});
		kids.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same toggle as the first tile, with its own id and images.
				tagId="3";
				if(kids.isSelected()){
					for(int i=0;i<tagsArray.size();i++){
						if(tagId.equals(tagsArray.get(i))){
							tagsArray.remove(i);
						}
					}
					tagkidstagCirseclet.setVisibility(View.INVISIBLE);
					tagkidstagBg.setVisibility(View.INVISIBLE);
					kids.setSelected(false);
					if(tagsArray.size()==0){
						nextTv.setVisibility(View.GONE);
						return;
					}else{
						nextTv.setVisibility(View.VISIBLE);
						return;
					}
				}else{
					kids.setSelected(true);
					tagkidstagCirseclet.setVisibility(View.VISIBLE);
					tagkidstagBg.setVisibility(View.VISIBLE);
					tagsArray.add(tagId);
					if(tagsArray.size()==0){
						nextTv.setVisibility(View.GONE);
					}else{
						nextTv.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		nutrition.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tagId="12";
				if(nutrition.isSelected()){
					for(int i=0;i<tagsArray.size();i++){
						if(tagId.equals(tagsArray.get(i))){
							tagsArray.remove(i);
						}
					}
					nutrition.setSelected(false);
					tagnutritiontagCirseclet.setVisibility(View.INVISIBLE);
					nutritiontagBg.setVisibility(View.INVISIBLE);
					// On deselect this tile only hides next when the list becomes empty; otherwise
					// next keeps its current visibility.
					if(tagsArray.size()==0){
						nextTv.setVisibility(View.GONE);
					}
					return;
				}else{
					nutrition.setSelected(true);
					tagnutritiontagCirseclet.setVisibility(View.VISIBLE);
					nutritiontagBg.setVisibility(View.VISIBLE);
					tagsArray.add(tagId);
					if(tagsArray.size()==0){
						nextTv.setVisibility(View.GONE);
					}else{
						nextTv.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		nsds.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same toggle as the previous tile, with its own id and images.
				tagId="11";
				if(nsds.isSelected()){
					for(int i=0;i<tagsArray.size();i++){
						if(tagId.equals(tagsArray.get(i))){
							tagsArray.remove(i);
						}
					}
					nsds.setSelected(false);
					nsdstagBg.setVisibility(View.INVISIBLE);
					nsdstagCirseclet.setVisibility(View.INVISIBLE);
					if(tagsArray.size()==0){
						nextTv.setVisibility(View.GONE);
					}
					return;
				}else{
					nsds.setSelected(true);
					nsdstagBg.setVisibility(View.VISIBLE);
					nsdstagCirseclet.setVisibility(View.VISIBLE);
					tagsArray.add(tagId);
					if(tagsArray.size()==0){
						nextTv.setVisibility(View.GONE);
					}else{
						nextTv.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		nextTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first element overwrites any earlier value of tags, so a second press does
				// not append to the old string. Example: tagsArray ["4","12"] gives "4,12".
				for(int i=0;i<tagsArray.size();i++){
					if(i==0){
						tags=tagsArray.get(i);
					}else{
						tags=tags+","+tagsArray.get(i);
					}
				}
				Log.i("appdebug", "我的信息是"+userName+userId+tags);
				setTagthread(userName,userId,tags);
			}
		});
	}
	//设置标签线程
	private void setTagthread(String userName, String userId, String tags) {
		// An AsyncTask instance can run only once, so a new one is created each time; a
		// still-running earlier save is cancelled with interruption first.
		if (setTagtask != null && setTagtask.getStatus() != AsyncTask.Status.FINISHED){
			setTagtask.cancel(true);
		}
		setTagtask = new SetTagtask();
		setTagtask.execute(userName,userId,tags);
	}
	SetTagtask setTagtask;
	LogInTask mNetTask;
	//保存标签后登陆的线程
	private void startLoginThread(String userName, String password) {
		if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED){
			mNetTask.cancel(true);
		}
		mNetTask = new LogInTask();
		mNetTask.execute(userName,password);
	}
	//保存标签后登陆
	private class LogInTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... param) {
			String userName = param[0];
			String password = param[1];
			String msg = null;
			// The request carries the command name and the credentials as a JSON string. A
			// JSONException leaves msg null, which onPostExecute reports as a failed login.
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
			// Covers both a null result from a failed request and an empty response body.
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "登录失败",Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject json = new JSONObject(result);
					Log.i("appdebug", json.toString()+"loginActivity界面 看到的数据");
					// Defaults to FAIL when the status key is absent or null, so only an explicit
					// OK counts as success.
					String code = "FAIL";
					if (!json.isNull("_FENVOZA_STATUS")) {
						code =json.getString("_FENVOZA_STATUS");
					}
					if ("OK".equals(code)) {
						// getString throws if any of these keys is missing; the catch below then
						// prints the error, and no profile is saved.
						PersonInfo user = new PersonInfo();
						user.setArticleCount(json.getString("ArticleCount"));
						user.setArticleDraftcount(json.getString("ArticleDraftCount"));
						user.setEmail(json.getString("Email"));
						user.setMobile(json.getString("Mobile"));
						user.setRealName(json.getString("RealName"));
						user.setUid(json.getString("UID"));
						userId = json.getString("UID");
						user.setUserName(json.getString("UserName"));
						userName = json.getString("UserName");
						user.setIsExpert(json.getString("IsExpert"));
						user.setFavoritesCount(json.getString("FavoritesCount"));
						SharePreferencesUtils.saveUser(appContext,user);
					}else {
						Toast.makeText(thisContext, "登录失败",Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Sends the chosen tag ids for the user; on an OK status it logs in again and closes this
	 * screen.
	 */
	private class SetTagtask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... param) {
			String userName = param[0];
			String userId = param[1];
			String tags=param[2];
			String msg = null;
			Mapx<String, String> requestMap = new Mapx<String, String>();
			JSONObject obj = new JSONObject();
			try {
				obj.put("UserName", userName);
				obj.put("UserID", userId);
				// The ids travel as the single comma-joined string, for example "4,12".
				obj.put("TagGroupIDs", tags);
				requestMap.put("Command","MemberTagSave");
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
			if (StringUtil.isEmpty(result)) {
				// Null or empty response from the network call.
				Toast.makeText(thisContext, "网络异常",Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject json = new JSONObject(result);
					Log.i("appdebug", "我保存标签获取到数据是"+json.toString());
					String code = "FAIL";
					if (!json.isNull("_FENVOZA_STATUS")) {
						code =json.getString("_FENVOZA_STATUS");
					}
					// Any other status shows nothing and leaves the screen open, so the user can
					// press next again.
					if ("OK".equals(code)) {
							// The login task is started before finish and keeps running after the
							// screen closes. The toast then shows the status text, which is OK
							// here.
							startLoginThread(userName,password);
							FirstLogChoose.this.finish();
							Toast.makeText(thisContext,json.getString("_FENVOZA_STATUS"),Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
