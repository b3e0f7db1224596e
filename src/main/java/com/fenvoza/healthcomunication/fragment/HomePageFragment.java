/*
 * Builds the app's home screen. After inflating the layout it starts up to four AsyncTasks that
 * post commands to the same mobile endpoint: message count, carousel list, latest blog list and
 * recommendation list. Each task's onPostExecute, on the main thread, parses the JSON reply into
 * beans that fill view pagers, a grid, a list and a course card. Every task is started through a
 * helper that cancels an unfinished earlier instance, and pull-to-refresh re-runs the tasks the
 * same way. Taps on section headers and "more" rows add or show a detail fragment in the
 * activity's fl_content container and record it in a static field. A Timer plus Handler pages the
 * latest-updates pager every two seconds, and onDestroy stops the timer and cancels the tasks.
 */
package com.fenvoza.healthcomunication.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.healthcommunication.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.Picasso;
import com.fenvoza.android.bean.HomeArticle;
import com.fenvoza.android.bean.HomeColumn;
import com.fenvoza.android.bean.HomeCourse;
import com.fenvoza.android.bean.HomeExpert;
import com.fenvoza.android.bean.HomeFaq;
import com.fenvoza.android.bean.LastBlogitem;
import com.fenvoza.android.bean.RecommenListitem;
import com.fenvoza.android.utils.SharePreferencesUtils;
import com.fenvoza.android.utilty.NetworkUtil;
import com.fenvoza.android.widget.CircleTransform;
import com.fenvoza.android.widget.GridViewForScrollView;
import com.fenvoza.android.widget.ListViewForScrollView;
import com.fenvoza.android.widget.VerticalViewPager;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.healthcommunication.MainActivity;
import com.fenvoza.healthcommunication.MovieActivity;
import com.fenvoza.healthcommunication.ProgramFocuseActivity;
import com.fenvoza.healthcommunication.QuestionDaActivity;
import com.fenvoza.healthcommunication.SearchActivity;
import com.fenvoza.healthcommunication.adapter.BannerAdapter;
import com.fenvoza.healthcommunication.adapter.GradeViewAdapter;
import com.fenvoza.healthcommunication.adapter.ListviewForScroAdapter;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds several kinds of state: view references found once in initView, the data lists from the
 * last replies, the running task instances, and the lazily created detail fragments. The task
 * instances are kept so a new request can cancel the old one. The detail fragments are reused
 * across taps.
 */
public class HomePageFragment extends Fragment {
	private View mView;
	// scrollview
	PullToRefreshScrollView parentSc;
	// 推荐的bar
	private ViewPager mBlockFirstViewpager;
	BannerAdapter blockFirstadapter;
	private ArrayList<Fragment> blockfirstBanners;
	private RelativeLayout indictor_container;
	private ImageView indictoriv;
	private ImageView cursor;
	private TextView messageTv;
	private int bmpW;
	private int offset, screenW, one;
	private VerticalViewPager lastgeng;
	// blockSecond里面的RL
	private RelativeLayout yuewenRL, yuedaRl, yuekeRL, yuelanmuRL, yuezhuanjiaRL;
	ArrayList<LastBlogitem> LastBloglist;
	private GridViewForScrollView yuelanmuGridview;
	private ArrayList<HomeColumn> mColumnlist;
	private RelativeLayout yuewenMoreRl;
	private RelativeLayout yuezhuanjiaMore;
	private RelativeLayout yuelanmuMoreRl;
	private RelativeLayout questionMoreRl;
	private TextView mSearchText;
	private RelativeLayout yuekeMoreRl;

	private RadioGroup yuelanmuIndictor;
	private ImageView yuelanmuMore;
	private ImageView yuedaMore;
	ArrayList<RecommenListitem> recomendList;
	/**
	 * Initialised here and afterwards only cleared and refilled, so the FAQ click listener can
	 * index it without a null check.
	 */
	private ArrayList<HomeFaq> mFaqlist = new ArrayList<HomeFaq>();

	private ListViewForScrollView yuedaListview;

	Context myContext;// Application Context
	BannerAdapter blockSecondadapter;
	private ArrayList<Fragment> bannerSeconds;
	private TextView blockFivetitletv;
	// 第五张图片相关
	private RelativeLayout blockFiveyueke;
	private TextView blockFivecommentNumber;
	private ImageView blockfiveBackground;
	private TextView blockFivecollectNumber;
	// 第五张
	private ImageView videoviewPlay;
	private TextView blockFivenametv;
	// 第五张
	private ImageView expertPhoto;
	private ImageView blockFivetcomment;
	// 第六张
	private RadioGroup yuewenRadiogroup;
	private ViewPager yuewenViewpager;
	// yuezhuanjia
	private RadioGroup yuezhuanjiaRaidogroup;
	private ViewPager yuezhuanjiaViewpager;
	Context thisContext;
	// 接收SharePreference的ID;
	String userId;
	/**
	 * Handle of the latest recommendation request; getRecommendlist cancels it before starting
	 * another, and onDestroy cancels it.
	 */
	GetNetDataTask mgetNetdata;
	/**
	 * Course played by the block-five play button; null until a reply holding at least one course
	 * has been parsed.
	 */
	HomeCourse mHomeCourse;
	private ImageView blockFivecollect;
	private TextView blockFivetagname;
	ArticleMoreFragment mArticleMoreFragment;
	ColumeMoreFragment mColumeMoreFragment;
	QuestionMoreFragment mQuestionMoreFragment;
	ExpertMoreFragment expertMoreFragment;
	CourseMoreFragment mCourseMoreFragment;
	// 接收用户名字的变量
	String userName;
	/**
	 * Static, so it is shared by every instance and outlives this fragment; null until one of the
	 * click listeners opens a detail fragment.
	 */
	static Fragment Home_currentFragment = null;
	/**
	 * Handles of the carousel, latest-blog and message-count requests, kept for the same
	 * cancel-before-restart and onDestroy cleanup.
	 */
	GetRecomList getRecomlist;
	LastBlogTask lastBlogTask;
	startMessagCounttask messageCountTask;
	FrameLayout fragmentContainer;

