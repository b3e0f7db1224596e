/*
 * Binds a list of followed users to rows that show an avatar, a name, an intro and a follow
 * toggle, and it handles two kinds of click. getView fills a new or recycled row from the item at
 * the given position. A click on the toggle area passes the click, the item, the position and the
 * icon view to the Callback, so the owner changes the follow state and swaps the icon itself. A
 * tap anywhere else opens the expert page for users of type "ZJ" and shows a toast for everyone
 * else. The list is held by reference, so the owner must call notifyDataSetChanged after changing
 * it.
 */
package com.fenvoza.healthcommunication.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.healthcommunication.R;
import com.squareup.picasso.Picasso;
import com.fenvoza.android.bean.AttendItem;
import com.fenvoza.android.widget.CircleTransform;
import com.fenvoza.healthcommunication.ExpertForOtherActivity;

import java.util.ArrayList;

public class MyAttenAdapter extends BaseAdapter {
	   /**
	    * The constructor assigns this list directly. getCount and every row read it live.
	    */
	   private  ArrayList<AttendItem> attentItemlist;
	   private Callback mCallback;
	   /**
	    * Overwritten with each bound row's type, so it holds the type of the last position bound,
	    * not a value per row.
	    */
	   private String type;
	    public MyAttenAdapter(ArrayList<AttendItem> attentItemlist,Callback mCallback) {
			super();
			this.attentItemlist = attentItemlist;
			this.mCallback=mCallback;
	    }
	    public int getCount() {
			return attentItemlist.size();
		}

		@Override
		public Object getItem(int position) {
			return attentItemlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids change when items are inserted or removed.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,   final ViewGroup parent) {
			// This fresh holder is only filled and tagged when a new row is inflated. A recycled
			// row keeps the holder already stored in its tag, which is read back below.
			ViewHolder   holder=new ViewHolder();
			// Both icons are loaded on every call, so either state can be set on the toggle below.
			Drawable addCollectdr=parent.getContext().getResources().getDrawable(R.drawable.attention);
			Drawable cancleCollect=parent.getContext().getResources().getDrawable(R.drawable.cancelattention);
			 if (convertView==null) {
				 convertView=View.inflate(parent.getContext(),R.layout.attenditem,null);
				 holder.userIv=(ImageView)convertView.findViewById(R.id.userIv);
				 holder.userName=(TextView)convertView.findViewById(R.id.userName);
				 holder.introduce=(TextView)convertView.findViewById(R.id.introduce);
				 holder.expertCollect=(RelativeLayout)convertView.findViewById(R.id.expertCollect);
				 holder.collectIv=(ImageView)convertView.findViewById(R.id.collectIv);
				 convertView.setTag(holder);
					
				}

			   // Reading the tag covers both cases, because a newly inflated row was tagged just
			   // above.
			   ViewHolder itemHolder=(ViewHolder) convertView.getTag();
			   // Picasso rejects an empty path, so an avatar is loaded only when the head URL is
			   // non-empty; otherwise the default avatar is shown.
			   if (attentItemlist.get(position).getMemberHead().length()!=0) {
				   Picasso.with(parent.getContext()).load(attentItemlist.get(position).getMemberHead()).error(R.drawable.defaultperson).transform(new CircleTransform()).into(itemHolder.userIv);
				}else{
				   Picasso.with(parent.getContext()).cancelRequest(itemHolder.userIv);
				   itemHolder.userIv.setImageResource(R.drawable.defaultperson);
				}
			   itemHolder.userName.setText(attentItemlist.get(position).getName());
			   itemHolder.introduce.setText(attentItemlist.get(position).getInfo());
			   // The type drives the toggle: "2" hides it entirely, "1" shows the cancel icon and
			   // "0" shows the follow icon.
			   type=attentItemlist.get(position).getType();

				if (type.equals("2")) {
					itemHolder.expertCollect.setVisibility(View.GONE);
				}else{
					itemHolder.expertCollect.setVisibility(View.VISIBLE);
				}
			   if (type.equals("1")) {
				   	itemHolder.collectIv.setBackgroundDrawable(cancleCollect);
				}
			   if (type.equals("0")) {
				   itemHolder.collectIv.setBackgroundDrawable(addCollectdr);
				}
			   // Final locals let the anonymous listener capture these views. They are the same
			   // views the holder keeps.
			   final RelativeLayout expertCollect=(RelativeLayout)convertView.findViewById(R.id.expertCollect);
			   final ImageView collectIv=(ImageView)convertView.findViewById(R.id.collectIv);
			   // Listeners are set again on each bind, so a recycled row always acts on its
			   // current position.
			   expertCollect.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The icon view is passed along so the callback can change it without looking
					// up the row again.
					mCallback.myClick(v, attentItemlist.get(position), position, collectIv);
				}
			});
			   convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String name=attentItemlist.get(position).getFuserName();
					String expertName=attentItemlist.get(position).getName();
					String id=attentItemlist.get(position).getMemberId();
					// Only items whose user type is "ZJ" open the expert page. The item's type is
					// forwarded as "hasAttend" so that page can show the current follow state.
					if (attentItemlist.get(position).getUserType().equals("ZJ")) {
						   Intent expertForother=new Intent(parent.getContext(), ExpertForOtherActivity.class);
				           expertForother.putExtra("name",name);
				           expertForother.putExtra("id",id);
				           expertForother.putExtra("expertName",expertName);
				           expertForother.putExtra("hasAttend",attentItemlist.get(position).getType());
				           expertForother.putExtra("expertName",attentItemlist.get(position).getName());
				           parent.getContext().startActivity(expertForother);
					}else{
						Toast.makeText(parent.getContext(), "普通用户没有做那，别忘了", Toast.LENGTH_LONG).show();
					}
				
				}
			});
			return convertView;
		}	
		/**
		 * The list's owner implements this to handle the follow toggle. On this click the adapter
		 * itself changes neither the item nor the icon.
		 */
		public interface Callback {
			public void myClick(View v, AttendItem item , int position , View iconView);
		}
	
		class  ViewHolder{
			   ImageView userIv;
			   TextView userName;
			   TextView introduce;
			   RelativeLayout expertCollect;
			   ImageView collectIv;
			   
		 }
}
