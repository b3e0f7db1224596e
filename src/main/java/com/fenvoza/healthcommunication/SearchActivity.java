/*
 * Search screen. The user types a keyword, picks a content category from a popup, and opens
 * SearchResultActivity. A 20-slot keyword history is kept through SharePreferencesUtils, with "++"
 * marking empty slots. The history shows as buttons in flowLayout only while the input has focus.
 * Each search click saves a reordered history and redraws the buttons through initData. The popup
 * sets the type field that submit sends with the keyword.
 */
package com.fenvoza.healthcommunication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.healthcommunication.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvoza.android.utils.SharePreferencesUtils;
import com.fenvoza.android.widget.XCFlowLayout;

import java.util.HashSet;

public class SearchActivity extends Activity {

	private Context thisContext;

	private RelativeLayout backRl;

	// 输入框
	private EditText et_seach;
	// flowlayout
	private XCFlowLayout flowLayout;

	private TextView searchTv;

	// 历史搜索记录
	private String[] arr = new String[20];
	private HashSet<String> set;

	// 默认的占位数据
	private String initString = "++";

	private PullToRefreshListView myPulltorefreshlistview;

	// 分类显示
	private TextView currentShowtv;

	// 搜索输入框
	private EditText searchEt;

	// 点击弹出之后选择的内容分类
	private String type = "Course";

