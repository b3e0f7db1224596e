/*
 * Shows the signed-in user's favorites in a pull-to-refresh list, fetched from a remote endpoint
 * one category at a time: course, article or question. onCreate reads the user name from
 * preferences, wires the title and back rows, and starts a course fetch with page size 10 and page
 * index 0. Tapping the title row opens a popup whose three rows set the category field, restart
 * the fetch and change the title. Each fetch runs in its own AsyncTask, and starting one cancels
 * an unfinished earlier one. onPostExecute parses the reply, keeps items typed "0" or "1", and
 * installs a new adapter chosen by the current category field.
 */
package com.fenvoza.healthcommunication;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.healthcommunication.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvoza.android.bean.MyFavorItem;
import com.fenvoza.android.utils.SharePreferencesUtils;
import com.fenvoza.android.utilty.NetworkUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.healthcommunication.adapter.MyFavorArticleAdapter;
import com.fenvoza.healthcommunication.adapter.MyFavorCourseAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFavorLayoutActivity extends Activity {
	
	/**
	 * Category sent as the request's Type, either "Course", "Article" or "ASK"; onPostExecute
	 * reads it again to choose the adapter.
	 */
	String type;
	String userName;
	Context thisContext;
	Context myContext;
	GetMyFavoriteTask favorTask;
	MyFavorCourseAdapter favorCourseadapter;
	MyFavorArticleAdapter favorArticleadapter;
	PopupWindow pop;
	TextView divideLine;
	RelativeLayout favorType;
	RelativeLayout backRl;
	TextView titleTv;
	ProgressBar myProgress;
	
	PullToRefreshListView pullListview;
	
	/**
	 * Both lists are activity fields that each fetch replaces with new empty lists in
	 * doInBackground; favorList collects kept items and favorAlllist is the list handed to the
	 * adapter.
	 */
	ArrayList<MyFavorItem> favorList;
	ArrayList<MyFavorItem> favorAlllist;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myfavorlayout);
		// initView has to run before the fetch because it sets userName and the starting type.
		initView();
		setListener();
		startMyFavoriteThread(userName, "10", "0", type);
		
	}
	
	private void initView() {
		favorType = (RelativeLayout) findViewById(R.id.favorTitle);
		divideLine = (TextView) findViewById(R.id.divideLine);
		pullListview = (PullToRefreshListView) findViewById(R.id.pullListview);
		thisContext = this;
		myContext = getApplicationContext();
		userName = SharePreferencesUtils.getUserName(myContext);
		type = "Course";//初始化数据为课程收藏
		titleTv = (TextView) findViewById(R.id.title);
		backRl = (RelativeLayout) findViewById(R.id.backRl);
		myProgress = (ProgressBar) findViewById(R.id.myProgress);
	}
	
	private void setListener() {
		favorType.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				showPopupWindow();
			}
		});
		backRl.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * A new popup and its listeners are built on every tap of the title row; the pop field lets
	 * each listener dismiss the current one.
	 */
	private void showPopupWindow() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.favorpopup, null);	
		
		RelativeLayout courseFavor = (RelativeLayout) contentView.findViewById(R.id.courseFavor);
		RelativeLayout articleFavor = (RelativeLayout) contentView.findViewById(R.id.articleFavor);
		RelativeLayout questionFavor = (RelativeLayout)contentView.findViewById(R.id.questionFavor);
		
		courseFavor.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				type = "Course";
				myProgress.setVisibility(View.INVISIBLE);
				startMyFavoriteThread(userName, "10", "0", type);
				titleTv.setText("课程收藏");
				pop.dismiss();
			}
		});
		articleFavor.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				type = "Article";
				myProgress.setVisibility(View.INVISIBLE);
				startMyFavoriteThread(userName, "10", "0", "Article");
				titleTv.setText("文章收藏");
				pop.dismiss();
			}
		});
		questionFavor.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				type = "ASK";
				myProgress.setVisibility(View.INVISIBLE);
				startMyFavoriteThread(userName, "10", "0", type);
				titleTv.setText("问答收藏");
				pop.dismiss();
			}
		});
		
		pop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// With both a background drawable and focus set, a touch outside the popup or Back closes
		// it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		
		int yOff = getResources().getDimensionPixelOffset(R.dimen.x30);
		int xOff = getResources().getDimensionPixelOffset(R.dimen.x215);
		pop.showAsDropDown(divideLine, xOff, yOff);
	}
	
	/**
	 * Arguments are packed as strings in the order the task reads them back: name, page size, page
	 * index, category.
	 */
	private void startMyFavoriteThread(String name,String pageSize,String pageIndex,String type) {
		// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so a reply for the
		// earlier category is not shown over the new one.
		if (favorTask != null && favorTask.getStatus() != AsyncTask.Status.FINISHED) {
			favorTask.cancel(true);
		}
		favorTask = new GetMyFavoriteTask();
		favorTask.execute(name, pageSize, pageIndex, type);
	}

	private class GetMyFavoriteTask extends AsyncTask<String, Void, String>{
		@Override
		protected String doInBackground(String... params) {
			String name = params[0];
			String pageSize = params[1];
			String pageIndex = params[2];
			String type = params[3];
			
			String result = null;
			favorList = new ArrayList<>();
			favorAlllist = new ArrayList<>();
			
			// The request names the operation under "Command" and carries its parameters as one
			// JSON string under "JSON".
			Mapx<String, String> map = new Mapx<>();
			JSONObject param = new JSONObject();
			try {
				param.put("UserName", name);
				param.put("PageSize", pageSize);
				param.put("PageIndex", pageIndex);
				param.put("Type", type);
				map.put("Command", "MyFavoriteList");
				map.put("JSON", param.toString());
				// result stays null if building the JSON throws, which onPostExecute reports as a
				// network error.
				result = NetworkUtil.getContent(thisContext, "https://www.carecenter.example//mobile", map);
				
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Progress and the refresh animation stop before the result is checked, so they also
			// stop on an empty reply.
			myProgress.setVisibility(View.GONE);
			pullListview.onRefreshComplete();
			if (StringUtil.isEmpty(result)) {			
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					// Status defaults to FAIL when the key is missing or null, so only an explicit
					// "OK" fills the list.
					String status = "FAIL";	
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}	
					MovieActivity.showLogCompletion(obj.toString(), 1200);
					if ("OK".equals(status)) {
						JSONArray mJsonArray = obj.getJSONArray("Data");
						for(int i = 0;i<mJsonArray.length();i++){
							JSONObject mJsonObject = mJsonArray.getJSONObject(i);
							MyFavorItem favorItem = new MyFavorItem();
							// Each field is read with getString, so a missing key throws and the
							// whole reply is skipped before any adapter is set.
							favorItem.setMessage(mJsonObject.getString("message"));
							favorItem.setNum(mJsonObject.getString("num"));
							favorItem.setAddTime(mJsonObject.getString("addtime"));
							favorItem.setSubject(mJsonObject.getString("subject"));
							favorItem.setSourceId(mJsonObject.getString("sourceid"));
							favorItem.setTagName(mJsonObject.getString("tagname"));
							favorItem.setNumber(mJsonObject.getString("number"));
							favorItem.setType(mJsonObject.getString("type"));
							// Only types "0" and "1" are kept: three items typed "0", "2", "1"
							// give a list of two.
							if (mJsonObject.getString("type").equals("0")||mJsonObject.getString("type").equals("1")) {
								favorList.add(favorItem);
							}
						}
						favorAlllist.addAll(favorList);
						
						// This reads the activity field, not the request's parameter, so the
						// adapter follows the category selected when the reply arrives. "ASK" and
						// "Article" share the article adapter with a "question" or "article" mode,
						// and any other value sets no adapter.
						switch (type) {
						case "Course":
							favorCourseadapter = new MyFavorCourseAdapter(myContext,favorAlllist);
							pullListview.setAdapter(favorCourseadapter);
							break;
						case "ASK":
							favorArticleadapter = new MyFavorArticleAdapter(myContext, favorAlllist,"question");
							pullListview.setAdapter(favorArticleadapter);
							break;
						case "Article":
							favorArticleadapter = new MyFavorArticleAdapter(myContext, favorAlllist,"article");
							pullListview.setAdapter(favorArticleadapter);
							break;
						}
					}
				} catch (JSONException e) {
					
					e.printStackTrace();
				}
			}
		}
	}
}
