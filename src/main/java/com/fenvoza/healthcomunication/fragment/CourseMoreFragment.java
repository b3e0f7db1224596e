/*
 * Shows course videos in a pull-to-refresh list with two tabs, loads them ten at a time from the
 * "CourseList" command, and shows a message count badge for the stored user. Tab clicks, header
 * pulls and footer pulls all go through startNetdataTask, which cancels a running GetNetDataTask
 * and starts a new one with page size, page index and a type that matches whichAdapter. On the
 * main thread the reply is parsed into VideoItems and added to the shared mallVideolist. The tab's
 * refresh flag then decides whether the rows are cleared and a new adapter is built, or the
 * current adapter is only notified. A second task fetches the message count once when the view is
 * created, unless the stored name is "####".
 */
package com.fenvoza.healthcomunication.fragment;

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
import android.widget.TextView;
import android.widget.Toast;

import com.example.healthcommunication.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvoza.android.bean.VideoItem;
import com.fenvoza.android.utils.SharePreferencesUtils;
import com.fenvoza.android.utilty.NetworkUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.healthcommunication.MovieActivity;
import com.fenvoza.healthcommunication.SearchActivity;
import com.fenvoza.healthcommunication.adapter.CourseMoreadapter;
import com.fenvoza.healthcommunication.adapter.CourseMoreadapterNot;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程 更多
 *
 */
