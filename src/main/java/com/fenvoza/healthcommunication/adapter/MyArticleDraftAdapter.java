/*
 * Lists MyArticelDraftitem drafts, each row with a cover, a round member avatar, a member name,
 * subject, introduction, and comment and favorite counts. Rows are recycled through a ViewHolder,
 * so each bind sets every shown field and uses an empty image or the default avatar when a URL is
 * empty. Tapping a row opens DraftPublicActivity with the draft's cover path, subject, tags, tag
 * list, introduction and a "type" of "article", passing the draft's fields into the next screen.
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
import com.fenvoza.android.bean.MyArticelDraftitem;
import com.fenvoza.android.widget.CircleTransform;
import com.fenvoza.healthcommunication.DraftPublicActivity;

import java.util.ArrayList;

public class MyArticleDraftAdapter extends BaseAdapter {
	int myPosition;
	 ImageView draftCover;
	public MyArticleDraftAdapter(Context thisContext,ArrayList<MyArticelDraftitem> marrayList) {
		this.marrayList=marrayList;
		this.thisContext=thisContext;
	}
	ArrayList<MyArticelDraftitem> marrayList;
	Context thisContext;
	public int getCount() {
		return marrayList.size();
	}

	public Object getItem(int position) {
		return marrayList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * On first inflate the holder is filled from the layout and stored as the tag; a recycled view
	 * returns its stored holder.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (null == convertView) {
			convertView = View.inflate(parent.getContext(), R.layout.articlemoreitem, null);
			holder.cover = (ImageView) convertView
					.findViewById(R.id.block5background);
			holder.head = (ImageView) convertView.findViewById(R.id.blockFivetouxiang);
			holder.docotName = (TextView) convertView
					.findViewById(R.id.blockFivename);
			holder.readTextsubject = (TextView) convertView
					.findViewById(R.id.readTextsubject);
			holder.introduction=(TextView) convertView.findViewById(R.id.block5title);
			holder.commentNumber = (TextView) convertView
					.findViewById(R.id.commentNumber);
			holder.collectNumber = (TextView) convertView
					.findViewById(R.id.collectNumber);
			holder.shareNumber = (TextView) convertView
					.findViewById(R.id.shareNumber);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The cover is loaded at Picasso's default size, with no resize or crop, unlike the
		// article list's cover.
		if (marrayList.get(position).getCover().length() != 0) {
			Picasso.with(parent.getContext()).load(marrayList.get(position).getCover())
					.into(holder.cover);
			} else {
			// Cancels a pending cover load and clears the image, so a recycled row cannot show an
			// earlier draft's cover.
			Picasso.with(parent.getContext()).cancelRequest(holder.cover);
			holder.cover.setImageDrawable(null);
			}
		if (marrayList.get(position).getMemberHead().length() != 0) {
			Picasso.with(parent.getContext()).load(marrayList.get(position).getMemberHead())
					.transform(new CircleTransform()).into(holder.head);
		} else {
			// The same cancel-then-default pattern, for the avatar.
			Picasso.with(parent.getContext()).cancelRequest(holder.head);
			holder.head.setImageResource(R.drawable.defaultperson);
		}
		// The member name gets a trailing suffix; an empty name clears the text.
		if (!marrayList.get(position).getMemberName().isEmpty()) {
			holder.docotName
					.setText(marrayList.get(position).getMemberName() + " 编辑");
			
		} else {
			holder.docotName.setText("");
		}
		holder.readTextsubject.setText(marrayList.get(position).getSubject());
		holder.introduction.setText(marrayList.get(position).getIntroduction());
		// Only the comment and favorite counts are written; the share count view keeps whatever it
		// held.
		holder.commentNumber.setText(marrayList.get(position).getComCount());
		holder.collectNumber.setText(marrayList.get(position).getFavCount());
		
		// The listener reads the list at click time, so it sends the draft's values as they are at
		// that moment.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent draftPublic=new Intent(thisContext, DraftPublicActivity.class);
				draftPublic.putExtra("coverPath", marrayList.get(position).getCover());
				draftPublic.putExtra("title", marrayList.get(position).getSubject());
				// Both the tags value and the tag list are passed under separate keys.
				draftPublic.putExtra("tags", marrayList.get(position).getTags());
				draftPublic.putExtra("tagList", marrayList.get(position).getTaglist());
				draftPublic.putExtra("introduce", marrayList.get(position).getIntroduction());
				// The fixed "article" value is sent with every draft this adapter opens.
				draftPublic.putExtra("type", "article");
				thisContext.startActivity(draftPublic);
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView answerContent, tagName, tongyueNumber;
		ImageView cover, head;
		TextView docotName, readTextsubject, commentNumber, introduction,
				collectNumber, shareNumber;
	}

}
