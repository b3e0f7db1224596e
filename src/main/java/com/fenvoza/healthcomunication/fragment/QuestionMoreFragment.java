/*
 * Shows a pull-to-refresh list of questions split into two tabs, plus a message-count badge, and
 * loads both from the server with AsyncTasks. onCreateView looks up the views, requests page 0 of
 * the type 1 tab and the badge count, then attaches the tab, refresh and search listeners. Every
 * list request goes through getNetdatathread, which cancels any unfinished GetNetDataTask before
 * starting a new one. Its onPostExecute parses the page and either builds a fresh adapter over
 * allquestionitemList or appends to that list, depending on per-tab first-page flags. Tab clicks
 * and pulls from the start reset those flags and currentIndex, while pulls from the end advance
 * currentIndex.
 */
package com.fenvoza.healthcomunication.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.healthcommunication.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvoza.android.bean.QuestionItem;
import com.fenvoza.android.utils.SharePreferencesUtils;
import com.fenvoza.android.utilty.NetworkUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.healthcommunication.MovieActivity;
import com.fenvoza.healthcommunication.SearchActivity;
import com.fenvoza.healthcommunication.adapter.QuestionMoreadapter;
import com.fenvoza.healthcommunication.adapter.QuestionMoreadapterNot;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionMoreFragment extends Fragment {
	
	private View mView;
	private RelativeLayout questionReadrl;
	private RelativeLayout questionReadingrl;
	private ImageView questionReadingline;
	private ImageView questionReadline;
	private TextView questionReaded;
	private TextView questionreading;
	private GetNetDataTask mNetTask;
	private Context myContext;
	private String userName;
	/**
	 * Rows currently on screen for the selected tab. Each new adapter is handed this list, and
	 * later pages are appended here before notifyDataSetChanged is called.
	 */
	private ArrayList<QuestionItem> allquestionitemList = new ArrayList<QuestionItem>();
	/**
	 * Holds the rows of one response. It is created or cleared at the start of each
	 * doInBackground, filled in onPostExecute, then added to allquestionitemList.
	 */
	private ArrayList<QuestionItem> questionitemList;
	private PullToRefreshListView questionList;
	private TextView mSearchText;  //查询框
	private ProgressBar myProgress;
	
	/**
	 * Sent as PageIndex. It goes up by one on each pull from the end once the tab's first page is
	 * shown, and returns to 0 on tab switches and pulls from the start.
	 */
	private int currentIndex = 0; //默认首次进入是从第0条开始的;
	/**
	 * 1 selects the tab requested with View "1" and shown with QuestionMoreadapter, 0 the one with
	 * View "0" and QuestionMoreadapterNot. It is read when a result arrives, not when the request
	 * starts.
	 */
	private int whichType = 1;
	/**
	 * Changes together with whichType, true alongside 1, and picks the View value sent on pulls.
	 */
	private boolean isReadtext = true ; //默认是处理过的问题
	/**
	 * When true, the next successful page for the type 1 tab replaces the list and creates a new
	 * adapter. It is set back to false once that is done; questionNotrefresh does the same for
	 * type 0.
	 */
	private boolean questionRefresh = true;
	private boolean questionNotrefresh = true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.questionmore, null);
		// Must run first, because every later step uses the views it looks up.
		initView();
		myContext = getActivity().getApplicationContext();
		userName = SharePreferencesUtils.getUserName(myContext);
		// Initial load of ten items on page 0 with View "1". This matches whichType 1 and
		// isReadtext true, and because questionRefresh starts true the result builds a fresh
		// QuestionMoreadapter.
		getNetdatathread(userName, "10", "0", "1", whichType);
		setMessageCount();
		QuestionSetListen();
		setOnrefreshListener();
		toSearch();
		return mView;
	}

	private void initView() {
		questionReadrl = (RelativeLayout)mView.findViewById(R.id.firstButton);
		questionReadingrl = (RelativeLayout)mView.findViewById(R.id.secondButton);
		questionReadingline = (ImageView)mView.findViewById(R.id.questionReadline);
		questionReadline = (ImageView)mView.findViewById(R.id.questionReadedline);
		questionReaded = (TextView)mView.findViewById(R.id.questionReaded);
		questionreading = (TextView)mView.findViewById(R.id.questionreading);
		questionList = (PullToRefreshListView)mView.findViewById(R.id.questionListview);
		mSearchText = (TextView)mView.findViewById(R.id.editText1);  //搜索框
		myProgress = (ProgressBar)mView.findViewById(R.id.myProgress);
		// Stays visible until a list result arrives; onPostExecute hides it whether or not the
		// request succeeded.
		myProgress.setVisibility(View.VISIBLE);
	}

	private void QuestionSetListen() {
		 colorPress = getActivity().getResources().getColor(R.color.listtab_press);
		 colorUnpress = getActivity().getResources().getColor(R.color.listtab_false);
		 
		 questionreading.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				questionreading.setTextColor(colorPress);
				questionReaded.setTextColor(colorUnpress);
				questionReadingline.setBackgroundColor(colorPress);
				questionReadline.setBackgroundColor(colorUnpress);
				// Clears the rows and detaches the adapter so the old tab's items vanish at once.
				// Setting questionNotrefresh true makes the coming page build a new
				// QuestionMoreadapterNot instead of appending.
				allquestionitemList.clear();
				questionList.setAdapter(null);
				isReadtext = false;
				currentIndex = 0;
				whichType = 0;
				questionNotrefresh = true;
				myProgress.setVisibility(View.VISIBLE);
				getNetdatathread(userName, "10", "0", "0", whichType);
			}
		});
		 questionReaded.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				questionreading.setTextColor(colorUnpress);
				questionReaded.setTextColor(colorPress);
				questionReadingline.setBackgroundColor(colorUnpress);
				questionReadline.setBackgroundColor(colorPress);
				// Same reset for the type 1 tab, so its first page builds a new
				// QuestionMoreadapter.
				allquestionitemList.clear();
				questionList.setAdapter(null);
				isReadtext = true;
				currentIndex = 0;
				whichType = 1;
				questionRefresh = true;
				myProgress.setVisibility(View.VISIBLE);
				getNetdatathread(userName, "10", "0", "1", whichType);
				
			}
		});
		
	}
	int colorPress;
	int colorUnpress;
	/**
	 * Cancelling the unfinished task means that, under AsyncTask's cancel rules, its onPostExecute
	 * does not run, so an old tab's page is not shown after a switch.
	 */
	private void getNetdatathread(String userName, String PageSize, String PageIndex, String type, int value) {
		if(mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			mNetTask.cancel(true);
		}
		mNetTask = new GetNetDataTask();
		mNetTask.execute(userName, PageSize, PageIndex, type);
	}
	private class GetNetDataTask extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			// Created on first use and then reused by every task.
			if(questionitemList == null) {
				questionitemList = new ArrayList<QuestionItem>();
			} else {
				questionitemList.clear();
			}
			String userName= params[0];
			String PageSize = params[1];
			String PageIndex = params[2];
			String type = params[3];
			// Posts Command "QuestionList" with the paging parameters serialized as JSON text
			// under the key "JSON".
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				param.put("UserName", userName);
				param.put("PageSize", PageSize);
				param.put("PageIndex", PageIndex);
				param.put("View", type);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			map.put("Command", "QuestionList");
			map.put("JSON", param.toString());
			return NetworkUtil.getContent(getActivity(), "https://www.healthapp.example//mobile", map);
		}
		@Override
		protected void onPostExecute(String result) {
			// Returns early when the fragment is no longer attached, since the views and Toast
			// below need an activity.
			if (getActivity() == null) {
				return;
			}
			// Ends the pull indicator before parsing, so it stops on every outcome, including
			// network failure.
			questionList.onRefreshComplete();
			super.onPostExecute(result);
			myProgress.setVisibility(View.GONE);
			if(StringUtil.isEmpty(result)) {
				Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					MovieActivity.showLogCompletion(obj.toString(),1000);
					// A missing or null _FENVOZA_STATUS counts as FAIL. Any status other than "OK"
					// leaves the list unchanged and shows no message.
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					if("OK".equals(status)) {
						
						JSONArray mJsonArray = obj.getJSONArray("Data");
						
						// An empty Data array shows a no-more-data toast and keeps the current
						// rows.
						if(mJsonArray.length()==0){
							Toast.makeText(getActivity(), "无更多数据", Toast.LENGTH_SHORT).show();
						}else{
							
							for(int i = 0; i < mJsonArray.length(); i++) {
								JSONObject item = mJsonArray.getJSONObject(i);
								QuestionItem mQuestionItem = new QuestionItem();
								initQuestionItem(mQuestionItem, item);
								questionitemList.add(mQuestionItem);
							}
							
							//设置adpter
							if(whichType==0){
								// The first page after a reset replaces the list and attaches a
								// new QuestionMoreadapterNot; later pages are appended and the
								// existing adapter is notified. For example, a first load of 10
								// rows followed by a pull from the end with PageIndex 1 leaves 20
								// rows.
								if(questionNotrefresh){
									allquestionitemList.clear();
									allquestionitemList.addAll(questionitemList);
									adapterNot = new QuestionMoreadapterNot(allquestionitemList);
									questionList.setAdapter(adapterNot);
									adapterNot.notifyDataSetChanged();
									questionNotrefresh = false;
								}else{
									allquestionitemList.addAll(questionitemList);
									adapterNot.notifyDataSetChanged();
								}
							}else{
								// Same replace-or-append choice for the type 1 tab, using
								// questionRefresh and QuestionMoreadapter.
								if(questionRefresh){
									allquestionitemList.clear();
									allquestionitemList.addAll(questionitemList);
									adapter = new QuestionMoreadapter(allquestionitemList);
									questionList.setAdapter(adapter);
									adapter.notifyDataSetChanged();
									questionRefresh = false;
								}else{
									allquestionitemList.addAll(questionitemList);
									adapter.notifyDataSetChanged();
								}
								
							}
						}
						
					
				       
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
		}
		/**
		 * Copies fields by JSON key. getString throws on a missing key, so the first absent key
		 * skips the remaining setters, yet the caller still adds the item. The tag name gets a
		 * leading # for display.
		 */
		private void initQuestionItem(QuestionItem mQuestionItem, JSONObject item) {
			try {
				mQuestionItem.setTagId(item.getString("tagid"));
				mQuestionItem.setPercent(item.getString("percent"));
				mQuestionItem.setCount(item.getString("count"));
				mQuestionItem.setUserId(item.getString("userid"));
				mQuestionItem.setId(item.getString("id"));
				mQuestionItem.setcontent(item.getString("content"));
				mQuestionItem.setAnswerId(item.getString("answerid"));
				mQuestionItem.setCommentNum(item.getString("commentnum"));
				mQuestionItem.setUserHeadpath(item.getString("userhead"));
				mQuestionItem.setAddTime(item.getString("addtime"));
				mQuestionItem.setExpertname(item.getString("expertname"));
				mQuestionItem.setImagePath(item.getString("imagepath"));
				mQuestionItem.setFavoritNum(item.getString("favoritenum"));
				mQuestionItem.setDescription(item.getString("description"));
				mQuestionItem.setCutImage(item.getString("cutimage"));
				mQuestionItem.setExpertHead(item.getString("exhead"));
				mQuestionItem.setExpertid(item.getString("expertid"));
				mQuestionItem.setAddUser(item.getString("adduser"));
				mQuestionItem.setTagName("#" + item.getString("tagname"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
		}
		
	}
	/**
	 * Kept so appended pages can notify the adapter that is attached. Each is replaced whenever
	 * its tab's first page is loaded.
	 */
	QuestionMoreadapter adapter;
	QuestionMoreadapterNot adapterNot;
	 // QuestionMore搜索事件
	private void toSearch() {
		// Tapping the search box opens SearchActivity instead of searching inside this fragment.
		mSearchText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
				startActivity(searchIntent);
			}
		});
	}
	//下面是处理PullToRefresh
	private void setOnrefreshListener() {
		questionList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Current date and time in abbreviated form, shown as the last updated or last
				// loaded text.
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// Pull from the start reloads page 0 of the current tab.
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					questionList.getLoadingLayoutProxy().setRefreshingLabel(
							"正在刷新");
					questionList.getLoadingLayoutProxy()
							.setPullLabel("下拉刷新");
					questionList.getLoadingLayoutProxy().setReleaseLabel(
							"释放开始刷新");

					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
							"最后更新时间:" + label);
					// Marks the current tab so the reply replaces the list instead of appending to
					// it.
					if(whichType==1){
						questionRefresh = true;
					}else{
						questionNotrefresh = true;
					}
					
					currentIndex = 0;
					// The View value follows isReadtext, which always changes together with
					// whichType.
					if(isReadtext){
						getNetdatathread(userName, "10", "0", "1", 1);
					}else{
						getNetdatathread(userName, "10", "0", "0", 0);
					}
					
					
					Log.i("wang", "你上拉了");
				}
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					questionList.getLoadingLayoutProxy().setRefreshingLabel(
							"正在加载");
					questionList.getLoadingLayoutProxy().setPullLabel(
							"上拉加载更多");
					questionList.getLoadingLayoutProxy().setReleaseLabel(
							"释放开始加载");
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
							"最后加载时间:" + label);
					// 本页签的第一页还没显示时，上拉仍取第一页
					if(whichType==1 ? !questionRefresh : !questionNotrefresh){
						// For example, once the first page is shown questionRefresh is false, so
						// currentIndex goes from 0 to 1 and PageIndex "1" is requested; the next
						// pull asks for "2".
						currentIndex = currentIndex+1;
					}
				    
					String curDex = currentIndex +"";
					// Same View choice as a pull from the start, but with the advanced page index.
					if(isReadtext){
						getNetdatathread(userName, "10", curDex, "1", 1);
					}else{
						getNetdatathread(userName, "10", curDex, "0", 0);
					}
					
					
					Log.i("wang", "你下拉了");
				}

			}


		});
	}
	
	private void setMessageCount() {
		String name = SharePreferencesUtils.getUserName(getActivity().getApplicationContext());
		messageTv = (TextView)mView.findViewById(R.id.messageTv);
		Log.i("ming", "我读取到的名字是"+name);
		// A stored name equal to "####" hides the badge and sends no request.
		if(name.equals("####")) {
			messageTv.setVisibility(View.GONE);
		} else {
			setMessagethread(name);
		}
	}

	startMessagCounttask messageCountTask;
	TextView messageTv;
	private void setMessagethread(String name) {
		// Same cancel-then-start pattern as getNetdatathread, so only the newest count request
		// reaches onPostExecute.
		if(messageCountTask != null && messageCountTask.getStatus() != AsyncTask.Status.FINISHED) {
			messageCountTask.cancel(true);
		}
		messageCountTask = new startMessagCounttask();
		messageCountTask.execute(name);
	}

	private class startMessagCounttask extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			String userName = params[0];
			// Stays null when building the JSON fails, and in that case no request is sent.
			String result = null;
			Mapx<String ,String > map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				param.put("UserName", userName);
				map.put("Command", "MessageCount");
				map.put("JSON", param.toString());
				result = NetworkUtil.getContent(getActivity(), "https://www.healthapp.example//mobile", map);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			if (getActivity() == null) {
				return;
			}
			super.onPostExecute(result);
			// An empty reply shows the same network-error toast as the list request.
			if(StringUtil.isEmpty(result)) {
				Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					Log.i("ming", "我的消息个数结果是" + obj.toString());
					if("OK".equals(status)) {
						// getString throws if MessageCount is absent; the catch below then leaves
						// the badge as it was.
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
