/*
 * Feeds a list of already-read articles into list rows. getView inflates or recycles a row, fills
 * it through a ViewHolder from the ReadedText at that position, and loads the cover and a round
 * avatar with Picasso. It also attaches a click listener that opens the article detail screen. The
 * list and the Context come in through the constructor, and the list is read again on every call.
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
import com.fenvoza.android.bean.ReadedText;
import com.fenvoza.android.widget.CircleTransform;
import com.fenvoza.healthcommunication.ReadedtextActivity;

import java.util.ArrayList;

//阅文界面已经约到的列表adapter
public class ArticleMoreadapter extends BaseAdapter {

	/**
	 * Backing list, held by reference; getCount and getItem read it directly, so its size decides
	 * how many rows the view asks for.
	 */
	ArrayList<ReadedText> marrayList;
	int myPosition;
	/**
	 * Cover target size in pixels, recomputed from dimension resources at the start of every
	 * getView before the Picasso resize uses it.
	 */
	int coverWidth;
	int coverHeight;
	/**
	 * Context used only to build and start the detail Intent when a row is clicked.
	 */
	Context myContext;

	public ArticleMoreadapter(ArrayList<ReadedText> arrayList, Context context) {
		this.marrayList = arrayList;
		this.myContext = context;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder is built on every call, but it is replaced by the tagged holder when
		// convertView is a recycled row.
		ViewHolder holder = new ViewHolder();
		//封面需要的宽度以及高度
		coverHeight = parent.getResources().getDimensionPixelSize(R.dimen.x444);
		coverWidth = parent.getResources().getDimensionPixelSize(R.dimen.x800);
		
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.articlemoreitem, null);
			holder.cover = (ImageView) convertView
					.findViewById(R.id.block5background);
			holder.head = (ImageView) convertView
					.findViewById(R.id.blockFivetouxiang);
			holder.docotName = (TextView) convertView.findViewById(R.id.blockFivename);
			holder.tagName = (TextView) convertView.findViewById(R.id.tagName);
			holder.readTextsubject = (TextView) convertView.findViewById(R.id.readTextsubject);
			holder.introduction = (TextView) convertView.findViewById(R.id.block5title);
			holder.commentNumber = (TextView) convertView.findViewById(R.id.commentNumber);
			holder.collectNumber = (TextView) convertView.findViewById(R.id.collectNumber);
			holder.shareNumber = (TextView) convertView.findViewById(R.id.shareNumber);
			// Storing the holder as the tag lets later calls on this recycled row skip the
			// findViewById lookups.
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		//封面是否为空
		if(marrayList.get(position).getCoverPath().length()!=0)
		{
		Picasso.with(parent.getContext())
				.load(marrayList.get(position).getCoverPath()).resize(coverWidth, coverHeight).centerCrop().into(holder.cover);
		}
		else
		{
		// Cancelling matters on recycled rows: a load still pending for an earlier item would
		// otherwise finish later and put its cover over the cleared view.
		Picasso.with(parent.getContext()).cancelRequest(holder.cover);
		holder.cover.setImageDrawable(null);
		}
		// Image paths, member name and tag name must be non-null, because length() and isEmpty()
		// throw on null. An empty value clears that field.
		if(marrayList.get(position).getHeadPath().length()!=0)
		{
		Picasso.with(parent.getContext())
				.load(marrayList.get(position).getHeadPath()).transform(new CircleTransform()).into(holder.head);
		}
		else
		{
		Picasso.with(parent.getContext()).cancelRequest(holder.head);
		holder.head.setImageResource(R.drawable.defaultperson);
		}
		if(!marrayList.get(position).getMemberName().isEmpty())
		{
			holder.docotName.setText(marrayList.get(position).getMemberName()+" 编辑");
		}
		else
		{
			holder.docotName.setText("");
		}
		if(marrayList.get(position).getTagName().length()!=0)
		{
		// The tag name gets a leading '#', so a tag abc displays as #abc.
		holder.tagName.setText("#"+marrayList.get(position).getTagName());
		}
		else
		{
		holder.tagName.setText("");
		}
		holder.readTextsubject.setText(marrayList.get(position).getSubject());
		holder.introduction.setText(marrayList.get(position).getIntroduction());
		holder.commentNumber.setText(marrayList.get(position).getComCount());
		holder.collectNumber.setText(marrayList.get(position).getFavCount());

		//点击阅文之后马上打开阅文详情界面
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent readedtext = new Intent(myContext,
						ReadedtextActivity.class);
				// The listener captures the final position, so the click reads the item at that
				// index when it happens and passes its id under the key data.
				readedtext.putExtra("data", marrayList.get(position).getId());
				myContext.startActivity(readedtext);

			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView cover;
		ImageView head;
		TextView docotName;
		TextView tagName;
		TextView introduction;
		TextView shareNumber;
		TextView tongyueNumber;
		TextView collectNumber;
		TextView commentNumber;
		TextView readTextsubject;
		TextView answerContent;
	}
}
