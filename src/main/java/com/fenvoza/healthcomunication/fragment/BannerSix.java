/*
 * Shows two articles in one pager page, each in its own block with editor name, tag, title and
 * background picture. onCreateView copies both articles from the arguments into paired fields (the
 * plain ones for the first, the ones ending in 2 for the second), initView binds each block to its
 * set, and setListener makes a tap on a block open the article reader with that block's id.
 */
package com.fenvoza.healthcomunication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.healthcommunication.R;
import com.squareup.picasso.Picasso;
import com.fenvoza.android.bean.HomeArticle;
import com.fenvoza.healthcommunication.ReadedtextActivity;

public class BannerSix extends Fragment {
	private String name;
	private String tagname;
	private String titles;
	private String picUrl;
	private TextView nametv,tagnametv,nametv2,tagnametv2,titlestv,titlestv2;
	private ImageView backPic,backPic2;
	private View mView;
	private RelativeLayout blockSix1,blockSix2;
	private String id1;
	private String name2;
	private String picUrl2;
	private String titles2;
	private String tagname2;
	private String id2;

	public BannerSix() {
	}

	/**
	 * Both articles must be non-null. Name, tag name and pic must not be null either, since
	 * initView calls length() on them. They travel in the arguments, so the page can be made again
	 * after the activity is recreated.
	 */
	public BannerSix(HomeArticle artic1, HomeArticle artic2) {
		Bundle args=new Bundle();
		args.putSerializable("artic1", artic1);
		args.putSerializable("artic2", artic2);
		setArguments(args);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without the bundle from the two-article constructor these lookups fail, as the empty
		// constructor sets none.
		HomeArticle artic1=(HomeArticle) getArguments().getSerializable("artic1");
		HomeArticle artic2=(HomeArticle) getArguments().getSerializable("artic2");
		name=artic1.getName();
		tagname=artic1.getTagName();
		titles=artic1.getTitle();
		picUrl=artic1.getPic();
		id1=artic1.getId();
		name2=artic2.getName();
		picUrl2=artic2.getPic();
		titles2=artic2.getTitle();
		tagname2=artic2.getTagName();
		id2=artic2.getId();
		Log.i("wang", "构造函数里面的值是这个样子的"+name);
		mView=inflater.inflate(R.layout.blocksixbanner, null);
		initView();
		setListener();
		return mView;
	}
	private void initView() {
		blockSix1=(RelativeLayout)mView.findViewById(R.id.blockSix1);
		nametv=(TextView) mView.findViewById(R.id.doctotName);
		// An empty name leaves the layout's text; otherwise the editor suffix is appended, so a
		// name "X" shows as "X编辑".
		if(name.length()!=0){
			nametv.setText(name+"编辑");	
		}
		tagnametv=(TextView) mView.findViewById(R.id.tagname);
		// The tag gets a leading hash, so tag "sleep" reads "#sleep"; an empty tag keeps the
		// layout's text.
		if(tagname.length()!=0){
		tagnametv.setText("#"+tagname);
		}
		titlestv=(TextView) mView.findViewById(R.id.answerContent);
		// Titles are set without a check, unlike name and tag.
		titlestv.setText(titles);
		backPic=(ImageView) mView.findViewById(R.id.blocksixBackground);
		if(picUrl.length()!=0){
			// Loaded at its own size, without the resize and crop used for the recommended-item
			// cover.
			Picasso.with(getActivity()).load(picUrl).into(backPic);
		}
		// The second block repeats the same steps with the fields and view ids ending in 2.
		blockSix2=(RelativeLayout)mView.findViewById(R.id.blockSix2);
		nametv2=(TextView) mView.findViewById(R.id.doctotName2);
		if(name2.length()!=0){
			nametv2.setText(name2+"编辑");	
		}
		tagnametv2=(TextView) mView.findViewById(R.id.tagname2);
		if(tagname2.length()!=0){
			tagnametv2.setText("#"+tagname2);
		}
		titlestv2=(TextView) mView.findViewById(R.id.answerContent2);
		titlestv2.setText(titles2);
		backPic2=(ImageView) mView.findViewById(R.id.blocksixBackground2);
		if(picUrl2.length()!=0){
			Picasso.with(getActivity()).load(picUrl2).into(backPic2);
		}
		
	}
	private void setListener() {
		// Each block's listener sends only its own id, under the "data" key the reader expects.
		blockSix1.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				// 跳转到浏览文章界面
				Intent readTexted=new Intent(getActivity(),ReadedtextActivity.class);
				readTexted.putExtra("data", id1);
				startActivity(readTexted);
				
			}
		});
		blockSix2.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				// 跳转到浏览文章界面
				Intent readTexted=new Intent(getActivity(),ReadedtextActivity.class);
				readTexted.putExtra("data", id2);
				startActivity(readTexted);
				
			}
		});
		
	}

}
