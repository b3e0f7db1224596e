/*
 * Hosts two bottom tabs, a home fragment and a "me" fragment, which are swapped inside
 * R.id.fl_content, plus a pop-up menu of three actions that fly out from the enlarged tab icon.
 * onCreate reads four intent extras, then calls initView before initContent and setClicListener,
 * because both use the views and initContent puts the first home fragment in place. The fragments
 * and the current-fragment pointer are static, so other classes read and set them through the
 * static accessors. The "me" tab and all three menu actions first read the stored user name and
 * open LoginActivity when it equals "####".
 */
package com.fenvoza.healthcommunication;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.healthcommunication.R;
import com.fenvoza.android.utils.SharePreferencesUtils;
import com.fenvoza.healthcomunication.fragment.HomePageFragment;
import com.fenvoza.healthcomunication.fragment.Mefragment;

public class MainActivity extends FragmentActivity {
	
	//首页内的按钮
	private RelativeLayout home;

	//弹出菜单的开关计数，奇数为展开
	int nextFlag = 0;
	/**
	 * thisContext is the activity itself, used to build intents and toasts; myContext is the
	 * application context, passed to SharePreferencesUtils.
	 */
	private Context thisContext;

	private Context myContext;
	private ImageView tabHome;
	
	private FrameLayout bottomframeLayout;
	/**
	 * Static, so these fragment references outlive one activity instance and are shared with any
	 * code calling the static getters below.
	 */
	private static HomePageFragment homePageFragment;
	private static Mefragment mefragment;
	/**
	 * Points at whichever top-level fragment was last shown; written by both tab listeners,
	 * initContent and setCurrentFragment.
	 */
	private static Fragment currentFragment;
	

	private Button homepageButton;

	private Button mepageButton;
	
	//底部tab的切换
	private RelativeLayout me;
	
	//动画用的三个LinearLayout
	private LinearLayout writeArticle;
	private LinearLayout publicArticle;
	private LinearLayout publicAsk;
	
	/**
	 * Filled from the launching intent's extras in onCreate; each stays null when its extra is
	 * absent.
	 */
	String titleString ;
	String tagsString;
	String introduceString ;
	String coverPath;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The fragments live in the static fields above and are added again in initContent, so
		// none is restored from a saved state.
		super.onCreate(null);
		setContentView(R.layout.activity_main);
		thisContext = this;
		myContext = this.getApplicationContext();
		//获取传递过来的数据
		titleString = this.getIntent().getStringExtra("title");
		tagsString = this.getIntent().getStringExtra("tags");
		introduceString = this.getIntent().getStringExtra("introduce");
		coverPath = this.getIntent().getStringExtra("coverPath");
		
		// initView has to run first, since initContent and setClicListener use the fields it sets.
		initView();
		initContent();
		Log.i("wang", "我的包名是"+getPackageName());
		setClicListener();
		
