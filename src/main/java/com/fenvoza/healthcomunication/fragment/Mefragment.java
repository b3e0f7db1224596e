/*
 * Shows the signed-in user's personal centre. onCreateView inflates the layout, looks up its
 * views, reads the stored user name, starts a background request and wires each row to an
 * activity. GetNetDataTask posts a MemberInfo command for that name; on an OK status it fills in
 * the counts, expert info, head image and sex icon, and writes sex, introduction and tags back to
 * shared preferences. onResume repeats the request, and startThread first cancels any unfinished
 * task. onActivityResult handles a gallery pick for the head image, which pickedPhoto keeps safe
 * from later refreshes, and a settings result that switches back to the home fragment.
 */
package com.fenvoza.healthcomunication.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.healthcommunication.R;
import com.squareup.picasso.Picasso;
import com.fenvoza.android.utils.SharePreferencesUtils;
import com.fenvoza.android.utilty.NetworkUtil;
import com.fenvoza.android.widget.CircleTransform;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.healthcommunication.FalseActivity;
import com.fenvoza.healthcommunication.MainActivity;
import com.fenvoza.healthcommunication.MyFavorLayoutActivity;
import com.fenvoza.healthcommunication.PersonActivity;
import com.fenvoza.healthcommunication.SeetingActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds view references that are valid only after onCreateView has run initView, so the listeners
 * and the task's onPostExecute depend on that order.
 */
public class Mefragment extends Fragment {
	/**
	 * Read from shared preferences in onCreateView and reused by onResume, so every refresh asks
	 * for the same user.
	 */
	String userName;// 当前用户名

