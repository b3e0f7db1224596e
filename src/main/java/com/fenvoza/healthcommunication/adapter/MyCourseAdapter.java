/*
 * Lists video courses with the lecturer name, tag, duration, subject, comment and favourite
 * counts, the lecturer avatar and a cover image, and opens the player on tap. getView binds
 * through a holder kept in the row's tag. Images load through Picasso, and the lecturer avatar is
 * cropped by CircleTransform. A tap copies the course id and lecturer name into the adapter's
 * fields and passes them to MovieActivity as "CourseID" and "UserName".
 */
package com.fenvoza.healthcommunication.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.healthcommunication.R;
import com.squareup.picasso.Picasso;
import com.fenvoza.android.bean.MyVideoItem;
import com.fenvoza.android.widget.CircleTransform;
import com.fenvoza.healthcommunication.MovieActivity;

import java.util.ArrayList;

public class MyCourseAdapter extends BaseAdapter {
	ArrayList<MyVideoItem>  videoItemList;
	Context  thisContext;
	/**
	 * Written only inside the click handler, just before the player starts, so these hold the last
	 * tapped course rather than a value per row.
	 */
	String courseId;
	String userName;
	public  MyCourseAdapter(Context thisContext,ArrayList<MyVideoItem>  videoItemList){
		this.thisContext=thisContext;
		this.videoItemList=videoItemList;
	}
	@Override
	public int getCount() {
		return videoItemList.size();
	}

	@Override
	public Object getItem(int position) {
		return videoItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// Replaced by the row's tagged holder when the row is recycled.
		ViewHolder holder=new ViewHolder();
		if(convertView==null){
             convertView=View.inflate(parent.getContext(),R.layout.coursemoreitem, null);
             holder.docotName=(TextView)convertView.findViewById(R.id.blockFivename);
             holder.tagName=(TextView)convertView.findViewById(R.id.blockFivezhicheng);
             holder.videoTime=(TextView)convertView.findViewById(R.id.videoTime);
             holder.subject=(TextView)convertView.findViewById(R.id.block5title);
             holder.comCount=(TextView)convertView.findViewById(R.id.commentNumber);
             holder.favCount=(TextView)convertView.findViewById(R.id.collectNumber);
             holder.agrCount=(TextView)convertView.findViewById(R.id.shareNumber);
             holder.expertHead=(ImageView)convertView.findViewById(R.id.blockFivetouxiang);
             holder.cover=(ImageView)convertView.findViewById(R.id.block5background);
             convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
            // The lecturer name is joined to a fixed suffix with a single space.
            holder.docotName.setText(videoItemList.get(position).getExpertName()+" "+"主讲");
            holder.videoTime.setText(videoItemList.get(position).getVideoTime());
            holder.tagName.setText(videoItemList.get(position).getTagName());
            holder.comCount.setText(videoItemList.get(position).getComCount());
            holder.favCount.setText(videoItemList.get(position).getFavCount());
            // Logs each bound row's duration at info level.
            Log.i("wang", videoItemList.get(position).getVideoTime());
            holder.subject.setText(videoItemList.get(position).getSubject());
            if (videoItemList.get(position).getExpertHead().length()!=0) {
            	 Picasso.with(parent.getContext()).load(videoItemList.get(position).getExpertHead()).transform(new CircleTransform()).into(holder.expertHead);
             }else{
            	 // Cancelling stops an earlier load for the recycled row from overwriting the
            	 // fallback avatar.
            	 Picasso.with(parent.getContext()).cancelRequest(holder.expertHead);
            	 holder.expertHead.setImageResource(R.drawable.defaultperson);
             }
            if (videoItemList.get(position).getVideoCover().length()!=0) {
            	 Picasso.with(parent.getContext()).load(videoItemList.get(position).getVideoCover()).into(holder.cover);
             }else{
            	 // With no cover URL the image is cleared rather than given a placeholder, so a
            	 // recycled row does not keep the previous course's cover.
            	 Picasso.with(parent.getContext()).cancelRequest(holder.cover);
            	 holder.cover.setImageDrawable(null);
             }
            // Set on every bind so a recycled row starts the course at its current position.
            convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent courseDetail=new Intent(parent.getContext(),MovieActivity.class);
					// Read at tap time so the id matches the item now at this position.
					courseId=videoItemList.get(position).getId();
					userName=videoItemList.get(position).getExpertName();
					Log.i("wang", "课程的名字是"+courseId);
					Log.i("wang", "用户名字是"+userName);
					courseDetail.putExtra("UserName", userName);
					 courseDetail.putExtra("CourseID", courseId);
					 parent.getContext().startActivity(courseDetail);
				}
			});
		return convertView;
	}
	
	/**
	 * Views are looked up only when a row is inflated. Their contents are filled again on every
	 * bind.
	 */
	class  ViewHolder{
		TextView docotName;
		TextView tagName;
		TextView videoTime;
		TextView subject;
		TextView comCount;
		TextView singUpnum;
		TextView favCount;
		TextView agrCount;
		ImageView expertHead;
		ImageView cover;
	}
}
