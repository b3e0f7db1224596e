/*
 * Loads one program's details and resources from the server and shows them. onCreate takes the
 * program id from the "data" intent extra, binds the views, starts GetNetDataTask and then wires
 * the back row, which finishes the activity. The task posts a "ProgramResource" command on a
 * worker thread. On an "OK" reply it loads the header image, name and info into the header views,
 * turns each element of "Data" into a ProgramResourceItem and shows them through
 * ProgramResAdapter. initView must run before startThread, because it assigns thisContext, which
 * the task reads.
 */
package com.fenvoza.healthcommunication;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.healthcommunication.R;
import com.squareup.picasso.Picasso;
import com.fenvoza.android.bean.ProgramResourceItem;
import com.fenvoza.android.utils.SharePreferencesUtils;
import com.fenvoza.android.utilty.NetworkUtil;
import com.fenvoza.android.widget.ListViewForScrollView;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.healthcommunication.adapter.ProgramResAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgramResourceActivity extends Activity {

	String programId;
	GetNetDataTask mNetTask;
	Context thisContext;
	//视图
	ImageView backGroundiv;
	TextView title;
	TextView summary;
	ListViewForScrollView proGramresListview;
	RelativeLayout backRl;
	//数据源
	ArrayList<ProgramResourceItem> proReslist=new ArrayList<ProgramResourceItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.programresource);
		programId=getIntent().getStringExtra("data");
		Log.i("ming", "这个是我获得到的programIdid"+programId);
		initView();
		// Must follow initView: doInBackground reads thisContext and onPostExecute writes the
		// views that initView binds.
		startThread(programId);
		setListener();
	}


	private void initView() {
		thisContext=this;
		backGroundiv=(ImageView)findViewById(R.id.bg);
		title=(TextView)findViewById(R.id.title);
		summary=(TextView)findViewById(R.id.summary);
		proGramresListview=(ListViewForScrollView)findViewById(R.id.programreslistview);
		backRl=(RelativeLayout)findViewById(R.id.backRl);
		
		
		
	}
	private void setListener() {
		
		backRl.setOnClickListener(new OnClickListener() {
			

			@Override
			public void onClick(View arg0) {
				ProgramResourceActivity.this.finish();
				
			}
		});
		
	}
	private void startThread(String id)
	{
		// Only one request is tracked at a time; a still-pending or running task is cancelled
		// before a new one replaces it in mNetTask.
		if(mNetTask!=null && mNetTask.getStatus()!=Status.FINISHED)
		{
			mNetTask.cancel(true);
		}
		
		mNetTask=new GetNetDataTask();
		mNetTask.execute(id);
	
	}
	private class GetNetDataTask extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			String id=params[0];
			String result = null;
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				param.put("ProgramID", id);
				param.put("UserName", SharePreferencesUtils.getUserName(thisContext));
				param.put("PageSize", "6");
				param.put("PageIndex", "0");
				map.put("Command", "ProgramResource");
				map.put("JSON", param.toString());//发送请求数据到服务端
			
				result = NetworkUtil.getContent(thisContext, "https://www.healthservice.example//mobile",map);
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// A null or empty reply shows the network-error toast and leaves the views unchanged.
			if (StringUtil.isEmpty(result)) {
				// 请求服务器返回异常
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					Log.i("wang", "我是现在我想要的详情页"+obj);
					// Defaults to "FAIL" so a reply with no status, or a null one, counts as
					// failure; any status other than "OK" shows nothing and gives no message.
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					if ("OK".equals(status)) {
						Picasso.with(thisContext).load(obj.getString("ImgPath")).into(backGroundiv);
						title.setText(obj.getString("Name"));
						summary.setText(obj.getString("Info"));
						
						// The first five fields use getString, so a missing key throws and skips
						// the adapter. Items added before that stay in proReslist. username,
						// hasattend and name use optString and become "" when absent.
						JSONArray myArray=obj.getJSONArray("Data");
						for (int i = 0; i < myArray.length(); i++) {
							JSONObject myObject=myArray.getJSONObject(i);
							ProgramResourceItem proResitem=new ProgramResourceItem();
							proResitem.setRes(myObject.getString("res"));
							proResitem.setAddTime(myObject.getString("addtime"));
							proResitem.setResTypename(myObject.getString("restypename"));
							proResitem.setSubject(myObject.getString("subject"));
							proResitem.setResType(myObject.getString("restype"));
							proResitem.setUserName(myObject.optString("username"));
							proResitem.setHasAttend(myObject.optString("hasattend"));
							proResitem.setExpertName(myObject.optString("name"));
							proReslist.add(proResitem);
							
						}
						// proReslist is a field that is never cleared, so the adapter gets every
						// item appended so far.
						ProgramResAdapter adapter=new ProgramResAdapter(proReslist);
						proGramresListview.setAdapter(adapter);
						
						
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
	
		
		
	}

}
