/*
 * Loads one course's details for the user and course ID passed in the launching intent and fills
 * the detail screen. onCreate binds the views, reads the cover size from dimension resources,
 * wires the back button and starts GetNetDataTask. That task posts a CourseDetail command in the
 * background. On the UI thread it hides the loading panel, parses the reply into a VideoDetail and
 * writes the fields into text views, a progress bar and up to three Picasso-loaded images.
 * startThread is called only from onCreate, so the screen fetches once per activity creation.
 */
package com.fenvoza.healthcommunication;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.healthcommunication.R;
import com.squareup.picasso.Picasso;
import com.fenvoza.android.bean.VideoDetail;
import com.fenvoza.android.utilty.NetworkUtil;
import com.fenvoza.android.widget.CircleTransform;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseNotDetailActivity extends Activity {
	private RelativeLayout backRl;
	private ImageView  subjectintroIV, headImage;
	private TextView subject,
			znArticle, expertIntroduce, expertName,tagName;
	private ImageView expertHead;
	private ProgressBar myneedcourseProgresspb;
	private TextView subjectIntroduceTV, myneedcourseprogresstv;
	private LinearLayout introduceLL, mDialog;
	String courseId;
	String UserName;

	private GetNetDataTask mNetTask;
	Context thisContext;
	VideoDetail videoDetail;

	String videoUrl;
	/**
	 * Pixel sizes read from dimension resources in initView and used to resize the header cover
	 * image.
	 */
	int coverHeight ; 
	int coverWidth; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coursenotdetail);
		UserName = getIntent().getStringExtra("UserName");
		courseId = getIntent().getStringExtra("CourseID");
		initView();
		setListener();
		startThread(UserName,courseId);
	}

	private void initView() {
		thisContext = this;
		subject = (TextView) findViewById(R.id.subject);
		znArticle = (TextView) findViewById(R.id.znArticle);
		expertHead = (ImageView) findViewById(R.id.expertHead);
		expertName = (TextView) findViewById(R.id.expertName);
		tagName = (TextView) findViewById(R.id.tagName);
		expertIntroduce = (TextView) findViewById(R.id.expertIntroduce);
		subjectintroIV = (ImageView) findViewById(R.id.subjectintroIV);
		subjectIntroduceTV = (TextView) findViewById(R.id.subjectIntroduceTV);
		backRl = (RelativeLayout) findViewById(R.id.backRl);

		introduceLL = (LinearLayout)findViewById(R.id.introduceLL);
		mDialog = (LinearLayout)findViewById(R.id.dialog);
		headImage = (ImageView)findViewById(R.id.headImage);
		myneedcourseprogresstv = (TextView)findViewById(R.id.myneedcourseprogresstv);
		myneedcourseProgresspb = (ProgressBar)findViewById(R.id.myneedcourseProgresspb);

		coverHeight = getResources().getDimensionPixelSize(R.dimen.x444);
		coverWidth = getResources().getDimensionPixelSize(R.dimen.x800);
	}
	private void setListener(){
		backRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private void startThread(String userName, String courseId) {

		// Cancelling an unfinished task stops its onPostExecute from running, so only the latest
		// request updates the views.
		if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			mNetTask.cancel(true);
		}
		mNetTask = new GetNetDataTask();
		mNetTask.execute(userName, courseId);

	}

	private class GetNetDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... param) {
			String userName = param[0];
			String courseID = param[1];
			String getJson = null;
			Mapx<String, String> parameters = new Mapx<String, String>();
			JSONObject jsonParam = new JSONObject();
			try {
				jsonParam.put("UserName", userName);
				jsonParam.put("CourseID", courseID);

				parameters.put("Command", "CourseDetail"); 
				parameters.put("JSON", jsonParam.toString());

				// Passes a null result to onPostExecute if building the JSON throws, which leads
				// to the network-error toast.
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
			// Hidden before the result is checked, so the loading panel goes away on failure too.
			mDialog.setVisibility(View.GONE);
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					// Defaults to FAIL when the status key is missing or null, so the screen is
					// filled only for an explicit "OK".
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					MovieActivity.showLogCompletion(obj.toString(),1200);
					if ("OK".equals(status)) {
						videoDetail = new VideoDetail();
						// All fields are read before any view is touched, so a missing key throws
						// JSONException and leaves every view unchanged.
						videoDetail.setSubject(obj.getString("SUBJECT"));
						videoDetail.setZnArticle(obj.getString("ZNARTICLE"));
						videoDetail.setState(obj.getString("STATE"));
						videoDetail.setVideoCover(obj.getString("VIDEOCOVER"));
						videoDetail.setPercent(obj.getString("PERCENT"));
						videoDetail.setExpertHead(obj.getString("EXPERTHEAD"));
						videoDetail.setFriendCount(obj.getString("FRIENDCOUNT"));
						videoDetail.setMESSAGE(obj.getString("MESSAGE"));
						videoDetail.setAnswer(obj.getString("ANSWER"));
						videoDetail.setIntroduction(obj.getString("INTRODUCTION"));
						videoDetail.setId(obj.getString("ID"));
						videoDetail.setVideoName(obj.getString("VIDEONAME"));
						videoDetail.setExpertrealName(obj.getString("EXPERTREALNAME"));						
						videoDetail.setInfo(obj.getString("INFO"));
						videoDetail.setCourse(obj.getString("COUSE"));
						videoDetail.setExpertName(obj.getString("EXPERTNAME"));
						videoDetail.setTagName(obj.getString("TAGNAME"));
						videoDetail.setCover(obj.getString("COVER"));
						videoDetail.set_FENVOZA_STATUS(obj.getString("_FENVOZA_STATUS"));
						videoDetail.setVideoUrl(obj.getString("VIDEOURL"));
						videoDetail.setProfTypes(obj.getString("PROFTYPES"));
						videoDetail.setExpertId(obj.getString("EXPERTID"));
						videoDetail.setPrize(obj.getString("PRIZE"));
						videoDetail.setVideoTime(obj.getString("VIDEOTIME"));
						videoDetail.setAgrCount(obj.getString("AGRCOUNT"));

						Log.i("coursedetail", "我的tagName是"+videoDetail.getTagName());
						subject.setText(videoDetail.getSubject());
						Log.i("coursedetail", "我获取到的主题是"+videoDetail.getSubject());
						// Wraps the ZNARTICLE value in fixed prefix and suffix text.
						znArticle.setText("最近报名"+videoDetail.getZnArticle()+"人");
						tagName.setText("#"+videoDetail.getTagName());
						expertName.setText(videoDetail.getExpertrealName());
						String percentString = videoDetail.getPercent();
						myneedcourseprogresstv.setText("已完成"+percentString);
						// drop the trailing percent sign before parsing
						CharSequence percentNumber = percentString.subSequence(0, percentString.length()-1);
						float percent ;
						// For a PERCENT of "45%", the substring is "45", which parses to 45.0; the
						// cast to String holds because String.subSequence returns a String.
						percent = Float.parseFloat((String)percentNumber);
						// The cast truncates toward zero, so "45.5%" shows as 45 on the progress
						// bar.
						myneedcourseProgresspb.setProgress((int)percent);
						
				          // An empty cover URL skips the Picasso load and leaves headImage as the
				          // layout set it.
				          if (videoDetail.getVideoCover().length()==0){
				        	  
				          }else{
				        	  // resize and then centerCrop fill exactly coverWidth by coverHeight
				        	  // pixels and crop whatever overflows.
				        	  Picasso.with(thisContext)
				        	  .load(videoDetail.getVideoCover())
				        	  .resize(coverWidth, coverHeight)
				        	  .centerCrop()
				        	  .into(headImage);
				          }					
						// With no introduction text, the whole introduction block is hidden rather
						// than shown empty.
						if (videoDetail.getIntroduction().length()==0){
							introduceLL.setVisibility(View.GONE);
						}else {
							expertIntroduce.setText(videoDetail.getIntroduction());

						}
						videoUrl = (videoDetail.getVideoUrl());				
						subjectIntroduceTV.setText(videoDetail.getMESSAGE());		

				          // An empty head URL skips the load; otherwise the image passes through
				          // CircleTransform before display.
				          if (videoDetail.getExpertHead().length()==0){
				        	  
				          }else{
				        	  Picasso.with(thisContext)
				        	  .load(videoDetail.getExpertHead())
				        	  .transform(new CircleTransform())
				        	  .into(expertHead);
				          }
				          
				          // An empty cover URL leaves subjectintroIV unloaded.
				          if (videoDetail.getCover().length()==0){
				        	  
				          }else{
				        	  Picasso.with(thisContext)
				        	  .load(videoDetail.getCover())
				        	  .into(subjectintroIV);
				          }
				          
							subjectIntroduceTV.setText(videoDetail.getMESSAGE());

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