	// 系统弹出
	PopupWindow pop;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchactivity1);

		thisContext = this;

		initView();
	}

	private void initData() {

		// The history is reloaded from preferences on every call, so the in-memory arr always
		// follows the last saved copy.
		arr = SharePreferencesUtils.getArr(this);

		set = (HashSet<String>) SharePreferencesUtils.getSet(this,
				"key");

		// Clearing first keeps repeated calls from stacking duplicate buttons.
		flowLayout.removeAllViews();

		for (final String item : arr) {
			final Button bt = new Button(this);
			// Placeholder, empty and "null" slots are treated as unused and get no button.
			if (item.equals(initString) || item.isEmpty()
					|| item.equals("null")) {

			} else {

				bt.setText(item);
				bt.setTextSize(20);
				ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
						ViewGroup.MarginLayoutParams.WRAP_CONTENT,
						ViewGroup.MarginLayoutParams.WRAP_CONTENT);
				int margin = getResources().getDimensionPixelSize(
						R.dimen.x5);
				lp.setMargins(margin, margin, margin, margin);
				bt.setLayoutParams(lp);
				int bgColor = getResources().getColor(R.color.white);
				bt.setBackgroundColor(bgColor);
				int topPadding = getResources().getDimensionPixelSize(
						R.dimen.x10);
				int leftPadding = getResources().getDimensionPixelSize(
						R.dimen.x10);
				bt.setPadding(leftPadding, topPadding, leftPadding, topPadding);
				// This pixel-based size replaces the setTextSize(20) call above.
				bt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimensionPixelSize(R.dimen.x37));

				bt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// Tapping a history button only fills the input; it does not start a
						// search.
						et_seach.setText(bt.getText());
					}
				});

				flowLayout.addView(bt);
			}
		}
	}

	private void initView() {

		backRl = (RelativeLayout) findViewById(R.id.backRl);

		// On first run all 20 slots are filled with the placeholder, saved, and the flag is set.
		// Later loads then see placeholders instead of unset entries.
		if (SharePreferencesUtils.isFirsttime(this)) {
			for (int i = 0; i < arr.length; i++) {

				arr[i] = initString;
			}
			SharePreferencesUtils.saveArr(this, arr);
			SharePreferencesUtils.intitFirsttime(this);
		}

		et_seach = (EditText) findViewById(R.id.et_seach);
		flowLayout = (XCFlowLayout) findViewById(R.id.flowLayout);
		searchTv = (TextView) findViewById(R.id.textView);
		// searchEt and et_seach come from the same view id, so both refer to one EditText.
		searchEt = (EditText) findViewById(R.id.et_seach);

		currentShowtv = (TextView) findViewById(R.id.currentShowtv);

		searchTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Results open first; the history update below runs after submit returns.
				submit();
				String[] myArr = new String[20];

				String inputString = et_seach.getText().toString();
				myArr[0] = inputString;

				boolean isContain = false;

				// An exact, case-sensitive match against any slot counts as already present.
				for (int i = 0; i < arr.length; i++) {

					if (inputString.equals(arr[i])) {

						isContain = true;
					}

				}

				if (isContain) {

					// For a keyword already in the history, this copy overwrites myArr[0], so the
					// order stays unchanged.
					for (int i = 0; i < arr.length; i++) {

						myArr[i] = arr[i];

					}

				} else {

					// A new keyword goes to the front and the rest shift down one, dropping slot
					// 19. For example, [a, b, …, t] with input "x" becomes [x, a, …, s].
					for (int i = 0; i < arr.length - 1; i++) {

						myArr[i + 1] = arr[i];

					}

					myArr[0] = et_seach.getText().toString();

				}

				SharePreferencesUtils.remove(SearchActivity.this,
						"arr");
				SharePreferencesUtils.saveArr(SearchActivity.this, myArr);
				// Redraws the buttons from the array just saved.
				initData();
			}
		});

		currentShowtv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				showPopupWindow();
			}
		});

		backRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				finish();
			}
		});

		et_seach.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				// The history shows only while the input is focused and is cleared when focus
				// leaves.
				if (hasFocus) {
					initData();
				} else {

					flowLayout.removeAllViews();
				}
			}
		});

	}

	private void submit() {

		String seach = et_seach.getText().toString().trim();

		// Trimming is used only for the emptiness check; the untrimmed text is what gets sent.
		if (TextUtils.isEmpty(seach)) {
			Toast.makeText(this, "seach不能为空", Toast.LENGTH_SHORT).show();
		} else {

			String searchKey = searchEt.getText().toString();

			Intent searchResult = new Intent(thisContext,
					SearchResultActivity.class);
			searchResult.putExtra("searchKey", searchKey);
			// type is "Course" unless a popup choice changed it.
			searchResult.putExtra("type", type);

			startActivity(searchResult);
		}
	}

	/**
	 * 点击手机自带的返回键关闭当前界面
	 */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes the activity; every other key gets only the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			finish();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * A new popup is inflated on each call. Each item sets the label shown in currentShowtv and
	 * the matching type key, then closes the popup.
	 */
	private void showPopupWindow() {

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.searchactivity_popup, null);

		TextView readText = (TextView) contentView.findViewById(R.id.readText);
		Log.i("ming", "约文大小是" + readText.getTextSize());
		TextView article = (TextView) contentView.findViewById(R.id.article);
		TextView faq = (TextView) contentView.findViewById(R.id.faq);
		TextView column = (TextView) contentView.findViewById(R.id.column);
		TextView readCourse = (TextView) contentView
				.findViewById(R.id.readCourse);
		TextView expert = (TextView) contentView.findViewById(R.id.expert);

		readText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				currentShowtv.setText("约  文");
				type = "Yarticle";
				disMisspopWindow();
			}
		});

		article.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				currentShowtv.setText("文  章");
				type = "Article";
				disMisspopWindow();
			}
		});

		faq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				currentShowtv.setText("问  答");
				type = "Question";
				disMisspopWindow();
			}
		});

		column.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				currentShowtv.setText("栏  目");
				type = "Program";
				disMisspopWindow();
			}
		});

		readCourse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				currentShowtv.setText("约  课");
				type = "Course";
				disMisspopWindow();
			}
		});

		expert.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				currentShowtv.setText("约专家");
				type = "Expert";
				disMisspopWindow();
			}
		});

		pop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// A background drawable together with setFocusable lets the popup close on an outside
		// touch or the back key.
		pop.setBackgroundDrawable(new BitmapDrawable());

		pop.setFocusable(true);

		pop.showAsDropDown(currentShowtv);

	}

	/**
	 * pop is the popup most recently shown; this is called only from that popup's item listeners.
	 */
	private void disMisspopWindow() {
		pop.dismiss();
	}

}
