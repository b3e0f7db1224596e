/*
 * Shows one expert as a pager page: name line, professional types, counts of fans, courses,
 * answers and articles, a round avatar and a follow button whose label reflects whether the user
 * already follows. onCreateView copies the expert from the arguments, initView binds the views and
 * reads the stored user name, and setListener makes a tap on the card open the expert screen.
 * AttendTask sends a follow or unfollow request in the background and, on an OK reply, updates the
 * button label and isAttend; AddAttendThread starts it after cancelling any request still running.
 */
package com.fenvoza.healthcomunication.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.healthcommunication.R;
import com.squareup.picasso.Picasso;
import com.fenvoza.android.bean.HomeExpert;
import com.fenvoza.android.utils.SharePreferencesUtils;
import com.fenvoza.android.utilty.NetworkUtil;
import com.fenvoza.android.widget.CircleTransform;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.healthcommunication.ExpertForOtherActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class Bannerseven extends Fragment {
	private String blog;
	private String friendcount;
	private String couse;
	private String answer;
	private String title;
	private String proftypes;
	private String picUrl;
	/**
	 * thisContext is the hosting activity, used to start screens, show results and make the
	 * request; myContext is its application context, used for the network-error toast.
	 */
	private Context myContext,thisContext;
	private String id;
	private View mView;
	private String userName; 
	
	// 是否已关注
	private boolean isAttend = false;
	private Button focusButton;
	
	AttendTask addattendTask; 
	private String hasAttend;
	private String expertRealname;
	private String expertName;

	public Bannerseven() {
	}

	/**
	 * hasAttend must not be null, since initView calls equals on it. The expert travels in the
	 * arguments, so the page can be made again after the activity is recreated.
	 */
	public Bannerseven(HomeExpert mHomeExpert) {
		Bundle args=new Bundle();
		args.putSerializable("expert", mHomeExpert);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		HomeExpert mHomeExpert=(HomeExpert) getArguments().getSerializable("expert");
		blog=mHomeExpert.getBlog();
		friendcount=mHomeExpert.getFriendCount();
		couse=mHomeExpert.getCourse();
		answer=mHomeExpert.getAnswer();
		title=mHomeExpert.getTitle();
		proftypes=mHomeExpert.getProfTypes();
		picUrl=mHomeExpert.getHead();
		id=mHomeExpert.getId();
		hasAttend=mHomeExpert.gethasAttend();
		expertRealname=mHomeExpert.getuserName();
		mView=inflater.inflate(R.layout.blocksevenbanner, null);
		
		initView();
		setListener(expertRealname,id);
		return mView;
	}


	private void initView() {
		TextView doctorName=(TextView) mView.findViewById(R.id.docotorName);
		// The name line shows the title field; the expert's user name goes only into the tap's
		// extras.
		doctorName.setText(title);
		TextView zhiwei=(TextView) mView.findViewById(R.id.zhiwei);
		zhiwei.setText(proftypes);
		TextView fansNumber=(TextView) mView.findViewById(R.id.fansNumber);
		fansNumber.setText(friendcount);
		TextView courseNumber=(TextView) mView.findViewById(R.id.courseNumber);
		courseNumber.setText(couse);
		TextView questionNumber=(TextView) mView.findViewById(R.id.questionNumber);
		questionNumber.setText(answer);
		TextView articleNumber=(TextView) mView.findViewById(R.id.articleNumber);
		articleNumber.setText(blog);
		ImageView doctoriv=(ImageView) mView.findViewById(R.id.doctoriv);
		// Picasso rejects an empty path, so an expert without an avatar keeps the layout's picture.
		if(picUrl!=null&&picUrl.length()!=0){
			Picasso.with(getActivity()).load(picUrl).transform(new CircleTransform()).into(doctoriv);
		}
		focusButton=(Button)mView.findViewById(R.id.focusButton);
		focusButton.setClickable(false);
		thisContext=getActivity();
		myContext=thisContext.getApplicationContext();
		// 获得用户昵称（userName）
		userName=SharePreferencesUtils.getUserName(myContext);
		// "1" marks a followed expert and "0" one not followed; any other value keeps the layout's
		// button text and isAttend stays false.
		if(hasAttend.equals("1")){
			isAttend=true;
			focusButton.setText("已关注");
			Log.i("wang", "我执行了哦");
		}
		if(hasAttend.equals("0")){
			isAttend=false;
			focusButton.setText("+关注");
			Log.i("wang", "我执行了哦");
		}
	
		
	}

	private void setListener(final String expertRealname,final String id) {
		// The tap passes the same four extras as the expert case of BannerFirst, so the expert
		// screen opens alike from either page.
		mView.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				Intent expertForother=new Intent(thisContext,ExpertForOtherActivity.class);
				expertForother.putExtra("name", expertRealname);
				expertForother.putExtra("id", id);
				expertForother.putExtra("hasAttend", hasAttend);
				expertForother.putExtra("expertName", title);
				thisContext.startActivity(expertForother);
			}
		});
		
	}

	private void AddAttendThread(String name, String msgToname, String operType) {
		// A cancelled AsyncTask never reaches onPostExecute, so only the newest request can change
		// the button and flag.
		if (addattendTask != null && addattendTask.getStatus() != AsyncTask.Status.FINISHED) {
			addattendTask.cancel(true);
		}
		addattendTask = new AttendTask();
		addattendTask.execute(name, msgToname, operType);
	}

	private class AttendTask extends AsyncTask<String,Void,String>{
		// 操作类型
		String operType;

		@Override
		protected String doInBackground(String... params) {
			// Parameters arrive in the order passed by AddAttendThread: user name, target name,
			// operation type.
			String name=params[0];
			String msgToname=params[1];
			// Kept in a field so onPostExecute, which runs on the main thread after this method
			// returns, knows which action was sent.
			operType=params[2];
			String responseStr=null;
			// The request carries the command "Attend" and the three values as one JSON string
			// under "JSON".
			Mapx<String,String> map=new Mapx<>();
			JSONObject param=new JSONObject();
			try {
				param.put("UserName", name);
				param.put("MsgToName", msgToname);
				param.put("OperType", operType);
				map.put("Command", "Attend");
				map.put("JSON", param.toString());
				responseStr = NetworkUtil.getContent(thisContext, "https://www.mobileportal.example//mobile", map);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Stays null when the JSON cannot be built, so no request is sent.
			return responseStr;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(StringUtil.isEmpty(result)){
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
			}else{
				try {
					JSONObject obj=new JSONObject(result);
					// Defaults to FAIL when _FENVOZA_STATUS is missing or null. Any status other
					// than "OK" changes nothing and shows no message.
					String status="FAIL";
					// 得到返回执行结果
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					Log.i("wang", "这里是关注"+obj.toString());
					if("OK".equals(status)){
						// Only "Attend" counts as following; every other operation type is taken
						// as unfollowing, e.g. OK with "Attend" sets the button to 已关注 and
						// isAttend to true.
						if(operType.equals("Attend")){
							 // 修改关注按钮
							  focusButton.setText("已关注");
							  isAttend = true;
							  Toast.makeText(thisContext, "关注成功", Toast.LENGTH_SHORT).show();
						}
						else{
							focusButton.setText("+关注");
							isAttend = false;
							Toast.makeText(thisContext, "取消关注成功", Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					// A reply that is not valid JSON is only logged and leaves the button
					// unchanged.
					e.printStackTrace();	
				}
				
			}

		}



	}
	}
