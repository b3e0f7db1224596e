/*
 * Supplies column entries to a list or grid view. getView inflates or recycles a row through a
 * ViewHolder kept in the view tag. It then writes the name, summary, favourite count and tag name
 * from the CoulmnItem at that position and loads the logo with Picasso. No click listener is
 * attached to these rows.
 */
package com.fenvoza.healthcommunication.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.healthcommunication.R;
import com.squareup.picasso.Picasso;
import com.fenvoza.android.bean.CoulmnItem;

import java.util.ArrayList;

public class ColumnMoreAdapter extends BaseAdapter {

	/**
	 * Backing list, held by reference; its size is the row count and item ids are positions.
	 */
	ArrayList<CoulmnItem> mcoulmnList;

	public ColumnMoreAdapter(ArrayList<CoulmnItem> myArraylist) {

		mcoulmnList = myArraylist;
	}

	@Override
	public int getCount() {
		return mcoulmnList.size();
	}

	@Override
	public Object getItem(int position) {
		return mcoulmnList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//List 宫格显示的数据内容
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.columnmoreitem, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.introduce = (TextView) convertView
					.findViewById(R.id.introduce);
			holder.conmentNumber = (TextView) convertView
					.findViewById(R.id.commentNumber);
			holder.collectNumber = (TextView) convertView
					.findViewById(R.id.collectNumber);
			holder.logo = (ImageView) convertView
					.findViewById(R.id.blockThirdimage);
			holder.tagName = (TextView) convertView.findViewById(R.id.tagName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(mcoulmnList.get(position).getName());
		// The item's summary fills the view that was looked up as introduce.
		holder.introduce.setText(mcoulmnList.get(position).getSummary());
		holder.collectNumber.setText(mcoulmnList.get(position).getFaveCount());
		holder.tagName.setText(mcoulmnList.get(position).getTagName());

		// getLogoPath must be non-null. An empty path skips the Picasso load and clears the logo,
		// which is otherwise loaded at its natural size without resize.
		if (mcoulmnList.get(position).getLogoPath().length() != 0) {
			Picasso.with(parent.getContext())
					.load(mcoulmnList.get(position).getLogoPath())
					.into(holder.logo);
		} else {
			// Cancelling the request keeps an older logo load on a reused row from appearing after
			// the logo is cleared.
			Picasso.with(parent.getContext()).cancelRequest(holder.logo);
			holder.logo.setImageDrawable(null);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView logo;
		TextView name;
		TextView tagName;
		TextView summary;
		TextView introduce;
		TextView conmentNumber;
		TextView collectNumber;
	}
}