public class CourseMoreFragment extends Fragment
{
	private PullToRefreshListView pullListview;
	private GetNetDataTask mNetTask;
	/**
	 * One list serves both tabs and is handed to whichever adapter is current, so every adapter
	 * reads it as it changes in place. It is cleared on a tab click and when a page arrives while
	 * the tab's refresh flag is set.
	 */
	ArrayList<VideoItem> mallVideolist = new ArrayList<VideoItem>();
	CourseMoreadapter adapter;
	CourseMoreadapterNot adapterNot;
	private TextView courseReaded, coursereading,mSearchText;
	private ImageView courseReadedline, coursereadingline;
	int colorPress, colorUnpress;
	/**
	 * Counts pages and is sent as PageIndex, and each page asks for 10
	 * items. It starts at 0, so after two footer pulls PageIndex is "2".
	 */
	int pageIndex = 0;
	/**
	 * Shown at creation and on each tab click, and hidden when any list reply comes back, failures
	 * included.
	 */
	ProgressBar myProgress;
	/**
	 * 1 selects the first tab and CourseMoreadapter, 0 the second and CourseMoreadapterNot. Pulls
	 * also send it as the request Type, so it must match the type strings passed by the tab
	 * clicks.
	 */
	int whichAdapter = 1;
	/**
	 * True until the first tab's first page has been shown. While it is true, footer pulls do not
	 * advance pageIndex, and the next OK reply clears the list and builds a new adapter.
	 */
	boolean courseRefresh = true;
	/**
	 * Does for the second tab what courseRefresh does for the first.
	 */
	boolean courseNotrefresh = true;
	private View mView;
	TextView messageTv;
	
	
	/**
	 * initView must run first because the later steps use the views it finds. The first request
	 * passes type "1" to match the starting whichAdapter of 1.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.coursemore, null);
		initView();
		setListener();
		setOnrefreshListener();
		setMessageCount();
		startNetdataTask("10","0","1");
		toSearch();
		return mView;
	}

	private void initView()
	{
		pullListview = (PullToRefreshListView) mView.findViewById(R.id.courseListview);
		courseReaded = (TextView) mView.findViewById(R.id.courseReaded);
		coursereading = (TextView) mView.findViewById(R.id.coursereading);
		courseReadedline = (ImageView) mView.findViewById(R.id.courseReadedline);
		coursereadingline = (ImageView) mView.findViewById(R.id.courseReadingline);
		mSearchText = (TextView)mView.findViewById(R.id.editText1);
		myProgress=(ProgressBar)mView.findViewById(R.id.myProgress);
		myProgress.setVisibility(View.VISIBLE);
	}

	private void setListener()
	{
		colorPress=getActivity().getResources().getColor(R.color.listtab_press);
		colorUnpress=getActivity().getResources().getColor(R.color.listtab_false);	
		courseReaded.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				mallVideolist.clear();
				// Detaching the adapter first keeps the old tab's adapter from drawing the emptied
				// list while the new page loads.
				pullListview.setAdapter(null);
				// switching tabs starts again from the first page with a fresh adapter
				pageIndex = 0;
				courseRefresh = true;
				myProgress.setVisibility(View.VISIBLE);
				startNetdataTask("10", "0", "1");
				courseReadedline.setBackgroundColor(colorPress);
				coursereadingline.setBackgroundColor(colorUnpress);
				courseReaded.setTextColor(colorPress);
				coursereading.setTextColor(colorUnpress);	
				// This is set after the request starts, which works because onPostExecute reads it
				// later on the main thread.
				whichAdapter=1;
			}

		});

		coursereading.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				mallVideolist.clear();
				pullListview.setAdapter(null);
				// Here the tab index changes before the request, which passes type "0" to match.
				whichAdapter=0;
				pageIndex = 0;
				courseNotrefresh = true;
				myProgress.setVisibility(View.VISIBLE);
				startNetdataTask("10", "0", "0");
				courseReadedline.setBackgroundColor(colorUnpress);
				coursereadingline.setBackgroundColor(colorPress);
				courseReaded.setTextColor(colorUnpress);
				coursereading.setTextColor(colorPress);			
			}

		});
	}

	/**
	 * The pageIndex parameter hides the field of the same name. A cancelled AsyncTask gets
	 * onCancelled instead of onPostExecute, so only the newest request's reply changes the list.
	 */
	private void startNetdataTask(String pageSize, String pageIndex,String type)
	{
		if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED)
		{
			mNetTask.cancel(true);
		}
		mNetTask = new GetNetDataTask();
		mNetTask.execute(pageSize,pageIndex,type);
	}
	/**
	 * Opens SearchActivity when the search text view is tapped.
	 */
	private void toSearch()
	{
		mSearchText.setOnClickListener(new View.OnClickListener()
		{
		
			@Override
			public void onClick(View v)
			{
				Intent searchIntent=new Intent(getActivity(),SearchActivity.class);
				startActivity(searchIntent);
				
			}
		});
	}
	private void setOnrefreshListener()
	{
		pullListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
		{
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// Current date and time, shown as the last refreshed or last loaded time.
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE| DateUtils.FORMAT_ABBREV_ALL);
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START)
				{					
					// A header pull restarts the current tab at page 0. The list is emptied when
					// that page arrives, so the rows stay if the request fails.
					pageIndex = 0;					
					if (whichAdapter == 1) {
						courseRefresh = true;
					} else {
						courseNotrefresh = true;
					}
					pullListview.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
					pullListview.getLoadingLayoutProxy().setPullLabel("下拉刷新");
					pullListview.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
					startNetdataTask("10", pageIndex + "", whichAdapter + "");
					Log.i("CourseRefresh", "你上拉了");
				}
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END)
				{
					// A footer pull asks for the next page and keeps the rows already loaded. Until
					// the tab's first page is shown, it asks for that page again.
					if (whichAdapter == 1 ? !courseRefresh : !courseNotrefresh) {
						pageIndex++;
					}
					pullListview.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
					pullListview.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
					pullListview.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:" + label);
					startNetdataTask("10", pageIndex + "", whichAdapter + "");
					Log.i("CourseRefresh", "你下拉了");
				}
			}
		});
	}
	//加载课程列表
	private class GetNetDataTask extends AsyncTask<String, Void, String>
	{

		/**
		 * Sends PageSize, PageIndex and Type as one JSON string under the key "JSON" with Command
		 * "CourseList". The raw reply is returned, and onPostExecute treats an empty one as a
		 * network error.
		 */
		@Override
		protected String doInBackground(String... params)
		{
			String PageSize = params[0];
			String PageIndex = params[1];
			String Type = params[2];
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try
			{
				param.put("PageSize", PageSize);
				param.put("PageIndex", PageIndex);
				param.put("Type", Type);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}			
			map.put("Command", "CourseList");			
			map.put("JSON", param.toString());
			return NetworkUtil.getContent(getActivity(), "https://www.clinic-portal.example//mobile", map);
		}

		@Override
		protected void onPostExecute(String result)
		{
			// The fragment may be detached when the reply arrives. Its views and Toasts then need
			// an activity, so nothing is updated.
			if (getActivity() == null)
			{
				return;
			}
			// This runs before the reply is checked, so the pull indicator and the spinner stop on
			// failures too.
			pullListview.onRefreshComplete();
			super.onPostExecute(result);
			myProgress.setVisibility(View.GONE);
			if (StringUtil.isEmpty(result))
			{
				Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
			} else
			{
				JSONObject obj;
				try
				{
					obj = new JSONObject(result);
					// A missing or null status counts as failure and takes the message branch. If
					// _FENVOZA_MESSAGE is missing there, the exception is only printed.
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS"))
					{
						status = obj.getString("_FENVOZA_STATUS");
					}
					MovieActivity.showLogCompletion(obj.toString(), 1000);
					if ("OK".equals(status))
					{
						ArrayList<VideoItem> mVideolist = new ArrayList<VideoItem>();
						// Each field is read with getString, so one item missing any key throws a
						// JSONException that is caught below. That happens before mallVideolist is
						// touched, so a ten-item page with one bad item adds nothing.
						JSONArray mJsonArray = obj.getJSONArray("Data");
						for (int i = 0; i < mJsonArray.length(); i++)
						{
							JSONObject item = mJsonArray.getJSONObject(i);
							VideoItem mVideoItem = new VideoItem();
							mVideoItem.setVideoName(item.getString("videoname"));
							mVideoItem.setVideoTime(item.getString("videotime"));
							mVideoItem.setPercent(item.getString("percent"));
							mVideoItem.setComCount(item.getString("comcount"));
							mVideoItem.setSubject(item.getString("subject"));
							mVideoItem.setVideoCover(item.getString("videocover"));
							mVideoItem.setAgrCount(item.getString("agrcount"));
							mVideoItem.setMessage(item.getString("message"));
							mVideoItem.setId(item.getString("id"));
							mVideoItem.setVideoUrl(item.getString("videourl"));
							mVideoItem.setCover(item.getString("cover"));
							mVideoItem.setExpertHead(item.getString("experthead"));
							mVideoItem.setExpertName(item.getString("expertname"));
							mVideoItem.setExpertid(item.getString("expertid"));
							mVideoItem.setTagName(item.getString("tagname"));
							mVideoItem.setIntroduction(item.getString("introduction"));
							mVideoItem.setFavcount(item.getString("favcount")); 
							mVideolist.add(mVideoItem);
						}
						
						// Example: a header pull on the first tab sets courseRefresh, so the reply
						// clears the list and leaves 10 rows. A later footer pull finds the flag
						// false, asks for PageIndex "1" and appends to give 20 rows.
						if (whichAdapter == 1 ? courseRefresh : courseNotrefresh) {
							mallVideolist.clear();
						}
						mallVideolist.addAll(mVideolist);	
						Log.i("CourseData", "我数据的长度是" + mallVideolist.size());
						// Once a tab's adapter is built its refresh flag is false, so footer loads
						// only notify that adapter, and rows pile up in mallVideolist across pages.
						// A new adapter is built only after a tab switch, the first load or a
						// header pull.
						if (whichAdapter == 1) {
							if (courseRefresh) {
								adapter = new CourseMoreadapter(mallVideolist);
								pullListview.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								courseRefresh = false;
							} else {
								adapter.notifyDataSetChanged();
							}
						} else {
							if (courseNotrefresh) {
								adapterNot = new CourseMoreadapterNot(mallVideolist);
								pullListview.setAdapter(adapterNot);
								adapterNot.notifyDataSetChanged();
								courseNotrefresh = false;
							} else {
								adapterNot.notifyDataSetChanged();
							}
						}
					}else
					{
						// Shows the server's own failure text.
						String message = obj.getString("_FENVOZA_MESSAGE");
						Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Reads the stored user name from shared preferences. The value "####" hides the badge and
	 * skips the request; any other name starts the count task.
	 */
	private void setMessageCount()
	{
		String name = SharePreferencesUtils.getUserName(getActivity().getApplicationContext());
		messageTv = (TextView) mView.findViewById(R.id.messageTv);
		Log.i("CourseData", "我读取到的名字是" + name);
		if (name.equals("####"))
		{
			messageTv.setVisibility(View.GONE);
		} else
		{
			setMessagethread(name);
		}
	}
	private void setMessagethread(String name)
	{
		// Cancels an unfinished count request before starting another, the same pattern used by
		// startNetdataTask.
		if (messageCountTask != null && messageCountTask.getStatus() != AsyncTask.Status.FINISHED)
		{
			messageCountTask.cancel(true);
		}
		messageCountTask = new startMessagCounttask();
		messageCountTask.execute(name);
	}
	/**
	 * Holds the current count task so that a repeat start can cancel it.
	 */
	startMessagCounttask messageCountTask;
	private class startMessagCounttask extends AsyncTask<String, Void, String>
	{

		/**
		 * Sends UserName under Command "MessageCount". If building the JSON throws, result stays
		 * null and onPostExecute shows the network error Toast.
		 */
		@Override
		protected String doInBackground(String... params)
		{
			String name = params[0];
			String result = null;
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try
			{
				param.put("UserName", name);
				map.put("Command", "MessageCount");
				map.put("JSON", param.toString());
				result = NetworkUtil.getContent(getActivity(), "https://www.clinic-portal.example//mobile", map);
			} catch (JSONException e1)
			{
				e1.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result)
		{
			// Same detached-fragment guard as the list task, because messageTv and Toast need a
			// live activity.
			if (getActivity() == null)
			{
				return;
			}
			super.onPostExecute(result);
			if (StringUtil.isEmpty(result))
			{
				Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
			} else
			{
				JSONObject obj;
				try
				{
					obj = new JSONObject(result);
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS"))
					{
						status = obj.getString("_FENVOZA_STATUS");
					}
					Log.i("CourseData", "我的消息个数结果是" + obj.toString());

					// Only an OK reply changes the badge, and the count text is shown as received.
					// A non-OK reply leaves the badge unchanged with no Toast. A missing
					// MessageCount key only prints the exception.
					if ("OK".equals(status))
					{
						String messageCount = obj.getString("MessageCount");
						messageTv.setVisibility(View.VISIBLE);
						messageTv.setText(messageCount);
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}

	}
}
