/*
 * Lists MyArticleItem entries with a cover image, subject, tag, author name and introduction,
 * recycling rows through a ViewHolder. Covers are loaded by Picasso, resized and center-cropped to
 * a fixed box taken from dimension resources. Tapping a row opens ReadedtextActivity with the
 * article id under the "data" extra.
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
import com.fenvoza.android.bean.MyArticleItem;
import com.fenvoza.healthcommunication.ReadedtextActivity;

import java.util.ArrayList;

public class MyArticleAdapter extends BaseAdapter {
	Context thisContext;
	public MyArticleAdapter(Context thisContext,ArrayList<MyArticleItem>articleItemList) {
		this.thisContext=thisContext;
		this.articleItemList=articleItemList;
	}
	ArrayList<MyArticleItem> articleItemList;
	public int getCount() {
		return articleItemList.size();
	}

	public Object getItem(int position) {
		return articleItemList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=new ViewHolder();
		if (convertView==null) {
			convertView=View.inflate(thisContext, R.layout.myarticleitem, null);
			holder.cover=(ImageView) convertView.findViewById(R.id.cover);
			holder.subject=(TextView) convertView.findViewById(R.id.readTextsubject);
			holder.tagName=(TextView) convertView.findViewById(R.id.tagName);
			holder.userName=(TextView) convertView.findViewById(R.id.blockFivename);
			holder.introduction=(TextView) convertView.findViewById(R.id.block5title);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		if (articleItemList.get(position).getCover().length()!=0) {
			// Picasso's resize needs a pixel size, so both sides are read from dimension
			// resources. The box uses x800 for the width and x444 for the height, and centerCrop
			// fills it, trimming the overflow.
			int coverHeight=parent.getContext().getResources().getDimensionPixelSize(R.dimen.x444);
			int coverWidth=parent.getContext().getResources().getDimensionPixelSize(R.dimen.x800);
			Picasso.with(parent.getContext()).load(articleItemList.get(position).getCover())
			.resize(coverWidth, coverHeight).centerCrop().into(holder.cover);
			
		}else {
			// An empty cover cancels any pending load and clears the image, otherwise a recycled
			// row would keep or later receive the previous article's cover.
			Picasso.with(parent.getContext()).cancelRequest(holder.cover);
			holder.cover.setImageDrawable(null);
		}
		holder.subject.setText(articleItemList.get(position).getSubject());
		holder.tagName.setText(articleItemList.get(position).getTagName());
		holder.userName.setText(articleItemList.get(position).getMemberRealName());
		holder.introduction.setText(articleItemList.get(position).getintroduction());
		// Replaced on each bind so the id sent matches the current position.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent readedtext=new Intent(thisContext, ReadedtextActivity.class);
				readedtext.putExtra("data", articleItemList.get(position).getId());
				thisContext.startActivity(readedtext);
			}
		});
		
		
		return convertView;
	}
	class ViewHolder{
		TextView subject,tagName,userName,introduction;
		ImageView cover;
	}

}
