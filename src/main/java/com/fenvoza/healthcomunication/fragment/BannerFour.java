/*
 * Carries five text values for a banner page and hands them to callers through the getters; its
 * view is the bare layout, which the fragment fills with none of them.
 */
package com.fenvoza.healthcomunication.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.healthcommunication.R;

public class BannerFour extends Fragment {
	String name;
	String title;
	String picUrl;
	String tagname;
	String count;

	public BannerFour() {
	}

	/**
	 * Fields are set directly so the getters answer at once, before onCreate runs; the bundle copy
	 * is what survives recreation.
	 */
	public BannerFour(String name, String title, String picUrl, String tagname,String count) {
		this.name=name;
		this.title=title;
		this.picUrl=picUrl;
		this.tagname=tagname;
		this.count=count;
		Bundle args=new Bundle();
		args.putString("name", name);
		args.putString("title", title);
		args.putString("picUrl", picUrl);
		args.putString("tagname", tagname);
		args.putString("count", count);
		setArguments(args);
	}

	// The values come back from the arguments when the fragment is made again after the activity is recreated.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs the arguments from the five-value constructor; a page made only with the empty
		// constructor has none here.
		name=getArguments().getString("name");
		title=getArguments().getString("title");
		picUrl=getArguments().getString("picUrl");
		tagname=getArguments().getString("tagname");
		count=getArguments().getString("count");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout's root is returned unattached.
		return inflater.inflate(R.layout.blockfour, null);
		
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public String getPicurl() {
		return picUrl;
	}

	public String gettagName() {
		return tagname;
	}

	public String getCount() {
		return count;
	}

}
