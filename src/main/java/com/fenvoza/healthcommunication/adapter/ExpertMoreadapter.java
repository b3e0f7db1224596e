/*
 * Shows a list of ExpertItem entries, each row with name, answer, article and course counts, a
 * title, a fan count, a round avatar and a follow button. Rows are recycled through a ViewHolder
 * kept as the view's tag, so every field is rebound on each call. The follow button flips the
 * item's hasattend flag between "1" and "0" in the shared list and then passes the button and item
 * to the Callback. When the stored user name is "####" it opens LoginActivity instead. Tapping a
 * row opens ExpertForOtherActivity with that expert's user name, id, follow flag and display name.
 */
package com.fenvoza.healthcommunication.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.healthcommunication.R;
import com.squareup.picasso.Picasso;
import com.fenvoza.android.bean.ExpertItem;
import com.fenvoza.android.utils.SharePreferencesUtils;
import com.fenvoza.android.widget.CircleTransform;
import com.fenvoza.healthcommunication.ExpertForOtherActivity;
import com.fenvoza.healthcommunication.LoginActivity;

import java.util.ArrayList;

public class ExpertMoreadapter extends BaseAdapter {
	/**
	 * Receives follow-button taps after the item's flag has already been flipped, so the item it
	 * gets holds the new value.
	 */
	private Callback mCallback;
	Context thisContext;
	Context myContext;
	public ExpertMoreadapter(Context thisContext,ArrayList<ExpertItem> marrayList,Callback mCallback) {
	    this.thisContext=thisContext;
		// The application context is used only to read the stored user name.
		this.myContext=thisContext.getApplicationContext();
	    this.expertList = marrayList;
	    this.mCallback=mCallback;
	    // Read once at construction; the follow click handler compares against this cached value.
	    userName=SharePreferencesUtils.getUserName(myContext);
	}
	/**
	 * The caller's list, held by reference: the follow button writes hasattend back into its
	 * items, so later rebinds show the toggled label.
	 */
	ArrayList<ExpertItem> expertList;
	public int getCount() {
		return expertList.size();
	}

	public Object getItem(int position) {
		return expertList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	int myPosition=0;
	String userName;
	/**
	 * Reuses the holder from a recycled convertView or builds one on first inflate, then
	 * overwrites every bound field, because a recycled row still shows the previous item's data.
	 */
	public View getView(final int position , View convertView, ViewGroup parent) {
		ViewHolder holder=new ViewHolder();
		if (null==convertView) {
		    convertView=View.inflate(parent.getContext(), R.layout.expertmoreitem, null);
			holder.docotName=(TextView) convertView.findViewById(R.id.docotorName);
			holder.friendNumber=(TextView) convertView.findViewById(R.id.fansNumber);
			holder.courseNumber=(TextView) convertView.findViewById(R.id.courseNumber);
			holder.answerContent=(TextView) convertView.findViewById(R.id.questionNumber);
			holder.blogNumber=(TextView) convertView.findViewById(R.id.articleNumber);
			holder.doctoriv=(ImageView) convertView.findViewById(R.id.doctoriv);
		    holder.proftypes=(TextView) convertView.findViewById(R.id.zhiwei);
			holder.focusButton=(Button) convertView.findViewById(R.id.focusButton);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		
			holder.docotName.setText(expertList.get(position).getName());
			holder.answerContent.setText(expertList.get(position).getAnswerNumber());
			holder.blogNumber.setText(expertList.get(position).getBlogNumber());
			holder.courseNumber.setText(expertList.get(position).getCourseNumber());
			Drawable defaultPhoto=parent.getContext().getResources().
					getDrawable(R.drawable.defaultperson);
			// The avatar is requested only for a non-empty URL. defaultPhoto is shown when that
			// load fails or there is no URL.
			if (expertList.get(position).getHeadUrl().length() != 0) {
				Picasso.with(thisContext).load(expertList.get(position).getHeadUrl())
				.error(defaultPhoto).transform(new CircleTransform()).into(holder.doctoriv);
			} else {
				// Cancels any pending load into this recycled view, so an earlier item's avatar
				// cannot land after the default is set.
				Picasso.with(thisContext).cancelRequest(holder.doctoriv);
				holder.doctoriv.setImageDrawable(defaultPhoto);
			}
			// Held in a final local so the click listener below can capture it.
			final Button focusButton=(Button) convertView.findViewById(R.id.focusButton);
			holder.proftypes.setText(expertList.get(position).getProftypes());
			holder.friendNumber.setText(expertList.get(position).getFriendNumber());
			// Only "1" and "0" set the label; any other value leaves whatever text the button
			// already had.
			if (expertList.get(position).gethasattend().equals("1")) {
				focusButton.setText("已关注");
			}else if (expertList.get(position).gethasattend().equals("0")) {
				focusButton.setText("+关注");
			}
			
			// A new listener replaces the old one on each bind, so the captured position always
			// matches the row being shown.
			focusButton.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					// "####" marks a user who is not logged in
					if (userName.equals("####")) {
						Intent logInintent=new Intent(thisContext, LoginActivity.class);
						thisContext.startActivity(logInintent);
						
					}else {
						// Toggle, e.g. flag "1" becomes "0" with the label "+关注". The callback
						// runs afterwards even if the flag matched neither value.
						if (expertList.get(position).gethasattend().equals("1")) {
							focusButton.setText("+关注");
							expertList.get(position).sethasattend("0");
							
						}else if (expertList.get(position).gethasattend().equals("0")) {
							focusButton.setText("已关注");
							expertList.get(position).sethasattend("1");
							
						}
						mCallback.myClick(focusButton, expertList.get(position));
					}
					
				}
			});
			// The extras carry the current hasattend, so a flag toggled in this list is what the
			// next screen receives.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					String name=expertList.get(position).getuserName();
					String id=expertList.get(position).getId();
					String hasAttend=expertList.get(position).gethasattend();
					String expertName=expertList.get(position).getName();
					Intent expertForother=new Intent(thisContext, ExpertForOtherActivity.class);
					expertForother.putExtra("name", name);
					expertForother.putExtra("id",id);
					expertForother.putExtra("hasAttend", hasAttend);
					expertForother.putExtra("expertName", expertName);
					thisContext.startActivity(expertForother);
					
				}
			});
		
		
		return convertView;
	}
	class ViewHolder{
		TextView docotName,answerContent,isHot,friendNumber,proftypes;
		TextView courseNumber,blogNumber;
		ImageView doctoriv;
		Button focusButton;
	}
    /**
     * Implemented by the list's owner to act on a follow toggle. It receives the tapped button and
     * the already-updated item.
     */
    public interface Callback{
    	void myClick(View view,ExpertItem expertItem);
    }
}
