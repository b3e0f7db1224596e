/*
 * Binds QuestionItem records to rows showing the asker's round avatar, the asker's name with a
 * suffix, a count, a title, a tag and a completion percentage as text and as a progress bar.
 * Tapping a row opens QusetionActivity with the item's id under the "id" extra. Rows are inflated
 * only when no recycled view is given, and their child views are kept in a ViewHolder set as the
 * view's tag. The adapter keeps the caller's list reference rather than a copy.
 */
package com.fenvoza.healthcommunication.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.healthcommunication.R;
import com.squareup.picasso.Picasso;
import com.fenvoza.android.bean.QuestionItem;
import com.fenvoza.android.widget.CircleTransform;
import com.fenvoza.healthcommunication.QusetionActivity;

import java.util.ArrayList;

public class QuestionMoreadapterNot extends BaseAdapter {

	ArrayList<QuestionItem> myArrayList;

	public QuestionMoreadapterNot(ArrayList<QuestionItem> myArrayList) {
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
		// The position doubles as the id, so ids are not tied to particular items.
		return position;
	}

	class ViewHolder {
		ImageView docotorIv;
		TextView doctorName;
		TextView count;
		TextView answer;
		TextView tagName;
		TextView Description;
		TextView progressTv;
		ProgressBar myProgress;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		// Replaced by the tagged holder whenever a recycled view is passed in.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.questtionmoreitemnot, null);
			holder.docotorIv = (ImageView) convertView
					.findViewById(R.id.doctorIv);
			holder.doctorName = (TextView) convertView
					.findViewById(R.id.doctorName);
			holder.count = (TextView) convertView.findViewById(R.id.count);

			holder.tagName = (TextView) convertView.findViewById(R.id.tagName);
			holder.progressTv = (TextView) convertView
					.findViewById(R.id.myneedcourseprogresstv);
			holder.myProgress = (ProgressBar) convertView
					.findViewById(R.id.myneedcourseProgresspb);
			holder.Description = (TextView) convertView
					.findViewById(R.id.articltitle);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The head path, asker and tag name must be non-null. Empty values show the default image
		// or clear the text.
		if (myArrayList.get(position).getUserHeadpath().length() != 0) {
			Picasso.with(parent.getContext())
					.load(myArrayList.get(position).getUserHeadpath())
					.transform(new CircleTransform()).into(holder.docotorIv);
		} else {
			// Cancelling any pending load for this recycled view keeps an older row's avatar from
			// replacing the default image.
			Picasso.with(parent.getContext()).cancelRequest(holder.docotorIv);
			holder.docotorIv.setImageResource(R.drawable.defaultperson);
		}
		if (myArrayList.get(position).getAddUser().length()!=0) {
			holder.doctorName.setText(myArrayList.get(position).getAddUser() + "提问");
		} else {
			holder.doctorName.setText("");
		}
		
		holder.count.setText("同约  " + myArrayList.get(position).getCount()+ "人");
		holder.Description.setText(myArrayList.get(position).getDescription());
		if (myArrayList.get(position).getTagName().length()!=0) {
			holder.tagName.setText(myArrayList.get(position).getTagName());
		} else {
			holder.tagName.setText("");
		}
		

		String percentString = myArrayList.get(position).getPercent();
		// The percent string is shown as received, after a fixed prefix.
		holder.progressTv.setText("已完成" + percentString);
		// Drops the last character. An empty string counts as 0.
		String percentNumber = percentString.length() == 0 ? "0" : (String) percentString.subSequence(0,
				percentString.length() - 1);
		// The text before the last character must parse as a float: "45%" gives "45", then 45.0
		// and progress 45; "37.8%" gives 37.8, which the int cast truncates to 37.
		float percent = Float.parseFloat(percentNumber);
		holder.myProgress.setProgress((int) percent);

		// Reset on every bind, so the tap reads the id of the item this row currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent quesActivy=new Intent(parent.getContext(), QusetionActivity.class);
				quesActivy.putExtra("id",myArrayList.get(position).getId());
				parent.getContext().startActivity(quesActivy);
				
			}
		});
		return convertView;
	}

}