	/**
	 * Inflates the layout and lets initView cache views plus the stored user id and name, then
	 * starts the network tasks and wires click listeners. initView has to run first because every
	 * later step reads the fields it fills. The tasks finish after this method returns, so their
	 * onPostExecute methods fill views that already exist.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.homepage_layout, container, false);
		// 初始化控件
		initView();
		// 设置用户相关信息
		setMessageCount();
		// 设置第一个蓝的推荐；
		getRecomTask();
		// 第二个推荐
		GetLastBlogTask();
		// 设置蓝色模块的监听事件
		setBlockSecondListener();
		// 设置第五个的推荐列表
		getRecommendlist(userId);
		// 设置第三版块的点击RL的监听
		BlockThirdsetListener();
		// 设置第四块的更多监听
		QuestionMoreListener();
		// 设置第五块的监听
		BlockFiveSetListener();
		// 设计第六块的更多列表
		BlockSixSetListener();
		// 第七块的更多监听
		setBlocksevenListener();
		// 设置下拉刷新的监听
		setOnrefreshListener();
		return mView;
	}

	private void initView() {
		// The activity context is used for starting activities and some toasts and requests, while
		// myContext holds the application context used for preferences.
		thisContext = getActivity();
		myContext = getActivity().getApplicationContext();
		parentSc = (PullToRefreshScrollView) mView.findViewById(R.id.scrollView1);
		// Only the pull-from-top gesture is enabled, which is also the only mode the refresh
		// listener acts on.
		parentSc.setMode(Mode.PULL_FROM_START);
		// userId and userName are read here and again on each pull-to-refresh; GetNetDataTask
		// compares them with "####", the value the code treats as no logged-in user.
		userId = SharePreferencesUtils.getUid(myContext);
		// 获取用户名字
		userName = SharePreferencesUtils.getUserName(myContext);
		messageTv = (TextView) mView.findViewById(R.id.messageTv);
		// 搜索
		mSearchText = (TextView) mView.findViewById(R.id.editText1);
		// 第一个需要使用viewpager的推荐的初始化部分
		mBlockFirstViewpager = (ViewPager) mView.findViewById(R.id.blockfirst_viewpager);
		// 阅文里面的RL
		yuewenRL = (RelativeLayout) mView.findViewById(R.id.yuewenRl);
		yuedaRl = (RelativeLayout) mView.findViewById(R.id.yuedaRl);
		yuekeRL = (RelativeLayout) mView.findViewById(R.id.yuekeRL);
		yuelanmuRL = (RelativeLayout) mView.findViewById(R.id.yuelanmuRL);
		yuezhuanjiaRL = (RelativeLayout) mView.findViewById(R.id.yuezhuanjiaRL);
		// Vertical pager for the latest blog list; LastBlogTask fills it and the Timer-driven
		// Handler pages it.
		lastgeng = (VerticalViewPager) mView.findViewById(R.id.lastgeng);

		yuelanmuMoreRl = (RelativeLayout) mView.findViewById(R.id.yuelanmuMoreRl);
		yuelanmuGridview = (GridViewForScrollView) mView.findViewById(R.id.yuelanmuGridview);

		yuedaMore = (ImageView) mView.findViewById(R.id.yuedaMore);

		yuedaListview = (ListViewForScrollView) mView.findViewById(R.id.yedaListview);
		questionMoreRl = (RelativeLayout) mView.findViewById(R.id.QusetionMoreRL);
		yuekeMoreRl = (RelativeLayout) mView.findViewById(R.id.yuekeMoreRl);
		blockFiveyueke = (RelativeLayout) mView.findViewById(R.id.block5yueke);

		blockFivetitletv = (TextView) mView.findViewById(R.id.block5title);
		blockFivecommentNumber = (TextView) mView.findViewById(R.id.commentNumber);
		blockfiveBackground = (ImageView) mView.findViewById(R.id.block5background);
		blockFivecollectNumber = (TextView) mView.findViewById(R.id.collectNumber);
		blockFivenametv = (TextView) mView.findViewById(R.id.blockFivename);
		blockFivetagname = (TextView) mView.findViewById(R.id.tagName);
		videoviewPlay = (ImageView) mView.findViewById(R.id.videoviewPlay);
		expertPhoto = (ImageView) mView.findViewById(R.id.blockFivetouxiang);
		// 第六塊布局
		yuewenMoreRl = (RelativeLayout) mView.findViewById(R.id.yuewenMoreRl);
		yuewenViewpager = (ViewPager) mView.findViewById(R.id.block6vp);
		yuewenRadiogroup = (RadioGroup) mView.findViewById(R.id.block6rg);
		// 第七块布局
		yuezhuanjiaMore = (RelativeLayout) mView.findViewById(R.id.block7MoreRl);
		yuezhuanjiaViewpager = (ViewPager) mView.findViewById(R.id.block7vp);
		yuezhuanjiaRaidogroup = (RadioGroup) mView.findViewById(R.id.block7rg);

	}

	// 设置相关信息
	private void setMessageCount() {
		// Re-reads the name on each call instead of using the userName field, because onResume and
		// pull-to-refresh call this after the stored name may have changed. With "####" the badge
		// is hidden and no request is made; otherwise the count task decides whether to show it.
		String name = SharePreferencesUtils.getUserName(myContext);
		Log.i("HomeMessage", "我读取到的名字是" + name);
		if (name.equals("####")) {
			messageTv.setVisibility(View.GONE);
		} else {
			setMessagethread(name);
		}
	}

	// bannerFirst
	private void initBlockfirstBanner(ArrayList<RecommenListitem> recomendList) {
		// Wraps each carousel item in its own BannerFirst fragment; the list is rebuilt from
		// scratch, so a reply with three items yields exactly three pages, replacing any earlier
		// ones.
		blockfirstBanners = new ArrayList<Fragment>();
		for (int i = 0; i < recomendList.size(); i++) {
			BannerFirst banner = new BannerFirst(recomendList.get(i));
			blockfirstBanners.add(banner);
		}

	}

	// 设置推荐的轮播图
	private void getRecomTask() {
		// An AsyncTask instance can only be executed once, so every start creates a new one. An
		// unfinished earlier request is cancelled first, so its reply goes to onCancelled and
		// cannot overwrite the carousel after the newer one.
		if (getRecomlist != null) {
			if (getRecomlist.getStatus() != Status.FINISHED) {
				getRecomlist.cancel(true);
			}
		}
		getRecomlist = new GetRecomList();
		getRecomlist.execute();
	}

	private void GetLastBlogTask() {
		// Same cancel-then-restart pattern as getRecomTask, applied to the latest-blog request.
		if (lastBlogTask != null) {
			if (lastBlogTask.getStatus() != Status.FINISHED) {
				lastBlogTask.cancel(true);
			}

		}
		lastBlogTask = new LastBlogTask();
		lastBlogTask.execute();

	}

	private void setBlockSecondListener() {

		// The search box opens SearchActivity rather than taking input in place.
		mSearchText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent searchIntent = new Intent(thisContext, SearchActivity.class);
				startActivity(searchIntent);
			}
		});
		// Each section header opens a detail fragment the same way. The fragment is created on the
		// first tap. If it is not attached, it is added to fl_content with a back-stack entry;
		// otherwise whatever MainActivity reports as current is hidden and this fragment is shown.
		yuewenRL.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FragmentManager fm = getActivity().getSupportFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				// Created lazily and kept in a field, so later taps from either the header or the
				// matching more row reuse the same instance and its state.
				if (mArticleMoreFragment == null) {
					mArticleMoreFragment = new ArticleMoreFragment();

				}
				// isAdded separates the first visit from later ones; adding an already added
				// fragment again makes the fragment manager throw.
				if (!mArticleMoreFragment.isAdded()) {
					transaction.add(R.id.fl_content, mArticleMoreFragment);
					transaction.addToBackStack(null);
				} else {
					// On later visits the fragment is shown rather than re-added, so the fragment
					// MainActivity reports as current is hidden first to keep two fragments from
					// stacking in fl_content.
					transaction.hide(MainActivity.getCurrentFragment());
					transaction.show(mArticleMoreFragment);
				}
				// Recorded before commit so getHomeCurrentFragment reports the new screen as soon
				// as the tap is handled.
				Home_currentFragment = mArticleMoreFragment;
				transaction.commit();
			}
		});
		// The Q&A header and the questionMoreRl row lead to the same QuestionMoreFragment
		// instance.
		yuedaRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FragmentManager fm = getActivity().getSupportFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				if (mQuestionMoreFragment == null) {
					mQuestionMoreFragment = new QuestionMoreFragment();
				}
				if (!mQuestionMoreFragment.isAdded()) {
					transaction.add(R.id.fl_content, mQuestionMoreFragment);
					transaction.addToBackStack(null);
				} else {
					transaction.hide(MainActivity.getCurrentFragment());
					transaction.show(mQuestionMoreFragment);
				}
				Home_currentFragment = mQuestionMoreFragment;
				transaction.commit();
			}
		});
		// The course header shares mCourseMoreFragment with the yuekeMoreRl row of block five.
		yuekeRL.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FragmentManager fm = getActivity().getSupportFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				if (mCourseMoreFragment == null) {
					mCourseMoreFragment = new CourseMoreFragment();
				}
				if (!mCourseMoreFragment.isAdded()) {
					transaction.add(R.id.fl_content, mCourseMoreFragment);
					transaction.addToBackStack(null);
				} else {
					transaction.hide(MainActivity.getCurrentFragment());
					transaction.show(mCourseMoreFragment);
				}
				Home_currentFragment = mCourseMoreFragment;
				transaction.commit();
			}
		});
		// Shares mColumeMoreFragment with the yuelanmuMoreRl row, so either entry shows the same
		// column screen.
		yuelanmuRL.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FragmentManager fm = getActivity().getSupportFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				if (mColumeMoreFragment == null) {
					mColumeMoreFragment = new ColumeMoreFragment();
				}
				if (!mColumeMoreFragment.isAdded()) {
					transaction.add(R.id.fl_content, mColumeMoreFragment);
					transaction.addToBackStack(null);
				} else {
					transaction.hide(MainActivity.getCurrentFragment());
					transaction.show(mColumeMoreFragment);
				}
				Home_currentFragment = mColumeMoreFragment;
				transaction.commit();
			}
		});

		// Shares expertMoreFragment with the block-seven more row.
		yuezhuanjiaRL.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FragmentManager fm = getActivity().getSupportFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				if (expertMoreFragment == null) {
					expertMoreFragment = new ExpertMoreFragment();
				}
				if (!expertMoreFragment.isAdded()) {
					transaction.add(R.id.fl_content, expertMoreFragment);
					transaction.addToBackStack(null);
				} else {
					transaction.hide(MainActivity.getCurrentFragment());
					transaction.show(expertMoreFragment);
				}
				Home_currentFragment = expertMoreFragment;
				transaction.commit();
			}
		});
	}

	/*
	 * 网络获取推荐列表（文章、栏目、课程、专家、问答）
	 */
	private void getRecommendlist(String uid) {

		// Same cancel-then-restart pattern. The uid travels as the task parameter, so a refresh
		// that re-reads the preference sends the new value.
		if (mgetNetdata != null) {
			if (mgetNetdata.getStatus() != Status.FINISHED) {
				mgetNetdata.cancel(true);
			}

		}
		mgetNetdata = new GetNetDataTask();
		mgetNetdata.execute(uid);

	}

