/*
 * Lets the user write a question with a required title and an optional supplement, choose tags and
 * an expert in two sliding panels, and publish it. onCreate binds the views, attaches every
 * listener and starts GetTagTask, which fills flowLayout and two lists that pair each tag button
 * with its id. Confirming the tag panel turns the selected buttons into the comma-joined tagIds
 * and into filter buttons in the expert panel. Opening the expert panel, or tapping a filter
 * button, runs GetexpertTask, and tapping a list row sets expertRealid. The publish button sends
 * the title, supplement, expertRealid and tagIds through GetNetDataTask, and each start method
 * cancels an unfinished task of its own kind first.
 */
package com.fenvoza.healthcommunication;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.healthcommunication.R;
import com.fenvoza.android.bean.PublicArticleExpertItem;
import com.fenvoza.android.utils.SharePreferencesUtils;
import com.fenvoza.android.utilty.NetworkUtil;
import com.fenvoza.android.widget.XCFlowLayout;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.healthcommunication.adapter.PublicArticleExpertItemAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 约谈二级界面的发布界面
 * 
 */
public class PublishAskActivity extends Activity {

	/**
	 * Set in initView and used by the three tasks for toasts, for network calls and for building
	 * buttons.
	 */
	private Context thisContext;
	private TextView tag, expertTv, tagTv;
	private RelativeLayout showTag, showExpert;
	private Button publicArticlebt, confirm, expertConfirm, allButton;
	private Button reset, expertReset;
	/** 发文界面 */
	private RelativeLayout tagContainer, expertContainer;
	private EditText titleEt, addexplanEt;
	/**
	 * Whether expertarticleAlltag is shown; it is flipped on each tap of expertshowAlltag.
	 */
	private boolean expertallTagshow = false;
	private LayoutInflater mLayoutInflater;
	// PopupWindow-tagMenue
	private PopupWindow popupWindowtag, popupWindowexpert;
	// 标签排列
	private XCFlowLayout flowLayout;
	private XCFlowLayout expertFlowLayout;
	/**
	 * Every tag button built by GetTagTask, in the order of the server's Data array, with the
	 * matching id at the same index of tagIdList.
	 */
	private ArrayList<Button> tagArrayListbt = new ArrayList<Button>();
	private ArrayList<String> tagIdList = new ArrayList<String>();
	/**
	 * The tag buttons that were selected at the last tag confirm, with their ids in the same order
	 * in idChooseList; both are rebuilt on each confirm.
	 */
	private ArrayList<Button> tagchooseArrayListbt = new ArrayList<Button>();
	private ArrayList<String> idChooseList = new ArrayList<String>();
	private ArrayList<Button> extagArrayListbt = new ArrayList<Button>();
	/**
	 * Display text of the confirmed tags, each followed by " , ", shown in tagTv.
	 */
	private String chooseString = "";
	private LinearLayout defaultll;
	private RelativeLayout popLayout;
	private LinearLayout popLayout2;
	/**
	 * The filter button tapped last in the expert panel. It is shared by both rows built in
	 * initDefaultRl, so a tap in either row resets a button in the other.
	 */
	Button previousButton;
	private ListView expertListview;
	private RelativeLayout backRl;

	/**
	 * Comma-joined ids of the confirmed tags, such as "3,9", or empty when none are confirmed; it
	 * is sent both as the expert filter and with the published question.
	 */
	String tagIds = "";
	// 分类加载的线程
	private GetTagTask mTagTask;
	int screenHeight = 0;
	private RelativeLayout expertarticleAlltag;
	private ImageView expertshowAlltag;
	private ScrollView parentSc;
	// 软键盘打开的高度
	int keyHeight = 0;
	/**
	 * Shown when a panel has finished sliding in and hidden as soon as that panel's confirm button
	 * is pressed.
	 */
	private RelativeLayout Mongolayer;
	private GetNetDataTask mNetTask;
	/**
	 * Progress layout that is visible only while a publish request is running.
	 */
	private LinearLayout mDialog;
	/**
	 * Id of the expert picked in expertListview. It stays null until a row is tapped and is sent
	 * as ExpertID.
	 */
	String expertRealid;
	String name;
	private GetexpertTask mExperttask;
	/**
	 * Backing data of the expert list. It is refilled on each successful expert response, and the
	 * row click reads it by position.
	 */
	private ArrayList<PublicArticleExpertItem> expertList = new ArrayList<PublicArticleExpertItem>();
	String expertId = "";
	/**
	 * Every filter button made by initDefaultRl across both rows, so that expertReset can deselect
	 * them all.
	 */
	ArrayList<Button> expertaddButtons = new ArrayList<Button>();

