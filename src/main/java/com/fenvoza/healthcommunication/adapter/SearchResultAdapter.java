/*
 * Binds SearchItem results to rows with a cover image cropped to a fixed size, a round author
 * head, a "#" tag, a subject and an introduction. Tapping a row opens ReadedtextActivity with the
 * item's id under the "data" extra. A row's views are found once and kept in a ViewHolder tagged
 * on the row, and recycled rows reuse them. Images load with the parent view's context, while the
 * click starts the activity from the Context given to the constructor.
 */
package com.fenvoza.healthcommunication.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.healthcommunication.R;
import com.squareup.picasso.Picasso;
import com.fenvoza.android.bean.SearchItem;
import com.fenvoza.android.widget.CircleTransform;
import com.fenvoza.healthcommunication.ReadedtextActivity;

import java.util.ArrayList;

public class SearchResultAdapter extends BaseAdapter {

	/**
	 * The caller's list, not a copy; every position indexes straight into it.
	 */
	ArrayList<SearchItem> marrayList;
	int myPosition;
	/**
	 * Target cover size in pixels, read from dimension resources at the start of every getView
	 * call, before any image loads.
	 */
	int coverHeight;
	int coverWidth;
	Context myContext;

	public SearchResultAdapter(ArrayList<SearchItem> marrayList,Context myContext) {
		super();
		this.marrayList = marrayList;
		this.myContext=myContext;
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

	class ViewHolder {
		ImageView cover;
		ImageView head;
		TextView docotName;
		TextView tagName;
		TextView subject;
		TextView introduction;

	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// getDimensionPixelSize turns the dimension into whole pixels for the device density, so
		// the resize below gets exact pixel sizes.
		coverHeight = parent.getResources().getDimensionPixelSize(
				R.dimen.x444);
		coverWidth = parent.getResources().getDimensionPixelSize(
				R.dimen.x800);
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.searchresultitem, null);
			holder.cover = (ImageView) convertView
					.findViewById(R.id.block5background);
			holder.head = (ImageView) convertView
					.findViewById(R.id.blockFivetouxiang);
			holder.docotName = (TextView) convertView
					.findViewById(R.id.blockFivename);
			holder.tagName = (TextView) convertView.findViewById(R.id.tagName);
			holder.subject = (TextView) convertView
					.findViewById(R.id.readTextsubject);
			holder.introduction = (TextView) convertView
					.findViewById(R.id.block5title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Empty cover or head paths skip loading and reset the image. The paths must be non-null
		// for length() to work.
		if (marrayList.get(position).getCoverThumb().length() != 0) {
			// resize then centerCrop scales the image to fill the coverWidth by coverHeight box
			// and crops the overflow, so every cover comes out the same size.
			Picasso.with(parent.getContext())
					.load(marrayList.get(position).getCoverThumb())
					.resize(coverWidth, coverHeight).centerCrop()
					.into(holder.cover);
		} else {
			Picasso.with(parent.getContext()).cancelRequest(holder.cover);
			// Clearing the drawable leaves the cover blank, so it does not show the image of the
			// row this view held before.
			holder.cover.setImageDrawable(null);
		}
		if (marrayList.get(position).getHead().length() != 0) {
			Picasso.with(parent.getContext())
					.load(marrayList.get(position).getHead())
					.transform(new CircleTransform()).into(holder.head);
		} else {
			// Cancelling stops an earlier row's pending head load from replacing the default image
			// on this recycled view.
			Picasso.with(parent.getContext()).cancelRequest(holder.head);
			holder.head.setImageResource(R.drawable.defaultperson);
		}
     
		// Tags are shown with a leading "#", e.g. "sleep" becomes "#sleep". Empty tags clear the
		// text.
		if (marrayList.get(position).getTags().length()!=0) { 
			holder.tagName.setText("#" + marrayList.get(position).getTags());
		} else {
			holder.tagName.setText("");
		}
		holder.subject.setText(marrayList.get(position).getSubject());
		holder.introduction.setText(marrayList.get(position).getIntroduction());
		
//		点击跳转到文章详情页面
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is reset on each bind, so the id read here belongs to the item this
				// row was last bound to.
				Intent readedtext=new Intent(myContext, ReadedtextActivity.class);
				readedtext.putExtra("data", marrayList.get(position).getId());
				myContext.startActivity(readedtext);
				
			}
		});
		

		return convertView;
	}

}
