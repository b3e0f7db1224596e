/*
 * Shows one program's focused entries: the id from the launching intent's data extra is sent to
 * the server, and the reply fills a header text, a background image and a grid. GetNetDataTask
 * requests page 0 with a page size of 10, parses each returned entry into a ProgramFocusedListitem
 * appended to programFocusedList, and binds that list to the grid through
 * ProgramFocusedListAdapter. Tapping a grid cell opens ProgramResourceActivity with that item's
 * id, and the back area closes the screen.
 */
package com.fenvoza.healthcommunication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.healthcommunication.R;
import com.squareup.picasso.Picasso;
import com.fenvoza.android.bean.ProgramFocusedListitem;
import com.fenvoza.android.utilty.NetworkUtil;
import com.fenvoza.android.widget.GridViewForScrollView;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.healthcommunication.adapter.ProgramFocusedListAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgramFocuseActivity extends Activity {
	/**
	 * Filled by GetNetDataTask and indexed by grid position in the click handler; entries are
	 * appended on each successful load.
	 */
	private ArrayList<ProgramFocusedListitem> programFocusedList = new ArrayList<ProgramFocusedListitem>();
	private GetNetDataTask mNetTask;
	private String id;
	private GridViewForScrollView myGridview;
	private RelativeLayout backRl;
	private ImageView backGround;
	private TextView infor;
	private RelativeLayout checkMore;
	private Context thisContext;
	private LinearLayout mDialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.columndetail);
		// The program id comes from the data extra and is sent unchanged in the request.
		id = this.getIntent().getStringExtra("data");
		thisContext = this;
		initView();
		// Runs after initView because onPostExecute writes to the views found there.
		startThread(id);
		setListener();

	}

	private void initView() {
		myGridview = (GridViewForScrollView) findViewById(R.id.myGridview);
		backRl = (RelativeLayout) findViewById(R.id.backRl);
		backGround = (ImageView) findViewById(R.id.bg);
		infor = (TextView) findViewById(R.id.info);
		checkMore = (RelativeLayout) findViewById(R.id.checkMore);
		mDialog = (LinearLayout) findViewById(R.id.dialog);
	}

	private void setListener() {
		backRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ProgramFocuseActivity.this.finish();
			}
		});
		myGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// position indexes programFocusedList directly, the same list the adapter was
				// built from.
				String programId = programFocusedList.get(position).getId();
				Intent myIntent = new Intent(thisContext,
						ProgramResourceActivity.class);
				myIntent.putExtra("data", programId);
				startActivity(myIntent);
			}
		});
		checkMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
	}

	private void startThread(String id) {
		// An unfinished earlier load is cancelled, so its onPostExecute never runs and only the
		// newest result fills the screen.
		if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			mNetTask.cancel(true);
		}
		mNetTask = new GetNetDataTask();
		mNetTask.execute(id);
	}

	//开启线程加载数据
	private class GetNetDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String id = params[0];
			String result = null;
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				// Asks for page 0 with a page size of 10, both sent as strings.
				param.put("Programid", id);
				param.put("PageSize", "10");
				param.put("PageIndex", "0");
				map.put("Command", "ProgramFocusedList");
				map.put("JSON", param.toString());
				result = NetworkUtil.getContent(thisContext, "https://www.app-host.example//mobile",
						map);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The overlay is hidden on every result, including empty and non-OK ones.
			mDialog.setVisibility(View.GONE);
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					Log.i("wang", "我是readtext详情页" + obj);
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					// A non-OK status leaves the grid empty and shows no message.
					if ("OK".equals(status)) {
						infor.setText(obj.getString("Info"));
						Picasso.with(thisContext).load(obj.getString("ImgPath"))
								.into(backGround);
						// Every entry must have all six keys; a missing key throws, entries added
						// before it stay in the list, and the adapter is not set.
						JSONArray myArray = obj.getJSONArray("Data");
						for (int i = 0; i < myArray.length(); i++) {
							ProgramFocusedListitem focusedItem = new ProgramFocusedListitem();
							JSONObject myObject = myArray.getJSONObject(i);
							focusedItem.setAddTime(myObject
									.getString("addtime"));
							focusedItem.setId(myObject
									.getString("id"));
							focusedItem.setLogoPath(myObject
									.getString("logopath"));
							focusedItem.setName(myObject
									.getString("name"));
							focusedItem.setSummary(myObject
									.getString("summary"));
							focusedItem.setTagName(myObject
									.getString("tagname"));
							programFocusedList.add(focusedItem);
						}
						// A new adapter is made on each successful load and wraps
						// programFocusedList itself.
						ProgramFocusedListAdapter adapter = new ProgramFocusedListAdapter(
								thisContext, programFocusedList);
						myGridview.setAdapter(adapter);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