	/**
	 * Colour ints resolved once in initView: white background and black text mark an unselected
	 * button, and the red pair marks a selected one.
	 */
	int whiteColor;
	int redColor;
	int blackTextcolor;
	int redTextcolor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publicask);
		// initView has to run first, because setListener attaches listeners to the views it finds.
		initView();

		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); // 获取屏幕高度
		// A third of the screen height; for example, a height of 1920 px gives 640.
		keyHeight = screenHeight / 3;// 再根据需要调整
		setListener();
		// 一开始进来就加载标签
		startTagthread("");

	}

	/**
	 * Resolves every view and colour that the listeners and tasks use later, hides the progress
	 * layout and reads the stored user name.
	 */
	private void initView() {
		thisContext = this;
		mLayoutInflater = (LayoutInflater) thisContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		showTag = (RelativeLayout) findViewById(R.id.tagRl);
		showExpert = (RelativeLayout) findViewById(R.id.expertRl);
		tagContainer = (RelativeLayout) mLayoutInflater.inflate(
				R.layout.publicarticletagpop, null);
		publicArticlebt = (Button) findViewById(R.id.publicArticlebutton);
		titleEt = (EditText) findViewById(R.id.titleEt);
		addexplanEt = (EditText) findViewById(R.id.addexplan);
		backRl = (RelativeLayout) findViewById(R.id.backRl);// 返回键
		popLayout = (RelativeLayout) findViewById(R.id.popLayout);
		popLayout2 = (LinearLayout) findViewById(R.id.popLayout2);
		flowLayout = (XCFlowLayout) findViewById(R.id.flowLayout);
		expertFlowLayout = (XCFlowLayout) findViewById(R.id.expertFlowlayout);
		confirm = (Button) findViewById(R.id.confirm);
		expertConfirm = (Button) findViewById(R.id.confirm2);

		expertshowAlltag = (ImageView) findViewById(R.id.showallTag);// 全部标签
		expertarticleAlltag = (RelativeLayout) findViewById(R.id.articleAlltag);
		reset = (Button) findViewById(R.id.reset);
		defaultll = (LinearLayout) findViewById(R.id.defaultRl);
		expertReset = (Button) findViewById(R.id.reset2);

		allButton = (Button) findViewById(R.id.allbutton);
		
		tagTv = (TextView) findViewById(R.id.tagTv);
		expertTv = (TextView) findViewById(R.id.expertTv);
		expertListview = (ListView) findViewById(R.id.expertListview);
		
		redTextcolor = getResources().getColor(R.color.selecttab_textred);
		redColor = getResources().getColor(R.color.selecttab_red);
		whiteColor = getResources().getColor(R.color.selecttab_white);
		blackTextcolor = getResources().getColor(R.color.selecttab_textblack);
		
		Mongolayer = (RelativeLayout) findViewById(R.id.Mongolayer);
		parentSc = (ScrollView) findViewById(R.id.parentSc);
		mDialog = (LinearLayout) findViewById(R.id.dialog);
		mDialog.setVisibility(View.GONE);
		name = SharePreferencesUtils.getUserName(this
				.getApplicationContext());
	}

	/**
	 * Wires the two panels: each opener slides a panel in, and each confirm slides it out again
	 * and shows the publish button once the slide ends.
	 */
	private void setListener() {
		// 标签的点击
		showTag.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Slides popLayout from wherever it is now to the negative of the x700 dimension
				// over 500 ms; the tag confirm handler slides it back to the positive value.
				int transla = getResources().getDimensionPixelSize(
						R.dimen.x700);
				float translationx = transla;
				float currentX = popLayout.getTranslationX();// 获取现在的X坐标
				ObjectAnimator mAnimator = ObjectAnimator.ofFloat(popLayout,
						"translationX", currentX, -translationx);
				mAnimator.setDuration(500);
				mAnimator.start();
				// The listener is added after start(), and the end callback still arrives because
				// the animation finishes on a later frame.
				mAnimator.addListener(new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator arg0) {

					}

					@Override
					public void onAnimationRepeat(Animator arg0) {

					}

					@Override
					public void onAnimationEnd(Animator arg0) {
						Log.i("taylor", "属性动画完成了");
						// 属性动画完成随后
						Mongolayer.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationCancel(Animator arg0) {

					}
				});
				// The publish button is hidden at once while the panel is open, and the soft
				// keyboard is closed by using the decor view's window token.
				publicArticlebt.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) PublishAskActivity.this
						.getSystemService(Activity.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(getWindow().getDecorView()
							.getWindowToken(), 0);
				}
			}
		});
		// 发布界面的确定键
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				int transla = getResources().getDimensionPixelSize(
						R.dimen.x700);
				float translationx = transla;
				float currentX = popLayout.getTranslationX();// 获取现在的X坐标
				Log.i("taylor", "currentX" + currentX);
				ObjectAnimator mAnimator = ObjectAnimator.ofFloat(popLayout,
						"translationX", currentX, translationx);
				mAnimator.setDuration(500);
				mAnimator.start();
				// Mongolayer is hidden at once, while the publish button comes back only when the
				// slide ends.
				Mongolayer.setVisibility(View.GONE);
				mAnimator.addListener(new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator arg0) {

					}

					@Override
					public void onAnimationRepeat(Animator arg0) {

					}

					@Override
					public void onAnimationEnd(Animator arg0) {
						// 属性动画完成随后
						publicArticlebt.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationCancel(Animator arg0) {

					}
				});
				Log.i("taylor", "我所添加按钮的长度是" + tagArrayListbt.size());
				// Rebuilds the selection from each tag button's selected flag. For example, if
				// buttons A (id 3), B (id 7) and C (id 9) have A and C selected, this gives
				// idChooseList ["3","9"] and chooseString "A , C , ".
				idChooseList.clear();
				tagchooseArrayListbt.clear();
				chooseString = "";
				for (int i = 0; i < tagArrayListbt.size(); i++) {

					if (tagArrayListbt.get(i).isSelected()) {
						tagchooseArrayListbt.add(tagArrayListbt.get(i));
						// tagIdList holds the id of the button at the same index in
						// tagArrayListbt, because GetTagTask appends to both in one loop. Keep the
						// two lists in step, or the wrong id gets sent.
						idChooseList.add(tagIdList.get(i));
						chooseString += (tagArrayListbt.get(i).getText().toString() + " , ");
					}
				}
				for (int i = 0; i < idChooseList.size(); i++) {
					Log.i("taylor", "我的专家id集合是" + idChooseList.get(i));
				}
				// tagIds is reset first so that an empty selection leaves it as "". The loop then
				// builds ",3,9", and substring(1) drops the leading comma to give "3,9". The size
				// check keeps substring from running on an empty string.
				tagIds = "";
				// Rebuilds the expert panel's filter buttons from the new selection before tagTv
				// is updated.
				initDefaultRl(tagchooseArrayListbt, idChooseList);
				tagTv.setText(chooseString);
				if (tagchooseArrayListbt.size() > 0) {
					for (int i = 0; i < idChooseList.size(); i++) {
						tagIds += "," + idChooseList.get(i);
					}
					tagIds = tagIds.substring(1, tagIds.length());
				}
			}
		});
		// 发布界面的重置
		reset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.i("taylor", "reset的时候" + tagArrayListbt.size());
				// Deselects and recolours every tag button and clears the confirmed ids and text.
				// It does not remove the filter buttons that are already in the expert panel.
				for (int i = 0; i < tagArrayListbt.size(); i++) {

					tagArrayListbt.get(i).setBackgroundColor(whiteColor);
					tagArrayListbt.get(i).setTextColor(blackTextcolor);
					tagArrayListbt.get(i).setSelected(false);
				}
				tagchooseArrayListbt.clear();
				Log.i("taylor", "这个是我reset之后所有的长度" + tagchooseArrayListbt.size());
				idChooseList.clear();
				tagIds = "";
				tagTv.setText("");
			}
		});
		// 发布界面的所有按钮
		allButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Marks every tag button as selected. The chosen lists are only emptied here, and
				// the next confirm rebuilds them from the selected flags.
				if (tagArrayListbt.size() > 0) {
					for (int i = 0; i < tagArrayListbt.size(); i++) {
						tagArrayListbt.get(i).setBackgroundColor(redColor);
						tagArrayListbt.get(i).setTextColor(redTextcolor);
						tagArrayListbt.get(i).setSelected(true);
					}
				}
				tagchooseArrayListbt.clear();
				idChooseList.clear();
			}
		});

		// 这界面专家的点击
		showExpert.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 采用了动画的效果
				int transla = getResources().getDimensionPixelSize(
						R.dimen.x700);
				// The expert panel slides to minus twice the x700 dimension, while its confirm
				// slides it back to plus the single dimension.
				float translationx = transla * 2;
				float currentX = popLayout2.getTranslationX();// 获取现在的X坐标
				Log.i("taylor", "currentX" + currentX);
				ObjectAnimator mAnimator = ObjectAnimator.ofFloat(popLayout2,
						"translationX", currentX, -translationx);
				mAnimator.setDuration(500);
				mAnimator.start();
				publicArticlebt.setVisibility(View.GONE);
				mAnimator.addListener(new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator arg0) {

					}

					@Override
					public void onAnimationRepeat(Animator arg0) {

					}

					@Override
					public void onAnimationEnd(Animator arg0) {
						// 属性动画完成随后
						Mongolayer.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationCancel(Animator arg0) {

					}
				});
				// 在开启popuwindow之前预加载内容
				startexpertthread("0", "10", tagIds);
			}
		});
		// 分类里面的按钮scale
		expertshowAlltag.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Shows or hides the second row of filter buttons.
				if (!expertallTagshow) {
					expertarticleAlltag.setVisibility(View.VISIBLE);
					expertallTagshow = true;
				} else {
					expertarticleAlltag.setVisibility(View.GONE);
					// Collapsing the all-tags area also empties extagArrayListbt.
					extagArrayListbt.clear();
					expertallTagshow = false;
				}
			}
		});
		// 专家那里的确定按钮
		expertConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				int transla = getResources().getDimensionPixelSize(
						R.dimen.x700);
				float translationx = transla;
				float currentX = popLayout2.getTranslationX();// 获取现在的X坐标
				Log.i("taylor", "currentX" + currentX);
				ObjectAnimator mAnimator = ObjectAnimator.ofFloat(popLayout2,
						"translationX", currentX, translationx);
				mAnimator.setDuration(500);
				// Hides Mongolayer before the slide starts, then removes the filter buttons from
				// both rows; they return only after the next tag confirm.
				Mongolayer.setVisibility(View.GONE);
				mAnimator.start();
				mAnimator.addListener(new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator arg0) {

					}

					@Override
					public void onAnimationRepeat(Animator arg0) {

					}

					@Override
					public void onAnimationEnd(Animator arg0) {
						// 属性动画完成随后
						publicArticlebt.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationCancel(Animator arg0) {

					}
				});
				defaultll.removeAllViews();
				expertFlowLayout.removeAllViews();
				expertaddButtons.clear();
			}

		});
		// 专家那里的重置
		expertReset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Deselects and recolours each filter button. It does not clear previousButton and
				// does not reload the expert list.
				for (int i = 0; i < expertaddButtons.size(); i++) {
					int color = getResources().getColor(R.color.white);
					expertaddButtons.get(i).setBackgroundColor(color);
					expertaddButtons.get(i).setTextColor(blackTextcolor);
					expertaddButtons.get(i).setSelected(false);
				}
			}
		});
		// 发布约谈Article按钮
		publicArticlebt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String titleContent = titleEt.getText().toString();
				String addExplainContent = addexplanEt.getText().toString();
				// An empty title shows a toast and sends nothing. The supplement may be empty, and
				// expertRealid may still be null.
				if (titleContent.length() == 0) {
					Toast.makeText(thisContext, "请输入标题", Toast.LENGTH_SHORT).show();
				} else {
					startThread(name,titleContent, addExplainContent, expertRealid,
							tagIds);
				}
			}
		});
		// back按钮
		backRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	// 发起网络请求
	private void startThread(String userName, String articleSubject,
			String message, String expertid, String tagIds) {
		// A cancelled AsyncTask does not get onPostExecute, so only the newest publish task hides
		// mDialog and shows its result.
		if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			mNetTask.cancel(true);
		}
		// The progress layout is shown before the task starts and is hidden in that task's
		// onPostExecute.
		mDialog.setVisibility(View.VISIBLE);
		mNetTask = new GetNetDataTask();
		mNetTask.execute(userName, articleSubject, message, expertid, tagIds);

	}

	// 启动标签的线程
	private void startTagthread(String name) {
		// 网络请求
		if (mTagTask != null && mTagTask.getStatus() != AsyncTask.Status.FINISHED) {
			mTagTask.cancel(true);
		}
		// Same pattern as startThread, so only the newest tag load reaches onPostExecute.
		mTagTask = new GetTagTask();
		mTagTask.execute(name);
	}

	// 发起专家分页请求的线程
	private void startexpertthread(String pageIndex, String pageSize,
			String tagId) {
		// Rapid taps on filter buttons cancel the earlier loads, so the list shows only the
		// response to the last tap.
		if (mExperttask != null && mExperttask.getStatus() != AsyncTask.Status.FINISHED) {
			mExperttask.cancel(true);
		}
		mExperttask = new GetexpertTask();
		mExperttask.execute(pageIndex, pageSize, tagId);

	}

	/**
	 * Builds one filter button for each confirmed tag, and tapping a button reloads experts for
	 * that tag's id alone. For example, with five tags, indices 0 to 2 go into defaultll, the loop
	 * shows expertshowAlltag and stops at i == 3, and the second loop puts indices 3 and 4 into
	 * expertFlowLayout.
	 */
	private void initDefaultRl(ArrayList<Button> tagchooArrayListbt,
			ArrayList<String> tagchooseIdList) {
		// 先清掉上次确定时添加的按钮
		defaultll.removeAllViews();
		expertFlowLayout.removeAllViews();
		expertaddButtons.clear();
		// 这个是px
		final int lengthpx = getResources()
				.getDimensionPixelSize(R.dimen.x196);
		final int heightpx = getResources().getDimensionPixelSize(
				R.dimen.x98);
		int textSizepx = getResources().getDimensionPixelSize(R.dimen.x30);
		final int marginpx = getResources().getDimensionPixelSize(R.dimen.x10);
		// One LayoutParams object, with a fixed height and wrap-content width, is shared by the
		// first-row buttons.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, heightpx);
		lp.setMargins(marginpx, marginpx, 0, marginpx);
		// 这个只是一行前三
		for (int i = 0; i < tagchooArrayListbt.size(); i++) {
			if (i < 3) {
				// Reads the field idChooseList, which the confirm handler also passes in as
				// tagchooseIdList, so index i matches tagchooArrayListbt.
				final String expertByid = idChooseList.get(i);
				// 把内容显示在界面
				String text = tagchooArrayListbt.get(i).getText().toString();
				final Button myButton = new Button(thisContext);
				myButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizepx);
				myButton.setText(text);
				myButton.setLayoutParams(lp);
				myButton.setBackgroundColor(whiteColor);
				myButton.setTextColor(blackTextcolor);
				myButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// 把之前的颜色打回去
						if (previousButton != null) {

							previousButton.setSelected(false);
							previousButton.setBackgroundColor(whiteColor);
							previousButton.setTextColor(blackTextcolor);
						}
						previousButton = myButton;
						if (myButton.isSelected()) {
							myButton.setBackgroundColor(whiteColor);
							myButton.setTextColor(blackTextcolor);
							myButton.setSelected(false);
						} else {
							myButton.setBackgroundColor(redColor);
							myButton.setTextColor(redTextcolor);
							myButton.setSelected(true);
						}
						Log.i("taylor", "这个是我现在专家id" + expertByid);
						// 点击按钮开始请求服务器
						// 点击了之后拿到之前的id重新拿东西前先把数据添加
						startexpertthread("0", "10", expertByid);
					}
				});
				defaultll.addView(myButton);
				expertaddButtons.add(myButton);
			}
			// With three or fewer tags this branch is never reached, so expertshowAlltag is not
			// made visible.
			if (i > 2) {
				// 只有超过三个才有全部标签
				expertshowAlltag.setVisibility(View.VISIBLE);
				break;
			}
		}
		if (tagchooArrayListbt.size() > 3) {
			// Second-row buttons have the fixed x196 width, keep the default text size, and keep
			// black text when they are selected.
			ViewGroup.MarginLayoutParams vglp = new ViewGroup.MarginLayoutParams(lengthpx, heightpx);
			vglp.setMargins(marginpx, marginpx, 0, marginpx);
			for (int i = 3; i < tagchooArrayListbt.size(); i++) {
				final String expertByid = idChooseList.get(i);
				String text = tagchooArrayListbt.get(i).getText().toString();
				final Button myButton = new Button(thisContext);
				myButton.setText(text);
				myButton.setLayoutParams(vglp);
				myButton.setBackgroundColor(whiteColor);
				myButton.setTextColor(blackTextcolor);
				myButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// 把之前的颜色打回去
						if (previousButton != null) {

							previousButton.setSelected(false);
							previousButton.setBackgroundColor(whiteColor);
							previousButton.setTextColor(blackTextcolor);
						}
						previousButton = myButton;
						if (myButton.isSelected()) {
							myButton.setBackgroundColor(whiteColor);
							myButton.setTextColor(blackTextcolor);
							Log.i("taylor", "点我之前就已经选中了");
							myButton.setSelected(false);
						} else {
							myButton.setBackgroundColor(redColor);
							myButton.setTextColor(blackTextcolor);
							myButton.setSelected(true);
						}
						Log.i("taylor", "我现在的expertid是" + expertByid);
						// 点击按钮开始请求服务器
						// 点击了之后拿到之前的id重新拿东西前先把数据添加
						startexpertthread("0", "10", expertByid);
					}
				});
				expertFlowLayout.addView(myButton);
				expertaddButtons.add(myButton);
			}
		}
	}

	// 发布的线程
	private class GetNetDataTask extends AsyncTask<String, Void, String> {

		/**
		 * Reads its parameters in the order startThread passes them: user name, title, supplement,
		 * expert id and tag ids. It wraps them as a QuestionAdd command whose JSON field holds the
		 * question, and a JSONException leaves result null.
		 */
		@Override
		protected String doInBackground(String... params) {
			String name = params[0];
			String subject = params[1];
			String message = params[2];
			String expertRealid = params[3];
			String tags = params[4];
			String result = null;
			Mapx<String, String> map = new Mapx<>();
			JSONObject param = new JSONObject();
			try {
				param.put("ExpertID", expertRealid);
				param.put("Description", subject);
				param.put("Supplement", message);
				param.put("Tag", tags);
				param.put("Cover", "");
				param.put("UserName", name);
				// 下面这两个必填
				map.put("Command", "QuestionAdd");
				map.put("JSON", param.toString());
				result = NetworkUtil.getContent(thisContext, "https://www.sample-host.example//mobile",
						map);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mDialog.setVisibility(View.GONE);
			// A null or empty result, including one left by a JSONException in doInBackground, is
			// shown as a network error.
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					// Status defaults to FAIL when _FENVOZA_STATUS is missing or null, so only an
					// explicit "OK" counts as success.
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					Log.i("morgan", "发布约答获取到的数据" + obj.toString());
					if ("OK".equals(status)) {
						Toast.makeText(thisContext, "约答发布成功", Toast.LENGTH_SHORT).show();
						// A missing QuestionID throws after the success toast has been shown, and
						// the catch below then skips opening QusetionActivity. This activity stays
						// open after that screen starts.
						String questionId = obj.getString("QuestionID");
						Intent quesIntent = new Intent(thisContext,
								QusetionActivity.class);
						quesIntent.putExtra("id", questionId);
						PublishAskActivity.this.startActivity(quesIntent);
					} else {
						// 失败的操作
						Toast.makeText(thisContext, "发布失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 标签的线程
	private class GetTagTask extends AsyncTask<String, Void, String> {

		/**
		 * Asks for every tag with the ArticleTags command and an empty JSON object; the params are
		 * not read.
		 */
		@Override
		protected String doInBackground(String... params) {
			String result = null;
			Mapx<String, String> map = new Mapx<>();
			JSONObject param = new JSONObject();
			map.put("Command", "ArticleTags");
			map.put("JSON", param.toString());
			result = NetworkUtil
					.getContent(thisContext, "https://www.sample-host.example//mobile", map);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					Log.i("taylor", "我请求的结果" + result);
					JSONObject obj = new JSONObject(result);
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					// A non-OK status shows nothing and leaves the tag buttons as they are.
					if ("OK".equals(status)) {
						// 这个是px的长度
						final int length = getResources().getDimensionPixelSize(
								R.dimen.x196);
						final int heightpx = getResources()
								.getDimensionPixelSize(R.dimen.x98);
						int textSizepx = getResources()
								.getDimensionPixelSize(R.dimen.x30);
						final int marginpx = getResources()
								.getDimensionPixelSize(R.dimen.x10);
						ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT, heightpx);
						lp.setMargins(marginpx, marginpx, 0, marginpx);
						JSONArray mJsonArray = obj.getJSONArray("Data");
						// Only the views in flowLayout are removed here. tagArrayListbt and
						// tagIdList are only appended to, and since each pass of the loop appends
						// to both, index i still pairs a button with its id.
						flowLayout.removeAllViews();
						for (int i = 0; i < mJsonArray.length(); i++) {
							// 定义一个按钮
							final Button myButton = new Button(thisContext);
							String text = mJsonArray.getJSONObject(i)
									.getString("tagname");
							String id = mJsonArray.getJSONObject(i).getString(
									"id");
							// 把id添加到arraylist
							tagIdList.add(id);
							myButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									textSizepx);
							myButton.setText(text);
							Log.i("taylor", "我设置了text" + text);
							myButton.setLayoutParams(lp);
							myButton.setBackgroundColor(whiteColor);
							myButton.setTextColor(blackTextcolor);
							myButton.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									// Tag buttons toggle on their own, and any number of them can
									// be selected at once.
									if (myButton.isSelected()) {
										myButton.setBackgroundColor(whiteColor);
										myButton.setTextColor(blackTextcolor);
										Log.i("taylor", "点我之前就已经选中了");
										myButton.setSelected(false);
									} else {
										myButton.setBackgroundColor(redColor);
										myButton.setTextColor(redTextcolor);
										myButton.setSelected(true);
									}
								}
							});
							tagArrayListbt.add(myButton);
							flowLayout.addView(myButton);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 获取专家的内容
	private class GetexpertTask extends AsyncTask<String, Void, String> {

		/**
		 * Reads page index, page size and tag id as strings. The tag id may be a comma list such
		 * as "3,9", a single id or "", and it is sent under the ExpertListByTag command.
		 */
		@Override
		protected String doInBackground(String... params) {
			String result = null;
			Mapx<String, String> map = new Mapx<>();
			JSONObject param = new JSONObject();
			String pageIndex = params[0];
			String pageSize = params[1];
			String tagId = params[2];
			// {"PageIndex": 0;"PageSize": 6;"TagID":"1,2,3"}
			try {
				param.put("PageIndex", pageIndex);
				param.put("PageSize", pageSize);
				param.put("TagID", tagId);
				map.put("Command", "ExpertListByTag");
				map.put("JSON", param.toString());
				result = NetworkUtil.getContent(thisContext, "https://www.sample-host.example//mobile",
						map);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					Log.i("taylor", "点击按钮我返回的结果" + obj.toString());
					if ("OK".equals(status)) {
						// The list is emptied before parsing. A missing key throws, which leaves
						// only the experts parsed so far and skips setting a new adapter.
						JSONArray mJsonArray = obj.getJSONArray("Data");
						expertList.clear();
						for (int i = 0; i < mJsonArray.length(); i++) {
							JSONObject mJsonObject = mJsonArray
									.getJSONObject(i);
							PublicArticleExpertItem expertItem = new PublicArticleExpertItem();
							expertItem.setId(mJsonObject.getString("id"));
							expertItem.setUserName(mJsonObject
									.getString("username"));
							expertItem.setGraduated(mJsonObject
									.getString("graduated"));
							expertItem.setWorkSpace(mJsonObject
									.getString("workspace"));
							expertItem.setPrize(mJsonObject.getString("prize"));
							expertItem.setName(mJsonObject.getString("name"));
							expertItem.setProftypes(mJsonObject
									.getString("proftypes"));
							expertItem.setInstitution(mJsonObject
									.getString("ishot"));
							// 设置专家的头像
							expertItem.setHead(mJsonObject.getString("head"));
							expertItem.setInstitution(mJsonObject
									.getString("institution"));
							expertItem.setInfo(mJsonObject.getString("info"));
							expertList.add(expertItem);
						}
						// A new adapter and a new row listener are set on each successful
						// response.
						PublicArticleExpertItemAdapter adapter = new PublicArticleExpertItemAdapter(
								expertList);
						expertListview.setAdapter(adapter);
						expertListview
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										// The row position indexes expertList, which the adapter
										// was built from. Picking an expert sets the name and the
										// id that will be published.
										String expertName = expertList.get(
												position).getName();
										expertTv.setText(expertName);
										expertRealid = expertList.get(position)
												.getId();
										Log.i("morgan", "我是expertid"
												+ expertRealid);
										// 有新的数据了就应该把以前的数据清了
										defaultll.removeAllViews();
										expertFlowLayout.removeAllViews();
										expertaddButtons.clear();
									}
								});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