	private View mView;
	private TextView name;// 用户名
	private TextView messageCount;// 消息数量
	private TextView info;// 专家简介，包括所在医院，职称，等等......
	private TextView userType;// 用户类型
	private ImageView usernameIv;// 用户头像
	private TextView favCount;// 收藏
	private TextView fansCount;// 粉丝
	private TextView attenCount;// 关注
	/**
	 * Only the most recent task is kept here, so startThread and onDestroy cancel only that one.
	 */
	private GetNetDataTask mNetTask;// 获取用户个人信息的异步线程
	private HomePageFragment homePageFragment;// 首页Fragment
	private Context thisContext;// 当前Fragment的上下文
	private Context myContext;// 整个应用程序的上下文
	RelativeLayout myMessagerl;// 我的消息布局
	RelativeLayout mycommentRl;// 我的评论布局
	RelativeLayout myDraftrl;// 我的草稿布局
	private RelativeLayout myArticleRl;// 我的文章布局
	RelativeLayout myreadTextrl;// 我的约文布局
	private RelativeLayout myAnserRl;// 我的回答布局
	RelativeLayout mycourseRl;// 我的课程布局
	private RelativeLayout myneedAnswerRl;// 我的约答布局
	private RelativeLayout myneedCourseRl;// 我的约课布局
	private RelativeLayout mySettingrl;// 我的设置布局
	private RelativeLayout editPersondata;// 编辑个人资料布局
	RelativeLayout myattenon;
	RelativeLayout myfans;
	RelativeLayout mycollect;
	private Drawable manDrawable;
	private Drawable womanDrawable;
	private Drawable professDrawable;
	private ImageView usersexIv;// 用户头像下面显示他的性别
	private ImageView professorIv;// 用户的专家属性
	private Drawable userPhoto;
	/**
	 * Stays null until the gallery returns a decodable image. While it is non-null, onPostExecute
	 * skips loading the server head image.
	 */
	private Bitmap pickedPhoto;// 从图库选中的头像，刷新个人信息时不再被服务器头像盖掉

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated view is not attached to the container here. The fragment manager attaches
		// the returned view.
		mView = inflater.inflate(R.layout.mefragmentforself, null);
		initView();
		userName = SharePreferencesUtils.getUserName(getActivity()
				.getApplicationContext());
		// onResume runs after this when the fragment first appears and starts a second request.
		// startThread cancels this one if it has not finished yet.
		startThread(userName);// 获取当前用户的信息
		setListener();
		return mView;
	}

	private void initView() {
		thisContext = getActivity();
		myContext = getActivity().getApplicationContext();
		name = (TextView) mView.findViewById(R.id.username);
		messageCount = (TextView) mView.findViewById(R.id.messageCount);
		info = (TextView) mView.findViewById(R.id.info);
		favCount = (TextView) mView.findViewById(R.id.mycollectnumber);
		fansCount = (TextView) mView.findViewById(R.id.myfansnumber);
		attenCount = (TextView) mView.findViewById(R.id.attenonsNumber);
		usernameIv = (ImageView) mView.findViewById(R.id.userImageview);
		// A rebuilt view starts with the server image, so a photo picked for an earlier view does
		// not block the server load.
		pickedPhoto = null;// 新建的视图先显示服务器上的头像
		myMessagerl = (RelativeLayout) mView.findViewById(R.id.myMessageRl);
		mycommentRl = (RelativeLayout) mView.findViewById(R.id.myCommentRl);
		myDraftrl = (RelativeLayout) mView.findViewById(R.id.myDraftrl);
		myArticleRl = (RelativeLayout) mView.findViewById(R.id.myarticlRl);
		myreadTextrl = (RelativeLayout) mView.findViewById(R.id.myReadtextrl);
		myAnserRl = (RelativeLayout) mView.findViewById(R.id.MyanswerRl);
		myneedAnswerRl = (RelativeLayout) mView
				.findViewById(R.id.myneedAnswerRl);
		myneedCourseRl = (RelativeLayout) mView
				.findViewById(R.id.myneedCourseRL);
		mycourseRl = (RelativeLayout) mView.findViewById(R.id.myCourseRl);
		mySettingrl = (RelativeLayout) mView.findViewById(R.id.mySettingrl);
		usersexIv = (ImageView) mView.findViewById(R.id.usersex);
		professorIv = (ImageView) mView.findViewById(R.id.userzhichengiv);
		manDrawable = getResources().getDrawable(R.drawable.man);// 男性图标
		womanDrawable = getResources().getDrawable(R.drawable.woman);// 女性图标
		professDrawable = getResources().getDrawable(R.drawable.centerexpert);// 专家图标
		editPersondata = (RelativeLayout) mView
				.findViewById(R.id.editPersondata);
		myattenon = (RelativeLayout) mView.findViewById(R.id.myattenon);
		myfans = (RelativeLayout) mView.findViewById(R.id.myfans);
		mycollect = (RelativeLayout) mView.findViewById(R.id.mycollect);
		// Used as the Picasso error image when the server head URL fails to load.
		userPhoto=getActivity().getResources().getDrawable(R.drawable.defaultperson);
	}

	/**
	 * Called again from onPostExecute after each successful refresh. setOnClickListener replaces
	 * any listener already on a view, so repeated calls leave one listener per row.
	 */
	private void setListener() {

		usernameIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent pickPic = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// Request code 200 is the value onActivityResult tests to recognise a gallery
				// pick.
				startActivityForResult(pickPic, 200);
			}
		});
		editPersondata.setOnClickListener(new OnClickListener() {// 个人资料编辑

					@Override
					public void onClick(View v) {
						Intent personInfo = new Intent(myContext,
								PersonActivity.class);
						startActivity(personInfo);
					}
				});
		myattenon.setOnClickListener(new View.OnClickListener() {// 我的关注跳转

					@Override
					public void onClick(View v) {

						Intent falseIntent = new Intent(getActivity(),
								FalseActivity.class);
						String title = "我的关注";
						// Each generic row opens FalseActivity with its title under the "data"
						// extra, and the title is the only thing that tells the rows apart.
						falseIntent.putExtra("data", title);
						startActivity(falseIntent);
					}
				});
		myfans.setOnClickListener(new OnClickListener() {// 我的粉丝

					@Override
					public void onClick(View v) {

						Intent falseIntent = new Intent(getActivity(),
								FalseActivity.class);
						String title = "我的粉丝";
						falseIntent.putExtra("data", title);
						startActivity(falseIntent);

					}
				});
		mycollect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent favorIntent = new Intent(getActivity(),
						MyFavorLayoutActivity.class);
				startActivity(favorIntent);
			}
		});
		myMessagerl.setOnClickListener(new OnClickListener() {// 消息
					@Override
					public void onClick(View v) {

						Intent falseIntent = new Intent(getActivity(),
								FalseActivity.class);
						String title = "我的消息";
						falseIntent.putExtra("data", title);
						startActivity(falseIntent);
					}
				});
		mycommentRl.setOnClickListener(new OnClickListener() {// 我的评论

					@Override
					public void onClick(View v) {
						Intent falseIntent = new Intent(getActivity(),
								FalseActivity.class);
						String title = "我的评论";
						falseIntent.putExtra("data", title);
						startActivity(falseIntent);
					}
				});
		myDraftrl.setOnClickListener(new OnClickListener() {// 我的草稿

					@Override
					public void onClick(View v) {
						Intent falseIntent = new Intent(getActivity(),
								FalseActivity.class);
						String title = "我的草稿";
						falseIntent.putExtra("data", title);
						startActivity(falseIntent);

					}
				});
		myArticleRl.setOnClickListener(new View.OnClickListener() {// 我的文章

					@Override
					public void onClick(View v) {
						Intent myArticle=new Intent(myContext,FalseActivity.class);
						myArticle.putExtra("data", "我的文章");
						startActivity(myArticle);
					}
				});
		myreadTextrl.setOnClickListener(new OnClickListener() {// 我的约文

					@Override
					public void onClick(View v) {
						Intent falseIntent = new Intent(getActivity(),
								FalseActivity.class);
						String title = "我的约文";
						Log.i("lin", "我跳进去了");
						falseIntent.putExtra("data", title);
						startActivity(falseIntent);
					}
				});
		
		myAnserRl.setOnClickListener(new OnClickListener() {// 我的回答
					
					@Override
					public void onClick(View v) {
						Intent myAnser=new Intent(myContext,FalseActivity.class);
						myAnser.putExtra("data", "我的回答");
						startActivity(myAnser);
					}
				});
		mycourseRl.setOnClickListener(new OnClickListener() {// 我的课程
					@Override
					public void onClick(View v) {
						Intent falseIntent = new Intent(getActivity(),
								FalseActivity.class);
						String title = "我的课程";

						falseIntent.putExtra("data", title);
						startActivity(falseIntent);
					}
				});
		myneedCourseRl.setOnClickListener(new OnClickListener() {// 我的约课

					@Override
					public void onClick(View v) {
						Intent myneedCourse=new Intent(myContext,FalseActivity.class);
						myneedCourse.putExtra("data", "我的约课");
						startActivity(myneedCourse);

					}
				});
		mySettingrl.setOnClickListener(new OnClickListener() {// 我的设置

					@Override
					public void onClick(View v) {
						Intent setIntent = new Intent(getActivity(),
								SeetingActivity.class);
						String title = "设置";
						setIntent.putExtra("data", title);
						// Opened for a result so that a result code of 100 from settings can close
						// this page in onActivityResult.
						startActivityForResult(setIntent, 100);
					}
				});
		// myAnserRl already got a listener above. This later registration is the one that takes
		// effect.
		myAnserRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent falseIntent = new Intent(getActivity(),
						FalseActivity.class);
				falseIntent.putExtra("data", "我的回答");
				startActivity(falseIntent);
			}
		});
		myneedAnswerRl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent  myneedAnswer=new Intent(myContext,FalseActivity.class);
				myneedAnswer.putExtra("data", "我的约答");
				startActivity(myneedAnswer);

			}
		});
	}

	// 开启异步线程，用来获取当前用户的基本信息
	private void startThread(String name) {
		// Only a task that is still pending or running is cancelled. A finished task is simply
		// replaced.
		if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			mNetTask.cancel(true);
		}
		mNetTask = new GetNetDataTask();
		mNetTask.execute(name);
	}

	// 获取用户信息的异步线程，然后将获取到的信息显示到自己的个人中心界面上
	private class GetNetDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Always one argument, the user name passed by startThread. A null name is still put
			// into the JSON.
			String name = params[0];
			String result = null;
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				param.put("UserName", name);
				map.put("Command", "MemberInfo");
				map.put("JSON", param.toString());
				// A JSONException skips this call, so result stays null and onPostExecute shows
				// the network error toast.
				result = NetworkUtil.getContent(myContext, "https://www.healthapp.example//mobile", map);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			JSONObject obj;
			// Empty or null means the request produced nothing, so only the toast is shown and the
			// views keep their values.
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					obj = new JSONObject(result);
					// The status defaults to FAIL when the field is missing or JSON null, so only
					// an explicit "OK" fills the page. Any other status is ignored without a
					// message.
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					if ("OK".equals(status)) {

						Log.i("lin", "我的个人中心看到数据" + obj.toString());
						// getString throws JSONException when a key is missing. The catch below
						// then stops filling in the views, so fields after the missing key stay
						// unchanged.
						name.setText(obj.getString("USERNAME"));
						
						messageCount.setText(obj.getString("MSGCOUNT"));
						// Expert info is shown only when the stored flag is exactly the string
						// "true". Otherwise the info text and expert icon are left as they are.
						if (SharePreferencesUtils.getIsExpert(myContext).equals(
								"true")) {
							info.setText(obj.getString("INFO"));
							professorIv.setBackgroundDrawable(professDrawable);
							SharePreferencesUtils.setUserIntroduction(
									myContext, obj.getString("INFO"));
						}
						fansCount.setText(obj.getString("FANSCOUNT"));
						favCount.setText(obj.getString("FAVCOUNT"));
						attenCount.setText(obj.getString("ATTENDCOUNT"));
						// An empty HEAD keeps the current image. A photo picked from the gallery
						// also wins over the server image until the view is rebuilt.
						if (pickedPhoto == null && obj.getString("HEAD").length() != 0) {
							Picasso.with(getActivity()).load(obj.getString("HEAD")).error(userPhoto).transform(new CircleTransform()).into(usernameIv);
						}
						// Only "1" counts as male. Any other SEX value, including an empty one,
						// shows the female icon.
						if (obj.getString("SEX").equals("1")) {
							usersexIv.setBackgroundDrawable(manDrawable);
							SharePreferencesUtils.setUserSex(myContext, "man");
						} else {
							usersexIv.setBackgroundDrawable(womanDrawable);
							SharePreferencesUtils.setUserSex(myContext,
									"womman");
						}
						JSONObject tagObj;
						JSONArray tagArray = obj.getJSONArray("TAGS");
						String tagname = "";
						// Tags are joined with a leading "#" each, so tagnames "a" and "b" give
						// "#a" after the first pass and "#a#b" after the second. The value saved
						// on the last pass is the full string. With an empty array nothing is
						// saved.
						for (int i = 0; i < tagArray.length(); i++) {

							tagObj = tagArray.getJSONObject(i);
							if (i == 0) {
								tagname = "#" + tagObj.getString("tagname");
							} else {
								tagname = tagname + "#"
										+ tagObj.getString("tagname");
							}
							Log.i("zhou", "我获取到的标签" + tagname);
							SharePreferencesUtils
									.saveUsertag(myContext, tagname);
						}
						setListener();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 设置页返回100时，移除个人中心并切回首页
		if (resultCode == 100) {
			FragmentManager fm = getActivity().getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			// The visibility change and the current-fragment update are made before removal, so
			// MainActivity's record points at the home page once this page is gone.
			transaction.hide(MainActivity.getMefragment());
			transaction.show(MainActivity.getHomepagefragment());
			MainActivity.setCurrentFragment(MainActivity.getHomepagefragment());
			// Because the transaction is on the back stack, pressing back reverses the hide, show
			// and remove together.
			transaction.addToBackStack(null);
			transaction.remove(MainActivity.getMefragment());
			transaction.commit();// 提交
		}
		// A cancelled pick returns null data and is ignored. Only request 200 reads an image.
		if (requestCode == 200 && data != null) {
			// 获得图片的uri
			Uri selectedImage = data.getData();
			// 要查询的图片文件路径字段
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			// 从数据视图中查询指定字段的值
			Cursor cursor = getActivity().getContentResolver().query(
					selectedImage, filePathColumn, null, null, null);
			// 图库给不出文件路径（没有游标、没有行或没有这一列）时，头像不变
			if (cursor == null) {
				return;
			}
			// 从数据表中获得指定列的索引
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			// 读取图片路径
			String picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
			// 关闭游标
			cursor.close();
			if (picturePath == null) {
				return;
			}
			// 将图片的值转换成bitmap并显示到imageview上
			pickedPhoto = BitmapFactory.decodeFile(picturePath);
			usernameIv.setImageBitmap(pickedPhoto);
			Log.i("zhou", picturePath + "这个是我的图片的地址");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the profile every time the page becomes visible, for example after returning
		// from PersonActivity, so edits made there show up.
		startThread(userName);
	}

	// 页面销毁时取消未完成的请求，否则 onPostExecute 会在 getActivity() 为 null 时运行
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mNetTask != null) {
			// cancel(true) stops a pending task from starting and interrupts a running one, so
			// onCancelled runs instead of onPostExecute.
			mNetTask.cancel(true);
		}
	}
}
