/*
 * Serves the given list of fragments to a pager, one page per element in list order; the list is
 * kept as passed, not copied.
 */
package com.evronia.lib.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter that shows the given fragments as tabs, in list order.
 */
public class FragmentTabAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;

	public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages rather than failing.
		return fragments == null ? 0 : fragments.size();
	}
}
