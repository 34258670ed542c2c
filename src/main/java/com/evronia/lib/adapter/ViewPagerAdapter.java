package com.evronia.lib.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter over ready-made page views, with an optional title for each page.
 */
public class ViewPagerAdapter extends PagerAdapter {
	private List<View> views;
	private List<String> titles;

	public ViewPagerAdapter(List<View> views, List<String> titles) {
		this.views = views;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key is its view, as instantiateItem returns it.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// The view must have no parent here; destroyItem takes it out again so it can be re-added
		// when the page returns.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * The page's title, or null when fewer titles than pages were given.
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		if (titles == null || position >= titles.size()) {
			return null;
		}
		return titles.get(position);
	}
}
