/*
 * Lists favourite courses as rows with a subject and a "#"-prefixed tag, and opens the course
 * player on tap. Rows reuse a holder kept in the view's tag. A tap passes the item's source id to
 * MovieActivity as "CourseID", together with an empty "UserName".
 */
package com.fenvoza.healthcommunication.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.healthcommunication.R;
import com.fenvoza.android.bean.MyFavorItem;
import com.fenvoza.healthcommunication.MovieActivity;

import java.util.ArrayList;

public class MyFavorCourseAdapter extends BaseAdapter {
    ArrayList<MyFavorItem> favorCourselist;
    Context thisContext;
    public MyFavorCourseAdapter(Context thisContext,ArrayList<MyFavorItem> favorCourselist){
    	this.thisContext=thisContext;
    	this.favorCourselist=favorCourselist;
    }
	@Override
	public int getCount() {
		return favorCourselist.size();
	}

	@Override
	public Object getItem(int position) {
		return favorCourselist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// Replaced by the tagged holder on a recycled row, so lookups run once per inflated row.
		ViewHolder holder=new ViewHolder();
		if(convertView==null){
			 convertView=View.inflate(thisContext, R.layout.myfavorcourseitem, null);
			 holder.courseSubject=(TextView)convertView.findViewById(R.id.courseSubject);
			 holder.tagName=(TextView)convertView.findViewById(R.id.tagName);
			 convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		 
		 holder.courseSubject.setText(favorCourselist.get(position).getSubject());//课程名字
		 // The tag is shown with a "#" prefix and only when non-empty; an empty tag clears the
		 // view.
		 if (favorCourselist.get(position).getTagName().length()!=0) {
			 holder.tagName.setText("#"+favorCourselist.get(position).getTagName());//科目标签
		}else{
			 holder.tagName.setText("");
		}
		 // Rebound on every call so the tap follows the row's current position.
		 convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent courseDetail=new Intent(parent.getContext(),MovieActivity.class);
				// The source id, not a list index, identifies the course for the player.
				String courseId=favorCourselist.get(position).getSourceId();
				Log.i("wang", "课程的名字是"+courseId);
			    // This extra is always an empty string, so the player receives the key but no
			    // name.
			    courseDetail.putExtra("UserName", "");
			    courseDetail.putExtra("CourseID", courseId);
			   parent.getContext().startActivity(courseDetail);
			}
		});
		return convertView;
	}
	
	
	class ViewHolder{
		TextView courseSubject;
		TextView tagName;
	}
}
