/*
 * Shows two tabs of article lists loaded from a server, with pull-down refresh, pull-up paging, a
 * search entry and a message-count badge. onCreateView finds the views, reads the user name and
 * loads page 0 of the first tab; tab taps and pulls then start one AsyncTask per tab, each posting
 * Command "ArticleList" with Type "1" or "0". Each task's onPostExecute either replaces the tab's
 * accumulated list and installs a fresh adapter, or appends and notifies, depending on that tab's
 * refresh flag. The shared state is currentIndex, isReaded, the two refresh flags and the static
 * type, all changed only on the UI thread.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.healthcommunication.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvoza.android.bean.ReadedText;
import com.fenvoza.android.bean.ReadingText;
import com.fenvoza.android.utils.SharePreferencesUtils;
import com.fenvoza.android.utilty.NetworkUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.healthcommunication.ReaddingTextActivity;
import com.fenvoza.healthcommunication.SearchActivity;
import com.fenvoza.healthcommunication.adapter.ArticleMoreadapter;
import com.fenvoza.healthcommunication.adapter.ArticleMoreadapterNot;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleMoreFragment extends Fragment {

	private View mView;
	private PullToRefreshListView articleMore;
	private TextView articleReaded;
	private TextView articleReading;
	private ImageView articleReadedline;
	private ImageView articleReadingline;
	TextView messageTv;
	
	private RelativeLayout readedTextbutton;
	private RelativeLayout readingTextbutton;
	private TextView mSearchText;
	private ProgressBar myProgress;;
	
	/**
	 * True while the first tab is selected; the pull handlers read it to choose which task to
	 * start.
	 */
	private boolean isReaded=true;
	private GetNetDataTasking dataTasking;
	int colorPress,colorUnpress;

	startMessagCounttask messageCountTask ;
	
	private GetNetDataTask mNetTask;
	ArrayList<ReadedText> readTextlist;
	ArrayList<ReadingText> readingTextlist;
	 /**
	  * Page index sent as PageIndex, shared by both tabs: reset to 0 on a tab tap or pull-down,
	  * and raised by pull-up only once the tab's first page is shown.
	  */
	 private int currentIndex=0;
	/**
	 * When true, the next successful result for that tab clears the accumulated list and builds a
	 * new adapter; onPostExecute then sets it false so later pages append.
	 */
	boolean readedifRefresh=true;
	boolean readingRefresh=true;
	/**
	 * The same list objects stay bound to the adapters, so clear plus addAll followed by
	 * notifyDataSetChanged updates the rows on screen.
	 */
	ArrayList<ReadedText> allreadTextlist=new ArrayList<ReadedText>();
	ArrayList<ReadingText> allreadingTextlist=new ArrayList<ReadingText>();
	ArticleMoreadapter adapter;
	ArticleMoreadapterNot adapterNot;
	private String userName;
	/**
	 * Set to 1 or 0 by the tasks to record which tab's data fills the list, and read by the
	 * item-click handler; being static, it is shared by every instance of this fragment.
	 */
	static int type=1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.articlemore, null);
		// initView must run first, because the listeners and the first fetch use the views and the
		// userName it sets.
		initView();
		setListener();
		// Page size "10", page "0", type "1" for the first tab; readedifRefresh starts true, so
		// this result builds the first adapter.
		startThreadtext(userName,"10","0","1");
		setMessageCount() ;
		setOnrefreshListener();
		toSearch();
		
		return mView;

	}

	// 初始化控件
	private void initView() {
		
		articleMore = (PullToRefreshListView) mView.findViewById(R.id.articleListview);
		articleReaded = (TextView) mView
				.findViewById(R.id.articleReaded);
		articleReading = (TextView) mView
				.findViewById(R.id.articreading);
		articleReadedline=(ImageView) mView.findViewById(R.id.articleReadedline);
		articleReadingline=(ImageView) mView.findViewById(R.id.articleReadingline);
		mSearchText=(TextView) mView.findViewById(R.id.editText1);
		myProgress=(ProgressBar) mView.findViewById(R.id.myProgress);
		myProgress.setVisibility(View.VISIBLE);
		// A stored name of "####" makes the tasks send an empty UserName and hides the message
		// badge.
		userName=SharePreferencesUtils.getUserName(getActivity().getApplicationContext());
	}

	private void setListener() {
		// Read once here and reused to mark the selected tab's text and underline.
		colorPress=getActivity().getResources().getColor(R.color.listtab_press);
		colorUnpress= getActivity().getResources().getColor(R.color.listtab_false);
		articleReaded.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				articleReaded.setTextColor(colorPress);
				articleReading.setTextColor(colorUnpress);
				articleReadedline.setBackgroundColor(colorPress);
				articleReadingline.setBackgroundColor(colorUnpress);
				// Resetting the index and the refresh flag before fetching makes the response
				// restart the tab at page 0 and swap this tab's adapter back into the list.
				currentIndex=0;
				readedifRefresh=true;
				myProgress.setVisibility(View.VISIBLE);
				startThreadtext(userName,"10","0","1");
				// Set so that later pulls fetch for this tab.
				isReaded=true;
			}
		});
		articleReading.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				articleReaded.setTextColor(colorUnpress);
				articleReading.setTextColor(colorPress);
				articleReadedline.setBackgroundColor(colorUnpress);
				articleReadingline.setBackgroundColor(colorPress);
				currentIndex=0;
				readingRefresh=true;
				myProgress.setVisibility(View.VISIBLE);
				startReadingText(userName, "10", "0", "0");
				isReaded=false;
			}
		});
		
	}
	
	private void startThreadtext(String userName,String pageSize,String pageIndex,String type){
		
		// An unfinished earlier request is cancelled so its onPostExecute does not run (AsyncTask
		// calls onCancelled instead), which keeps an older page from landing after a newer one; an
		// AsyncTask can execute only once, so a new one is built each time.
		if(mNetTask!=null&&mNetTask.getStatus()!=AsyncTask.Status.FINISHED){
			mNetTask.cancel(true);
		}
		mNetTask=new GetNetDataTask();
		mNetTask.execute(userName,pageSize,pageIndex,type);
	}
	
	private void startReadingText(String userName,String pageSize,String pageIndex,String type){
		if(dataTasking!=null&&dataTasking.getStatus()!=AsyncTask.Status.FINISHED){
			dataTasking.cancel(true);
		}
		dataTasking=new GetNetDataTasking();
		dataTasking.execute(userName,pageSize,pageIndex,type);
		
	}

	
	/*
	 *联网获取数据----------已约文章
	 */
	private class GetNetDataTask extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			
			// A fresh list per request holds only this page; onPostExecute fills it and then
			// appends it to the accumulated list.
			readTextlist=new ArrayList<ReadedText>();
			String userName=params[0];
			String PageSize=params[1];
			String PageIndex=params[2];
			String type=params[3];
			
			Mapx<String, String> map=new Mapx<String,String>();
			JSONObject param=new JSONObject();
			try {
				// "####" is sent as an empty UserName; any other name is sent unchanged.
				if(userName.equals("####")){
					param.put("UserName", "");
				}else{
					param.put("UserName", userName);
				}
				param.put("PageSize", PageSize);
				param.put("PageIndex", PageIndex);
				param.put("Type", type);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			map.put("Command", "ArticleList");
			map.put("JSON", param.toString());
			// The response string goes to onPostExecute on the UI thread.
			return NetworkUtil.getContent(  getActivity(), "https://www.healthapp.example//mobile",map);
		}
		
		@Override
		protected void onPostExecute(String result) {
			// Once the fragment is detached there is no activity for toasts or resources, so the
			// result is dropped.
			if(getActivity()==null){
				return;
			}
			// Runs on every path past the detach check, so the pull indicator stops even on a
			// network or parse error.
			articleMore.onRefreshComplete();
			super.onPostExecute(result);
			myProgress.setVisibility(View.GONE);
			if(StringUtil.isEmpty(result)){
				Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
			}else{
				try {
					JSONObject obj=new JSONObject(result);
					
					Log.i("wang", "我是已约文章"+obj.toString());
					// Defaults to FAIL, so a missing or null status key takes the failure branch.
					String status = "FAIL";
				    if(!obj.isNull("_FENVOZA_STATUS")){
				    	status = obj.getString("_FENVOZA_STATUS");
				    }
				    if("OK".equals(status)){
				    	// A missing Data array or a missing field in any item throws
				    	// JSONException; because appending happens after the loop, that page is
				    	// dropped whole and the list stays as it was.
				    	JSONArray mJsonArray=obj.getJSONArray("Data");
				    	
				    	/**
				    	 * 从数组中拿数据
				    	 */
				    	for(int i=0;i<mJsonArray.length();i++){
				    		JSONObject item=mJsonArray.getJSONObject(i);
				    		ReadedText mReadedText=new ReadedText();
				    		mReadedText.setCoverPath(item.getString("cover"));//封面路径
				    		mReadedText.setHeadPath(item.getString("memberhead"));//头像路径
				    		mReadedText.setComCount(item.getString("comcount"));//回复量
				    		mReadedText.setFavCount(item.getString("favcount"));//喜欢量
				    		mReadedText.setId(item.getString("id"));//id
				    		mReadedText.setIntroduction(item.getString("introduction"));//简介
				    		mReadedText.setMemberName(item.getString("memberrealname"));//用户名称
				    		mReadedText.setMemberId(item.getString("memberid"));//用户id
				    		mReadedText.setSubject(item.getString("subject"));//标题
				    		mReadedText.setTagName(item.getString("tagname"));//标签名称
				    		
				    		readTextlist.add(mReadedText);
				    	}
				    	// Example: a pull-down sets the flag, page 0 returns 10 rows, the list is
				    	// cleared and refilled with 10, and a new adapter is set; a pull-up then
				    	// fetches page 1 with the flag false, so 10 more are appended and notify
				    	// shows 20.
				    	if(readedifRefresh){
				    		allreadTextlist.clear();
				    	}
				    	allreadTextlist.addAll(readTextlist);
				    	// Tells the click handler that the list now shows the first tab's rows.
				    	type=1;
				    	if(readedifRefresh){
				    	adapter=	new ArticleMoreadapter(allreadTextlist, getActivity());
				        articleMore.setAdapter(adapter);
				    	adapter.notifyDataSetChanged();
				    	readedifRefresh=false;

				       }else{
						 adapter.notifyDataSetChanged();

				       }
				    	
				   }else{
				    	// Only this exact server message produces the no-more-data toast; other
				    	// failures stay silent, and a missing message key throws and is caught
				    	// below.
				    	if(obj.getString("_FENVOZA_MESSAGE").equals("暂时没有文章！")){
				    		
				    		Toast.makeText(getActivity(), "无更多数据", Toast.LENGTH_SHORT).show();
				    	}
				   }
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		}
	}
	
	
	/*
	 * 联网获取数据----------未约文章
	 */
	private class GetNetDataTasking extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			// Same request shape as the first tab's task, but called with Type "0" and filling
			// ReadingText rows with more fields.
			readingTextlist=new ArrayList<ReadingText>();
			String userName=params[0];
			String PageSize=params[1];
			String PageIndex=params[2];
			String type=params[3];
			Mapx<String, String> map=new Mapx<String,String>();
			JSONObject param=new JSONObject();
			
			try {
				if(userName.equals("####")){
					param.put("UserName", "");
				}else{
					param.put("UserName", userName);
				}
				param.put("PageSize", PageSize);
				param.put("PageIndex", PageIndex);
				param.put("Type", type);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			map.put("Command", "ArticleList");
			map.put("JSON", param.toString());
			return NetworkUtil.getContent(  getActivity(), "https://www.healthapp.example//mobile",map);
		}
		
		
		@Override
		protected void onPostExecute(String result) {
			if(getActivity()==null){
				return;
			}
			articleMore.onRefreshComplete();
			myProgress.setVisibility(View.GONE);
			super.onPostExecute(result);
			if(StringUtil.isEmpty(result)){
				Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
			}else{
				try {
					JSONObject obj=new JSONObject(result);
					
					Log.i("wang", "我是未约文章"+obj.toString());
					String status = "FAIL";
				    if(!obj.isNull("_FENVOZA_STATUS")){
				    	status = obj.getString("_FENVOZA_STATUS");
				    }
				    if("OK".equals(status)){
				    	JSONArray mJsonArray=obj.getJSONArray("Data");
				    	
				    	/**
				    	 * 从数组中拿数据
				    	 */
				    	for(int i=0;i<mJsonArray.length();i++){
				    		JSONObject item=mJsonArray.getJSONObject(i);
				    		ReadingText mReadingText=new ReadingText();
				    		
				    		mReadingText.setMemberHead(item.getString("memberhead"));//头像路径
				    		mReadingText.setPercent(item.getString("percent"));//进度
				    		mReadingText.setComCount(item.getString("comcount"));//回复量
				    		mReadingText.setSubject(item.getString("subject"));//标题
				    		mReadingText.setArgCount(item.getString("agrcount"));//赞同总量
				    		mReadingText.setMessage(item.getString("message"));//留言
				    		mReadingText.setId(item.getString("id"));//id
				    		mReadingText.setCover(item.getString("cover"));//封面路径
				    		mReadingText.setExpertHead(item.getString("experthead"));//专家头像路径
				    		mReadingText.setExpertName(item.getString("expertname"));//专家名称
				    		mReadingText.setMemberName(item.getString("memberrealname"));//姓名
				    		mReadingText.setExpertId(item.getString("expertid"));
				    		mReadingText.setTagName(item.getString("tagname"));//标签名称
				    		mReadingText.setIntroduction(item.getString("introduction"));//简介
				    		mReadingText.setFavCount(item.getString("favcount"));//喜欢量
				    		
				    		readingTextlist.add(mReadingText);
				    	}
				    	if(readingRefresh){
				    		allreadingTextlist.clear();
				    	}
				    	allreadingTextlist.addAll(readingTextlist);
				    	// Marks the list as showing second-tab rows, which is the case where an
				    	// item click opens a detail screen.
				    	type=0;
				       if(readingRefresh){
				    	// Replaces whatever adapter the list had, so switching tabs also switches
				    	// the row layout.
				    	adapterNot=new ArticleMoreadapterNot(allreadingTextlist, getActivity());
				    	articleMore.setAdapter(adapterNot);
				    	adapterNot.notifyDataSetChanged();
				    	readingRefresh=false;
				       }else{
				    	  adapterNot.notifyDataSetChanged();
				       }
				   }else{
				    	// As in the first tab, only this exact message produces the toast.
				    	if(obj.getString("_FENVOZA_MESSAGE").equals("暂时没有约文！")){
				    		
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
	    * One listener serves both pull directions; the mode of the current pull decides between
	    * refreshing page 0 and loading the next page for whichever tab isReaded selects.
	    */
	   private void setOnrefreshListener(){
	    	articleMore.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					//视图上显示的时间
			        String pullText = DateUtils.formatDateTime(getActivity(),
			                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
			                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			        //下拉刷新
			        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			            articleMore.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
			            articleMore.getLoadingLayoutProxy().setPullLabel("下拉刷新");
			            articleMore.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
			            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + pullText);
			            // The refresh flag is set before the fetch so the response replaces the
			            // accumulated rows instead of appending.
			            currentIndex=0;
			         	 String curDex=currentIndex+"";
				          if(isReaded){
				        	    readedifRefresh=true;
				        	  startThreadtext(userName,"10",curDex,"1");
				         }else{
				        	 readingRefresh=true;
				        	 startReadingText(userName, "10", curDex, "0");
				           }
						Log.i("wang", "你上拉了");
			        }
			      //上拉加载
			        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
			            articleMore.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
			            articleMore.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
			            articleMore.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
			            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:" + pullText);
			            // 本页签的第一页还没显示时，上拉仍取第一页
			            if(isReaded ? !readedifRefresh : !readingRefresh){
			            	currentIndex++;
			            }
			         	 // Example: after the first page (index 0) is shown, the flag is false, so
			         	 // a pull-up raises the index to 1 and requests PageIndex "1"; if the
			         	 // first page never arrived, the index stays 0 and page 0 is requested
			         	 // again.
			         	 String curDex=currentIndex+"";
				          if(isReaded){
				        	    startThreadtext(userName,"10",curDex,"1");
				         }else{
				        	    startReadingText(userName, "10", curDex, "0");
				           }
						Log.i("wang", "你下拉了");
			        }
					
				}
			});
	    }
	
	// 搜索
	private void toSearch() {
		// Tapping the search field opens SearchActivity instead of taking text input here.
		mSearchText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent searchIntent = new Intent(getActivity(),
						SearchActivity.class);
				startActivity(searchIntent);
			}
		});
	}
	
    private void setMessageCount(){
    	/*
       读取消息个数
       */
      String name=SharePreferencesUtils.getUserName(getActivity().getApplicationContext());
      // Starts hidden-or-shown per the stored name: "####" hides the badge and sends no request.
      messageTv=(TextView) mView.findViewById(R.id.messageTv);
      Log.i("ming", "我读取到的名字是"+name);
      if(name.equals("####")){
    	  messageTv.setVisibility(View.GONE);
      }else{
    	  setMessagethread(name);
      }
     
    }
    
    private void setMessagethread(String name){
    	// Same cancel-then-recreate pattern as the article tasks, since a task can run only once.
    	if(messageCountTask!=null&&messageCountTask.getStatus()!=AsyncTask.Status.FINISHED){
    		messageCountTask.cancel(true);
    	}
    	messageCountTask=new startMessagCounttask();
    	messageCountTask.execute(name);
    	
    }
    
	private class startMessagCounttask extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			String name=params[0];
			// Stays null if building the parameter throws, and the request is then not sent.
			String result = null;
			Mapx<String, String> map=new Mapx<String,String>();
			JSONObject param=new JSONObject();
			try {
				param.put("UserName", name);
				map.put("Command", "MessageCount");
				map.put("JSON", param.toString());
				result=NetworkUtil.getContent(getActivity(), "https://www.healthapp.example//mobile", map);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			if(getActivity()==null){
				return;
			}
			super.onPostExecute(result);
			if(StringUtil.isEmpty(result)){
				Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
			}else{
				
				try {
					JSONObject obj = new JSONObject(result);
					String status = "FAIL";
			   	     if(!obj.isNull("_FENVOZA_STATUS")){
			   	    	status = obj.getString("_FENVOZA_STATUS");
			    	}
			   	     Log.i("ming", "我的消息个数结果是"+obj.toString());
			   	     // Only an OK status shows the badge with the server's MessageCount; other
			   	     // statuses leave its visibility unchanged.
			   	     if("OK".equals(status)){
			   	    	 String messageCount=obj.getString("MessageCount");
			   	    	 messageTv.setVisibility(View.VISIBLE);
			   	    	 messageTv.setText(messageCount);
			   	    
			   	     }
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		}
	}
	
	/**
	 * Holds its own references to the lists passed in; position indexes into the reading list.
	 */
	private class ListviewListener implements AdapterView.OnItemClickListener{
		ArrayList<ReadedText> readTextlist;
		ArrayList<ReadingText> readingTextlist;
		public ListviewListener(ArrayList<ReadedText> readTextlist,ArrayList<ReadingText> readingTextlist){
			this.readTextlist=readTextlist;
			this.readingTextlist=readingTextlist;
		}
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// With type 1 a click only logs; otherwise the id of the row at position goes to
			// ReaddingTextActivity as the "data" extra.
			if(type==1){
				Log.i("wang", "这里是已阅文章");
			}else{
				Log.i("wang", "这里是未约文章");
				//文章点击事件
				Intent wyArticleDeatil=new Intent  (getActivity(),ReaddingTextActivity.class);
				wyArticleDeatil.putExtra("data",readingTextlist.get(position).getId());
				startActivity( wyArticleDeatil);
			}
		
		}
		
	}
	
}
