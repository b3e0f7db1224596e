/*
 * Lists the comments on one referenced item, page by page, in a pull-to-refresh list. The item id
 * and type come from the launching intent, and the first page loads at creation. Pulling from the
 * top reloads page zero; pulling from the bottom asks for the next page. Each request runs in a
 * background task, and its result either replaces or extends the shared list behind the adapter,
 * depending on isRefresh.
 */
package com.fenvoza.healthcommunication;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.ListView;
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

public class CheckAllCommentActiviy extends Activity {
	/**
	 * Page index sent with the latest request. It starts at 0, is reset to 0 by a top pull and
	 * goes up by one on each bottom pull.
	 */
	int currentIndex = 0;
	/**
	 * True when the next result should replace the list, false when it should be appended. The
	 * refresh listener sets it before each request. It starts true, so the first load builds the
	 * adapter.
	 */
	boolean isRefresh = true;
    String refId ;
    String refType ;
    private Context thisContext;
    private Context appContext;
	GetNetCommenTask mGetNetCommenTask;
	QueDacomListAdapter commentAdapter;
	/**
	 * Items parsed from the latest response only; each task assigns a new list here.
	 */
	ArrayList<QueDaComListItem> commentList;
	/**
	 * All items shown so far. The adapter holds this same list, so changes to it need
	 * notifyDataSetChanged to appear.
	 */
	ArrayList<QueDaComListItem> commentAlllist = new ArrayList<QueDaComListItem>();
	PullToRefreshListView pullCommentlist;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkallcomment);
		refId = getIntent().getStringExtra("refId");
		refType = getIntent().getStringExtra("refType");	
		initView();
		startThreadcomment(refId,refType,currentIndex+"");
		setOnrefreshListener();
	}
	private void initView() {
		thisContext = this;
		appContext = this.getApplicationContext();
		pullCommentlist =(PullToRefreshListView ) findViewById(R.id.pullListview);
	}

	
	//启线程获取评论列表
		private void startThreadcomment(String refID, String refType,
			String currentIndex) {
			// Cancels an unfinished earlier request before starting the new one. Because a
			// cancelled task never reaches onPostExecute, an older page cannot overwrite or follow
			// a newer one.
			if (mGetNetCommenTask != null && mGetNetCommenTask.getStatus() != AsyncTask.Status.FINISHED) {
				mGetNetCommenTask.cancel(true);
			}
			mGetNetCommenTask = new GetNetCommenTask();
			mGetNetCommenTask.execute(refID, refType, currentIndex);
		}
		
		private class GetNetCommenTask extends AsyncTask<String, Void, String> {
			@Override
			protected String doInBackground(String... params) {
				String refId =params[0];
				String refType =params[1];
				String currentIndex =params[2];
				String result = null;
				Mapx<String,String> map =new Mapx<String,String>();
				JSONObject param =new JSONObject();
				// Assigned on the worker thread and read in onPostExecute on the main thread. A
				// new list object replaces the old one rather than clearing it.
				commentList = new ArrayList<QueDaComListItem>();
				Log.i("wang", "我获取到的refid"+refId);
				Log.i("wang", "我加载的页面下标记"+currentIndex);
				Log.i("wang", "我读取到的类型是" +refType);
				
				try {
					// Sent as a string like the other fields; together with PageIndex it tells the
					// server which slice of up to ten comments to return.
					String pageSize   = "10";
					param.put("RefID", refId);
					param.put("PageIndex", currentIndex);
					param.put("PageSize", pageSize);
					param.put("Type", refType);
					param.put("Commentid", "");
					map.put("Command", "CommentList");
					map.put("JSON", param.toString());
					//获取评论列表
					result =NetworkUtil.getContent(thisContext, "https://www.health-app.example//mobile",map);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return result;
			}
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
			    // Stops the pull indicator before anything else, so it also ends on errors and
			    // empty results.
			    pullCommentlist.onRefreshComplete();
			 if (StringUtil.isEmpty(result)) {
					Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
				} else {
					try {
						JSONObject obj = new JSONObject(result);
						Log.i("wang", "我获取的评论列表"+obj.toString());
						//判断获取的评论列表是否成功
						String status = "FAIL";
						if (!obj.isNull("_FENVOZA_STATUS")) {
							status = obj.getString("_FENVOZA_STATUS");
						}
					
						// Any status other than OK leaves the list untouched and shows no message.
						if("OK".equals(status)){
							//获取成功
							JSONArray myJsonArray =obj.getJSONArray("Data");
							// Every listed key is required, because getString throws when one is
							// missing. The catch below logs it, and the whole page is dropped,
							// since commentList is merged only after the loop finishes.
							for (int i = 0; i < myJsonArray.length(); i++) {
								JSONObject myObject = myJsonArray.getJSONObject(i);					
								QueDaComListItem myItem = new QueDaComListItem();
								myItem.setMessage(myObject.getString("message"));
								myItem.setId(myObject.getString("id"));
								myItem.setParid(myObject.getString("parmemid"));
								myItem.setAddTime(myObject.getString("addtime"));
								myItem.setComCount(myObject.getString("comcount"));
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
							// A refresh clears and refills the shared list and installs a new
							// adapter. An append adds to the same list and only notifies, which
							// relies on an adapter made by an earlier refresh. For example, a
							// refresh returning 10 items followed by a bottom pull returning 4
							// leaves 14 items shown.
							if(isRefresh){
								commentAlllist.clear();
								commentAlllist.addAll(commentList);
								commentAdapter = new QueDacomListAdapter(commentAlllist,refType);
								pullCommentlist.setAdapter(commentAdapter);
							}
							else{
								commentAlllist.addAll(commentList);
								commentAdapter.notifyDataSetChanged();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

		}
	
private void setOnrefreshListener() {
	pullCommentlist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Current date and time in abbreviated form, shown as the last-updated text under the
			// pull indicator.
			String label = DateUtils.formatDateTime(thisContext, System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
		
			// Top pull: reset to page 0 and replace the list with the result.
			if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {	
				isRefresh =true;
				pullCommentlist.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
				pullCommentlist.getLoadingLayoutProxy().setPullLabel("下拉刷新");
				pullCommentlist.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
				currentIndex = 0;
                String curDex  = currentIndex+"";
                startThreadcomment(refId,refType,curDex);
				Log.i("wang", "你上拉了");
			}
			// Bottom pull: advance to the next page and append its items. The index is advanced
			// before the request and is not rolled back if the request fails.
			if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
				isRefresh =false;
				pullCommentlist.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
				pullCommentlist.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
				pullCommentlist.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:" + label);
				currentIndex ++;
                String curDex =currentIndex+"";
                startThreadcomment(refId,refType,curDex);
				Log.i("wang", "你下拉了");
			}
			
		}
	});
}	
}
