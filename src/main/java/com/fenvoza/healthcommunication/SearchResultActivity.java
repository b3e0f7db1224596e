/*
 * Shows search results for a keyword and search type passed in through the launching Intent, plus
 * a message-count badge. onCreate binds the views and reads the extras, then starts two
 * AsyncTasks: a message-count request, which runs unless the stored user name equals "####", and a
 * search request for the first page of ten items. Each task sends a Command name and a JSON string
 * of parameters through NetworkUtil.getContent on a worker thread. It then parses the reply on the
 * UI thread and acts only when the reply's _FENVOZA_STATUS field is "OK". Tapping the search bar
 * reopens SearchActivity and closes this screen.
 */
package com.fenvoza.healthcommunication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.healthcommunication.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvoza.android.bean.QuestionItem;
import com.fenvoza.android.bean.SearchItem;
import com.fenvoza.android.utils.SharePreferencesUtils;
import com.fenvoza.android.utilty.NetworkUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.healthcommunication.adapter.SearchResultAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于显示搜索结果的activity
 */
public class SearchResultActivity extends Activity {
	/**
	 * Scratch reference used while parsing: each result row creates a new SearchItem, stores it
	 * here, then adds it to searchItemlist.
	 */
	SearchItem searchItem;//单个搜索结果项
	SearchResultAdapter searchresAdapter;
	/**
	 * Replaced with an empty list at the start of each search in doInBackground and filled in
	 * onPostExecute; the adapter is built on this list.
	 */
	ArrayList<SearchItem> searchItemlist;  //用于绑定adapter数据
	ArrayList<SearchItem> searchallItemlist; //用于存储全部联网得到的结果数据
	ArrayList<QuestionItem> questionitemList = new ArrayList<QuestionItem>();  
	private PullToRefreshListView pullresultList;// 搜索结果列表
	private TextView searchText;//从搜索activity跳转
	private TextView messageTv; 
	private String searchKey;//搜索的关键字
	private String type;//搜索的类型
	/**
	 * Holds the latest search task so that starting a new search can cancel one still running.
	 */
	GetSearchTask mNetTask;
	startMessagCounttask messageCountTask;
	private Context thisContext;
	private Context appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchresultlayout);
		// initView must run first, because setMessageCount and setListener use the views and
		// contexts it assigns.
		initView();
		searchKey = getIntent().getStringExtra("searchKey");
		type = getIntent().getStringExtra("type");
		setMessageCount();
		setListener();
		// Asks for page index "0" with page size "10", so only the first ten matches are loaded
		// here.
		getSearchListthread(searchKey,"0","10",type);
	}

	private void initView() {
		thisContext=this;
		appContext = thisContext.getApplicationContext();
		pullresultList= (PullToRefreshListView) findViewById(R.id.resultListview);
		searchText = (TextView) findViewById(R.id.editText1);
		messageTv = (TextView) findViewById(R.id.messageTv);
	}

	private void setListener() {
		// 点击搜索栏跳转到搜索页
		searchText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent searchIntent = new Intent(thisContext,
						SearchActivity.class);
				startActivity(searchIntent);
				// Finishing here keeps this results screen off the back stack behind the new
				// search page.
				finish();
			}
		});
	}

	private void getSearchListthread(String searchKey, String pageIndex,
			String pageSize, String type) {
		// An unfinished earlier task is cancelled, so its onPostExecute never runs and only the
		// newest search fills the list; cancel(true) also interrupts its worker thread.
		if (mNetTask != null
				&& mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			mNetTask.cancel(true);
		}
		mNetTask = new GetSearchTask();
		mNetTask.execute(searchKey, pageIndex, pageSize, type);
	}

	// 搜索得到结果的异步任务
	private class GetSearchTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Parameters arrive in the order passed to execute: keyword, page index, page size,
			// type.
			String searchKey = params[0];
			String pageIndex = params[1];
			String pageSize = params[2];
			String type = params[3];

			Mapx<String, String> map = new Mapx<String, String>();
			// Both lists are replaced here, on the worker thread, before the request is sent;
			// onPostExecute then adds rows to the new searchItemlist.
			searchallItemlist = new ArrayList<SearchItem>();
			searchItemlist = new ArrayList<SearchItem>();
			JSONObject param = new JSONObject();
			try {
				param.put("SearchKey", searchKey);
				param.put("PageIndex", pageIndex);
				param.put("PageSize", pageSize);
				param.put("Type", type);
				map.put("Command", "searchCommand");
				map.put("JSON", param.toString());
				return NetworkUtil.getContent(thisContext, "https://www.service.example//mobile",
						map);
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
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					Log.i("wang", "搜索页返回的数据是"+obj.toString());
					// Defaults to "FAIL", so a reply without the _FENVOZA_STATUS key, or with it
					// null, counts as failed; any status other than "OK" leaves the list unchanged
					// and shows no message.
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					if ("OK".equals(status)) {
						JSONArray mJsonArray = obj.getJSONArray("Data");
						// Every key read below must be present in each Data element; getString
						// throws JSONException on a missing key, which ends the loop and skips
						// setting the adapter for this reply.
						for (int i = 0; i < mJsonArray.length(); i++) {
							JSONObject searchNeedarticle = mJsonArray
									.getJSONObject(i);
							searchItem = new SearchItem();
							searchItem.setTags(searchNeedarticle
									.getString("tags"));// 标签
							searchItem.setSubject(searchNeedarticle
									.getString("subject"));// 标题
							searchItem.setState(searchNeedarticle
									.getString("state"));// 状态
							searchItem.setId(searchNeedarticle
									.getString("index_id"));// id
							searchItem.setScore(searchNeedarticle
									.getString("_score"));// 搜索得分
							searchItem.setType(searchNeedarticle
									.getString("type"));// 类型
							searchItem.setExpertRealname(searchNeedarticle
									.getString("expertrealname"));// 专家具体名字
							searchItem.setCoverThumb(searchNeedarticle
									.getString("coverthumb"));// 图片地址
							searchItem.setAddTime(searchNeedarticle
									.getString("addtime"));// 添加时间
							searchItem.setAuthorid(searchNeedarticle
									.getString("authorid"));// 作者id
							searchItem.setRealName(searchNeedarticle
									.getString("realname"));// 作者名字
							searchItem.setHead(searchNeedarticle
									.getString("head"));// 作者头像
							searchItem.setExpertId(searchNeedarticle
									.getString("expertid"));// 专家id
							searchItem.setAuthorRealname(searchNeedarticle
									.getString("authorrealname"));
							searchItem.setIntroduction(searchNeedarticle
									.getString("introduction"));// 专家介绍语
							searchItem.setInstitution(searchNeedarticle
									.getString("institution"));// 所属机构
							searchItemlist.add(searchItem);
						}
						// A new adapter is created for each successful reply; an empty Data array
						// still sets one, so the list shows no rows.
						searchresAdapter = new SearchResultAdapter(
								searchItemlist, thisContext);
						pullresultList.setAdapter(searchresAdapter);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}

	// 设置消息数量
	private void setMessageCount() {
		String name = SharePreferencesUtils.getUserName(appContext);
		Log.i("ming", "我读取到的名字是"+name);
		// When the stored name equals "####" the badge is hidden and no count request is made;
		// otherwise the count task fetches it.
		if(name.equals("####")){
			messageTv.setVisibility(View.GONE);
		}else{
		setMessagethread(name);
		}
	}

	private void setMessagethread(String name) {
		// Same cancel pattern as the search task: only the newest count request updates the badge.
		if (messageCountTask != null
				&& messageCountTask.getStatus() != AsyncTask.Status.FINISHED) {
			messageCountTask.cancel(true);
		}
		messageCountTask = new startMessagCounttask();
		messageCountTask.execute(name);
	}

	// 设置消息数量的异步线程
	private class startMessagCounttask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String name = params[0];
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				param.put("UserName", name);
				map.put("Command", "MessageCount");
				map.put("JSON", param.toString());
				// Sends the MessageCount command with the user name as its only parameter.
				return NetworkUtil.getContent(thisContext, "https://www.service.example//mobile",
						map);
			} catch (JSONException e1) {

				e1.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// 对解析出来的json数据的处理
			if (StringUtil.isEmpty(result)) {
				// A failed count request shows the same toast as a failed search, so both can
				// appear when the network is down.
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					Log.i("ming", "我的消息个数结果是" + obj.toString());
					if ("OK".equals(status)) {
						// The badge becomes visible only after an "OK" reply; org.json's getString
						// turns a numeric MessageCount into text, so it can be passed to setText.
						String messageCount = obj.getString("MessageCount");
						messageTv.setVisibility(View.VISIBLE);
						messageTv.setText(messageCount);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}
}
