/*
 * Shows a list of ProgramResourceItem objects as single-text rows of the proreslistitem layout
 * and, on a tap, opens the screen that matches the item's resource type. The item's getRes value
 * is the id handed to the target: ExpertForOtherActivity for "Expert", ReadedtextActivity for
 * "Blog" and MovieActivity for "Curriculum". Any other type makes the tap do nothing.
 */
package com.fenvoza.healthcommunication.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.healthcommunication.R;
import com.fenvoza.android.bean.ProgramResourceItem;
import com.fenvoza.healthcommunication.ExpertForOtherActivity;
import com.fenvoza.healthcommunication.MovieActivity;
import com.fenvoza.healthcommunication.ReadedtextActivity;

import java.util.ArrayList;

public class ProgramResAdapter extends BaseAdapter {

	/**
	 * The caller's list itself; all reads index it by position.
	 */
	ArrayList<ProgramResourceItem> myArray;

	public ProgramResAdapter(ArrayList<ProgramResourceItem> myArray) {

		this.myArray = myArray;
	}

	@Override
	public int getCount() {
		return myArray.size();
	}

	@Override
	public Object getItem(int position) {

		return myArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		// No context is stored, so the parent's context serves both for inflation and for starting
		// activities.
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.proreslistitem, null);
			holder.subject = (TextView) convertView.findViewById(R.id.subject);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.subject.setText(myArray.get(position).getSubject());

		// Reset on each bind so the captured position names the item now in this recycled row.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The type is read at tap time, and a null type throws here. The three checks are
				// separate ifs, but each compares against a different literal, so at most one
				// branch runs.
				String restype = myArray.get(position).getResType();
				if (restype.equals("Expert")) {
					String id = myArray.get(position).getRes();
					Intent expertActivityintent = new Intent(parent.getContext(),
							ExpertForOtherActivity.class);
					expertActivityintent.putExtra("id", id);
					expertActivityintent.putExtra("name", myArray.get(position).getUserName());
					expertActivityintent.putExtra("hasAttend", myArray.get(position).getHasAttend());
					expertActivityintent.putExtra("expertName", myArray.get(position).getExpertName());
					parent.getContext().startActivity(expertActivityintent);
				}
				if (restype.equals("Blog")) {
					String id = myArray.get(position).getRes();
					Intent readedIntent = new Intent(parent.getContext(), ReadedtextActivity.class);
					readedIntent.putExtra("data", id);
					parent.getContext().startActivity(readedIntent);
				}
				if (restype.equals("Curriculum")) {
					String id = myArray.get(position).getRes();
					Intent courseIntent = new Intent(parent.getContext(), MovieActivity.class);
					// UserName is sent as an empty string; only CourseID carries the resource id.
					courseIntent.putExtra("UserName", "");
					courseIntent.putExtra("CourseID", id);
					parent.getContext().startActivity(courseIntent);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView subject;

	}

}
