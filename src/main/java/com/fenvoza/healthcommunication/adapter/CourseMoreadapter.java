/*
 * Shows a list of video courses. getView recycles rows through a ViewHolder and fills the expert
 * name, duration, tag, subject and counts from the VideoItem at each position. It loads a round
 * expert avatar and a cropped cover with Picasso. Clicking a row opens the movie screen with the
 * course id and expert name as extras. The two String fields are written only in the click handler
 * and read there straight away, so they hold the values of the last clicked row.
 */
package com.fenvoza.healthcommunication.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.healthcommunication.R;
import com.squareup.picasso.Picasso;
import com.fenvoza.android.bean.VideoItem;
import com.fenvoza.android.widget.CircleTransform;
import com.fenvoza.healthcommunication.MovieActivity;

import java.util.ArrayList;

public class CourseMoreadapter extends BaseAdapter {

	ArrayList<VideoItem> marrayList;
	/**
	 * Set from the clicked item's expert name just before it is put into the Intent as UserName.
	 */
	String userName;
	String courseId;

	public CourseMoreadapter(ArrayList<VideoItem> arrayList) {
		this.marrayList = arrayList;
	}

	@Override
	public int getCount() {
		return marrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return marrayList.get(position);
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
					R.layout.coursemoreitem, null);

			holder.docotName = (TextView) convertView
					.findViewById(R.id.blockFivename);
			holder.tagName = (TextView) convertView
					.findViewById(R.id.blockFivezhicheng);
			holder.videoTime = (TextView) convertView.findViewById(R.id.videoTime);
			holder.subject = (TextView) convertView.findViewById(R.id.block5title);
			holder.comCount = (TextView) convertView.findViewById(R.id.commentNumber);
			holder.favCount = (TextView) convertView.findViewById(R.id.collectNumber);
			holder.agrCount = (TextView) convertView.findViewById(R.id.shareNumber);
			holder.expertHead = (ImageView) convertView.findViewById(R.id.blockFivetouxiang);
			holder.cover = (ImageView) convertView.findViewById(R.id.block5background);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// The expert name gets a fixed suffix; a null name would show as the text null with it,
		// since string concatenation does not throw.
		holder.docotName.setText(marrayList.get(position).getExpertName()
				+ " 主讲");
		holder.videoTime.setText(marrayList.get(position).getVideoTime());
		holder.tagName.setText(marrayList.get(position).getTagName());
		holder.subject.setText(marrayList.get(position).getSubject());
		holder.comCount.setText(marrayList.get(position).getComCount());
		holder.favCount.setText(marrayList.get(position).getFavcount());

		if (marrayList.get(position).getExpertHead().length() != 0) {
			Picasso.with(parent.getContext())
					.load(marrayList.get(position).getExpertHead())
					.transform(new CircleTransform()).into(holder.expertHead);
		} else {
			// Cancelling keeps a stale avatar from the row's previous item from replacing the
			// default picture on a recycled view.
			Picasso.with(parent.getContext()).cancelRequest(holder.expertHead);
			holder.expertHead.setImageResource(R.drawable.defaultperson);
		}

		// The cover size comes from dimension resources on every call, x800 wide by x444 high, in
		// pixels.
		int coverHeight = parent.getContext().getResources()
				.getDimensionPixelSize(R.dimen.x444);
		int coverWidth = parent.getContext().getResources()
				.getDimensionPixelSize(R.dimen.x800);

		// Picasso's centerCrop throws unless resize was called first, so both calls must stay
		// together. An empty cover path skips loading and clears the cover, and the path must be
		// non-null.
		if (marrayList.get(position).getVideoCover().length() != 0) {
			Picasso.with(parent.getContext())
					.load(marrayList.get(position).getVideoCover())
					.resize(coverWidth, coverHeight).centerCrop()
					.into(holder.cover);
		} else {
			Picasso.with(parent.getContext()).cancelRequest(holder.cover);
			holder.cover.setImageDrawable(null);
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent courseDetail = new Intent(parent.getContext(),
						MovieActivity.class);

				courseId = marrayList.get(position).getId();
				userName = marrayList.get(position).getExpertName();

				Log.i("wang", "课程的名字是" + courseId);
				Log.i("wang", "用户名字是" + userName);
				// The extras use the keys UserName and CourseID, which the receiving screen must
				// read under the same names.
				courseDetail.putExtra("UserName", userName);
				courseDetail.putExtra("CourseID", courseId);
				parent.getContext().startActivity(courseDetail);

			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView cover;
		ImageView expertHead;
		TextView docotName;
		TextView tagName;
		TextView videoTime;
		TextView subject;
		TextView comCount;
		TextView favCount;
		TextView agrCount;
		TextView singUpnum;
	}

}
