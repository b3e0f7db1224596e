/*
 * Pager adapter over a caller-owned list of fragments: page i is fragment i, and the page count is
 * the list size. The list is kept, not copied, so changes to it need notifyDataSetChanged before
 * the pager sees them.
 */
package com.fenvoza.healthcommunication.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/** 轮播图 ViewPager 的 Adapter，每页一个 Fragment */
public class BannerAdapter extends FragmentStatePagerAdapter {
	private ArrayList<Fragment> fragments;

	public BannerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
