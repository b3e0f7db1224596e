/*
 * Shows a list of MyNeedArticleItem objects as rows of the myneedarticleitem layout, each with
 * agree count, subject, introduction, tag and a percent shown both as text and on a progress bar.
 * getView inflates a row only when the list view passes no recycled row, keeps the child views in
 * a ViewHolder stored as the row's tag, and rebinds every field on each call. Tapping a row opens
 * ReaddingTextActivity for that item.
 */
package com.fenvoza.healthcommunication.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.healthcommunication.R;
import com.fenvoza.android.bean.MyNeedArticleItem;
import com.fenvoza.healthcommunication.ReaddingTextActivity;

import java.util.ArrayList;

public class MyNeedArticleAdapter extends BaseAdapter {

	/**
	 * The caller's list itself, not a copy; after changing it the caller must call
	 * notifyDataSetChanged.
	 */
	ArrayList<MyNeedArticleItem> needarticleItemList;
	Context myContext;

	public MyNeedArticleAdapter(Context mycontext,
			ArrayList<MyNeedArticleItem> needArticleItemlist) {
		this.myContext = mycontext;
		this.needarticleItemList = needArticleItemlist;
	}

	@Override
	public int getCount() {
		return needarticleItemList.size();
	}

	@Override
	public Object getItem(int position) {
		return needarticleItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so if the list is reordered it follows the row, not the item.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = View.inflate(myContext, R.layout.myneedarticleitem,
					null);
			holder.sameCount = (TextView) convertView
					.findViewById(R.id.sameCount);
			holder.tagName = (TextView) convertView.findViewById(R.id.tagName);
			holder.articlecontent = (TextView) convertView
					.findViewById(R.id.articlecontent);
			holder.articltitle = (TextView) convertView
					.findViewById(R.id.articltitle);
			holder.myneedcourseprogresstv = (TextView) convertView
					.findViewById(R.id.myneedcourseprogresstv);
			holder.myneedcourseProgresspb = (ProgressBar) convertView
					.findViewById(R.id.myneedcourseProgresspb);

			// Later binds of this recycled row read the holder back from the tag instead of
			// repeating the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.sameCount.setText("同约"
				+ needarticleItemList.get(position).getAgrCount() + "人");
		holder.articlecontent.setText(needarticleItemList.get(position)
				.getSubject());
		// The articltitle view takes the introduction, while articlecontent above takes the
		// subject.
		holder.articltitle.setText(needarticleItemList.get(position)
				.getIntroduction());
		holder.tagName.setText(needarticleItemList.get(position).getTagName());
		String percent = needarticleItemList.get(position).getPercent();
		holder.myneedcourseprogresstv.setText(percent);

		// The percent text must end in one suffix character, which is dropped before parsing. For
		// example, "37.5%" becomes "37.5" and then 37, since the int cast truncates. Empty text
		// counts as 0; non-numeric text throws here and aborts the row.
		String percentNumber = percent.length() == 0 ? "0" : (String) percent.subSequence(0, percent.length() - 1);
		int progress = (int) Float.parseFloat(percentNumber);

		holder.myneedcourseProgresspb.setProgress(progress);

		// The listener is replaced on each bind so its captured position is the item now in this
		// row, not one the recycled row showed before.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent wyArticleDeatil = new Intent(myContext,
						ReaddingTextActivity.class);
				wyArticleDeatil.putExtra("data",
						needarticleItemList.get(position).getId());
				myContext.startActivity(wyArticleDeatil);
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView sameCount, tagName, articlecontent, articltitle,
				myneedcourseprogresstv;
		ProgressBar myneedcourseProgresspb;
	}

}
