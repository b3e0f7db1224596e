/*
 * Backs a grid of tag cells with a list of strings: the count and item lookups read the list, item
 * ids are plain positions, and every cell is the same tag layout.
 */
package com.fenvoza.healthcommunication.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.healthcommunication.R;

import java.util.ArrayList;

public class ArticleGridViewAdapter extends BaseAdapter {
	 ArrayList<String> tagsString;
     
	public ArticleGridViewAdapter(ArrayList<String> tagsString) {
		super();
		this.tagsString = tagsString;
	}

		@Override
		public int getCount() {			
			return tagsString.size();
		}


		@Override
		public Object getItem(int position) {
			return tagsString.get(position);
		}


		@Override
		public long getItemId(int position) {
			return position;
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is inflated on each call with no parent attached, and neither convertView
			// nor the string at position is applied to it.
			return LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_popup_select_v2, null);
		}

	
}
