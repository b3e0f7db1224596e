/*
 * Shows a list of QueDaComListItem comments as rows of the quedacomlisitem layout with avatar,
 * name, message and time. Depending on the item, a row shows either a button to open its
 * conversation or the name of the comment it answers. A reply button on each row opens
 * AddReplayActivity with the comment's id as parent, and the conversation button opens
 * CheckDiaActivity with the comment id and the resType given to the constructor. Child views are
 * cached in a ViewHolder on each row's tag, and every visible state is set again on each bind
 * because rows are recycled.
 */
package com.fenvoza.healthcommunication.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.healthcommunication.R;
import com.squareup.picasso.Picasso;
import com.fenvoza.android.bean.QueDaComListItem;
import com.fenvoza.android.widget.CircleTransform;
import com.fenvoza.healthcommunication.AddReplayActivity;
import com.fenvoza.healthcommunication.CheckDiaActivity;

import java.util.ArrayList;

public class QueDacomListAdapter extends BaseAdapter {

	ArrayList<QueDaComListItem> myArraylist;
	/**
	 * Not used for display; it is only passed on to CheckDiaActivity when a conversation is
	 * opened.
	 */
	String resType;

	public QueDacomListAdapter(ArrayList<QueDaComListItem> myArraylist, String resType) {
		this.myArraylist = myArraylist;
		this.resType = resType;
	}

	@Override
	public int getCount() {
		return myArraylist.size();
	}

	@Override
	public Object getItem(int position) {

		return myArraylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// Replaced by the tagged holder for a recycled row.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.quedacomlisitem, null);
			holder.userIv = (ImageView) convertView.findViewById(R.id.commenter);
			holder.userName = (TextView) convertView.findViewById(R.id.commentName);
			holder.userInfo = (TextView) convertView.findViewById(R.id.commentinfo);
			holder.message = (TextView) convertView.findViewById(R.id.message);
			holder.addTime = (TextView) convertView.findViewById(R.id.addTime);
			holder.replay = (TextView) convertView.findViewById(R.id.replay);
			holder.checkDia = (TextView) convertView.findViewById(R.id.checkDia);
			holder.replayIv = (ImageView) convertView.findViewById(R.id.repalyIv);
			holder.parName = (TextView) convertView.findViewById(R.id.parentName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The fallback avatar appears when a non-empty head URL fails to load; empty head URLs
		// skip loading and show it at once.
		Drawable defaultHead = parent.getContext().getResources()
				.getDrawable(R.drawable.defaultperson);
		// The fallback drawable is fetched again on every bind; getHead must not be null since its
		// length is read.
		if (myArraylist.get(position).getHead().length() != 0) {
			Picasso.with(parent.getContext()).load(myArraylist.get(position).getHead())
					.transform(new CircleTransform()).error(defaultHead).into(holder.userIv);
		} else {
			Picasso.with(parent.getContext()).cancelRequest(holder.userIv);
			holder.userIv.setImageDrawable(defaultHead);
		}

		holder.userName.setText(myArraylist.get(position).getMeName());
		holder.message.setText(myArraylist.get(position).getMessage());
		holder.addTime.setText(myArraylist.get(position).getAddTime());
		// "####" marks a reply without its own conversation to open
		if (myArraylist.get(position).getComCount().equals("####")) {
			// In this branch and the else below, checkDia, parName and replayIv are all set, so a
			// recycled row never keeps the previous item's visibility; getComCount above must not
			// be null.
			holder.checkDia.setVisibility(View.GONE);
			// A parent name of "0" hides the name and reply icon with INVISIBLE, which keeps their
			// space; getPaName must not be null.
			if (myArraylist.get(position).getPaName().equals("0")) {
				holder.parName.setVisibility(View.INVISIBLE);
				holder.replayIv.setVisibility(View.INVISIBLE);
			} else {
				holder.parName.setText(myArraylist.get(position).getPaName());
				holder.parName.setVisibility(View.VISIBLE);
				holder.replayIv.setVisibility(View.VISIBLE);
			}

		} else {
			holder.checkDia.setVisibility(View.VISIBLE);
			// GONE removes both views from the layout, unlike the INVISIBLE case above.
			holder.parName.setVisibility(View.GONE);
			holder.replayIv.setVisibility(View.GONE);
		}

		// Both listeners are set again on each bind so their captured position matches the item
		// this recycled row now shows.
		holder.replay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent addReplayintent = new Intent(parent.getContext(), AddReplayActivity.class);
				String parId = myArraylist.get(position).getId();
				addReplayintent.putExtra("parId", parId);
				parent.getContext().startActivity(addReplayintent);
			}
		});

		holder.checkDia.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String commentId = myArraylist.get(position).getId();
				Intent dialogIntent = new Intent(parent.getContext(), CheckDiaActivity.class);
				dialogIntent.putExtra("commentId", commentId);
				dialogIntent.putExtra("resType", resType);
				parent.getContext().startActivity(dialogIntent);
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView userName, userInfo, message, addTime, replay, checkDia, parName;
		ImageView userIv, replayIv;
	}

}
