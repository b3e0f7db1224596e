/*
 * Lists courses still in progress. Each row shows the percent done as text and as a progress bar,
 * along with the tag, the subject and a cover image drawn through CoverTransform at the cover
 * size. Rows reuse a ViewHolder kept in the view tag. Clicking a row opens the not-finished course
 * detail screen with the course id and expert name as extras.
 */
package com.fenvoza.healthcommunication.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.healthcommunication.R;
import com.squareup.picasso.Picasso;
import com.fenvoza.android.bean.VideoItem;
import com.fenvoza.android.widget.CoverTransform;
import com.fenvoza.healthcommunication.CourseNotDetailActivity;

import java.util.ArrayList;

public class CourseMoreadapterNot extends BaseAdapter {

	ArrayList<VideoItem> videoList;
	/**
	 * Shared across all rows: getView overwrites it with each item it binds, so the click handler
	 * sets it again from its own position before using it.
	 */
	String courseId;
	String userName;

	public CourseMoreadapterNot(ArrayList<VideoItem> arrayList) {
		this.videoList = arrayList;
	}

	@Override
	public int getCount() {
		return videoList.size();
	}

	@Override
	public Object getItem(int position) {
		return videoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.coursemoreitemnot, null);
			holder.percent = (TextView) convertView
					.findViewById(R.id.myneedcourseprogresstv);
			holder.cover = (ImageView) convertView
					.findViewById(R.id.expertImage);
			holder.pd = (ProgressBar) convertView
					.findViewById(R.id.myneedcourseProgresspb);
			holder.subject = (TextView) convertView.findViewById(R.id.subject);
			holder.tagName = (TextView) convertView.findViewById(R.id.tagName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String percentString = videoList.get(position).getPercent();
		courseId = videoList.get(position).getId();
		userName = videoList.get(position).getExpertName();
		// The label keeps the raw percent string with its sign, while the bar gets the number
		// parsed below.
		holder.percent.setText("已经完成" + percentString);
		holder.tagName.setText(videoList.get(position).getTagName());
		holder.subject.setText(videoList.get(position).getSubject());

		// Cover size in pixels from dimension resources, passed both to CoverTransform and to
		// resize.
		int coverHeight = parent.getContext().getResources()
				.getDimensionPixelSize(R.dimen.x444);
		int coverWidth = parent.getContext().getResources()
				.getDimensionPixelSize(R.dimen.x800);

		// Picasso applies resize and centerCrop before custom transformations regardless of call
		// order. CoverTransform therefore receives the bitmap already cropped to coverWidth by
		// coverHeight.
		if (videoList.get(position).getCover().length() != 0) {
			Picasso.with(parent.getContext())
					.load(videoList.get(position).getCover())
					.transform(new CoverTransform(coverWidth, coverHeight))
					.resize(coverWidth, coverHeight).centerCrop()
					.into(holder.cover);
		} else {
			// Cancelling a pending cover load stops an image from the row's previous item from
			// showing after the cover is cleared.
			Picasso.with(parent.getContext()).cancelRequest(holder.cover);
			holder.cover.setImageDrawable(null);
		}

		// 去除末尾的百分号后设置进度条
		String percentNumber = percentString.length() == 0 ? "0" : percentString.subSequence(0,
				percentString.length() - 1).toString();
		// parseInt needs a whole number before the trailing sign. "60%" gives 60, while "62.5%"
		// throws NumberFormatException. An empty percent string counts as 0.
		int finalProgress = Integer.parseInt(percentNumber);
		holder.pd.setProgress(finalProgress);

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent courseDetail = new Intent(parent.getContext(),
						CourseNotDetailActivity.class);
				// Reading the values again here is needed because the fields hold whichever row
				// getView bound most recently, which need not be the clicked one.
				courseId = videoList.get(position).getId();
				userName = videoList.get(position).getExpertName();
				courseDetail.putExtra("UserName", userName);
				courseDetail.putExtra("CourseID", courseId);
				parent.getContext().startActivity(courseDetail);

			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView cover;
		TextView percent;
		ProgressBar pd;
		TextView tagName;
		TextView subject;
	}

}
