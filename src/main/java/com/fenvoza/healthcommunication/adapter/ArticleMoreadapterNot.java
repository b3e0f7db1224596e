/*
 * Fills list rows for articles still being read, from a list of ReadingText items. Each row shows
 * the author avatar, name, tag, subject, a count of people following the same article, and a
 * progress bar parsed from a percent string. Rows are recycled through a ViewHolder stored as the
 * view tag. A click on a row opens the reading-detail screen with that item's id, started from the
 * Context passed to the constructor.
 */
package com.fenvoza.healthcommunication.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.healthcommunication.R;
import com.squareup.picasso.Picasso;
import com.fenvoza.android.bean.ReadingText;
import com.fenvoza.android.widget.CircleTransform;
import com.fenvoza.healthcommunication.ReaddingTextActivity;

import java.util.ArrayList;

//阅文主界面尚未阅读的列表的内容
public class ArticleMoreadapterNot extends BaseAdapter {

	/**
	 * Backing list, read on every getCount, getItem and getView call; item ids are just positions
	 * in it.
	 */
	ArrayList<ReadingText> marrayList;
	int postionofList;
	Context myContext;

	public ArticleMoreadapterNot(ArrayList<ReadingText> arrayList,
			Context context) {
		this.marrayList = arrayList;
		this.myContext = context;
	}

	@Override
	public int getCount() {

		return marrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return marrayList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// This holder is used only for newly inflated rows; a recycled row brings its own holder
		// from the tag.
		ViewHolder holder = new ViewHolder();

		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.articlemoreitemnot, null);
			holder.docotorIv = (ImageView) convertView
					.findViewById(R.id.doctorIv);
			holder.docotorName = (TextView) convertView
					.findViewById(R.id.doctorName);
			holder.count = (TextView) convertView.findViewById(R.id.count);
			holder.tagName = (TextView) convertView.findViewById(R.id.tagName);
			holder.subject = (TextView) convertView
					.findViewById(R.id.articltitle);
			holder.myneedcourseprogresstv = (TextView) convertView.findViewById(R.id.myneedcourseprogresstv);
			holder.myneedcourseProgresspb = (ProgressBar) convertView.findViewById(R.id.myneedcourseProgresspb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//专家头像是否为空
		if(marrayList.get(position).getMemberHead().length()!=0)
		{
		Picasso.with(parent.getContext())
				.load(marrayList.get(position).getMemberHead())
				.transform(new CircleTransform()).into(holder.docotorIv);
		}
		else
		{
		// Cancelling the pending avatar request stops an image loaded for the row's previous item
		// from landing after the default picture is set.
		Picasso.with(parent.getContext()).cancelRequest(holder.docotorIv);
		holder.docotorIv.setImageResource(R.drawable.defaultperson);
		}
		// getMemberName and getTagName must be non-null, because isEmpty() throws on null. An
		// empty value clears that text.
		if(!marrayList.get(position).getMemberName().isEmpty())
		{
		holder.docotorName.setText(marrayList.get(position).getMemberName()
				+ " 约文");
		}
		else
		{
		holder.docotorName.setText("");
		}
		//标签名称不为空时才显示
		if(!marrayList.get(position).getTagName().isEmpty())
		{
		holder.tagName.setText("#" + marrayList.get(position).getTagName());
		}
		else
		{
		holder.tagName.setText("");
		}
		Log.i("wang", "我得到的同约人数"+marrayList.get(position).getArgCount());
		// The count is wrapped in fixed text, so a count of 5 reads as 同约 5人.
		holder.count.setText("同约 " + marrayList.get(position).getArgCount()
				+ "人");
		holder.subject.setText(marrayList.get(position).getSubject());
		//设置一些进度条等数据
		String Progress=marrayList.get(position).getPercent();
		// The label shows the raw percent string with its sign, while the bar below gets only the
		// numeric part.
		holder.myneedcourseprogresstv.setText("已完成"+Progress);
		//去除数字后面的百分号
		String Progressnumber= Progress.length()==0 ? "0" : Progress.subSequence(0, Progress.length()-1).toString();
		// Percent must end in one trailing character with a decimal number before it. "37.5%"
		// becomes "37.5", then 37.5f, and the cast truncates it to 37. An empty string counts as 0.
		int  finalpro=(int)Float.parseFloat(Progressnumber);
		Log.i("wang", "这是约文的进度"+finalpro);
		// ProgressBar clamps the value to its range, so the truncated whole number is what the bar
		// shows, for example 37 for 37.5%.
		holder.myneedcourseProgresspb.setProgress(finalpro);
		/*
		 * 点击后打开约文详情界面，利用intent传递文章id
		 */
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent wyArticleDeatil = new Intent(myContext,
						ReaddingTextActivity.class);
				// The id is read at click time, using the position captured by this listener, and
				// is passed under the key data.
				wyArticleDeatil.putExtra("data",
						marrayList.get(position).getId());
				myContext.startActivity(wyArticleDeatil);

			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView docotorIv;
		TextView docotorName;
		TextView tagName;
		TextView subject;
		TextView count;
		TextView myneedcourseprogresstv;
		ProgressBar myneedcourseProgresspb;
	}
}
