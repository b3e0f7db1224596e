/*
 * Shows a list of MyVideoItem objects as rows of the myneedcourseitem layout with favourite count,
 * tag, subject, and a percent shown as text and on a progress bar. Child views are cached in a
 * ViewHolder stored as each recycled row's tag, and all fields are rebound on every getView call.
 * Unlike the article and answer adapters, it sets no click listener, so row taps are left to the
 * list view.
 */
package com.fenvoza.healthcommunication.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.healthcommunication.R;
import com.fenvoza.android.bean.MyVideoItem;

import java.util.ArrayList;

public class MyneedCourseAdapter extends BaseAdapter {

	ArrayList<MyVideoItem> needCourselist;
	/**
	 * Used only to inflate rows.
	 */
	Context myContext;

	public MyneedCourseAdapter(Context mycontext,
			ArrayList<MyVideoItem> mycourse) {

		this.myContext = mycontext;
		this.needCourselist = mycourse;
	}

	@Override
	public int getCount() {
		return needCourselist.size();
	}

	@Override
	public Object getItem(int position) {
		return needCourselist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Replaced by the holder from the tag when the list view passes in a recycled row.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {

			convertView = View.inflate(myContext, R.layout.myneedcourseitem,
					null);
			holder.faveAgreenumbertv = (TextView) convertView
					.findViewById(R.id.faveAgreenumbertv);

			holder.tagNametv = (TextView) convertView.findViewById(R.id.tagNametv);

			holder.courseSubject = (TextView) convertView
					.findViewById(R.id.courseSubject);

			holder.myProgressbar = (ProgressBar) convertView
					.findViewById(R.id.myProgressbar);
			holder.myprogressTv = (TextView) convertView
					.findViewById(R.id.myprogressTv);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The count comes from getFavCount and is set between fixed prefix and suffix text.
		holder.faveAgreenumbertv.setText("同约" + needCourselist.get(position).getFavCount() + "人");

		// The "#" prefix is added only for a non-empty tag name; an empty name clears the view.
		// getTagName must not return null.
		if (needCourselist.get(position).getTagName().length() != 0) {
			holder.tagNametv.setText("#" + needCourselist.get(position).getTagName());
		} else {
			holder.tagNametv.setText("");
		}

		holder.courseSubject.setText(needCourselist.get(position).getSubject());

		String percent = needCourselist.get(position).getPercent();
		holder.myprogressTv.setText(percent);

		// The trailing character is dropped, then the rest is parsed and truncated, so "12.9%"
		// gives 12. Empty text counts as 0; non-numeric text throws.
		String percentNumber = percent.length() == 0 ? "0" : (String) percent.subSequence(0, percent.length() - 1);
		int progress = (int) Float.parseFloat(percentNumber);
		holder.myProgressbar.setProgress(progress);
		return convertView;
	}

	/**
	 * Holds the five child views of one row so rebinding skips findViewById.
	 */
	class ViewHolder {
		TextView faveAgreenumbertv, tagNametv, courseSubject, myprogressTv;
		ProgressBar myProgressbar;
	}

}
