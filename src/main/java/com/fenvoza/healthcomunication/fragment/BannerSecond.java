/*
 * Shows the subject of one blog entry as a pager page and opens the article reader for that entry
 * when the page is tapped.
 */
package com.fenvoza.healthcomunication.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.healthcommunication.R;
import com.fenvoza.android.bean.LastBlogitem;
import com.fenvoza.healthcommunication.ReadedtextActivity;

public class BannerSecond extends Fragment {
	
	TextView subjectTv;
	View mView;
	String subject;
	Context thisContext;
	
	// 列表项标识
	String id;

	public BannerSecond() {
	}

	// The entry travels in the arguments, so the page can be made again after the activity is recreated.
	public BannerSecond(LastBlogitem blog) {
		Bundle args=new Bundle();
		args.putSerializable("blog", blog);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Relies on the arguments set by the entry constructor; the subject and id read here are
		// the only values later steps use.
		LastBlogitem blog=(LastBlogitem) getArguments().getSerializable("blog");
		subject=blog.getSubject();
		id=blog.getId();
		mView=inflater.inflate(R.layout.blocksecond, null);
		// Must run before the text is set, since it looks up subjectTv and keeps the hosting
		// activity used to start the reader.
		initView();
		subjectTv.setText(subject);
		setListener();
		return mView;
	}

	private void initView() {
		subjectTv =(TextView) mView.findViewById(R.id.subject);
		thisContext=getActivity();
	}

	private void setListener() {
		mView.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				Intent readedtext=new Intent(thisContext,ReadedtextActivity.class);
				Log.i("wang", "blockSecond"+id);
				// The reader takes the entry id under the key "data", the same key the other
				// banners use for it.
				readedtext.putExtra("data", id);
				thisContext.startActivity(readedtext);
				
			}
		});
		
	}

}
