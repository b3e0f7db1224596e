/*
 * Screen where a signed-in user writes an article's title, introduction and tags and sends it
 * through NetworkUtil, either published or as a draft. onCreate binds the views and starts a
 * request for the tag list. Each returned tag becomes a toggle button in the flow layout, with its
 * id kept at the same index in a parallel list. Publishing reads the toggles to build
 * comma-separated tag ids and posts them with the text and cover path; an OK status closes the
 * screen. Subclasses reuse the protected fields to prefill a draft.
 */
package com.fenvoza.healthcommunication;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.healthcommunication.R;
import com.fenvoza.android.utils.SharePreferencesUtils;
import com.fenvoza.android.utilty.NetworkUtil;
import com.fenvoza.android.widget.XCFlowLayout;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家写文章：标题、简介、标签，发布（Flag "1"）或存草稿（Flag "0"），都用 YArticlePublish。
 * EXT 带上启动时的 "type"（"article"），表示这是专家自己写的文章而不是约文。
 */
public class WritedArticleActivity extends Activity {

	protected Context thisContext;
	protected EditText titleEt;
	protected EditText introduceEt;
	protected TextView showTag;
	protected ImageView displayIv;
	private LinearLayout popLayout;
	private XCFlowLayout flowLayout;
	//封面地址，新文章为空
	protected String coverPath = "";
	//要预先选中的标签名（草稿带来的）
	protected ArrayList<String> tagList = new ArrayList<String>();
	/**
	 * tagArrayListbt and tagArraylistst are filled together, so index i of each refers to the same
	 * tag; publish relies on that pairing.
	 */
	private ArrayList<Button> tagArrayListbt = new ArrayList<Button>();
	private ArrayList<String> tagArraylistst = new ArrayList<String>();
	String userName;
	/**
	 * The four colours are resolved once in onCreate and used by setChosen to colour the toggles.
	 */
	int redTextcolor;
	int blackTextcolor;
	int redColor;
	int whiteColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.writearticle);
		thisContext = this;
		titleEt = (EditText) findViewById(R.id.titleEt);
		introduceEt = (EditText) findViewById(R.id.showIntroduce);
		showTag = (TextView) findViewById(R.id.showTag);
		displayIv = (ImageView) findViewById(R.id.display_iv);
		popLayout = (LinearLayout) findViewById(R.id.popLayout);
		flowLayout = (XCFlowLayout) findViewById(R.id.flowLayout);
		redTextcolor = getResources().getColor(R.color.selecttab_textred);
		redColor = getResources().getColor(R.color.selecttab_red);
		whiteColor = getResources().getColor(R.color.selecttab_white);
		blackTextcolor = getResources().getColor(R.color.selecttab_textblack);
		// Read once here and sent as UserName with each publish.
		userName = SharePreferencesUtils.getUserName(getApplicationContext());

		findViewById(R.id.backRl).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//点击选择标签显示标签面板
		showTag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popLayout.setVisibility(View.VISIBLE);
			}
		});
		//确定：收起面板，显示选中的标签
		findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popLayout.setVisibility(View.GONE);
				String chooseString = "";
				for (int i = 0; i < tagArrayListbt.size(); i++) {
					if (tagArrayListbt.get(i).isSelected()) {
						// Each chosen name is followed by " , ", e.g. "A , B , "; with nothing
						// chosen the field becomes empty.
						chooseString = chooseString + tagArrayListbt.get(i).getText().toString() + " , ";
					}
				}
				showTag.setText(chooseString);
			}
		});
		findViewById(R.id.publicArticlebutton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				publish("1");
			}
		});
		findViewById(R.id.storeAsdraft).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				publish("0");
			}
		});
		// The tag buttons exist only after this request returns; until then publish finds no tags
		// and sends an empty Tags value.
		new GetTagTask().execute();
	}

	/**
	 * flag "1" 发布，"0" 存草稿
	 */
	private void publish(String flag) {
		String subject = titleEt.getText().toString();
		// Only an empty title is refused; a title of spaces passes.
		if (subject.length() == 0) {
			Toast.makeText(thisContext, "请输入标题", Toast.LENGTH_SHORT).show();
			return;
		}
		String tagIds = "";
		for (int i = 0; i < tagArrayListbt.size(); i++) {
			if (tagArrayListbt.get(i).isSelected()) {
				tagIds = tagIds + "," + tagArraylistst.get(i);
			}
		}
		if (tagIds.length() > 0) {
			// Drops the leading comma; for example, ids "7" and "9" give ",7,9" and then "7,9".
			tagIds = tagIds.substring(1);
		}
		// Parameters go by position (user name, subject, introduction, tag ids, flag), matching
		// the indexes PublishTask reads.
		new PublishTask().execute(userName, subject, introduceEt.getText().toString(), tagIds, flag);
	}

	/**
	 * The selected state is the only record of a tag's choice; the colours just mirror it.
	 */
	private void setChosen(Button button, boolean chosen) {
		button.setSelected(chosen);
		button.setBackgroundColor(chosen ? redColor : whiteColor);
		button.setTextColor(chosen ? redTextcolor : blackTextcolor);
	}

	/**
	 * 异步请求网络标签数据的类
	 */
	private class GetTagTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			Mapx<String, String> map = new Mapx<String, String>();
			map.put("Command", "ArticleTags");
			map.put("JSON", new JSONObject().toString());
			return NetworkUtil.getContent(thisContext, "https://www.app-host.example//mobile", map);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null result means the request failed inside NetworkUtil.
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "网络异常", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				JSONObject obj = new JSONObject(result);
				// A missing status counts as FAIL, and a failed status leaves the panel unchanged
				// with no message.
				if (!"OK".equals(obj.optString("_FENVOZA_STATUS", "FAIL"))) {
					return;
				}
				// One params object with 10 px margins is set on every button.
				ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.setMargins(10, 10, 0, 10);
				JSONArray mJsonArray = obj.getJSONArray("Data");
				flowLayout.removeAllViews();
				for (int i = 0; i < mJsonArray.length(); i++) {
					final Button myButton = new Button(thisContext);
					String text = mJsonArray.getJSONObject(i).getString("tagname");
					myButton.setText(text);
					myButton.setLayoutParams(lp);
					// Draft tags are matched by name, so a tag the server now names differently is
					// not preselected.
					setChosen(myButton, tagList.contains(text));
					myButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							setChosen(myButton, !myButton.isSelected());
						}
					});
					tagArraylistst.add(mJsonArray.getJSONObject(i).getString("id"));
					tagArrayListbt.add(myButton);
					flowLayout.addView(myButton);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 异步线程请求网络写入文章
	 */
	private class PublishTask extends AsyncTask<String, Void, String> {
		String flag;

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			// Kept in a field so onPostExecute can choose the toast; AsyncTask makes values set in
			// doInBackground visible there.
			flag = params[4];
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				param.put("UserName", params[0]);
				param.put("Subject", params[1]);
				param.put("Tags", params[3]);
				param.put("Cover", coverPath);
				param.put("EXT", getIntent().getStringExtra("type"));
				param.put("Introduction", params[2]);
				// The introduction text is sent as both Introduction and Message.
				param.put("Message", params[2]);
				param.put("Flag", flag);
				map.put("Command", "YArticlePublish");
				map.put("JSON", param.toString());
				result = NetworkUtil.getContent(thisContext, "https://www.app-host.example//mobile", map);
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
				return;
			}
			try {
				JSONObject obj = new JSONObject(result);
				if ("OK".equals(obj.optString("_FENVOZA_STATUS", "FAIL"))) {
					Toast.makeText(thisContext, "1".equals(flag) ? "文章发布成功" : "草稿保存成功", Toast.LENGTH_SHORT).show();
					// Only success closes the screen; on failure the text stays for another try.
					finish();
				} else {
					Toast.makeText(thisContext, "发布失败", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				// A reply that is not JSON ends here, with no toast, and the screen stays open.
				e.printStackTrace();
			}
		}
	}
}
