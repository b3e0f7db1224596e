/*
 * Shows a paged list of comments for the comment ID and type passed in the launching intent,
 * fetched from a remote service ten at a time. onCreate loads page 0 and then installs a
 * pull-to-refresh listener: pulling from the start resets the page index to 0, and pulling from
 * the end moves it one page forward. Every fetch goes through GetDiaLogTask, which posts a
 * CommentList command in the background and parses the reply on the UI thread. The isRefresh flag,
 * written by the listener and read by the task, decides whether a page replaces commentAllist or
 * is appended to it. Starting a fetch cancels any unfinished one.
 */
package com.fenvoza.healthcommunication;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.healthcommunication.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvoza.android.bean.QueDaComListItem;
import com.fenvoza.android.utilty.NetworkUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.healthcommunication.adapter.QueDacomListAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckDiaActivity extends Activity {
	private RelativeLayout backRl;
	private PullToRefreshListView dialogPulllist;
	QueDacomListAdapter dialogAdapter;
	ArrayList<QueDaComListItem> commentList;
	private Context thisContext;
	private Context appContext ;
	/**
	 * Starts true so that the first load takes the replacing branch, which creates dialogAdapter;
	 * the appending branch calls notifyDataSetChanged on an adapter that only a replacing load
	 * sets.
	 */
	private boolean isRefresh = true;
	/**
	 * Backs the adapter; this one instance is cleared and refilled, so an adapter built over it
	 * sees later appends.
	 */
	ArrayList<QueDaComListItem> commentAllist = new ArrayList<QueDaComListItem>();
	/**
	 * Zero-based page number sent as PageIndex; after two footer loads it is 2, which requests the
	 * third page of ten.
	 */
	private int currentIndex = 0;
	GetDiaLogTask getdialogTask; 
	private String commentId;
	private String resType;
	private String refId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkdialayout);
		commentId = getIntent().getStringExtra("commentId");
		resType = getIntent().getStringExtra("resType");
		initView();
		startDialogThread(resType, "10", "0");
		setOnrefreshListener();
	}

	private void initView(){
		backRl  = (RelativeLayout)findViewById(R.id.backRl);
		dialogPulllist = (PullToRefreshListView)findViewById(R.id.pullListview);
		thisContext = this ;
		appContext = this.getApplicationContext();
		backRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	private void startDialogThread(String restype,String pageSize,String pageIndex){
		// AsyncTask does not call onPostExecute for a cancelled task, so an older request cannot
		// write its page into the list after a newer one starts.
		if (getdialogTask!=null&&getdialogTask.getStatus()!=AsyncTask.Status.FINISHED) {
			getdialogTask.cancel(true);
		}
		// An AsyncTask instance can execute only once, so each fetch needs a new task.
		getdialogTask = new GetDiaLogTask();
		getdialogTask.execute(restype,pageSize,pageIndex);
	}
	private void setOnrefreshListener(){
		dialogPulllist
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Current date and time, formatted for the locale and shown as the last-update
				// text.
				String label = DateUtils.formatDateTime(thisContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					isRefresh = true ;
					dialogPulllist.getLoadingLayoutProxy().setRefreshingLabel(
							"正在刷新");
					dialogPulllist.getLoadingLayoutProxy().setPullLabel(
							"下拉刷新");
					dialogPulllist.getLoadingLayoutProxy().setReleaseLabel(
							"释放开始刷新");
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
							"最后更新时间:" + label);
					// A header pull always returns to the first page.
					currentIndex = 0 ;
					String indexStr = String.valueOf(currentIndex);
					startDialogThread(resType, "10", indexStr);
					Log.i("checkdia", "你上拉了");
				}
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					isRefresh = false ;
					dialogPulllist.getLoadingLayoutProxy().setRefreshingLabel(
							"正在加载");
					dialogPulllist.getLoadingLayoutProxy().setPullLabel(
							"上拉加载更多");
					dialogPulllist.getLoadingLayoutProxy().setReleaseLabel(
							"释放开始加载");
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
							"最后加载时间:" + label);
					// Moves one page forward before the request; from index 0 this sends "1", the
					// second page.
					currentIndex = currentIndex +1 ;
					String indexStr = String.valueOf(currentIndex);
					startDialogThread(resType, "10", indexStr);
					Log.i("checkdia", "你下拉了");
				}
			}

		});

	}
	private class GetDiaLogTask extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... param) {
			String restype = param[0];
			String pageSize = param[1];
			String pageIndex = param[2];
			// Rebuilt on every run and read in onPostExecute, so each page is parsed into a fresh
			// list.
			commentList = new ArrayList<QueDaComListItem>();
			String getJson = null;
			Mapx<String, String> parameters = new Mapx<String, String>();
			JSONObject jsonParam = new JSONObject();
			try {
				jsonParam.put("CommontID",commentId);
				jsonParam.put("PageSize", pageSize); 
				jsonParam.put("PageIndex", pageIndex);
				jsonParam.put("Type", restype); 
				jsonParam.put("RefID", refId); 

				parameters.put("Command", "CommentList");
				parameters.put("JSON", jsonParam.toString());

				// If building the JSON throws, getJson stays null, and onPostExecute shows the
				// network-error toast for an empty result.
				getJson = NetworkUtil.getContent(thisContext,
						"https://www.service.example//mobile", parameters);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return getJson;
		}
		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			// Runs before the result is checked, so the pull indicator stops on failure too.
			dialogPulllist.onRefreshComplete();
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					// Defaults to FAIL when the status key is missing or null, so only an explicit
					// "OK" reads Data.
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					MovieActivity.showLogCompletion(obj.toString(),1200);
					if ("OK".equals(status)) {
						JSONArray myJsonArray = obj.getJSONArray("Data");
						// getString throws JSONException when any key is missing, which jumps to
						// the catch and leaves the displayed list as it was.
						for (int i = 0; i < myJsonArray.length(); i++) {
							JSONObject myObject = myJsonArray.getJSONObject(i);
							QueDaComListItem myItem = new QueDaComListItem();
							myItem.setMessage(myObject.getString("message"));
							myItem.setId(myObject.getString("id"));
							myItem.setParid(myObject.getString("parmemid"));
							myItem.setAddTime(myObject.getString("addtime"));
							myItem.setPaName(myObject.getString("paname"));
							myItem.setMemBerid(myObject.getString("memberid"));
							myItem.setParid(myObject.getString("parid"));
							myItem.setMeName(myObject.getString("mename"));
							myItem.setParHead(myObject.getString("parhead"));
							myItem.setHead(myObject.getString("head"));
							myItem.setReFid(myObject.getString("refid"));
							myItem.setReFauthorid(myObject.getString("refauthorid"));
							commentList.add(myItem);
						}
					} 
					// a header refresh replaces the list, a footer load appends to it
					if (isRefresh) {
						// Runs even when the status is not OK, so a failed header refresh empties
						// the list.
						commentAllist.clear();
						commentAllist.addAll(commentList);
						// A new adapter is set on each replacing load.
						dialogAdapter = new QueDacomListAdapter(commentAllist, resType);
						dialogPulllist.setAdapter(dialogAdapter);
					} else {
						commentAllist.addAll(commentList);
						dialogAdapter.notifyDataSetChanged();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}


	}




}
