/*
 * Shows tags from a DataTable as buttons, with each row's selection stored in its isSelect column
 * as "true" or "false". Tapping a button flips that row and redraws the list from the table. A
 * selected row gets the pressed background and a hidden remove button; an unselected one gets the
 * plain background. getSelected, selectAll and delAll read or set the same column, and px2dip
 * converts pixels to dp.
 */
package com.fenvoza.healthcommunication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;

import com.example.healthcommunication.R;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;

/**
 * 标签控件的Adapter
 * 
 */
public class TagTableAdapterV2 extends BaseAdapter {
//	数据源
	private DataTable mAllDt = new DataTable();
//	当前选中的subject
	private int currentFlag;
	/**
	 * Like ibtn_del, refers only to the views of the row inflated last, because getView inflates a
	 * new row on every call.
	 */
	private Button btn_tag;
	private ImageButton ibtn_del;
	

//	适配器的基本结构

	public void setData(DataTable dt) {
//		每一行都加上未选中的isSelect列
		for (DataRow dataRow : dt) {
			dataRow.insertColumn("isSelect", "false");
			mAllDt.insertRow(dataRow);
		}
	}

	public void setPositionAndNotify(int flag) {
		currentFlag = flag;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mAllDt == null ? 0 : mAllDt.getRowCount();
	}

	@Override
	public Object getItem(int position) {
		return mAllDt.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}



	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DataRow row = mAllDt.get(position);
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_popup_select_v2, null);
		btn_tag = (Button) view.findViewById(R.id.tag_button);
		btn_tag.setText(row.getString("tagname"));
		ibtn_del =  (ImageButton) view.findViewById(R.id.tagRemove_imgbutton);
	    
		String isSelect = row.getString("isSelect");
		// TextUtils.equals accepts null, so a row without isSelect counts as unselected;
		// unselected rows leave the remove button as the layout inflated it.
		if (TextUtils.equals("true", isSelect)) {
			ibtn_del.setVisibility(View.INVISIBLE);
			btn_tag.setBackgroundResource(R.drawable.shape_round_button_pressed);
		} else {
			btn_tag.setBackgroundResource(R.drawable.shape_round_button);
			
		} 
		 btn_tag.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Toggles by position; the redraw that follows rebuilds this row with its new
			// background.
			ExpandOrCollapse(position);
		}
		}); 
		 return view;
	}

	public void ExpandOrCollapse(int position) {
		if (TextUtils.equals(mAllDt.get(position).getString("isSelect"),"true")) {
			mAllDt.set(position, "isSelect", "false");
		} else {
			mAllDt.set(position, "isSelect", "true");
		}
		notifyDataSetChanged();
	}
	public DataTable getSelected(){
		final DataTable selectedTags=new DataTable();
		for (int i = 0; i < mAllDt.getRowCount(); i++) {
			// Unlike getView, this call needs isSelect to be non-null on every row, or equals
			// throws.
			if (mAllDt.getString(i,"isSelect").equals("true")) {
				DataRow selectedRow=mAllDt.getDataRow(i);
				selectedTags.insertRow(selectedRow);
			}
		}
		return selectedTags;
	}
	public DataTable getData() {
		return mAllDt;
	}
	public void selectAll(){
		for (int i = 0; i < mAllDt.getRowCount(); i++) {
			mAllDt.set(i, "isSelect", "true");
			notifyDataSetChanged();
		}
	}
	public void delAll(){
		for (int i = 0; i < mAllDt.getRowCount(); i++) {
			mAllDt.set(i, "isSelect", "false");
			notifyDataSetChanged();
		}
	}
	/** 根据手机的分辨率从 px(像素) 的单位 转成为 dp */
	public int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest whole number: 75 px
		// at density 2.0 gives 37.5 + 0.5 = 38, returned as 38 dp.
		return (int) (pxValue / scale + 0.5f);
	}
}
