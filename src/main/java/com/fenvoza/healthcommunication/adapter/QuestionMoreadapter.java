/*
 * Binds a list of QuestionItem records to list rows showing the answering expert's round avatar,
 * name, a count, title, content, comment and favorite numbers, and a tag. Tapping a row opens
 * QuestionDaActivity with the item's id under the "data" extra. getView inflates a row only when
 * no recycled view is offered. It keeps the row's child views in a ViewHolder set as the view's
 * tag, so later binds skip the lookups.
 */
package com.fenvoza.healthcommunication.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.healthcommunication.R;
import com.squareup.picasso.Picasso;
import com.fenvoza.android.bean.QuestionItem;
import com.fenvoza.android.widget.CircleTransform;
import com.fenvoza.healthcommunication.QuestionDaActivity;

import java.util.ArrayList;

public class QuestionMoreadapter extends BaseAdapter {

	/**
	 * The caller's list itself, not a copy; getCount, getItem and getView all index into it
	 * directly.
	 */
	ArrayList<QuestionItem> myArrayList;
	

	public QuestionMoreadapter(ArrayList<QuestionItem> myArrayList) {
		super();
		this.myArrayList = myArrayList;
	}


	@Override
	public int getCount() {
		return myArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return myArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an id follows the slot, not the item, if the list is
		// reordered.
		return position;
	}
	
	/**
	 * Child views of one row, found once when the row is inflated and reused later through the
	 * view's tag.
	 */
	class ViewHolder{
		 ImageView docotorIv;
		 TextView doctorName;
		 TextView count;
		 TextView answer;
		 TextView tagName;
		 TextView content;
		 TextView Description;
		 TextView commentNum;
		 TextView favorNum;
		 TextView shareNum;
	}
   

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// A fresh holder is made on every call, but a recycled view replaces it with the holder
		// stored in its tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.questionmoreitem, null);
		    holder.docotorIv=(ImageView) convertView.findViewById(R.id.doctorIv);
		    holder.doctorName=(TextView) convertView.findViewById(R.id.doctorName);
		    holder.count=(TextView) convertView.findViewById(R.id.count);
		    
		    holder.tagName=(TextView) convertView.findViewById(R.id.tagName);
		    holder.content=(TextView) convertView.findViewById(R.id.articlecontent);
		    holder.Description=(TextView) convertView.findViewById(R.id.articltitle);
		    holder.commentNum=(TextView) convertView.findViewById(R.id.commentNumber);
		    holder.favorNum=(TextView) convertView.findViewById(R.id.collectNumber);
		    holder.shareNum=(TextView) convertView.findViewById(R.id.shareNumber);
		    convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		// The head path must be non-null, since length() is called on it; an empty path skips
		// loading.
		if (myArrayList.get(position).getUserHeadpath().length()!=0) {
			Picasso.with(parent.getContext()).load(myArrayList.get(position).getUserHeadpath()).transform(new CircleTransform()).into(holder.docotorIv);
		}else {
			// Cancelling first stops a pending load started for an earlier row this view showed
			// from later overwriting the default image.
			Picasso.with(parent.getContext()).cancelRequest(holder.docotorIv);
			holder.docotorIv.setImageResource(R.drawable.defaultperson);
		}
		
		holder.doctorName.setText(myArrayList.get(position).getExpertname()+"回答");
		holder.count.setText("同约  "+myArrayList.get(position).getCount()+"人");
		holder.Description.setText(myArrayList.get(position).getDescription());
		holder.content.setText(myArrayList.get(position).getcontent());
		holder.commentNum.setText(myArrayList.get(position).getCommentNum());
		holder.favorNum.setText(myArrayList.get(position).getFavoritNum());
		holder.tagName.setText(myArrayList.get(position).getTagName());
		
		// The listener is replaced on each bind, so a recycled row opens the item now at position
		// and not the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String id=myArrayList.get(position).getId();
				 Intent quedaActivity=new Intent(parent.getContext(), QuestionDaActivity.class);
				 quedaActivity.putExtra("data", id);
				 parent.getContext().startActivity(quedaActivity);
				
			}
		});
		
		return convertView;
	}

}
