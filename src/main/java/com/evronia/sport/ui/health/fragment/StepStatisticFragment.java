/*
 * Hosts three daily-step pages, built with modes 1, 2 and 3, in a ViewPager under three tab labels
 * and a sliding indicator a third of the screen wide. A tab click only sets the pager's current
 * item. The page-change listener then recolours the labels, slides the indicator from currentPage
 * and refreshes the selected page if it has not loaded. loadData refreshes only the first page,
 * and only once; the others load when first selected.
 */
package com.evronia.sport.ui.health.fragment;

import android.content.Context;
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
 * 类名称：StepStatisticFragment 每日步数统计
 */
public class StepStatisticFragment extends BaseFragment {

	@Bind(R.id.tv_week)
	TextView tv_week;

	@Bind(R.id.tv_month)
	TextView tv_month;

	@Bind(R.id.tv_year)
	TextView tv_year;

	@Bind(R.id.viewpager)
	ViewPager viewpager;

	@Bind(R.id.currentTabView)
	View currentTabView;

	/**
	 * Pager order: 0 week, 1 month, 2 year. onClick and updateTabs depend on these indices.
	 */
	private ArrayList<Fragment> fragments;
	/**
	 * Previously selected index and the start point of the next indicator slide. It is set only
	 * after updateTabs returns in onPageSelected.
	 */
	private int currentPage = 0;
	private StepPageStatisticFragment weekPage;
	private StepPageStatisticFragment monthPage;
	private StepPageStatisticFragment yearPage;

	/**
	 * For example, a 720 px screen / 3 = 240 px per tab.
	 */
	private int tabWidth;

	@Override
	public int getLayoutId() {
		return R.layout.health_step_statistic;
	}

	@Override
	public void initView(View view) {
		loadOnCreate = false;
		fragments = new ArrayList<Fragment>();
		weekPage = new StepPageStatisticFragment(1);
		monthPage = new StepPageStatisticFragment(2);
		yearPage = new StepPageStatisticFragment(3);
		fragments.add(weekPage);
		fragments.add(monthPage);
		fragments.add(yearPage);
		FragmentTabAdapter adapter = new FragmentTabAdapter(
				getChildFragmentManager(), fragments);

		viewpager.setAdapter(adapter);
		// A limit of 2 for 3 pages keeps every page instance alive, so a loaded page keeps its
		// data when the user swipes back.
		viewpager.setOffscreenPageLimit(fragments.size() - 1);
		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				updateTabs(position);
				currentPage = position;
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}
		});
		initTabIndicator();
	}

	@Override
	public void loadData() {
		// weekPage is not null-checked, so initView must have run before loadData.
		if (!dataLoaded) {
			weekPage.refreshData();
			dataLoaded = true;
		}
	}

	/**
	 * Each tab only moves the pager; label colours and loading follow from onPageSelected.
	 */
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
	 * The selected label turns black and the rest take hint_color. The page is refreshed only when
	 * isDataLoaded is false, so a page whose loadData has already run is not fetched again on
	 * reselection.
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
		// Display width in pixels, divided evenly across the three tabs below.
		int width = wm.getDefaultDisplay().getWidth();
		tabWidth = width / fragments.size();
		FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) currentTabView
				.getLayoutParams();
		flp.width = tabWidth;
		currentTabView.setLayoutParams(flp);
	}

	/**
	 * Slides from tabWidth*currentPage to tabWidth*toPage: with tabWidth 240, going from page 2 to
	 * 1 moves from 480 to 240 in 150 ms. setFillAfter keeps the indicator drawn at the end
	 * position.
	 */
	private void animateTabIndicator(int currentPage, int toPage) {
		Animation animation = new TranslateAnimation(tabWidth * currentPage,
				tabWidth * toPage, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(150);
		currentTabView.startAnimation(animation);
	}
}
