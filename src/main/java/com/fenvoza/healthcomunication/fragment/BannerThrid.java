/*
 * Holds a column's type name, summary and picture address for callers through the getters; its
 * view is only the inflated layout, with none of these values bound to it.
 */
package com.fenvoza.healthcomunication.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.healthcommunication.R;
import com.fenvoza.android.bean.HomeColumn;

public class BannerThrid extends Fragment {
	
	String contentName;
	String summary;
	String picUrl;
	public BannerThrid() {
	}
	/**
	 * Filling the fields here lets the getters answer before onCreate has run; the bundle copy is
	 * what survives recreation.
	 */
	public BannerThrid(HomeColumn mHomeColumn) {
		contentName=mHomeColumn.getContentTypename();
		summary=mHomeColumn.getSummary();
		picUrl=mHomeColumn.getPic();
		Bundle args=new Bundle();
		args.putSerializable("column", mHomeColumn);
		setArguments(args);
	}
	// The column comes back from the arguments when the fragment is made again after the activity is recreated.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs the bundle from the column constructor; after the empty constructor alone there is
		// none.
		HomeColumn mHomeColumn=(HomeColumn) getArguments().getSerializable("column");
		contentName=mHomeColumn.getContentTypename();
		summary=mHomeColumn.getSummary();
		picUrl=mHomeColumn.getPic();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.blockthirdbanner, null);
	}
	public String getcontentName() {
		return contentName;
	}
	public String getSummary() {
		return summary;
	}
	public String getPicurl() {
		return picUrl;
	}

}
