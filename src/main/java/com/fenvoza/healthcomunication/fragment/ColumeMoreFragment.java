/*
 * Shows a pull-to-refresh grid of program columns, loaded ten at a time from the server by a
 * background task, and opens a column's detail screen when one is tapped. The refresh listener and
 * the task's result handler share currIndex and allCoulmnlist. The listener sets the page to
 * request: pulling down resets to page 0 and pulling up moves to the next page. When a reply
 * arrives, page 0 replaces the grid's list and any later page is appended to it. Views must be
 * bound before the first request, since the reply handler touches them.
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.healthcommunication.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.fenvoza.android.bean.CoulmnItem;
import com.fenvoza.android.utilty.NetworkUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.healthcommunication.ProgramFocuseActivity;
import com.fenvoza.healthcommunication.SearchActivity;
import com.fenvoza.healthcommunication.adapter.ColumnMoreAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ColumeMoreFragment extends Fragment {
	private PullToRefreshGridView pullGridview;
	private TextView mSearchText;
	private ProgressBar myProgress;
	/**
	 * The single outstanding request; startThread cancels it before starting another.
	 */
	private GetNetDataTask mNetTask;
	/**
	 * Holds only the most recently parsed page.
	 */
	ArrayList<CoulmnItem> mCoulmnlist;
	/**
	 * Every column shown so far, in grid order; it backs the adapter and is indexed by the click
	 * handler.
	 */
	private ArrayList<CoulmnItem> allCoulmnlist = new ArrayList<CoulmnItem>();
	private View mView;
	/**
	 * Zero-based page number of the latest request, also read when a reply arrives to choose
	 * between replacing and appending.
	 */
	private int currIndex = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.columnmorefragment, null);
		// Must run before startThread, because the reply handler uses pullGridview and myProgress.
		initView();
		// The initial load asks for page 0 with a page size of 10, as strings, the form the task
		// sends to the server.
		startThread("10", "0");
		toSearch();
		setOnrefreshListener();
		return mView;
	}

	private void initView() {
		pullGridview = (PullToRefreshGridView) mView.findViewById(R.id.pullgridview);
		mSearchText = (TextView) mView.findViewById(R.id.editText1);
		myProgress = (ProgressBar) mView.findViewById(R.id.myProgress);
	}

	// 开启线程
	private void startThread(String pageSize, String pageIndex) {
		// A cancelled AsyncTask does not get onPostExecute, so a slower earlier reply cannot be
		// added after a newer request.
		if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			mNetTask.cancel(true);
		}
		mNetTask = new GetNetDataTask();
		mNetTask.execute(pageSize, pageIndex);
	}

	private void toSearch() {
		mSearchText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
				startActivity(searchIntent);
			}
		});
	}

	private void setOnrefreshListener() {
		pullGridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				// The current date and time, abbreviated, shown as the last-updated text for
				// either pull direction.
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					pullGridview.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
					pullGridview.getLoadingLayoutProxy().setPullLabel("下拉刷新");
					pullGridview.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
					// Reset the page to 0, so page 0 replaces the grid contents instead of adding
					// to them when it arrives (the grid keeps its columns if the request fails).
					currIndex = 0;
					String curDex = String.valueOf(currIndex);
					startThread("10", curDex);
					Log.i("devtag", "你上拉了");
				}
				// A separate check rather than an else, but a refresh has only one current mode,
				// so at most one branch runs.
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					pullGridview.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
					pullGridview.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
					pullGridview.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:" + label);
					// Advance the page before requesting. With page size 10, the first pull-up
					// after the initial load asks for page 1, which is items 10 to 19. Until the
					// first page is shown, it asks for that page again.
					if (!allCoulmnlist.isEmpty()) {
						currIndex++;
					}
					String curDex = String.valueOf(currIndex);
					startThread("10", curDex);
					Log.i("devtag", "你下拉了");
				}
			}
		});

		// A placeholder that does nothing; the first successful load replaces it with
		// GrideViewItemListener.
		pullGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
	}

	/**
	 * 栏目列表数据
	 */
	private class GetNetDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Arguments arrive in the order startThread passes them: page size first, then page
			// index.
			String PageSize = params[0];
			String PageIndex = params[1];
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				param.put("PageSize", PageSize);
				param.put("PageIndex", PageIndex);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The server takes a command name plus a JSON string carrying the paging values.
			map.put("Command", "ProgramList");
			map.put("JSON", param.toString());
			// Returns the raw response body; an empty result is treated as a network failure in
			// onPostExecute.
			return NetworkUtil.getContent(getActivity(), "https://www.sample-host.example//mobile", map);
		}

		@Override
		protected void onPostExecute(String result) {
			// If the fragment is no longer attached, there is no context for toasts or new
			// activities, so the reply is dropped.
			if (getActivity() == null) {
				return;
			}
			// Finish the pull indicator before the reply is checked, so it closes on every outcome,
			// including an empty or unparsable response.
			pullGridview.onRefreshComplete();
			super.onPostExecute(result);
			// The spinner only matters before the first reply, and it is hidden whatever that
			// reply holds.
			myProgress.setVisibility(View.GONE);
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					// A missing or null _FENVOZA_STATUS counts as a failure.
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					if ("OK".equals(status)) {
						mCoulmnlist = new ArrayList<CoulmnItem>();
						// A missing Data array, or an item without any one of the fields below,
						// throws JSONException before anything is added, so the whole page is
						// discarded and the grid keeps what it had.
						JSONArray mJsonArray = obj.getJSONArray("Data");
						for (int i = 0; i < mJsonArray.length(); i++) {
							JSONObject item = mJsonArray.getJSONObject(i);
							CoulmnItem mCoulmnItem = new CoulmnItem();
							mCoulmnItem.setName(item.getString("name"));
							mCoulmnItem.setAddTime(item.getString("addtime"));
							mCoulmnItem.setFaveCount(item.getString("favcount"));
							mCoulmnItem.setId(item.getString("id"));
							mCoulmnItem.setLogoPath(item.getString("logopath"));
							mCoulmnItem.setSummary(item.getString("summary"));
							mCoulmnItem.setTagName(item.getString("tagname"));
							mCoulmnlist.add(mCoulmnItem);
						}
						// Page 0 means a fresh load or a pull-down, so the old columns are
						// dropped. Any other page is appended; for example, pages 0 and 1 together
						// give 20 columns.
						if (currIndex == 0) {
							allCoulmnlist.clear();
						}
						allCoulmnlist.addAll(mCoulmnlist);
						// The adapter is rebuilt over the whole accumulated list each time, so the
						// grid shows every page loaded so far.
						ColumnMoreAdapter adapter = new ColumnMoreAdapter(allCoulmnlist);
						pullGridview.setAdapter(adapter);
						// Installed only after data exists, so a tap always has a matching list
						// entry.
						pullGridview.setOnItemClickListener(new GrideViewItemListener());

					} else {
						// Only this server message shows a toast. A missing _FENVOZA_MESSAGE throws
						// JSONException, which is caught below.
						if (obj.getString("_FENVOZA_MESSAGE").equals("查询不到相关数据")) {
							Toast.makeText(getActivity(), "无更多数据", Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}

	// 子级栏目点击事件
	private class GrideViewItemListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent programFocus = new Intent(getActivity(), ProgramFocuseActivity.class);
			// The grid position indexes allCoulmnlist directly because the adapter was built from
			// that list. Tapping position 15 after two pages sends the id of the sixth column of
			// page 1.
			programFocus.putExtra("data", allCoulmnlist.get(position).getId());
			startActivity(programFocus);
			
		}
	}
}
