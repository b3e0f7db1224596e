/*
 * Binds HomeColumn items to rows that show a title, a summary and an image. Each call inflates a
 * new row instead of reusing convertView, and the image is requested from Picasso only when the
 * item's pic URL is non-empty.
 */
package com.fenvoza.healthcommunication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.healthcommunication.R;
import com.squareup.picasso.Picasso;
import com.fenvoza.android.bean.HomeColumn;

import java.util.ArrayList;

public class GradeViewAdapter extends BaseAdapter {
	 Context myContext;
	public GradeViewAdapter(Context myContext,ArrayList<HomeColumn> marrayList) {
		this.myContext=myContext;
		mColumnlist=marrayList;
	}
	private ArrayList<HomeColumn> mColumnlist;
	public int getCount() {
		return mColumnlist.size();
	}

	public Object getItem(int position) {
		return mColumnlist.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * convertView is always replaced, so nothing from a previous item carries over into the new
	 * row.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.blockthirdbanner, null);
		
		TextView titleTv=(TextView) convertView.findViewById(R.id.title);
		titleTv.setText(mColumnlist.get(position).getTitle());
		TextView summaryTv=(TextView) convertView.findViewById(R.id.summary);
		summaryTv.setText(mColumnlist.get(position).getSummary());
		ImageView blockThreeimageview=(ImageView) convertView.findViewById(R.id.blockThirdimage);
		// With an empty pic no request is made, and the freshly inflated image view keeps whatever
		// the layout gives it.
		if (mColumnlist.get(position).getPic().length()!=0) {
			Picasso.with(myContext).load(mColumnlist.get(position).getPic()).into(blockThreeimageview);
			
		}
		
		return convertView;
	}
}
