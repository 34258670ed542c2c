/*
 * Fetches step statistics for one mode and the list's current page, then shows the days in a list
 * with three totals: average steps, total distance in kilometres and total steps. loadData first
 * checks network availability and, without a network, shows the empty view and sends no request.
 * The callback ignores responses while isActivityLocked() is true. Otherwise it ends the refresh
 * and shows either the rows or the empty view. loadData itself marks the page loaded, and
 * StepStatisticFragment reads that flag through isDataLoaded.
 */
package com.evronia.sport.ui.health.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.util.NumberUtils;
import com.evronia.sport.R;
import com.evronia.sport.model.health.HealthStepInfo;
import com.evronia.sport.model.health.HealthStepsDay;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.JsonHttpCallback;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.base.RefreshListFragment;
import com.evronia.sport.ui.health.adapter.StepStatisticAdapter;

/**
 * One page of daily step statistics for the mode given at construction; the no-arg constructor
 * is for the system's recreation, which restores the saved mode.
 */
public class StepPageStatisticFragment extends
		RefreshListFragment<HealthStepsDay> {

	@Bind(R.id.tv_day_avg_steps)
	TextView tv_day_avg_steps;

	@Bind(R.id.tv_all_steps)
	TextView tv_all_steps;

	@Bind(R.id.tv_all_kms)
	TextView tv_all_kms;

	/**
	 * Sent as the first argument of getStepStatistics; StepStatisticFragment passes 1, 2 or 3. It
	 * is kept under "statistics_mode".
	 */
	private int statisticsMode;

	public StepPageStatisticFragment() {
		super();
	}

	public StepPageStatisticFragment(int statisticsMode) {
		super();
		this.statisticsMode = statisticsMode;
	}

	@Override
	protected void onRestoreState(Bundle savedInstanceState) {
		super.onRestoreState(savedInstanceState);
		// getInt gives 0 when the key is missing.
		statisticsMode = savedInstanceState.getInt("statistics_mode");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("statistics_mode", statisticsMode);
	}

	@Override
	public int getLayoutId() {
		return R.layout.health_step_page_statistic;
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		jazzyEnabled = false;
		// The page waits for an explicit refresh, such as the ones StepStatisticFragment issues on
		// selection.
		loadOnCreate = false;
	}

	@Override
	public void loadData() {
		// The screen width in pixels goes to the adapter on every call, even when no request
		// follows.
		int itemWidth = getResources().getDisplayMetrics().widthPixels;
		((StepStatisticAdapter) adapter).setProgressWidth(itemWidth);
		// Without a network, only the empty view changes; earlier rows and totals stay as they
		// were.
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			// Hidden before the request so that a non-empty result is not covered by it; an empty
			// result shows it again.
			emptyView.setVisibility(View.GONE);
			// Only mode and page are sent; this page has no offset.
			ApiFactory.createHealthService().getStepStatistics(statisticsMode, page,
					new JsonHttpCallback<HealthStepInfo>() {
						@Override
						public void onDataParsed(HealthStepInfo data) {
							showStepInfo((HealthStepInfo) data);
						}

						@Override
						public void onFailure(String msg) {
							if (isActivityLocked()) return;
							((BaseActivity) getActivity()).showMessage(msg, 2);
							finishRefresh();
						}

						@Override
						public void onError(String code, String msg) {
							if (isActivityLocked()) return;
							((BaseActivity) getActivity()).showMessage(msg, 2);
							finishRefresh();
						}

						public void showStepInfo(HealthStepInfo stepInfo) {
							// A response that comes after the page has left its screen is dropped.
							if (isActivityLocked()) return;
							((BaseActivity) getActivity()).hideLoading();
							finishRefresh();
							// A null info, a null list and an empty list all lead to the else
							// branch.
							if (stepInfo != null && stepInfo.getSteplist() != null &&  stepInfo.getSteplist().size() > 0) {
								((StepStatisticAdapter) adapter)
										.setMaxSteps((double) stepInfo
												.getMaxstep());
								onListReceived(stepInfo.getSteplist());
								tv_day_avg_steps.setText(stepInfo.getAvgstep()
										+ "");
								// getSumdis() is divided by 1000d, so 12345 becomes 12.345 before
								// NumberUtils.format. Step counts are shown unformatted through +
								// "".
								tv_all_kms
										.setText(NumberUtils.format(stepInfo.getSumdis() / 1000d)
												+ "");
								tv_all_steps.setText(stepInfo.getSumstep() + "");
							} else {
								// Only the list is cleared; the three totals keep their previous
								// texts.
								adapter.clearItems();
								emptyView.setVisibility(View.VISIBLE);
							}
						}
					});
		}
		// Runs right after the request is sent, not in the callback. The page therefore counts as
		// loaded even if the response fails or is dropped, and updateTabs will not refetch it.
		dataLoaded = true;
	}

	@Override
	public void initAdapter() {
		adapter = new StepStatisticAdapter(context);
	}

	/**
	 * Empty: tapping a day does nothing.
	 */
	@Override
	public void onListItemClick(AdapterView<?> list, View view, int position,
			long id) {

	}
}
