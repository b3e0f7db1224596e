/*
 * Shows the signed-in user's own profile from values stored in shared preferences and opens
 * EditPersonDataActivity to change one field. initView reads the name, sex, expert flag,
 * introduction and tags and fills the views. onResume calls initView again so edits made in the
 * other screen appear on return. setListener wires the rows once: each row puts a "data" extra
 * naming its field on one shared Intent, plus the current value for name and introduction, and
 * starts the editor.
 */
package com.fenvoza.healthcommunication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.healthcommunication.R;
import com.fenvoza.android.utils.SharePreferencesUtils;

public class PersonActivity extends Activity {
	private RelativeLayout personBack;
	private RelativeLayout nameRl;
	private RelativeLayout introduceRl;
	private RelativeLayout tagRl;
	private RelativeLayout sexRl;
	private String userIntroduce;
	private TextView sex;
	private TextView introduction;
	private TextView name;
	private TextView location;
	private TextView tagTv;
	private String realName;
	private String isExpert;
	
	private Context thisContext;
	private Context myContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personinfor);
		thisContext = this;
		myContext = getApplicationContext();
		initView();
		setListener();
	}
	
	
	private void initView() {
		nameRl = (RelativeLayout) findViewById(R.id.nameRl);
		name = (TextView) findViewById(R.id.personName);
		realName = SharePreferencesUtils.getRealName(myContext);
		name.setText(realName);
		
		sexRl = (RelativeLayout) findViewById(R.id.sexRl);
		sex = (TextView) findViewById(R.id.personSex);
		// Any stored value other than "man" shows the female label.
		if (SharePreferencesUtils.getUserSex(myContext).equals("man")) {
			sex.setText("男");
		} else {
			sex.setText("女");
		}
		
		introduceRl = (RelativeLayout) findViewById(R.id.introduceRl);
		isExpert = SharePreferencesUtils.getIsExpert(myContext);
		// Only the exact string "false" hides the introduction row; any other value leaves it
		// visible.
		if (isExpert.equals("false")) {
			introduceRl.setVisibility(View.GONE);
		}
		
		
		introduction = (TextView) findViewById(R.id.personIntroduce);
		userIntroduce = SharePreferencesUtils.getUserIntroduction(myContext);
		// "####" marks an unset introduction, and the view then keeps whatever text it already
		// had.
		if (!userIntroduce.equals("####")) {
			introduction.setText(userIntroduce);
		}
		
		tagTv = (TextView)findViewById(R.id.personGoodat);
		String tags = SharePreferencesUtils.getUserTags(myContext);
		if (!tags.equals("####")) {
			tagTv.setText(tags);
		}
		
		tagRl = (RelativeLayout) findViewById(R.id.tagRl);
		personBack = (RelativeLayout) findViewById(R.id.personbackRl);
	}
	
	private void setListener() {
		personBack.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// One Intent is reused by every row, so extras persist between launches: after tapping
		// name and then sex, the sex launch still carries "myname".
		final Intent editperDataintent = new Intent(thisContext,EditPersonDataActivity.class);
		nameRl.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				editperDataintent.putExtra("data","name");
				// realName is read when the row is tapped, so it holds the value most recently
				// refreshed by onResume.
				editperDataintent.putExtra("myname", realName);
				startActivity(editperDataintent);
			}
		});
		sexRl.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				editperDataintent.putExtra("data","sex");
				startActivity(editperDataintent);
			}
		});
		tagRl.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				editperDataintent.putExtra("data","tags");
				startActivity(editperDataintent);
			}
		});
		introduceRl.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				editperDataintent.putExtra("data","introduction");
				editperDataintent.putExtra("introduce", userIntroduce);
				startActivity(editperDataintent);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Preferences are re-read so edits return visible, and realName and userIntroduce are
		// refreshed before the listeners read them. On first launch this repeats the read done in
		// onCreate.
		initView();
		
	}

}
