/*
 * Shows a list of PublicArticleExpertItem objects as rows of the publisharticleexpertitem layout,
 * each with a round avatar, a name and an info line. No context is stored; inflation and image
 * loading both use the parent's context. Child views are cached in a ViewHolder kept in each row's
 * tag and rebound on every getView call.
 */
package com.fenvoza.healthcommunication.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.healthcommunication.R;
import com.squareup.picasso.Picasso;
import com.fenvoza.android.bean.PublicArticleExpertItem;
import com.fenvoza.android.widget.CircleTransform;

import java.util.ArrayList;

public class PublicArticleExpertItemAdapter extends BaseAdapter {

	/**
	 * The caller's list, held by reference; it must not be null when getCount runs.
	 */
	ArrayList<PublicArticleExpertItem> expertList;

	public PublicArticleExpertItemAdapter(
			ArrayList<PublicArticleExpertItem> expertList) {
		this.expertList = expertList;
	}

	@Override
	public int getCount() {
		return expertList.size();
	}

	@Override
	public Object getItem(int position) {
		return expertList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Replaced by the tagged holder when a recycled row is passed in.
		ViewHolder holder = new ViewHolder();

		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.publisharticleexpertitem, null);
			holder.expertInfo = (TextView) convertView
					.findViewById(R.id.expertInfo);
			holder.expertName = (TextView) convertView
					.findViewById(R.id.expertName);
			// The avatar view carries the expertHeader id in the layout.
			holder.expertIv = (ImageView) convertView
					.findViewById(R.id.expertHeader);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The avatar is loaded on every bind, so a recycled row gets the image for its current
		// position. CircleTransform crops it round. Picasso rejects an empty path, so an empty
		// head clears the image instead.
		if (expertList.get(position).getHead().length() != 0) {
			Picasso.with(parent.getContext())
			.load(expertList.get(position).getHead()).transform(new CircleTransform())
			.into(holder.expertIv);
		} else {
			Picasso.with(parent.getContext()).cancelRequest(holder.expertIv);
			holder.expertIv.setImageDrawable(null);
		}
		
		
		
		// Text is set on every bind so a recycled row does not keep the previous expert's name or
		// info.
		holder.expertInfo.setText(expertList.get(position).getInfo());
		holder.expertName.setText(expertList.get(position).getName());

		return convertView;
	}

	class ViewHolder {
		TextView expertInfo, expertName;
		ImageView expertIv;
	}

}
