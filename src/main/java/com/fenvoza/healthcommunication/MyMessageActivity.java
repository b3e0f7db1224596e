/*
 * Displays the comment text passed in the launching intent's "data" extra and closes when the back
 * row is tapped.
 */
package com.fenvoza.healthcommunication;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.healthcommunication.R;

public class MyMessageActivity extends Activity {

	RelativeLayout backRl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mymessagelayou);
		// getStringExtra returns null when the extra is absent.
		String commentDetail = getIntent().getStringExtra("data");
		TextView messageContenttv = (TextView) findViewById(R.id.commentDetail);
		backRl = (RelativeLayout) findViewById(R.id.backRl);
		messageContenttv.setText(commentDetail);
		backRl.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