		// The screen size and the x15 dimension below are only logged.
		DisplayMetrics metric = new DisplayMetrics();   
		getWindowManager().getDefaultDisplay().getMetrics(metric);   
		int width = metric.widthPixels;  
		int height = metric.heightPixels;  
		Log.i("ming", "屏幕宽度是"+width);
		Log.i("ming", "屏幕高度是"+height);
		int x15 = getResources().getDimensionPixelSize(R.dimen.x15);
		Log.i("wang", "x15的长度是"+x15);
	}
	
	/**
	 * 初始化控件
	 */
	public void initView(){
		
		//首页内的按钮
		home =(RelativeLayout) findViewById(R.id.home);
		
		//主页内的按钮
		homepageButton = (Button) findViewById(R.id.tabhomebt);
		// Home starts as the selected tab, matching the home fragment that initContent shows.
		homepageButton.setPressed(true);
		//我的页面的按钮
		mepageButton = (Button) findViewById(R.id.tabmebt);
		
		//我的
		me =(RelativeLayout) findViewById(R.id.me);
		//底部tab的放大图标
		tabHome = (ImageView) findViewById(R.id.tabHome);
		
		// Backdrop shown together with the three menu items while the pop-up menu is open.
		bottomframeLayout = (FrameLayout) findViewById(R.id.bottonfm);
	
		//写文章内的三个ll
		writeArticle = (LinearLayout) findViewById(R.id.writeArticle);
		publicArticle = (LinearLayout) findViewById(R.id.publicArticle);
		publicAsk = (LinearLayout) findViewById(R.id.publicAsk);
	}
	
	/**
	 * 为控件设置监听
	 */
	public void setClicListener(){
		
		//设置两个颜色值
		final int colorPress = getResources().getColor(R.color.maintab_press);
		final int colorUnpress = getResources().getColor(R.color.maintab_unpress);
		// initContent has already created homePageFragment, so in practice only mefragment may be
		// built here; on a later launch the static mefragment is reused.
		if(homePageFragment == null){
			homePageFragment = new HomePageFragment();
		}
		if(mefragment == null){
			mefragment = new Mefragment();
		}
		
		//首页按钮
		home.setOnTouchListener(new View.OnTouchListener() {
			// Every touch event is consumed here; the tab switches once, when the finger lifts.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Down and move events return true without action, which keeps the gesture so that
				// ACTION_UP reaches this listener.
				if (event.getAction() != MotionEvent.ACTION_UP) {
					return true;
				}

				//变色
				homepageButton.setTextColor(colorPress);
				mepageButton.setTextColor(colorUnpress);
				
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				
				if(homePageFragment == null){
					homePageFragment =  new HomePageFragment();
				}
				//判断homepagefragment是否已经添加
				if(homePageFragment.isAdded()){
					// Hides the me tab and, through HideFragment, the inner fragment the home page
					// reports as current, before home is shown.
					if(mefragment.isAdded()){
						transaction.hide(mefragment);
					}
					HideFragment(transaction);
					transaction.show(homePageFragment);
					currentFragment = homePageFragment;
				}else{
					// The first time home is shown this way it is added with tag "ming" rather
					// than shown.
					transaction.add(R.id.fl_content, homePageFragment,"ming");
					currentFragment = homePageFragment;
				}
				
				// Each tab switch is pushed on the back stack, but onKeyDown consumes the back
				// key, so these entries are not popped by it.
				transaction.addToBackStack(null);
				transaction.commit();
				return true;
			}
		});
		
		//我的按钮
		me.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//变色
				homepageButton.setTextColor(colorUnpress);
				mepageButton.setTextColor(colorPress);
				
				// Only when the stored name differs from "####" is the me fragment shown;
				// otherwise the tab colours still change but LoginActivity opens instead.
				String userName = SharePreferencesUtils.getUserName(myContext);
				Log.i("wang", "在mainacitity 中获取到的名字是"+userName);
				if(userName.equals("####")){
					Log.i("ming", "用户没有登录");
					if (userName.equals("####")) {
						Intent logInintent = new Intent(thisContext,LoginActivity.class);
						startActivity(logInintent);
						Log.i("wang", "我跳到loginactivity了");
					}
				}else{
					
					FragmentManager fm = getSupportFragmentManager();
					FragmentTransaction transaction = fm.beginTransaction();
					
					// A first visit adds mefragment with tag "wang"; later visits hide home and
					// its inner fragment and show it.
					if(mefragment.isAdded()){
						Log.i("ming", "mefragment已经添加了");
						transaction.hide(homePageFragment);
						HideFragment(transaction);
						transaction.show(mefragment);
						currentFragment = mefragment;
					}else{
						Log.i("ming", "mefragment没有添加了");
						transaction.add(R.id.fl_content, mefragment,"wang");
						transaction.show(mefragment);
						currentFragment = mefragment;
					}
					transaction.addToBackStack(null);
					transaction.commit();
				}
			}
		});
		
		//放大按钮
		tabHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Odd counts mean open: from 0 a tap gives 1 and opens the menu, and the next tap
				// gives 2 and closes it.
				nextFlag ++;
				if (nextFlag % 2 == 0) {
					closeAnim();
					bottomframeLayout.setVisibility(View.GONE);
					publicAsk.setVisibility(View.GONE);
					writeArticle.setVisibility(View.GONE);
					publicArticle.setVisibility(View.GONE);
				} else {
					bottomframeLayout.setVisibility(View.VISIBLE);
					publicAsk.setVisibility(View.VISIBLE);
					writeArticle.setVisibility(View.VISIBLE);
					publicArticle.setVisibility(View.VISIBLE);
					startAnim();
				}
				
			}
		});
		
		//发表文章的监听
		publicArticle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each menu action also bumps the counter, so after choosing one while open (1 to
				// 2) the next tab tap gives 3 and reopens the menu.
				nextFlag ++;
				//隐藏界面
				closeAnim();
				bottomframeLayout.setVisibility(View.GONE);
				publicAsk.setVisibility(View.GONE);
				writeArticle.setVisibility(View.GONE);
				publicArticle.setVisibility(View.GONE);
				
				// Logged-out users go to LoginActivity; others go to PublicArticleActivity.
				String userName = SharePreferencesUtils.getUserName(myContext);
				if(userName.equals("####")){
					Intent loginIntent = new Intent(thisContext,LoginActivity.class);
					startActivity(loginIntent);
				}else{
					Intent publicarticleIntent = new Intent(thisContext, PublicArticleActivity.class);
					startActivity(publicarticleIntent);
				}
			}
		});
		
		// Same close-and-check flow as above, opening PublishAskActivity for a logged-in user.
		publicAsk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextFlag ++;
				//隐藏界面
				closeAnim();
				bottomframeLayout.setVisibility(View.GONE);
				publicAsk.setVisibility(View.GONE);
				writeArticle.setVisibility(View.GONE);
				publicArticle.setVisibility(View.GONE);
				
				String userName = SharePreferencesUtils.getUserName(myContext);
				if(userName.equals("####")){
					Intent loginIntent = new Intent(thisContext,LoginActivity.class);
					startActivity(loginIntent);
				}else{
					Log.i("wang", "我现在的名字是"+userName);
					Intent publicAskintent = new Intent(thisContext, PublishAskActivity.class);
					startActivity(publicAskintent);
				}
			}
		});


		//写文章
		writeArticle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextFlag ++;
				//隐藏界面
				closeAnim();
				bottomframeLayout.setVisibility(View.GONE);
				
				publicAsk.setVisibility(View.GONE);
				writeArticle.setVisibility(View.GONE);
				publicArticle.setVisibility(View.GONE);
				
				//判断是否时专家登录
				String isExpert = SharePreferencesUtils.getIsExpert(myContext);
				
				// The login check comes first; then the stored expert flag must equal "true" to
				// open WritedArticleActivity with type "article", and any other flag only shows a
				// toast.
				String userName = SharePreferencesUtils.getUserName(myContext);
				if(userName.equals("####")){
					Intent loginIntent = new Intent(thisContext, LoginActivity.class);
					startActivity(loginIntent);
				}else if(isExpert.equals("true")){
					Intent writeArticleIntent = new Intent(thisContext, WritedArticleActivity.class);
					writeArticleIntent.putExtra("type", "article");
					startActivity(writeArticleIntent);
				}else{
					Toast.makeText(thisContext, "您不是专家,不能发表文章", Toast.LENGTH_SHORT).show();
				}
			}
		});


	}
	
	/**
	 * 初始化内容
	 */
	public void initContent(){
		// Runs once per onCreate and creates a fresh HomePageFragment each time, replacing any
		// static one from an earlier instance; it is added without a tag.
		FragmentManager fm = getSupportFragmentManager();
		//对fragment进行管理
		FragmentTransaction transaction = fm.beginTransaction();
		homePageFragment = new HomePageFragment();
		transaction.add(R.id.fl_content, homePageFragment);
		
		currentFragment = homePageFragment;
		transaction.commit();
	}
	
	

	/**
	 * Static accessors let other classes read the shown fragment and the two tab fragments without
	 * a reference to this activity.
	 */
	public static Fragment getCurrentFragment(){
		return currentFragment;
	}
	
	public static Mefragment getMefragment(){
		return mefragment;
	}
	
	public static HomePageFragment getHomepagefragment(){
		return homePageFragment;
	}
	
	/**
	 * Hides the fragment that homePageFragment reports as its own current child, if there is one,
	 * inside the caller's transaction; it commits nothing itself.
	 */
	public void HideFragment(FragmentTransaction transaction ){
		if(homePageFragment.getHomeCurrentFragment()!= null){
			transaction.hide(homePageFragment.getHomeCurrentFragment());
		}
	}
	
	/**
	 * Lets other code record which fragment is on screen, since the tab listeners only track their
	 * own switches.
	 */
	public static void setCurrentFragment(Fragment mFragment){
		currentFragment = mFragment;
	}
	/**
	 * Pixel sizes of the x250, x110 and x164 dimensions, loaded by initDimen just before each
	 * opening animation.
	 */
	int dimenx250;
	int dimenx110;
	int dimenx164;
	/**
	 * 初始化所用到的X值
	 */
	private void initDimen(){
		dimenx250 = getResources().getDimensionPixelSize(R.dimen.x250);
		dimenx110 = getResources().getDimensionPixelSize(R.dimen.x110);
		dimenx164 = getResources().getDimensionPixelSize(R.dimen.x164);
	}
	
	/**
	 * 开启动画
	 */
	private void startAnim(){
		
		// Dimensions are read again on every opening, so the offsets follow the current resources.
		initDimen();
		
		//发表文章
		float translationX1 = dimenx250;
		float translationY1 = dimenx110;
		
		//写文章
		float translationY2 = dimenx250;	
		
		//我要提问
		float translationX3 = dimenx164;
		float translationY3 = dimenx110;
		
		
		// Each item starts at its layout position, and a negative value moves it left or up:
		// publicArticle goes left by x250 and up by x110, writeArticle up by x250, publicAsk right
		// by x164 and up by x110, all at once over 700 ms.
		ObjectAnimator animatorX = ObjectAnimator.ofFloat(publicArticle,
				"translationX", new float[] { 0, -translationX1 });
		ObjectAnimator animatorY = ObjectAnimator.ofFloat(publicArticle,
				"translationY", new float[] { 0, -translationY1 });
		ObjectAnimator animatorY2 = ObjectAnimator.ofFloat(writeArticle, 
				"translationY",new float[]{0,-translationY2});
		ObjectAnimator animatorX3 = ObjectAnimator.ofFloat(publicAsk,
				"translationX",new float[]{0,translationX3});
		ObjectAnimator animatorY3 = ObjectAnimator.ofFloat(publicAsk, 
				"translationY", new float[] {0,-translationY3});
		AnimatorSet animSet = new AnimatorSet();
		animSet.playTogether(animatorX, animatorY,animatorX3,animatorY2,animatorY3);
		animSet.setDuration(700);
		animSet.start();
	} 
	
	/**
	 * 关闭动画
	 */
	private void closeAnim() {
		//发表文章
		float translationX1 = 150;
		// Closing animates publicArticle and publicAsk from fixed pixel offsets of 150 right and
		// 100 down back to their layout positions, over 1000 ms.
		float translationY1 = 100;
		
		//写文章
		float translationX2 = 0;
		float translationY2 = getResources().getDimensionPixelSize(R.dimen.x160);
		
		//我要提问
		float translationX3 = 150;
		float translationY3 = 100;
		
		ObjectAnimator animatorX = ObjectAnimator.ofFloat(publicArticle,
				"translationX",new float[] {translationX1, 0 });
		ObjectAnimator animatorY = ObjectAnimator.ofFloat(publicArticle,
				"translationY", new float[] {translationY1, 0 });
		ObjectAnimator animatorY2 = ObjectAnimator.ofFloat(writeArticle,
				"translationY", new float[] {translationX2, 0 });
		ObjectAnimator animatorX3 = ObjectAnimator.ofFloat(publicAsk,
				"translationX",new float[]{translationX3,0});
		ObjectAnimator animatorY3 = ObjectAnimator.ofFloat(publicAsk, 
				"translationY", new float[] {translationY3,0});
		AnimatorSet animSet = new AnimatorSet();
		animSet.playTogether(animatorX, animatorY,animatorX3,animatorY2,animatorY3);
		animSet.setDuration(1000);
		animSet.start();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key never reaches the default handler; it opens a confirmation dialog, while
		// every other key goes to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			showDialog();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The negative button finishes the activity; the positive button has an empty listener, so it
	 * only dismisses the dialog.
	 */
	private void showDialog() {
		new AlertDialog.Builder(this)
				.setTitle("退出")
				.setMessage("要退出么？")
				.setNegativeButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.setPositiveButton("返回", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();

	}

}
