/*
 * Lists MyAnswerItem entries with an agree count, content, description and tag, recycling rows
 * through a ViewHolder. Tapping a row starts QuestionDaActivity with the item's id under the
 * "data" extra, launched from the parent's context.
 */
package com.fenvoza.healthcommunication.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.healthcommunication.R;
import com.fenvoza.android.bean.MyAnswerItem;
import com.fenvoza.healthcommunication.QuestionDaActivity;

import java.util.ArrayList;

public class MyAnswerAdapter extends BaseAdapter {
	Context myContext;
	public MyAnswerAdapter(Context myContext,ArrayList<MyAnswerItem> answerItemlist) {
		this.myContext=myContext;
		this.answerItemlist=answerItemlist;
	}
	ArrayList<MyAnswerItem> answerItemlist;
	public int getCount() {
		return answerItemlist.size();
	}

	public Object getItem(int position) {
		return answerItemlist.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder=new ViewHolder();
		if (convertView==null) {
			// Inflated with the context given at construction rather than the parent's.
			convertView=View.inflate(myContext, R.layout.myansweritem, null);
			holder.sameCount=(TextView) convertView.findViewById(R.id.sameCount);
			holder.articlecontent=(TextView) convertView.findViewById(R.id.articlecontent);
			holder.articltitle=(TextView) convertView.findViewById(R.id.articltitle);
			holder.tagName=(TextView) convertView.findViewById(R.id.tagName);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		// The agree count is wrapped as a label, e.g. 5 becomes "同约  5人" with two spaces after the
		// prefix.
		holder.sameCount.setText("同约  "+answerItemlist.get(position).getAgreeCount()+"人");
		holder.articlecontent.setText(answerItemlist.get(position).getContent());
		holder.articltitle.setText(answerItemlist.get(position).getDescription());
		// The "#" is added unconditionally, so an empty tag shows as a lone "#".
		holder.tagName.setText("#"+answerItemlist.get(position).getTagName());
		
		// Re-set on every bind so the captured position belongs to the item now shown in this
		// recycled row.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				String id=answerItemlist.get(position).getId();
				Intent quedaActivity=new Intent(parent.getContext(), QuestionDaActivity.class);
				quedaActivity.putExtra("data", id);
				parent.getContext().startActivity(quedaActivity);
			}
		});
		
		return convertView;
	}
	class ViewHolder{
		TextView sameCount,articltitle,articlecontent,tagName;
	}

}
