/*
 * Shows the user's comments as rows with an avatar, a name, the kind of object commented on, a
 * time, a subject and the comment text, and opens the commented item on tap. getView keeps a
 * holder in each row's tag so views are looked up only once per row. Each tap sends the comment's
 * reference id to ReadedtextActivity under the "data" key.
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
import com.fenvoza.android.bean.MyCommentItem;
import com.fenvoza.android.widget.CircleTransform;
import com.fenvoza.healthcommunication.ReadedtextActivity;

import java.util.ArrayList;

public class MyCommentAdapter extends BaseAdapter {
	/**
	 * Read by reference in getCount and on every bind, so changes to it need notifyDataSetChanged
	 * on the adapter.
	 */
	ArrayList<MyCommentItem> commentItemlist;
    Context thisContext;
    public  MyCommentAdapter(Context thisContext ,ArrayList<MyCommentItem> commentItemlist) {
    	this.thisContext=thisContext;
    	this.commentItemlist=commentItemlist;
    }
	@Override
	public int getCount() {
		return commentItemlist.size();
	}

	@Override
	public Object getItem(int position) {
		return commentItemlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView,final ViewGroup parent) {
		// When a row is recycled, this holder is replaced by the one stored in the row's tag, so
		// lookups run only when a row is inflated.
		ViewHolder holder=new ViewHolder();
		 if (convertView==null) {
			 convertView=View.inflate(parent.getContext(),R.layout.mycommentitem, null);
			 holder.userIv=(ImageView)convertView.findViewById(R.id.userIv);
			 holder.userName=(TextView)convertView.findViewById(R.id.userName);
			 holder.comemntType=(TextView)convertView.findViewById(R.id.comemntType);
			 holder.commentTime=(TextView)convertView.findViewById(R.id.commentTime);
			 holder.commentSubject=(TextView)convertView.findViewById(R.id.commentSubject);
			 holder.commentContent=(TextView)convertView.findViewById(R.id.commentContent);
			 convertView.setTag(holder);
		 }else{
			 holder=(ViewHolder) convertView.getTag();
		 }
		 holder.userName.setText(commentItemlist.get(position).getName());//用户名
		 holder.comemntType.setText("评论了"+commentItemlist.get(position).getIdType());//评论的对象类型
		 holder.commentTime.setText(commentItemlist.get(position).getAddTime());//时间
		 holder.commentSubject.setText(commentItemlist.get(position).getSubject()); //主题
		 holder.commentContent.setText(commentItemlist.get(position).getMessage());//评论的内容
		  if (commentItemlist.get(position).getHead().length()!=0) {
			  Picasso.with(parent.getContext()).load(commentItemlist.get(position).getHead()).transform(new CircleTransform()).into(holder.userIv);
		   }else{
			  // Cancelling first stops a load started for the recycled row's earlier item from
			  // later replacing the default avatar.
			  Picasso.with(parent.getContext()).cancelRequest(holder.userIv);
			  holder.userIv.setImageResource(R.drawable.defaultperson);
		   }//用户头像
		  // Set on every bind so a recycled row opens the comment at its current position, not the
		  // one it first showed.
		  convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent readedArticleintent;
					readedArticleintent = new Intent(parent.getContext(), ReadedtextActivity.class);
					// The reference id, not a list index, chooses what ReadedtextActivity shows.
					String refid = commentItemlist.get(position).getRefId();
					readedArticleintent.putExtra("data", refid);
					parent.getContext().startActivity(readedArticleintent);
			}
		});
		return convertView;
	}
	
	class ViewHolder{
		 ImageView userIv;
		 TextView  userName;
		 TextView  comemntType;
		 TextView  commentTime;
		 TextView  commentSubject;
		 TextView  commentContent;
	}
}
