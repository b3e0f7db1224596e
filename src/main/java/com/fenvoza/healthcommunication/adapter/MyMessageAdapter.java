/*
 * Lists messages as rows with a subject and the message text, and opens a detail screen on tap.
 * Rows reuse a holder kept in the view's tag. The tap passes the full message text, not an id, to
 * MyMessageActivity under "data".
 */
package com.fenvoza.healthcommunication.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.healthcommunication.R;
import com.fenvoza.android.bean.MyMessageItem;
import com.fenvoza.healthcommunication.MyMessageActivity;

import java.util.ArrayList;

public class MyMessageAdapter extends BaseAdapter {
	 Context  thisContext;
	 ArrayList<MyMessageItem> messageList;
	 public MyMessageAdapter(Context thisContext,ArrayList<MyMessageItem> messageList){
		 this.messageList=messageList;
		 this.thisContext=thisContext;
	 }
	@Override
	public int getCount() {
		return messageList.size();
	}

	@Override
	public Object getItem(int position) {
		return messageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// Swapped for the tagged holder when the row is recycled, so lookups run once per inflated
		// row.
		ViewHolder holder =new ViewHolder();
		if(convertView==null){
			convertView= View.inflate(thisContext, R.layout.mymssageitem, null);
			holder.subject=(TextView)convertView.findViewById(R.id.subject);
			holder.message=(TextView)convertView.findViewById(R.id.message);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
			holder.message.setText(messageList.get(position).getMessage());
			holder.subject.setText(messageList.get(position).getSubject());
			// Reattached on each bind so a recycled row opens its current message.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The intent is built with the adapter's own context but started from the
					// parent's context.
					Intent messageDetail=new Intent(thisContext,MyMessageActivity.class);
					messageDetail.putExtra("data", messageList.get(position).getMessage());
					parent.getContext().startActivity(messageDetail);
				}
			});
		return convertView;
	}

	class ViewHolder{
		TextView subject;
		TextView message;
	}
}
