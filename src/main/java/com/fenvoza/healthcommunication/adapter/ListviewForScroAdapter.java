/*
 * Binds HomeFaq items to question rows showing a round avatar, an answerer name, a title, a count
 * with a suffix and a tag. Rows are recycled through a ViewHolder in the view's tag, so every
 * field is set on each bind. Empty strings clear the text fields, and an empty head URL shows the
 * default avatar. No Context is passed in; Picasso and inflation use the parent's context.
 */
package com.fenvoza.healthcommunication.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.healthcommunication.R;
import com.squareup.picasso.Picasso;
import com.fenvoza.android.bean.HomeFaq;
import com.fenvoza.android.widget.CircleTransform;

import java.util.ArrayList;

public class ListviewForScroAdapter extends BaseAdapter {
    public ListviewForScroAdapter(ArrayList<HomeFaq> marrayList) {
		this.marrayList=marrayList;
	}
	ArrayList<HomeFaq> marrayList;
	public int getCount() {
		return marrayList.size();
	}

	public Object getItem(int position) {
		return marrayList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=new ViewHolder();
		if (null==convertView) {
			convertView=View.inflate(parent.getContext(),R.layout.blockfour , null);
			holder.docotName=(TextView) convertView.findViewById(R.id.doctotName);
			holder.tongyueNumber=(TextView) convertView.findViewById(R.id.tongyuenumber);
			holder.answerContent=(TextView) convertView.findViewById(R.id.title);
			holder.tagName=(TextView) convertView.findViewById(R.id.tagname);
			// This is the same view id as tongyueNumber; only count is written below.
			holder.count=(TextView)convertView.findViewById(R.id.tongyuenumber);
			holder.doctoriv=(ImageView) convertView.findViewById(R.id.blockthirdiv);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
				if (marrayList.get(position).getHead().length()!=0) {
					Picasso.with(parent.getContext()).load(marrayList.get(position).getHead())
					.transform(new CircleTransform()).into(holder.doctoriv);
					
				}else{
					// Cancels a pending avatar load for the recycled view so it cannot replace the
					// default image.
					Picasso.with(parent.getContext()).cancelRequest(holder.doctoriv);
					holder.doctoriv.setImageResource(R.drawable.defaultperson);
				}
				
				// The answerer name gets a trailing suffix. An empty name clears the view.
				if (marrayList.get(position).getName().length()!=0) {
					holder.docotName.setText(marrayList.get(position).getName()+" 回答");
					
				}else{
					holder.docotName.setText("");
				}
				holder.answerContent.setText(marrayList.get(position).getTitle());
				// The age count gets the "人" suffix, e.g. 12 becomes "12人".
				holder.count.setText(marrayList.get(position).getAgeCount()+"人");
				if (marrayList.get(position).getTagName().length()!=0) {
					// A tag is shown with a leading "#", e.g. "sleep" becomes "#sleep". An empty
					// tag clears the view.
					holder.tagName.setText("#"+marrayList.get(position).getTagName());
					
				}else{
					holder.tagName.setText("");
				}
	   
		
		
		return convertView;
	}
	class ViewHolder{
		TextView docotName,tongyueNumber,answerContent,tagName,count;
		ImageView doctoriv;
	}

}
