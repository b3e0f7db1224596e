/*
 * Lists favourited articles or questions in rows with a tag, a title, the text, an optional "same"
 * count and an optional progress bar. The mode string given at construction chooses which kind.
 * getView binds through a holder kept in the row's tag, and the item type decides whether progress
 * is shown. On tap, the mode and the item type together pick one of four detail screens, each
 * given the item's source id.
 */
package com.fenvoza.healthcommunication.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.healthcommunication.R;
import com.fenvoza.android.bean.MyFavorItem;
import com.fenvoza.healthcommunication.QuestionDaActivity;
import com.fenvoza.healthcommunication.QusetionActivity;
import com.fenvoza.healthcommunication.ReaddingTextActivity;
import com.fenvoza.healthcommunication.ReadedtextActivity;

import java.util.ArrayList;

public class MyFavorArticleAdapter extends BaseAdapter {
	Context myContext;
	ArrayList<MyFavorItem> favorItemlist;
	/**
	 * Written on each tap with the tapped item's source id.
	 */
	String id;
	/**
	 * A shared field, overwritten with each bound row's type.
	 */
	String type;
	/**
	 * Expected to be "article" or "question". With any other value, taps open nothing.
	 */
	String value;
	public MyFavorArticleAdapter(Context myContext,ArrayList<MyFavorItem> favorItemlist,String value){
		this.myContext=myContext;
		this.favorItemlist=favorItemlist;
		this.value=value;
	}
	@Override
	public int getCount() {
		return favorItemlist.size();
	}

	@Override
	public Object getItem(int position) {
		return favorItemlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// On a recycled row this is replaced by the tagged holder, so lookups run once per
		// inflated row.
		viewHolder holder=new viewHolder();
		if (convertView==null) {
			convertView=View.inflate(myContext,R.layout.myneedansweritem,null);
			holder.sameCount=(TextView)convertView.findViewById(R.id.sameCount);
			holder.tagName=(TextView)convertView.findViewById(R.id.tagName);
			holder.articlecontent=(TextView)convertView.findViewById(R.id.articlecontent);
			holder.articltitle=(TextView)convertView.findViewById(R.id.articltitle);
			holder.myneedcourseprogresstv=(TextView)convertView.findViewById(R.id.myneedcourseprogresstv);
			holder.myneedcourseProgresspb=(ProgressBar)convertView.findViewById(R.id.myneedcourseProgresspb);
			 convertView.setTag(holder);
		}else{
			holder=(viewHolder) convertView.getTag();
		}

		// A null or empty count hides the label with INVISIBLE, so the row keeps the label's space
		// and the layout does not shift.
		if (favorItemlist.get(position).getNumber()==null|| favorItemlist.get(position).getNumber().length()==0) {
			 holder.sameCount.setVisibility(View.INVISIBLE);
		}else{
			 holder.sameCount.setText("同约"+(favorItemlist.get(position).getNumber())+"人");//同约?人
			 holder.sameCount.setVisibility(View.VISIBLE);
		}
		if (favorItemlist.get(position).getTagName().length()!=0) {
			 holder.tagName.setText("#"+favorItemlist.get(position).getTagName());
		}else{
			 holder.tagName.setText("");
		}
		 holder.articlecontent.setText(favorItemlist.get(position).getMessage());//文章内容
		 holder.articltitle.setText(favorItemlist.get(position).getSubject());//文章标题
		 // Only type "0" shows progress. Any other non-null type hides both progress views.
		 if (favorItemlist.get(position).getType()!=null) {
			 type = favorItemlist.get(position).getType();
			 if (type.equals("0")) {
				 String percentString=favorItemlist.get(position).getNum();
				 holder.myneedcourseprogresstv.setText(percentString);	
				//去掉末尾的百分号后取数值
				 String percentNumber=percentString.length()==0 ? "0" : (String) percentString.subSequence(0, percentString.length()-1);
				 // The cast truncates toward zero, so "45.5" gives 45 and fractions are dropped,
				 // not rounded.
				 int percent=( int)Float.parseFloat(percentNumber);
				 holder.myneedcourseProgresspb.setProgress(percent);	
				 holder.myneedcourseProgresspb.setVisibility(View.VISIBLE);
				 holder.myneedcourseprogresstv.setVisibility(View.VISIBLE);
			 }else{
				 holder.myneedcourseProgresspb.setVisibility(View.GONE);
				 holder.myneedcourseprogresstv.setVisibility(View.GONE);
			 }
		 }
		   // Reattached on each bind so the tap follows the row's current position.
		   convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Read at tap time so the id matches the item now at this position.
				id=favorItemlist.get(position).getSourceId();
				String itemType=favorItemlist.get(position).getType();
                // Article mode opens ReaddingTextActivity for type "0" and ReadedtextActivity for
                // type "1". Question mode opens QusetionActivity for "0" and QuestionDaActivity
                // for "1". Any other type opens nothing.
                if (value.equals("article")) {
            	   // Comparing from the literal keeps a null type from throwing.
            	   if ("0".equals(itemType)) {
                     	Intent readingText = new Intent(parent.getContext(), ReaddingTextActivity.class);
                 		readingText.putExtra("data", id);
                 		parent.getContext().startActivity(readingText);
                     }
                 	if ("1".equals(itemType)) {
            			Intent readedText=new Intent(parent.getContext(), ReadedtextActivity.class);
            			readedText.putExtra("data", id);
            			parent.getContext().startActivity(readedText);
                   	 }
                }else if(value.equals("question")){
                	if ("0".equals(itemType)) {
                		Intent quesIntent = new Intent(parent.getContext(), QusetionActivity.class);
                		// Only this target takes the id under "id". The other three use "data".
                		quesIntent.putExtra("id", id);
                		parent.getContext().startActivity(quesIntent);
                  	 }
                	if ("1".equals(itemType)) {
            			Intent quesDaintent=new Intent(parent.getContext(),QuestionDaActivity.class);
            			quesDaintent.putExtra("data", id);
            			parent.getContext().startActivity(quesDaintent);
                   	 }
                }
			}
		});
		
		return convertView;
	}
    
	class viewHolder{
		TextView sameCount;
		TextView tagName;
		TextView articlecontent;
		TextView articltitle;
		TextView myneedcourseprogresstv;
		ProgressBar myneedcourseProgresspb;
	}
}
