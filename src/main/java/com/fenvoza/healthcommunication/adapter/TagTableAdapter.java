/*
 * Backs a list of selectable tags held in a DataTable. Each row gets an isSelect column holding
 * the string "true" or "false". Each list row is a CheckedTextView showing the tagname column,
 * checked only when isSelect is "true". Checked selects a row and ExpandOrCollapse flips it, each
 * then redrawing the list. getData hands out the same table so callers can read the choices.
 */
package com.fenvoza.healthcommunication.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.example.healthcommunication.R;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;

/**
 * 标签控件的Adapter
 * 
 */
public class TagTableAdapter extends BaseAdapter {
//	数据源
	private DataTable mAllDt = new DataTable();
//	当前选中的subject
	private int currentFlag;
	/**
	 * Refers only to the text view of the row inflated last, since each getView overwrites it.
	 */
	CheckedTextView checkedTextView;
	
//	适配器的基本结构

	public void setData(DataTable dt) {
//		每一行都加上未选中的isSelect列
		for (DataRow dataRow : dt) {
			// Rows are added to mAllDt without clearing it first, and each incoming row is itself
			// changed so it starts unselected.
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
	public DataRow getItem(int position) {
		return mAllDt.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Marks the row at position selected and redraws the list.
	 */
	public void Checked(int position){
		mAllDt.set(position, "isSelect", "true");
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DataRow row = mAllDt.get(position);
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_popup_select, null);
		checkedTextView = (CheckedTextView) view.findViewById(R.id.selectCheckedText);
		checkedTextView.setText(row.getString("tagname"));
		
		String isSelect = row.getString("isSelect");	
		checkedTextView.setChecked(false);
		if (TextUtils.equals("true", isSelect)) {
			checkedTextView.setChecked(true);
		}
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

	public DataTable getData() {
		return mAllDt;
	}
}
