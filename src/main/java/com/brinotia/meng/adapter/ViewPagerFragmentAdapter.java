/*
 * Serves page i as the fragment at index i of the given list; the page count is the size of that
 * list.
 */
package com.brinotia.meng.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The given fragments as pages, in their order.
 */
public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {

	private List<? extends Fragment> fragments;

	public ViewPagerFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter asks for a position only when its manager holds no fragment for it
		// yet, so this list entry is the one first shown.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
