/*
 * Hosts three sport statistics pages in a ViewPager, with tab labels above and a sliding indicator
 * under the selected tab. initView builds the pages with modes 1, 2 and 3, keeps all of them alive
 * in the pager, and sizes the indicator to a third of the screen width. Selecting a page, by swipe
 * or by tab click, recolours the labels, slides the indicator from the previous index and loads
 * that page if it has not loaded yet. refreshPages pushes a new offset to all pages, marks them
 * unloaded and reloads only the visible one.
 */
package com.evronia.sport.ui.health.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.adapter.FragmentTabAdapter;
import com.evronia.sport.R;
import com.evronia.sport.ui.base.BaseFragment;

import java.util.ArrayList;

/**
 * 类名称：SportStatisticFragment 运动统计
 */
public class SportStatisticFragment extends BaseFragment {

	@Bind(R.id.tv_year)
	TextView tv_year;

	@Bind(R.id.tv_month)
	TextView tv_month;

	@Bind(R.id.viewpager)
	ViewPager viewpager;

	@Bind(R.id.currentTabView)
	View currentTabView;

	@Bind(R.id.tv_week)
	TextView tv_week;

	/**
	 * List order is pager order: 0 week, 1 month, 2 year. onClick, refreshPages and updateTabs all
	 * rely on these indices.
	 */
	private ArrayList<Fragment> fragments;
	/**
	 * Index shown before the latest selection; updateTabs uses it as the start of the indicator
	 * slide.
	 */
	private int currentPage = 0;
	private SportPageStatisticFragment weekPage;
	private SportPageStatisticFragment monthPage;
	private SportPageStatisticFragment yearPage;

	/**
	 * Screen width divided by the page count, for example 1080 / 3 = 360 px. Both the indicator
	 * width and each slide step use it.
	 */
	private int tabWidth;

	@Override
	public int getLayoutId() {
		return R.layout.health_sport_statistic;
	}

	@Override
	public void initView(View view) {
		// With loadOnCreate off, the week page is first fetched through loadData below.
		loadOnCreate = false;
		fragments = new ArrayList<Fragment>();
		weekPage = new SportPageStatisticFragment(1);
		monthPage = new SportPageStatisticFragment(2);
		yearPage = new SportPageStatisticFragment(3);
		fragments.add(weekPage);
		fragments.add(monthPage);
		fragments.add(yearPage);
		FragmentTabAdapter adapter = new FragmentTabAdapter(
				getChildFragmentManager(), fragments);

		viewpager.setAdapter(adapter);
		// With 3 pages the limit is 2, so every page stays created and keeps its list when the
		// user moves between tabs.
		viewpager.setOffscreenPageLimit(fragments.size() - 1);
		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// updateTabs must run before currentPage changes, so that the indicator animates
				// from the old index to the new one.
				updateTabs(position);
				currentPage = position;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		initTabIndicator();
	}

	@Override
	public void loadData() {
		// After the first call the week page is not refreshed here again unless dataLoaded is
		// reset.
		if (!dataLoaded) {
			// weekPage is null until initView has run.
			if (weekPage != null)
				weekPage.refreshData();
			dataLoaded = true;
		}
	}

	/**
	 * After this, every page reports isDataLoaded false. The visible page reloads at once, and
	 * updateTabs reloads each of the others when it is next selected.
	 */
	public void refreshPages(int offset) {
		weekPage.setOffset(offset);
		monthPage.setOffset(offset);
		yearPage.setOffset(offset);
		weekPage.setDataLoaded(false);
		monthPage.setDataLoaded(false);
		yearPage.setDataLoaded(false);
		// A current item outside 0 to 2 falls to default, and nothing reloads.
		switch (viewpager.getCurrentItem()) {
		case 0:
			weekPage.refreshData();
			break;
		case 1:
			monthPage.refreshData();
			break;
		case 2:
			yearPage.refreshData();
			break;
		default:
			break;
		}
	}

	@OnClick({ R.id.tv_week, R.id.tv_month, R.id.tv_year })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_week:
			viewpager.setCurrentItem(0);
			break;
		case R.id.tv_month:
			viewpager.setCurrentItem(1);
			break;
		case R.id.tv_year:
			viewpager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	/**
	 * Writes nothing to outState.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * The selected label turns black and the other two take hint_color. The selected page is
	 * refreshed only when isDataLoaded is false, so revisiting a loaded tab keeps its list.
	 */
	private void updateTabs(int position) {
		animateTabIndicator(currentPage, position);
		switch (position) {
		case 0:
			tv_week.setTextColor(context.getResources().getColor(R.color.black));
			tv_month.setTextColor(context.getResources().getColor(
					R.color.hint_color));
			tv_year.setTextColor(context.getResources().getColor(
					R.color.hint_color));
			if (!weekPage.isDataLoaded())
				weekPage.refreshData();
			break;
		case 1:
			tv_week.setTextColor(context.getResources().getColor(
					R.color.hint_color));
			tv_month.setTextColor(context.getResources().getColor(R.color.black));
			tv_year.setTextColor(context.getResources().getColor(
					R.color.hint_color));
			if (!monthPage.isDataLoaded())
				monthPage.refreshData();
			break;
		case 2:
			tv_week.setTextColor(context.getResources().getColor(
					R.color.hint_color));
			tv_month.setTextColor(context.getResources().getColor(
					R.color.hint_color));
			tv_year.setTextColor(context.getResources().getColor(R.color.black));
			if (!yearPage.isDataLoaded())
				yearPage.refreshData();
			break;
		default:
			break;
		}
	}

	private void initTabIndicator() {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Full display width in pixels, split evenly across the tabs below.
		int width = wm.getDefaultDisplay().getWidth();
		tabWidth = width / fragments.size();
		FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) currentTabView
				.getLayoutParams();
		flp.width = tabWidth;
		currentTabView.setLayoutParams(flp);
	}

	/**
	 * The currentPage parameter shadows the field. With tabWidth 360, moving from 0 to 2 slides
	 * from x 0 to x 720 in 150 ms. setFillAfter keeps the indicator drawn at 720, while its layout
	 * position stays at the start.
	 */
	private void animateTabIndicator(int currentPage, int toPage) {
		Animation animation = new TranslateAnimation(tabWidth * currentPage,
				tabWidth * toPage, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(150);
		currentTabView.startAnimation(animation);
	}
}
