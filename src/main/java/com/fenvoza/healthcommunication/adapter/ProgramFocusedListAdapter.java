/*
 * Shows a list of ProgramFocusedListitem objects as rows of the blockthirdbanner layout, each with
 * a logo image fetched by Picasso, a summary, and the name in the title view. Views are cached in
 * a ViewHolder on each row's tag and rebound on every call; rows have no click handling of their
 * own.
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
import com.fenvoza.android.bean.ProgramFocusedListitem;

import java.util.ArrayList;

public class ProgramFocusedListAdapter extends BaseAdapter {
	Context myContext;
	/**
	 * Holds the caller's list, not a copy; it is set in the constructor and must not be null when
	 * the list view asks for a count.
	 */
	private ArrayList<ProgramFocusedListitem> ProgramFocusedList = null;

	public ProgramFocusedListAdapter(Context context, ArrayList<ProgramFocusedListitem> proList) {

		this.ProgramFocusedList = proList;
		myContext = context;
	}

	@Override
	public int getCount() {
		return ProgramFocusedList.size();
	}

	@Override
	public Object getItem(int position) {
		return ProgramFocusedList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The inflater comes from the parent's context, while Picasso below uses the stored
		// context.
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.blockthirdbanner, null);
			holder.blockThirdimage = (ImageView) convertView.findViewById(R.id.blockThirdimage);
			holder.summary = (TextView) convertView.findViewById(R.id.summary);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// An empty logo path is skipped rather than passed to Picasso, which rejects empty paths.
		// The image view is then cleared.
		if (ProgramFocusedList.get(position).getLogoPath().length() != 0) {
			// Loading into the row's image view also replaces any request still pending for that
			// view from its previous item.
			Picasso.with(myContext).load(ProgramFocusedList.get(position).getLogoPath())
					.into(holder.blockThirdimage);
		} else {
			Picasso.with(myContext).cancelRequest(holder.blockThirdimage);
			holder.blockThirdimage.setImageDrawable(null);
		}
		holder.summary.setText(ProgramFocusedList.get(position).getSummary());
		holder.title.setText(ProgramFocusedList.get(position).getName());

		return convertView;

	}

	class ViewHolder {
		ImageView blockThirdimage;
		TextView summary, title;

	}

}