	// 设置第三个版块的点击RL的监听
	private void BlockThirdsetListener() {

		// More row above the column grid; same add-or-show steps as the header listeners.
		yuelanmuMoreRl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				FragmentManager fm = getActivity().getSupportFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				if (mColumeMoreFragment == null) {
					mColumeMoreFragment = new ColumeMoreFragment();
				}
				if (!mColumeMoreFragment.isAdded()) {
					transaction.add(R.id.fl_content, mColumeMoreFragment);
					transaction.addToBackStack(null);
				} else {
					transaction.hide(MainActivity.getCurrentFragment());
					transaction.show(mColumeMoreFragment);
				}
				Home_currentFragment = mColumeMoreFragment;
				transaction.commit();
			}
		});

	}

	// 第四块的更多监听
	private void QuestionMoreListener() {
		// More row of the Q&A list; identical steps to the Q&A header.
		questionMoreRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FragmentManager fm = getActivity().getSupportFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				if (mQuestionMoreFragment == null) {
					mQuestionMoreFragment = new QuestionMoreFragment();
				}
				if (!mQuestionMoreFragment.isAdded()) {
					transaction.add(R.id.fl_content, mQuestionMoreFragment);
					transaction.addToBackStack(null);
				} else {
					transaction.hide(MainActivity.getCurrentFragment());
					transaction.show(mQuestionMoreFragment);
				}
				Home_currentFragment = mQuestionMoreFragment;
				transaction.commit();
			}
		});

	}

	// 设置点击第五块的监听
	private void BlockFiveSetListener() {
		// Starts MovieActivity for the course card, passing the lecturer name and course id of
		// mHomeCourse, which GetNetDataTask sets to the first course of the last reply that held
		// one.
		videoviewPlay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 课程还没有加载（或没有课程）时不播放
				if (mHomeCourse == null) {
					return;
				}
				Intent courseDetail = new Intent(getActivity(), MovieActivity.class);
				courseDetail.putExtra("UserName", mHomeCourse.getUserName());
				courseDetail.putExtra("CourseID", mHomeCourse.getId());
				getActivity().startActivity(courseDetail);
			}
		});
		// More row of the course card, leading to the shared course fragment.
		yuekeMoreRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FragmentManager fm = getActivity().getSupportFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				if (mCourseMoreFragment == null) {
					mCourseMoreFragment = new CourseMoreFragment();
				}
				if (!mCourseMoreFragment.isAdded()) {
					transaction.add(R.id.fl_content, mCourseMoreFragment);
					transaction.addToBackStack(null);
				} else {
					transaction.hide(MainActivity.getCurrentFragment());
					transaction.show(mCourseMoreFragment);
				}
				Home_currentFragment = mCourseMoreFragment;
				transaction.commit();
			}
		});

	}

	// 设计第六块的更多列表
	private void BlockSixSetListener() {
		// More row of the article pager in block six, sharing mArticleMoreFragment with the
		// article header.
		yuewenMoreRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FragmentManager fm = getActivity().getSupportFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				if (mArticleMoreFragment == null) {
					mArticleMoreFragment = new ArticleMoreFragment();

				}
				if (!mArticleMoreFragment.isAdded()) {
					transaction.add(R.id.fl_content, mArticleMoreFragment);
					transaction.addToBackStack(null);
				} else {
					transaction.hide(MainActivity.getCurrentFragment());
					transaction.show(mArticleMoreFragment);
				}
				Home_currentFragment = mArticleMoreFragment;
				transaction.commit();

			}
		});

	}

	// 第七块的更多监听
	private void setBlocksevenListener() {
		// More row of the expert pager in block seven.
		yuezhuanjiaMore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FragmentManager fm = getActivity().getSupportFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				if (expertMoreFragment == null) {
					expertMoreFragment = new ExpertMoreFragment();
				}
				if (!expertMoreFragment.isAdded()) {
					transaction.add(R.id.fl_content, expertMoreFragment);
					transaction.addToBackStack(null);
				} else {
					transaction.hide(MainActivity.getCurrentFragment());
					transaction.show(expertMoreFragment);
				}
				Home_currentFragment = expertMoreFragment;
				transaction.commit();

			}
		});
	}

	public static Fragment getHomeCurrentFragment() {
		return Home_currentFragment;
	}

	/**
	 * Keeps pageIndex in step with manual swipes on the latest-updates pager, so automatic paging
	 * continues from the page the user chose.
	 */
	private class BlockTwoViewPagerListener implements OnPageChangeListener {
		// 当选中过程中（拖动）时调用，手停止后调用
		@Override
		public void onPageScrollStateChanged(int state) {
			// When a drag settles and no timer is running, the pager is snapped to the recorded
			// index; while the timer runs, isTaskRun is true and paging is left to the Handler.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				if (!isTaskRun) {
					setCurrentItem();
				}
			}
		}

		// 页面切换过程中调用
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		// position为当前显示页
		@Override
		public void onPageSelected(int position) {
			// Overwrites the counter that the Handler increments, so the next tick moves on from
			// the selected page.
			pageIndex = position;
		}
	}

	/**
	 * Index of the next page the timer will show; written from both the Timer thread and the main
	 * thread.
	 */
	int pageIndex = 0;
	/**
	 * Built with the no-argument constructor, so it posts to the looper of the thread that creates
	 * the fragment. The TimerTask sends messages here so the pager is moved on that thread rather
	 * than on the Timer thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Shows pageIndex first and then advances it, so after each tick the index names the
			// page for the next tick.
			setCurrentItem();
			pageIndex++;
		}

	};
	TimerTask mTask;
	Timer mTimer;
	/**
	 * True from startTask until stopTask; the pager listener checks it before moving the pager
	 * itself.
	 */
	boolean isTaskRun = false;

	private void setCurrentItem() {
		// false turns off the scroll animation, so each tick jumps straight to the page.
		lastgeng.setCurrentItem(pageIndex, false);
	}

	/**
	 * Expects mTimer to be set; onDestroy calls it only after a null check, because the timer
	 * exists only once a latest-blog reply has arrived.
	 */
	private void stopTask() {
		isTaskRun = false;
		mTimer.cancel();
	}

	/**
	 * Starts automatic paging for pageCount pages, with the first tick after 2000 ms and then one
	 * every 2000 ms. Each LastBlogTask reply calls it again, so the previous Timer is cancelled
	 * first and only one schedule is running.
	 */
	private void startTask(final int pageCount) {
		// 刷新时先停掉上一次的定时器
		if (mTimer != null) {
			mTimer.cancel();
		}
		isTaskRun = true;
		mTimer = new Timer();
		mTask = new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer thread; when the counter reaches the last index it is reset to
				// 0 before the Handler reads it, so paging wraps around.
				if (pageIndex == pageCount - 1) {
					pageIndex = 0;
				}
				// Only an empty message is sent; the Handler reads pageIndex itself.
				mHandler.sendEmptyMessage(0);
			}
		};
		mTimer.schedule(mTask, 2000, 2000);
	}

	/**
	 * Rebuilds the block-six dot row with one RadioButton per article page. removeAllViews clears
	 * dots from an earlier reply, so repeated calls leave exactly length dots instead of piling
	 * them up.
	 */
	private void setBlockSixeIndictor(final int length) {
		// 监听viewpager，设置底下的indictor

		RadioGroup articleViewgroup = (RadioGroup) mView.findViewById(R.id.block6rg);
		articleViewgroup.removeAllViews();
		// Dot size comes from the x10 dimension, used for both width and height, with a 10-pixel
		// margin on each side.
		int width = getActivity().getResources().getDimensionPixelSize(R.dimen.x10);
		RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(width, width);
		lp.setMargins(10, 10, 10, 10);
		final ArrayList<RadioButton> myArticlelist = new ArrayList<RadioButton>();
		myArticlelist.clear();
		for (int i = 0; i < length; i++) {
			RadioButton myButton = new RadioButton(getActivity());
			Drawable myiv = getActivity().getResources().getDrawable(R.drawable.indictor_normal);
			myButton.setBackgroundDrawable(myiv);
			myButton.setLayoutParams(lp);

			articleViewgroup.addView(myButton);

			// A transparent button drawable hides the radio circle, leaving only the background as
			// the visible dot.
			myButton.setButtonDrawable(android.R.color.transparent);
			myButton.setBackgroundResource(R.drawable.indictor_normal);
			myArticlelist.add(myButton);
		}
		Drawable mybg = getActivity().getResources().getDrawable(R.drawable.yellow);
		// The first dot starts highlighted to match page 0; the size check covers a length of 0.
		if (myArticlelist.size() > 0) {
			myArticlelist.get(0).setBackgroundDrawable(mybg);
		}
		// Each selection resets every dot to the normal drawable and paints only the selected one
		// yellow, relying on position staying below length, which holds while the adapter has
		// length pages.
		yuewenViewpager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < length; i++) {
					myArticlelist.get(i).setBackgroundResource(R.drawable.indictor_normal);
				}

				Drawable mybg = getActivity().getResources().getDrawable(R.drawable.yellow);
				if (myArticlelist.size() > 0) {
					myArticlelist.get(position).setBackgroundDrawable(mybg);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	/**
	 * Same dot-building steps as setBlockSixeIndictor, applied to the block1rg group and
	 * mBlockFirstViewpager; GetRecomList calls it with the number of carousel pages.
	 */
	private void setFirstvpListener(final int length) {

		// 监听viewpager，设置底下的indictor

		RadioGroup firstViewgroup = (RadioGroup) mView.findViewById(R.id.block1rg);
		int width = getActivity().getResources().getDimensionPixelSize(R.dimen.x10);

		RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(width, width);
		lp.setMargins(10, 10, 10, 10);
		final ArrayList<RadioButton> firstBlockButtons = new ArrayList<RadioButton>();
		firstBlockButtons.clear();

		firstViewgroup.removeAllViews();
		for (int i = 0; i < length; i++) {
			RadioButton myButton = new RadioButton(getActivity());
			Drawable myiv = getActivity().getResources().getDrawable(R.drawable.indictor_normal);
			myButton.setBackgroundDrawable(myiv);
			myButton.setLayoutParams(lp);

			firstViewgroup.addView(myButton);

			myButton.setButtonDrawable(android.R.color.transparent);
			myButton.setBackgroundResource(R.drawable.indictor_normal);

			firstBlockButtons.add(myButton);
		}
		Drawable mybg = getActivity().getResources().getDrawable(R.drawable.yellow);
		if (firstBlockButtons.size() > 0) {
			firstBlockButtons.get(0).setBackgroundDrawable(mybg);
		}
		mBlockFirstViewpager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < length; i++) {
					firstBlockButtons.get(i).setBackgroundResource(R.drawable.indictor_normal);
				}

				Drawable mybg = getActivity().getResources().getDrawable(R.drawable.yellow);
				if (firstBlockButtons.size() > 0) {
					firstBlockButtons.get(position).setBackgroundDrawable(mybg);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	/**
	 * Cancel-then-restart for the message-count request, passing the user name as the task
	 * parameter.
	 */
	private void setMessagethread(String name) {
		if (messageCountTask != null) {
			if (messageCountTask.getStatus() != Status.FINISHED) {
				messageCountTask.cancel(true);
			}

		}
		messageCountTask = new startMessagCounttask();
		messageCountTask.execute(name);

	}

	// 使用AsyncTask读取消息个数
	private class startMessagCounttask extends AsyncTask<String, Void, String> {

		/**
		 * Posts Command=MessageCount with a JSON body holding UserName. If building the JSON
		 * fails, result stays null, which onPostExecute treats like a network error.
		 */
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
				result = NetworkUtil.getContent(thisContext, "https://www.healthapp.example//mobile", map);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return result;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Every reply, failed or not, ends the pull-to-refresh animation, so it closes on
			// whichever task replies first.
			parentSc.onRefreshComplete();
			// An empty result shows the network-error toast and leaves the badge as it was.
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					// Defaults to FAIL, so a reply without _FENVOZA_STATUS, or with a null one, is
					// treated as failed.
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					Log.i("HomeMessage", "我的消息个数结果是" + obj.toString());
					// Only an OK reply reveals the badge and writes the count; getString throws if
					// MessageCount is missing, and the catch then leaves the badge unchanged.
					if ("OK".equals(status)) {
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

	/**
	 * Refreshes the badge on every resume, so setMessageCount re-reads the stored name each time
	 * the fragment returns to the foreground.
	 */
	@Override
	public void onResume() {
		super.onResume();
		setMessageCount();
	}

	// 页面销毁时停掉定时器并取消未完成的请求，否则它们会在页面离开后再去用 getActivity()
	@Override
	public void onDestroy() {
		// cancel(true) routes a pending task to onCancelled instead of onPostExecute. Null entries
		// are tasks never started, such as the count task when no user is stored.
		super.onDestroy();
		if (mTimer != null) {
			stopTask();
		}
		for (AsyncTask<?, ?, ?> task : new AsyncTask<?, ?, ?>[] { getRecomlist, lastBlogTask, mgetNetdata, messageCountTask }) {
			if (task != null) {
				task.cancel(true);
			}
		}
	}

	// 下拉刷新的监听
	private void setOnrefreshListener() {
		// Only a pull from the top reloads data, matching the mode set in initView. It refreshes
		// the badge and the three content requests, re-reading uid and name first so the
		// recommendation request and the expert parsing use the current login.
		parentSc.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Formatted when the refresh fires, with abbreviated date and time in the device
				// locale, and shown as the last-updated label.
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// 显示下拉刷新

				if (refreshView.getCurrentMode() == Mode.PULL_FROM_START) {
					Log.i("HomePage", "你下拉了");

					// Labels are set on each refresh; the last-updated text is the time this
					// refresh started, not the time data arrived.
					parentSc.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
					parentSc.getLoadingLayoutProxy().setPullLabel("下拉刷新");
					parentSc.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
					setMessageCount();
					// 设置推荐的轮播图
					getRecomTask();
					// 最近更新
					GetLastBlogTask();
					// 设置第五个的推荐列表
					userId = SharePreferencesUtils.getUid(myContext);
					// userName is re-read because GetNetDataTask compares it with "####" when
					// deciding whether to read hasattend.
					userName = SharePreferencesUtils.getUserName(myContext);
					getRecommendlist(userId);
				}

				refreshView.getCurrentMode();
			}
		});

	}

	/**
	 * Fetches the recommendation bundle and fills blocks three, five, six and seven plus the Q&A
	 * list from one reply. All parsing sits in one try, so a JSONException stops at the first bad
	 * section. Sections parsed before it stay updated, and later ones keep their old content.
	 */
	private class GetNetDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// 需要传递的参数
			String uid = params[0];

			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			// For "####" the JSON body stays empty, so MemberID is left out entirely rather than
			// sent with that value.
			if (!uid.equals("####")) {
				try {
					param.put("MemberID", uid);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			Log.i("HomePage", "我获取到的id是" + uid);

			// 请求中的Command
			map.put("Command", "RecommendList");
			// json
			map.put("JSON", param.toString());
			// The result string, possibly empty, is handed to onPostExecute on the main thread.
			return NetworkUtil.getContent(thisContext, "https://www.healthapp.example//mobile", map);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			parentSc.onRefreshComplete();
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					MovieActivity.showLogCompletion(obj.toString(), 1200);

					// Data is read before the status check, so a reply without a Data object
					// throws and is dropped through the catch whatever its status.
					JSONObject dataObj = obj.getJSONObject("Data");
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					if ("OK".equals(status)) {
						MovieActivity.showLogCompletion(dataObj.toString(), 1000);
						// 文章的数据列表
						ArrayList<HomeArticle> mArticlelist = new ArrayList<HomeArticle>();
						mArticlelist.clear();
						// getString throws for any missing key, so one incomplete article ends
						// processing of the whole reply from here on.
						JSONArray jsonArrayarticle = dataObj.getJSONArray("Article");
						for (int i = 0; i < jsonArrayarticle.length(); i++) {
							HomeArticle mhHomeArticle = new HomeArticle();
							mhHomeArticle.setContentType(jsonArrayarticle.getJSONObject(i).getString("contenttype"));
							mhHomeArticle
									.setContentTypename(jsonArrayarticle.getJSONObject(i).getString("contenttypename"));
							mhHomeArticle.setHeadPath(jsonArrayarticle.getJSONObject(i).getString("head"));
							mhHomeArticle.setId(jsonArrayarticle.getJSONObject(i).getString("id"));
							mhHomeArticle.setName(jsonArrayarticle.getJSONObject(i).getString("name"));
							mhHomeArticle.setPic(jsonArrayarticle.getJSONObject(i).getString("pic"));
							mhHomeArticle.setRn(jsonArrayarticle.getJSONObject(i).getString("rn"));
							mhHomeArticle.setTagName(jsonArrayarticle.getJSONObject(i).getString("tagname"));
							mhHomeArticle.setTitle(jsonArrayarticle.getJSONObject(i).getString("title"));
							mArticlelist.add(mhHomeArticle);
						}
						// 第六张，每页两篇文章
						ArrayList<Fragment> sixBannerlist = new ArrayList<Fragment>();
						sixBannerlist.clear();
						// Articles are paired two per page, and an odd last one is left out: five
						// articles give pages (0,1) and (2,3). With fewer than two articles the
						// loop does not run and the pager keeps its previous adapter.
						for (int i = 0; i + 1 < mArticlelist.size(); i += 2) {
							BannerSix mBannerSix = new BannerSix(mArticlelist.get(i), mArticlelist.get(i + 1));
							sixBannerlist.add(mBannerSix);
							BannerAdapter blockSixadapter = new BannerAdapter(getChildFragmentManager(), sixBannerlist);
							// 设置适配器
							yuewenViewpager.setAdapter(blockSixadapter);
							if (sixBannerlist.size() > 0) {
								setBlockSixeIndictor(sixBannerlist.size());
							}
						}
						// 第三张图
						mColumnlist = new ArrayList<HomeColumn>();
						JSONArray jsonArraycolumn = dataObj.getJSONArray("Column");
						for (int i = 0; i < jsonArraycolumn.length(); i++) {
							HomeColumn mHomeColumn = new HomeColumn();
							mHomeColumn.setContentType(jsonArraycolumn.getJSONObject(i).getString("contenttype"));
							mHomeColumn.setContentTypename(jsonArraycolumn.getJSONObject(i).getString("contenttypename"));
							mHomeColumn.setId(jsonArraycolumn.getJSONObject(i).getString("id"));
							mHomeColumn.setPic(jsonArraycolumn.getJSONObject(i).getString("pic"));
							mHomeColumn.setRn(jsonArraycolumn.getJSONObject(i).getString("rn"));
							mHomeColumn.setSummary(jsonArraycolumn.getJSONObject(i).getString("summary"));
							mHomeColumn.setTitle(jsonArraycolumn.getJSONObject(i).getString("title"));
							mColumnlist.add(mHomeColumn);
						}
						// The grid adapter and its click listener are replaced on every reply
						// rather than updated in place.
						GradeViewAdapter adapter = new GradeViewAdapter(getActivity(), mColumnlist);
						yuelanmuGridview.setAdapter(adapter);
						yuelanmuGridview.setOnItemClickListener(new GrideViewItemListener());

						// 第五张图的列表
						ArrayList<HomeCourse> mCourselist = new ArrayList<HomeCourse>();
						JSONArray jsonArraycourse = dataObj.getJSONArray("Course");
						for (int i = 0; i < jsonArraycourse.length(); i++) {
							// mHomeCourse is overwritten by each parsed course and then pinned to
							// the first one below; if the array is empty, it keeps the value from
							// an earlier reply.
							mHomeCourse = new HomeCourse();
							mHomeCourse.setContentType(jsonArraycourse.getJSONObject(i).getString("contenttype"));
							mHomeCourse.setHead(jsonArraycourse.getJSONObject(i).getString("head"));
							mHomeCourse.setId(jsonArraycourse.getJSONObject(i).getString("id"));
							mHomeCourse.setPic(jsonArraycourse.getJSONObject(i).getString("pic"));
							mHomeCourse.setRn(jsonArraycourse.getJSONObject(i).getString("rn"));
							mHomeCourse.setTagName(jsonArraycourse.getJSONObject(i).getString("tagname"));
							mHomeCourse.setTitle(jsonArraycourse.getJSONObject(i).getString("title"));
							mHomeCourse.setUserName(jsonArraycourse.getJSONObject(i).getString("usernane"));
							mCourselist.add(mHomeCourse);
						}
						// Block five shows only the first course; with an empty list the card
						// keeps its old text and images.
						if (mCourselist.size() > 0) {
							mHomeCourse = mCourselist.get(0);
							blockFivenametv.setText(mCourselist.get(0).getUserName() + "  主讲");
							// The cover is loaded at the x800 by x444 dimension sizes and
							// center-cropped to fill that box.
							int coverHeigth = getResources().getDimensionPixelSize(R.dimen.x444);
							int coverWidth = getResources().getDimensionPixelSize(R.dimen.x800);
							Picasso.with(getActivity()).load(mCourselist.get(0).getPic())
									.resize(coverWidth, coverHeigth).centerCrop().into(blockfiveBackground);

							// Empty tag and head values are skipped, so no bare # label or empty
							// image load is issued; a skipped tag leaves the view's earlier text
							// in place.
							if (mCourselist.get(0).getTagName().length() != 0) {
								blockFivetagname.setText("#" + mCourselist.get(0).getTagName());
							}

							if (mCourselist.get(0).getHead().length() != 0) {
								// CircleTransform is applied to the avatar before it is set into
								// expertPhoto.
								Picasso.with(getActivity()).load(mCourselist.get(0).getHead())
										.transform(new CircleTransform()).into(expertPhoto);
							}

							blockFivetitletv.setText(mCourselist.get(0).getTitle());
						}
						// 第七只专家的列表
						ArrayList<HomeExpert> mExpertlist = new ArrayList<HomeExpert>();
						mExpertlist.clear();
						JSONArray jsonArrayexpert = dataObj.getJSONArray("Expert");
						for (int i = 0; i < jsonArrayexpert.length(); i++) {
							HomeExpert mHomeExpert = new HomeExpert();
							mHomeExpert.setAnswer(jsonArrayexpert.getJSONObject(i).getString("answer"));
							mHomeExpert.setBlog(jsonArrayexpert.getJSONObject(i).getString("blog"));
							mHomeExpert.setContentType(jsonArrayexpert.getJSONObject(i).getString("contenttype"));
							mHomeExpert
									.setContentTypename((jsonArrayexpert.getJSONObject(i).getString("contenttypename")));
							mHomeExpert.setCourse(jsonArrayexpert.getJSONObject(i).getString("couse"));
							mHomeExpert.setFriendCount(jsonArrayexpert.getJSONObject(i).getString("friendcount"));
							mHomeExpert.setHead(jsonArrayexpert.getJSONObject(i).getString("head"));
							mHomeExpert.setId(jsonArrayexpert.getJSONObject(i).getString("id"));
							mHomeExpert.setPic(jsonArrayexpert.getJSONObject(i).getString("pic"));
							mHomeExpert.setProfTypes(jsonArrayexpert.getJSONObject(i).getString("proftypes"));
							mHomeExpert.setRn(jsonArrayexpert.getJSONObject(i).getString("rn"));
							mHomeExpert.setTitle(jsonArrayexpert.getJSONObject(i).getString("title"));
							mHomeExpert.setuserName(jsonArrayexpert.getJSONObject(i).getString("username"));
							//未登录没有是否关注选项
							if (!userName.equals("####")) {
								// getString throws when a key is absent, so reading hasattend only
								// for a logged-in user lets logged-out replies omit that key
								// without aborting the parse.
								mHomeExpert.sethasAttend(jsonArrayexpert.getJSONObject(i).getString("hasattend"));
							}
							mExpertlist.add(mHomeExpert);
						}

						// 设置七块的列表，新建的viewPager,使用第二部分适配器
						ArrayList<Fragment> sevenList = new ArrayList<Fragment>();
						// One Bannerseven page per expert, in reply order.
						sevenList.clear();
						for (int i = 0; i < mExpertlist.size(); i++) {
							Bannerseven mSeven = new Bannerseven(mExpertlist.get(i));
							sevenList.add(mSeven);
						}

						// 绘制小圆点
						RadioGroup expertViewgroup = (RadioGroup) mView.findViewById(R.id.block7rg);
						// Dots for block seven are built inline: removeAllViews drops the previous
						// reply's dots, then one dot per expert page is added and the first is
						// highlighted.
						expertViewgroup.removeAllViews();
						int width = getActivity().getResources().getDimensionPixelSize(R.dimen.x10);
						RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(width, width);
						lp.setMargins(10, 10, 10, 10);
						final ArrayList<RadioButton> expertButtons = new ArrayList<RadioButton>();
						for (int i = 0; i < sevenList.size(); i++) {
							RadioButton myButton = new RadioButton(getActivity());
							Drawable myiv = getActivity().getResources().getDrawable(R.drawable.indictor_normal);
							myButton.setBackgroundDrawable(myiv);
							myButton.setLayoutParams(lp);

							expertViewgroup.addView(myButton);

							myButton.setButtonDrawable(android.R.color.transparent);
							myButton.setBackgroundResource(R.drawable.indictor_normal);
							expertButtons.add(myButton);
						}
						Drawable mybg = getActivity().getResources().getDrawable(R.drawable.yellow);
						if (expertButtons.size() > 0) {
							expertButtons.get(0).setBackgroundDrawable(mybg);
						}
						// The listener receives this same button list, so its indices line up with
						// the pages of the adapter set next.
						yuezhuanjiaViewpager.setOnPageChangeListener(new MyPageChangeListener(expertButtons));
						// Built with the child fragment manager because the page fragments live
						// inside this fragment.
						BannerAdapter adapterSeven = new BannerAdapter(getChildFragmentManager(), sevenList);
						// 设置适配器
						yuezhuanjiaViewpager.setAdapter(adapterSeven);

						// 更新阅答数据列表
						JSONArray jsonArrayfaq = dataObj.getJSONArray("Faq");
						// The field is cleared and refilled instead of replaced, so the adapter
						// and the click listener below read the same, current items.
						mFaqlist.clear();
						for (int i = 0; i < jsonArrayfaq.length(); i++) {
							HomeFaq mHomeFaq = new HomeFaq();
							mHomeFaq.setAgeCount(jsonArrayfaq.getJSONObject(i).getString("agecount"));
							mHomeFaq.setContentType(jsonArrayfaq.getJSONObject(i).getString("contenttype"));
							mHomeFaq.setContentTypename(jsonArrayfaq.getJSONObject(i).getString("contenttypename"));
							mHomeFaq.setHead(jsonArrayfaq.getJSONObject(i).getString("head"));
							mHomeFaq.setId(jsonArrayfaq.getJSONObject(i).getString("id"));
							mHomeFaq.setName(jsonArrayfaq.getJSONObject(i).getString("name"));
							mHomeFaq.setPic(jsonArrayfaq.getJSONObject(i).getString("pic"));
							mHomeFaq.setRn(jsonArrayfaq.getJSONObject(i).getString("rn"));
							mHomeFaq.setTagName(jsonArrayfaq.getJSONObject(i).getString("tagname"));
							mHomeFaq.setTitle(jsonArrayfaq.getJSONObject(i).getString("title"));
							mFaqlist.add(mHomeFaq);
						}

						ListviewForScroAdapter faqAdapter = new ListviewForScroAdapter(mFaqlist);
						yuedaListview.setAdapter(faqAdapter);
						yuedaListview.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
								// The size check covers a tap while the list is empty; otherwise
								// the id of the FAQ at the tapped position goes to
								// QuestionDaActivity as the data extra.
								if (mFaqlist.size() > 0) {
									String id = mFaqlist.get(position).getId();

									Intent quesDaactivity = new Intent(getActivity(), QuestionDaActivity.class);
									quesDaactivity.putExtra("data", id);
									startActivity(quesDaactivity);
								}
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 使用AsyncTask读取网络轮播图推荐
	private class GetRecomList extends AsyncTask<String, Void, String> {
		/**
		 * Requests the carousel list with an empty JSON body and rebuilds the top pager and its
		 * dots from the reply.
		 */
		@Override
		protected String doInBackground(String... params) {
			// Reset before the request so onPostExecute fills a fresh list.
			recomendList = new ArrayList<RecommenListitem>();
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			map.put("Command", "RecommendCarouselList");
			map.put("JSON", param.toString());
			return NetworkUtil.getContent(myContext, "https://www.healthapp.example//mobile", map);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			parentSc.onRefreshComplete();
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					if ("OK".equals(status)) {
						Log.i("HomePage", "首页轮播图推荐中数据" + obj.toString());
						JSONArray commedList = obj.getJSONArray("Data");
						recomendList.clear();
						for (int i = 0; i < commedList.length(); i++) {
							JSONObject comendItem = commedList.getJSONObject(i);
							RecommenListitem recomItem = new RecommenListitem();
							recomItem.setContentTypename(comendItem.getString("contenttypename"));
							recomItem.setContentType(comendItem.getString("contenttype"));
							recomItem.setId(comendItem.getString("id"));
							recomItem.setTitle(comendItem.getString("title"));
							recomItem.setPic(comendItem.getString("pic"));
							// optString yields an empty string for a missing username or
							// hasattend, so items without them still parse, while the other keys
							// use getString and abort the whole list when absent.
							recomItem.setUserName(comendItem.optString("username"));
							recomItem.setHasAttend(comendItem.optString("hasattend"));
							recomendList.add(recomItem);
						}
						// Pages are built from the parsed list, then the adapter and dot row are
						// replaced together, so the dot count equals the page count.
						initBlockfirstBanner(recomendList);
						blockFirstadapter = new BannerAdapter(getChildFragmentManager(), blockfirstBanners);
						// 设置适配器
						mBlockFirstViewpager.setAdapter(blockFirstadapter);
						Log.i("HomePage", "现在blockfirstBanners的长度是" + blockfirstBanners.size());
						setFirstvpListener(blockfirstBanners.size());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 使用AsyncTask读取lastUpdate
	private class LastBlogTask extends AsyncTask<String, Void, String> {

		/**
		 * Requests the latest blog list, fills the vertical pager with one BannerSecond page per
		 * entry and starts the two-second auto paging.
		 */
		@Override
		protected String doInBackground(String... params) {

			recomendList = new ArrayList<RecommenListitem>();
			Mapx<String, String> map = new Mapx<String, String>();
			// LastBloglist and bannerSeconds are recreated before each request, so a refresh
			// replaces the pages instead of appending to them.
			LastBloglist = new ArrayList<LastBlogitem>();
			bannerSeconds = new ArrayList<Fragment>();
			JSONObject param = new JSONObject();
			map.put("Command", "LastBlogList");
			map.put("JSON", param.toString());
			return NetworkUtil.getContent(myContext, "https://www.healthapp.example//mobile", map);

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			parentSc.onRefreshComplete();
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					if ("OK".equals(status)) {
						Log.i("HomePage", "最近更新" + obj.toString());
						JSONArray blogList = obj.getJSONArray("Data");
						recomendList.clear();
						for (int i = 0; i < blogList.length(); i++) {
							JSONObject blogItem = blogList.getJSONObject(i);
							LastBlogitem blog = new LastBlogitem();
							blog.setId(blogItem.getString("id"));
							blog.setSubject(blogItem.getString("subject"));
							LastBloglist.add(blog);
						}
						// 开始自动滚动最近更新
						startTask(LastBloglist.size());
						// Pages are built after startTask; the timer's first tick is 2000 ms away,
						// by which time this method has set the adapter.
						for (int i = 0; i < LastBloglist.size(); i++) {
							BannerSecond banner = new BannerSecond(LastBloglist.get(i));
							bannerSeconds.add(banner);
						}
						blockSecondadapter = new BannerAdapter(getChildFragmentManager(), bannerSeconds);
						// 设置适配器
						lastgeng.setAdapter(blockSecondadapter);
						// Installed so manual swipes update pageIndex for the timer.
						lastgeng.setOnPageChangeListener(new BlockTwoViewPagerListener());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Dot highlighter for the expert pager, holding the button list built in GetNetDataTask.
	 */
	private class MyPageChangeListener implements OnPageChangeListener {
		ArrayList<RadioButton> myArraylist = new ArrayList<RadioButton>();

		public MyPageChangeListener(ArrayList<RadioButton> myArraylist) {
			this.myArraylist = myArraylist;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			for (int i = 0; i < myArraylist.size(); i++) {
				myArraylist.get(i).setBackgroundResource(R.drawable.indictor_normal);
			}

			Drawable mybg = getActivity().getResources().getDrawable(R.drawable.yellow);
			if (myArraylist.size() > 0) {
				// position must stay below the list size, which holds while the pager's adapter
				// was built with one page per button.
				myArraylist.get(position).setBackgroundDrawable(mybg);
			}

		}
	}

	/**
	 * Opens ProgramFocuseActivity for a tapped column, passing that column's id as the data extra.
	 * It reads mColumnlist when the tap happens, and that is the list the current grid adapter was
	 * built from.
	 */
	private class GrideViewItemListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			Intent programFocus = new Intent(getActivity(), ProgramFocuseActivity.class);
			String id = mColumnlist.get(position).getId();
			programFocus.putExtra("data", id);
			startActivity(programFocus);

		}

	}

}
