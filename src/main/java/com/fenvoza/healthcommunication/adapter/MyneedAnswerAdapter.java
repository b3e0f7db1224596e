/*
 * Shows a list of MyNeedAnswerItem objects as rows of the myneedansweritem layout: agree count,
 * tag, answer, description, and a percent shown as text and on a progress bar. Rows are recycled
 * through a ViewHolder kept in each row's tag, and every field is rebound on each getView call.
 * Tapping a row opens QusetionActivity for the item's id, with an "isfromPerson" extra set to the
 * string "true".
 */
package com.fenvoza.healthcommunication.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.healthcommunication.R;
import com.fenvoza.android.bean.MyNeedAnswerItem;
import com.fenvoza.healthcommunication.QusetionActivity;

import java.util.ArrayList;

public class MyneedAnswerAdapter extends BaseAdapter {

	ArrayList<MyNeedAnswerItem> needItemlist;
	/**
	 * Used only for inflating rows; the click handler starts its activity from the parent's
	 * context instead.
	 */
	Context myContext;

	public MyneedAnswerAdapter(Context mycontext,
			ArrayList<MyNeedAnswerItem> myNeedList) {
		this.myContext = mycontext;
		this.needItemlist = myNeedList;
	}

	@Override
	public int getCount() {
		return needItemlist.size();
	}

	@Override
	public Object getItem(int position) {
		return needItemlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// This new holder is kept only when a row is inflated; a recycled row swaps in the holder
		// from its tag.
		viewHolder holder = new viewHolder();
		if (convertView == null) {
			convertView = View.inflate(myContext, R.layout.myneedansweritem,
					null);
			holder.sameCount = (TextView) convertView
					.findViewById(R.id.sameCount);
			holder.tagName = (TextView) convertView.findViewById(R.id.tagName);
			holder.articlecontent = (TextView) convertView
					.findViewById(R.id.articlecontent);
			holder.articltitle = (TextView) convertView
					.findViewById(R.id.articltitle);

			holder.myneedcourseprogresstv = (TextView) convertView
					.findViewById(R.id.myneedcourseprogresstv);
			holder.myneedcourseProgresspb = (ProgressBar) convertView
					.findViewById(R.id.myneedcourseProgresspb);

			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		// The agree count comes from getCount on the item, which is not the adapter's own
		// getCount.
		holder.sameCount.setText("同约" + needItemlist.get(position).getCount()
				+ "人");
		holder.tagName.setText(needItemlist.get(position).getTagName());
		holder.articlecontent.setText(needItemlist.get(position).getAnswer());
		holder.articltitle.setText(needItemlist.get(position).getDescription());

		String percent = needItemlist.get(position).getPercent();
		holder.myneedcourseprogresstv.setText(percent);
		// Same rule as the article list: the last character is dropped and the rest is parsed and
		// truncated, so "80%" puts the bar at 80. Empty text counts as 0; non-numeric text throws.
		String percentNumber = percent.length() == 0 ? "0" : (String) percent.subSequence(0, percent.length() - 1);
		int progress = (int) Float.parseFloat(percentNumber);
		holder.myneedcourseProgresspb.setProgress(progress);
		// Set again on each bind so the listener's captured position matches the item this
		// recycled row now shows.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent quesActivy = new Intent(parent.getContext(), QusetionActivity.class);
				quesActivy.putExtra("id", needItemlist.get(position).getId());
				// The flag is passed as the string "true", not a boolean, so the receiver must
				// read it as a string extra.
				quesActivy.putExtra("isfromPerson","true");
				parent.getContext().startActivity(quesActivy);
			}
		});

		return convertView;
	}

	class viewHolder {
		TextView sameCount, tagName, articlecontent, articltitle,
				myneedcourseprogresstv;
		ProgressBar myneedcourseProgresspb;
	}

}
