/*
 * Shows a pull-to-refresh list of experts, loaded ten at a time from a remote "ExpertList"
 * command. It also lets the user follow or unfollow an expert through the adapter's callback,
 * shows an unread-message count badge and opens the search screen when the search text is tapped.
 * Each kind of request runs in its own AsyncTask, kept in a field so that a new request cancels an
 * unfinished one of the same kind. currentIndex and isRefresh are shared by the refresh listener,
 * onResume and the list task's onPostExecute, and together they decide whether a result replaces
 * the list or is appended to it. initView must run before any task starts, because the tasks read
 * uid, name, thisContext and the views it sets.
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.healthcommunication.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvoza.android.bean.ExpertItem;
import com.fenvoza.android.utils.SharePreferencesUtils;
import com.fenvoza.android.utilty.NetworkUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.healthcommunication.SearchActivity;
import com.fenvoza.healthcommunication.adapter.ExpertMoreadapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家的Fragment
 */
public class ExpertMoreFragment extends Fragment implements
		ExpertMoreadapter.Callback {

	private PullToRefreshListView expertMore;
	private View mView;
	/**
	 * Backing list handed to every adapter the list task creates; a refresh clears this same
	 * instance in place and later pages are appended to it.
	 */
	private ArrayList<ExpertItem> allExpertlist = new ArrayList<ExpertItem>();
	/**
	 * Zero-based page number sent as PageIndex; reset to 0 on pull-from-start and in onResume, and
	 * raised only by a pull from the end.
	 */
	private int currentIndex = 0;
	/**
	 * True from a reset until the next page result arrives; it makes onPostExecute clear the list
	 * and install a new adapter instead of appending, and it keeps a pull from the end on page 0.
	 */
	private boolean isRefresh = true;
	ExpertMoreadapter expertAdapter;
	private GetNetDataTask mNetTask;
	private ProgressBar myProgress;
	private TextView mSearchText;
	private Context thisContext;
	/**
	 * The "####" value is sent as an empty MemberID, because doInBackground replaces it with ""
	 * before building the request.
	 */
	private String uid="####";
	private Context myContext;
	TextView  messageTv;
	private String name;
	/**
	 * The fragment itself, passed to each new ExpertMoreadapter so that follow clicks come back to
	 * myClick.
	 */
	private ExpertMoreadapter.Callback thisCallback;  
	startMessagCounttask messageCountTask;
	AttendTask addattendTask;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.expertmore, null);
		initView();
		// onResume runs after this and calls startThread("10", "0") again, which cancels this task
		// if it has not finished yet.
		startThread("10", "0");
		setOnrefreshListener();
		//设置消息个数
		setMessageCount();
		toSearch();
		return mView;
	}

	private void initView() {
		expertMore = (PullToRefreshListView) mView
				.findViewById(R.id.expertmoreListview);
		mSearchText = (TextView) mView.findViewById(R.id.editText1);
		myProgress = (ProgressBar) mView.findViewById(R.id.myProgress);
		thisContext = this.getActivity();
		// The application context is used for the preference reads; the activity context stays in
		// thisContext for AttendTask's request and toasts.
		myContext = thisContext.getApplicationContext();
		name = SharePreferencesUtils.getUserName(myContext);
		uid = SharePreferencesUtils.getUid(myContext);
		thisCallback = this;
	}

	/**
	 * 开始线程
	 * 
	 * @param PageSize
	 *            每页记录数
	 * @param PageIndex
	 *            当前页码，从0开始
	 */
	private void startThread(String PageSize, String PageIndex) {
		// A cancelled AsyncTask does not get onPostExecute, so only the result of the latest list
		// request is applied to the list.
		if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			mNetTask.cancel(true);
		}
		mNetTask = new GetNetDataTask();
		// doInBackground reads the page size from index 1 and the page index from index 2.
		mNetTask.execute("Answer", PageSize, PageIndex);

	}

	private void setOnrefreshListener() {
		expertMore
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								getActivity(), System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
							expertMore.getLoadingLayoutProxy()
									.setRefreshingLabel("正在刷新");
							expertMore.getLoadingLayoutProxy()
									.setPullLabel("下拉刷新");
							expertMore.getLoadingLayoutProxy()
									.setReleaseLabel("释放开始刷新");

							refreshView.getLoadingLayoutProxy()
									.setLastUpdatedLabel("最后更新时间:" + label);
							// Pull-from-start always asks for page 0, and setting isRefresh makes
							// that result replace the whole list.
							currentIndex = 0;
							isRefresh = true;
							myProgress.setVisibility(View.VISIBLE);
							String curDex = String.valueOf(currentIndex);
							startThread("10", curDex);
							Log.i("expert", "你上拉了"); 
						}
						if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
							expertMore.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
							expertMore.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
							expertMore.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
							refreshView.getLoadingLayoutProxy()
									.setLastUpdatedLabel("最后加载时间:" + label);
							// 第一页还没显示时，上拉仍取第一页
							if (!isRefresh) {
								// Example: after page 0 is shown, isRefresh is false, so
								// currentIndex goes from 0 to 1 and page 1 is requested and
								// appended.
								currentIndex++;
							}
							myProgress.setVisibility(View.VISIBLE);
							String curDex = String.valueOf(currentIndex);
							startThread("10", curDex);
							Log.i("expert", "你下拉了");

						}
					}
				});
	}

	/**
	 * 点击搜索开始搜索界面
	 */
	private void toSearch() {
		mSearchText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent searchIntent = new Intent(getActivity(),
						SearchActivity.class);
				startActivity(searchIntent);
			}
		});

	}
	
	
	
	private void AddAttendThread(String name ,String msgToname , String operType,View view){
		if (addattendTask != null && addattendTask.getStatus() != AsyncTask.Status.FINISHED) {
			addattendTask.cancel(true);
		}
		addattendTask = new AttendTask(view);
		addattendTask.execute(name,msgToname,operType);
		
	}
	@Override
	public void myClick(View v,ExpertItem expertItem) {
		// A hasattend of "1" sends Attend and "0" sends UnAttend; any other value sends no
		// request.
		if(expertItem.gethasattend().equals("1")){
			AddAttendThread(name, expertItem.getuserName(),"Attend",v);
		}
		if(expertItem.gethasattend().equals("0")){
			AddAttendThread(name, expertItem.getuserName(),"UnAttend",v);
		}
		
	}

	private class GetNetDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String PageSize = params[1];
			String PageIndex = params[2];
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				// This writes the field, so uid stays empty until onResume reloads it from
				// preferences.
				if (uid.equals("####")) {
					uid = "";
				}
				param.put("MemberID", uid);
				param.put("Order", "");
				param.put("PageSize", PageSize);
				param.put("PageIndex", PageIndex);
				
			} catch (JSONException e) {
				// A JSON error is only logged, and the request is still sent with whatever fields
				// were already put.
				e.printStackTrace();
			}
			map.put("Command", "ExpertList");
			map.put("JSON", param.toString());
			return NetworkUtil.getContent(getActivity(),
					"https://www.api-host.example//mobile", map);

		}

		@Override
		protected void onPostExecute(String result) {
			// If the fragment is detached, the result is dropped before any view or toast is
			// touched.
			if (getActivity() == null) {
				return;
			}
			// The pull header is closed before the result is checked, so it also closes after a
			// network or parse error.
			expertMore.onRefreshComplete();
			super.onPostExecute(result);
			myProgress.setVisibility(View.GONE);
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT)
						.show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					// A response without _FENVOZA_STATUS is treated as FAIL.
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					Log.i("expert", "获取到的专家item" + obj.toString());
					if ("OK".equals(status)) {
						ArrayList<ExpertItem> expertList = new ArrayList<ExpertItem>();

						JSONArray mJsonArray = obj.getJSONArray("Data");
						int length = mJsonArray.length();
						// Every item must carry all eleven keys. getString throws on a missing
						// key, and because the list is merged only after the loop, one bad item
						// drops the whole page.
						for (int i = 0; i < length; i++) {
							JSONObject item = mJsonArray.getJSONObject(i);
							ExpertItem mExpertItem = new ExpertItem();
							mExpertItem.setName(item.getString("name"));
							mExpertItem.setuserName(item.getString("username"));
							mExpertItem.setAnswerNumber(item.getString("answer"));
							mExpertItem.setBlogNumber(item.getString("blog"));
							mExpertItem.setCourseNumber(item.getString("couse"));
							mExpertItem.setFriendNumber(item.getString("friendcount"));
							mExpertItem.setHeadUrl(item.getString("head"));
							mExpertItem.setIsHot(item.getString("ishot"));
							mExpertItem.setId(item.getString("id"));
							mExpertItem.setProftypes(item.getString("proftypes"));
							mExpertItem.sethasattend(item.getString("hasattend"));
							expertList.add(mExpertItem);
						}
						// Example: on a refresh holding 10 items, the list is cleared, filled with
						// those 10 and given a new adapter; a following page of 10 gives 20 items
						// and only a notify call.
						if (isRefresh) {
							allExpertlist.clear();
						}
						allExpertlist.addAll(expertList);
						if (isRefresh) {
							expertAdapter = new ExpertMoreadapter(getActivity(),
									allExpertlist,thisCallback);
							expertMore.setAdapter(expertAdapter);
							isRefresh = false;
						} else {
							// expertAdapter is set here, because isRefresh only becomes false
							// right after an adapter is created.
							expertAdapter.notifyDataSetChanged();
						}
					} else {
						// Only this server message shows the "no more data" toast; other failures
						// stay silent, and a missing _FENVOZA_MESSAGE throws and is caught below.
						if(obj.getString("_FENVOZA_MESSAGE").equals("查询不到相关数据")){
							Toast.makeText(getActivity(), "无更多数据", Toast.LENGTH_SHORT).show();	
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}

	}
	
	/**
	 * 添加关注任务类
	 */
	private class AttendTask extends AsyncTask<String, Void, String> {
		String operType;
		ExpertItem expertItem;
		View view;
		public AttendTask(View view) {
			this.view = view;
		}
		@Override
		protected String doInBackground(String... params) {
			String name = params[0];
			String msgToname = params[1];
			// operType is kept in a field so onPostExecute can choose the follow or unfollow
			// toast.
			operType = params[2];
			String result = null;
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				param.put("UserName", name);
				param.put("MsgToName", msgToname);
				param.put("OperType", operType);
				map.put("Command", "Attend");
				map.put("JSON", param.toString());
				// The request uses thisContext, the activity captured in initView, rather than
				// getActivity().
				result = NetworkUtil.getContent(thisContext	,
						"https://www.api-host.example//mobile", map);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(StringUtil.isEmpty(result)){
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
			}else{
				try {
					JSONObject obj = new JSONObject(result);
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					Log.i("expert", "这里是关注"+obj.toString());
					if("OK".equals(status)){
						// Any operType other than "Attend" shows the unfollow-success toast; a
						// non-OK status shows nothing.
						if(operType.equals("Attend")){
							Toast.makeText(thisContext, "关注成功", Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(thisContext, "取消关注成功", Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
	}	
	

	@Override
	public void onResume() {
		super.onResume();
		// 登录后返回时重新读取用户
		name = SharePreferencesUtils.getUserName(myContext);
		uid = SharePreferencesUtils.getUid(myContext);
		currentIndex = 0;
		isRefresh = true;
		startThread("10", "0");
	}

	/**
	 * 加载和显示这个消息个数的
	 */
	private void setMessageCount() {
		String name = SharePreferencesUtils.getUserName(getActivity()
				.getApplicationContext());
		messageTv = (TextView)mView.findViewById(R.id.messageTv);
		Log.i("msg", "我读取到的名字是" + name);
		// A stored user name of "####" hides the badge and sends no request.
		if (name.equals("####")) {// 未登录隐藏
			messageTv.setVisibility(View.GONE);
		}else{
			setMessagethread(name);
		}
	}
	private void setMessagethread(String name) {
		// The same cancel-then-replace pattern as startThread, so only the latest count request
		// updates the badge.
		if (messageCountTask != null && messageCountTask.getStatus() != AsyncTask.Status.FINISHED) {
			messageCountTask.cancel(true);
		}
		messageCountTask = new startMessagCounttask();
		messageCountTask.execute(name);
	}

	
	//从network获取消息个数的线程
	private class startMessagCounttask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String name = params[0];
			String result = null;
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				param.put("UserName", name);
				map.put("Command", "MessageCount");
				map.put("JSON", param.toString());
				result = NetworkUtil.getContent(getActivity(),
						"https://www.api-host.example//mobile", map);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// A detached fragment drops the result before the badge or a toast is touched.
			if (getActivity() == null) {
				return;
			}
			super.onPostExecute(result);
			if(StringUtil.isEmpty(result)){
				Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
			}else{
				try {
					JSONObject obj = new JSONObject(result);
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					Log.i("msg", "我的消息个数结果是"+obj.toString());
					if ("OK".equals(status)) {// 显示消息个数
						// The count is shown as the server's string, and the badge is made visible
						// again because it may have been hidden; a non-OK status leaves the badge
						// as it was.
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
