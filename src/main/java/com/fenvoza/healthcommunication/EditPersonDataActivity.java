/*
 * Edits one field of the signed-in user's profile. The field is picked by the intent extra "data":
 * name, sex, introduction or tags. onCreate reads that extra, binds the views and loads the user
 * id and name from shared preferences. editPersondata then shows the matching panel, and
 * setListener wires the save button for the same mode. Saving starts an AsyncTask for that field,
 * which posts a command and a JSON body to the mobile endpoint; when the reply's status is "OK"
 * the task stores the new value in preferences and closes the activity. In tags mode, GetTagTask
 * first builds a toggle button for each tag and fills the selection lists that the save step
 * reads.
 */
package com.fenvoza.healthcommunication;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
 * 编辑用户数据类
 */
public class EditPersonDataActivity extends Activity {
	/**
	 * Application context used for preference reads, network calls and error toasts; thisContext
	 * holds the activity itself for views and success toasts.
	 */
	private Context myContext;
	private ImageView manSelectiv;
	private ImageView womanSelectiv;
	private TextView layoutHeadTv;
	private RelativeLayout editTagrl;
	private RelativeLayout editOther;
	private RelativeLayout myProgressRl;
	private String userId;
	private String userName;
	/**
	 * Edit mode taken from the intent; it chooses both the panel shown in editPersondata and the
	 * request sent by the save button.
	 */
	private String editType;
	private String myName;
	private String myIntroduce;
	GetTagTask getTagtask;
	private XCFlowLayout allTagsgroup;
	private EditText inputEt;
	private TextView sexMan;
	private TextView sexWoman;
	private Context thisContext;
	private TextView chooseIngtagtv;
	SetTagtask setTagtask;
	SetNameTask setNametask;
	setSextask setSextask;
	SetIntroducetask setIntroducetask;
	/**
	 * Sex code sent on save: "1" when the man option is picked and "0" for woman; it defaults to
	 * "1", matching initView, which shows only the man check mark.
	 */
	String sex = "1";
	RelativeLayout backRl;
	private Button saveButton;
	private RelativeLayout editSex;
	private String inputString;
	/**
	 * Selected tag ids, kept index-aligned with chooseTextlist, which holds their display names;
	 * both lists are created in GetTagTask.doInBackground, so they exist only in tags mode.
	 */
	ArrayList<String> chooseTags;
	ArrayList<String> chooseTextlist;
	/**
	 * Selected tag names, each prefixed with "#", e.g. "#a#b"; shown in chooseIngtagtv and written
	 * to preferences after a successful tag save.
	 */
	String choosenTag = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editpersondata);

		// 初始化
		editType = getIntent().getStringExtra("data");
		// initView must run before the preference reads below, because it is what sets myContext.
		initView();
		// The ids must be loaded before editPersondata, since tags mode sends userId in a request
		// straight away.
		userId = SharePreferencesUtils.getUid(myContext);
		userName = SharePreferencesUtils.getUserName(myContext);
		editPersondata(editType);
		setListener(editType);
	}

	private void initView() {
		inputEt = (EditText) findViewById(R.id.inputEt);
		myContext = this.getApplicationContext();
		thisContext = this;
		editSex = (RelativeLayout) findViewById(R.id.editSex);
		editOther = (RelativeLayout) findViewById(R.id.editOther);
		layoutHeadTv = (TextView) findViewById(R.id.layoutHeadTv);
		myProgressRl = (RelativeLayout) findViewById(R.id.myProgressRl);
		// The progress overlay starts hidden; each save shows it, and the task's onPostExecute
		// hides it again.
		myProgressRl.setVisibility(View.GONE);
		saveButton = (Button) findViewById(R.id.saveButton);
		sexMan = (TextView) findViewById(R.id.sex_man);
		sexWoman = (TextView) findViewById(R.id.sex_woman);
		manSelectiv = (ImageView) findViewById(R.id.manSelect);
		womanSelectiv = (ImageView) findViewById(R.id.wommanSelect);
		// Man is the initial choice, which matches the default sex = "1".
		womanSelectiv.setVisibility(View.INVISIBLE);
		allTagsgroup = (XCFlowLayout) findViewById(R.id.allTagsgroup);
		editTagrl = (RelativeLayout) findViewById(R.id.editTags);
		chooseIngtagtv = (TextView) findViewById(R.id.chooseIngtag);
		backRl = (RelativeLayout) findViewById(R.id.backRl);
	}

	/**
	 * title is the edit mode captured by the save listener, so the request a tap sends is fixed
	 * for the life of the activity.
	 */
	private void setListener(final String title) {
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				switch (title) {
				case "name":
					myProgressRl.setVisibility(View.VISIBLE);
					String inputName = inputEt.getText().toString();
					setNamethread(userId, inputName);
					break;
				case "location":

					break;
				case "sex":
					myProgressRl.setVisibility(View.VISIBLE);
					Log.i("EditPerson", "性别是" + sex);
					setSexthread(userId, sex);
					break;
				case "introduction":
					myProgressRl.setVisibility(View.VISIBLE);
					String inputIntroduce = inputEt.getText().toString();
					setIntroducethread(userId, inputIntroduce);
					break;
				case "tags":
					// Joins the selected tag ids with commas, e.g. ids 3 and 7 give "3,7"; with
					// nothing selected the string stays empty.
					String myTag = "";
					for (int i = 0; i < chooseTags.size(); i++) {
						if (i == 0) {
							myTag = chooseTags.get(i);
						} else {
							myTag = myTag + "," + chooseTags.get(i);
						}
					}
					// Only the tag save sends the user name along with the id.
					setTagthread(userName, userId, myTag);
					Log.i("EditPerson", "我的标签是" + myTag);
					break;
				}
			}
		});
		sexMan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only records the choice and swaps the check marks; nothing is sent until save is
				// pressed.
				sex = "1";
				manSelectiv.setVisibility(View.VISIBLE);
				womanSelectiv.setVisibility(View.INVISIBLE);
			}
		});
		sexWoman.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sex = "0";
				manSelectiv.setVisibility(View.INVISIBLE);
				womanSelectiv.setVisibility(View.VISIBLE);
			}
		});
		// 返回
		backRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 创建页面
	private void editPersondata(String title) {
		// Hides the panels the mode does not need and sets the header; name and introduction reuse
		// the editOther input, prefilled from intent extras.
		switch (title) {
		case "name":
			myName = getIntent().getStringExtra("myname");
			editTagrl.setVisibility(View.GONE);
			layoutHeadTv.setText("修改姓名");
			inputEt.setText(myName);
			break;
		case "goodAt":
			break;
		case "sex":
			editTagrl.setVisibility(View.GONE);
			editOther.setVisibility(View.GONE);
			editSex.setVisibility(View.VISIBLE);
			layoutHeadTv.setText("修改性别");
			break;
		case "introduction":
			editTagrl.setVisibility(View.GONE);
			myIntroduce = getIntent().getStringExtra("introduce");
			layoutHeadTv.setText("修改简介");
			inputEt.setText(myIntroduce);
			break;
		case "tags":
			layoutHeadTv.setText("修改标签");
			editOther.setVisibility(View.GONE);
			editSex.setVisibility(View.GONE);
			editTagrl.setVisibility(View.VISIBLE);
			// Tag buttons are built only when the server's reply arrives in
			// GetTagTask.onPostExecute.
			getTagsthread(userId);
			break;
		}
	}

	// 请求网络
	private void setNamethread(String id, String name) {
		// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so after a repeat tap
		// only the newest request's reply is handled.
		if (setNametask != null && setNametask.getStatus() != AsyncTask.Status.FINISHED) {
			setNametask.cancel(true);
		}
		setNametask = new SetNameTask();
		setNametask.execute(id, name);
	}

	private void setIntroducethread(String id, String info) {
		// Same cancel-then-restart pattern as setNamethread, so only the latest introduction reply
		// is acted on.
		if (setIntroducetask != null && setIntroducetask.getStatus() != AsyncTask.Status.FINISHED) {
			setIntroducetask.cancel(true);
		}
		setIntroducetask = new SetIntroducetask();
		setIntroducetask.execute(id, info);
	}

	private void setSexthread(String id, String sex) {
		// Same cancel-then-restart pattern; the sex code is passed as a parameter, but the reply
		// handler reads the sex field again.
		if (setSextask != null && setSextask.getStatus() != AsyncTask.Status.FINISHED) {
			setSextask.cancel(true);
		}
		setSextask = new setSextask();
		setSextask.execute(id, sex);
	}

	private void setTagthread(String name, String id, String tags) {
		// Same cancel-then-restart pattern for the tag save.
		if (setTagtask != null && setTagtask.getStatus() != AsyncTask.Status.FINISHED) {
			setTagtask.cancel(true);
		}
		setTagtask = new SetTagtask();
		setTagtask.execute(name, id, tags);
	}

	private void getTagsthread(String id) {
		if (setNametask != null && setNametask.getStatus() != AsyncTask.Status.FINISHED) {
			setNametask.cancel(true);
		}
		getTagtask = new GetTagTask();
		getTagtask.execute(id);
	}

	/**
	 * Saves the comma-joined tag ids with the MemberTagSave command; params are user name, user id
	 * and tags, in that order.
	 */
	private class SetTagtask extends AsyncTask<String, Void, String> {

		@SuppressWarnings("deprecation")
		@Override
		protected String doInBackground(String... params) {
			String json = null;
			String name = params[0];
			String id = params[1];
			String tags = params[2];
			String url = "https://www.app-service.example//mobile";
			Mapx<String, String> mParams = new Mapx<String, String>();
			JSONObject object = new JSONObject();
			try {
				object.put("UserName", name);
				object.put("UserID", id);
				object.put("TagGroupIDs", tags);
				mParams.put("Command", "MemberTagSave");
				mParams.put("JSON", object.toString());
				// Returns the raw reply body; if building the JSON fails, json stays null and that
				// null is handed to onPostExecute.
				json = NetworkUtil.getContent(myContext, url, mParams);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The reply counts as success only when _FENVOZA_STATUS equals "OK"; a missing field
			// becomes "FAIL", and any other status leaves the activity open with no message.
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject object = new JSONObject(result);
					String status = "FAIL";
					// 判断是否成功
					if (!object.isNull("_FENVOZA_STATUS")) {
						status = object.getString("_FENVOZA_STATUS");
					}
					if ("OK".equals(status)) {
						// Stores the #-joined display names, not the comma-joined ids that were
						// sent.
						SharePreferencesUtils.saveUsertag(myContext, choosenTag);
						Toast.makeText(thisContext, "标签修改成功", Toast.LENGTH_SHORT).show();
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Saves the name with the MemberInfoSave command; params are user id, then name.
	 */
	private class SetNameTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String json = null;
			String id = params[0];
			String name = params[1];
			String url = "https://www.app-service.example//mobile";
			Mapx<String, String> mParams = new Mapx<String, String>();
			JSONObject object = new JSONObject();
			try {
				object.put("UserID", id);
				object.put("Name", name);
				mParams.put("Command", "MemberInfoSave");
				mParams.put("JSON", object.toString());
				json = NetworkUtil.getContent(myContext, url, mParams);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The overlay is hidden before the reply is checked, so it also clears on a network
			// error or a failed status.
			myProgressRl.setVisibility(View.GONE);
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject object = new JSONObject(result);
					String status = "FAIL";
					// 判断是否成功
					if (!object.isNull("_FENVOZA_STATUS")) {
						status = object.getString("_FENVOZA_STATUS");
					}
					Log.i("EditPerson", "我修改名字的结果是" + object.toString());
					if ("OK".equals(status)) {
						Toast.makeText(thisContext, "姓名更改成功", Toast.LENGTH_SHORT).show();
						// Reads the input field again instead of reusing the value that was sent,
						// so an edit made while the request ran is what gets stored.
						SharePreferencesUtils.setRealName(myContext, inputEt.getText().toString());
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Uses the same MemberInfoSave command as the name task, but the body carries Info instead of
	 * Name.
	 */
	private class SetIntroducetask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String json = null;
			String id = params[0];
			String introduce = params[1];
			String url = "https://www.app-service.example//mobile";
			Mapx<String, String> mParams = new Mapx<String, String>();
			JSONObject object = new JSONObject();
			try {
				object.put("UserID", id);
				object.put("Info", introduce);
				mParams.put("Command", "MemberInfoSave");
				mParams.put("JSON", object.toString());
				json = NetworkUtil.getContent(myContext, url, mParams);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			myProgressRl.setVisibility(View.GONE);
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject object = new JSONObject(result);
					String status = "FAIL";
					// 判断是否成功
					if (!object.isNull("_FENVOZA_STATUS")) {
						status = object.getString("_FENVOZA_STATUS");
					}
					Log.i("EditPerson", "我修改简介的结果是" + object.toString());
					if ("OK".equals(status)) {
						Toast.makeText(thisContext, "简介更改成功", Toast.LENGTH_LONG).show();
						// As with the name, the stored introduction is read from the field at
						// reply time.
						SharePreferencesUtils.setUserIntroduction(myContext, inputEt.getText().toString());
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Sends the sex code in the Sex field of MemberInfoSave; params are user id, then code.
	 */
	private class setSextask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String json = null;
			String id = params[0];
			String userSex = params[1];
			String url = "https://www.app-service.example//mobile";
			Mapx<String, String> mParams = new Mapx<String, String>();
			JSONObject object = new JSONObject();
			try {
				object.put("UserID", id);
				object.put("Sex", userSex);
				mParams.put("Command", "MemberInfoSave");
				mParams.put("JSON", object.toString());
				json = NetworkUtil.getContent(myContext, url, mParams);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			myProgressRl.setVisibility(View.GONE);

			if (StringUtil.isEmpty(result)) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject object = new JSONObject(result);
					String status = "FAIL";
					// 判断是否成功
					if (!object.isNull("_FENVOZA_STATUS")) {
						status = object.getString("_FENVOZA_STATUS");
					}
					Log.i("EditPerson", "我修改性别的结果是" + object.toString());
					if ("OK".equals(status)) {
						Toast.makeText(thisContext, "性别修改成功", Toast.LENGTH_SHORT).show();
						// Uses the sex field as it is when the reply arrives: "0" is stored as
						// "woman" and any other value as "man".
						if ("0".equals(sex))
						{
							SharePreferencesUtils.setUserSex(myContext, "woman");
						}else {
							SharePreferencesUtils.setUserSex(myContext,"man");
						}
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Loads every tag plus the user's current ones with InitMemberTag, then renders each tag as a
	 * toggle button in the flow layout.
	 */
	private class GetTagTask extends AsyncTask<String, Void, String> {

		@SuppressWarnings("deprecation")
		@Override
		protected String doInBackground(String... params) {
			String json = null;
			String id = params[0];
			String url = "https://www.app-service.example//mobile";
			Mapx<String, String> mParams = new Mapx<String, String>();
			// Both selection lists are reset here, on the background thread, before the request;
			// the save button and the tag buttons read them later.
			chooseTextlist = new ArrayList<>();
			chooseTags = new ArrayList<>();
			JSONObject object = new JSONObject();
			try {
				object.put("MemberID", id);
				mParams.put("Command", "InitMemberTag");
				mParams.put("JSON", object.toString());
				json = NetworkUtil.getContent(myContext, url, mParams);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			myProgressRl.setVisibility(View.GONE);

			if (StringUtil.isEmpty(result)) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject object = new JSONObject(result);
					String status = "FAIL";
					// 判断是否成功
					if (!object.isNull("_FENVOZA_STATUS")) {
						status = object.getString("_FENVOZA_STATUS");
					}
					Log.i("EditPersonTags", "我获取到的tags是" + object.toString());
					if ("OK".equals(status)) {
						// Expects Data.AllTags and Data.HasChoice to be arrays of objects with
						// "id", and "groupname" in AllTags; a missing key throws JSONException,
						// which is only printed, and rendering stops there.
						JSONObject objectData = object.getJSONObject("Data");
						final JSONArray hasChoice = objectData.getJSONArray("HasChoice");
						final JSONArray allTagarray = objectData.getJSONArray("AllTags");
						// One layout-params object is shared by every button; margin, padding and
						// text size all come from dimension resources, converted to pixels.
						final ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						int margin = getResources().getDimensionPixelSize(R.dimen.x5);
						lp.setMargins(margin, margin, margin, margin);
						int color = getResources().getColor(R.color.white);
						int topAndBottom = getResources().getDimensionPixelSize(R.dimen.x10);
						int leftAndRight = getResources().getDimensionPixelSize(R.dimen.x10);
						int textSize = getResources().getDimensionPixelSize(R.dimen.x37);
						for (int i = 0; i < allTagarray.length(); i++) {
							final Button tagButton = new Button(thisContext);
							final String buttonText = allTagarray.getJSONObject(i).getString("groupname");
							final String buttonTag = allTagarray.getJSONObject(i).getString("id");
							tagButton.setText(buttonText);
							// The unit is pixels because getDimensionPixelSize has already
							// converted the dimension.
							tagButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
							tagButton.setLayoutParams(lp);
							tagButton.setBackgroundColor(color);
							tagButton.setPadding(leftAndRight, topAndBottom, leftAndRight, topAndBottom);
							// Toggles this tag. Deselecting removes it from both lists at the same
							// index, and selecting appends it to both. choosenTag is then rebuilt
							// from chooseTextlist in order, e.g. selecting names a then b gives
							// "#a#b".
							tagButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									choosenTag = "";
									int j = 0;
									if (tagButton.isSelected()) {
										for (; j < chooseTextlist.size(); j++) {
											if (buttonText.equals(chooseTextlist.get(j))) {
												chooseTextlist.remove(j);
												chooseTags.remove(j);
											}
											tagButton.setSelected(false);
										}
									} else {
										chooseTextlist.add(buttonText);
										chooseTags.add(buttonTag);
										tagButton.setSelected(true);
									}
									for (j = 0; j < chooseTextlist.size(); j++) {
										choosenTag = choosenTag + "#" + chooseTextlist.get(j);
									}
									chooseIngtagtv.setText(choosenTag);
									for (j = 0; j < chooseTextlist.size(); j++) {
										Log.i("EditPerson", "我的值是" + chooseTextlist.get(j));
									}
								}
							});
							// 已有的标签先选中
							for (int k = 0; k < hasChoice.length(); k++) {
								// Ids are compared as strings; each match appends to both lists
								// and to choosenTag directly, without going through the click
								// handler.
								if (buttonTag.equals(hasChoice.getJSONObject(k).getString("id"))) {
									chooseTextlist.add(buttonText);
									chooseTags.add(buttonTag);
									tagButton.setSelected(true);
									choosenTag = choosenTag + "#" + buttonText;
								}
							}
							// Buttons are added in AllTags order, which becomes their order in the
							// flow layout.
							allTagsgroup.addView(tagButton);
						}
						// Shows the initial selection once every button is built; on first load
						// choosenTag starts empty, so it lists only the HasChoice matches.
						chooseIngtagtv.setText(choosenTag);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
