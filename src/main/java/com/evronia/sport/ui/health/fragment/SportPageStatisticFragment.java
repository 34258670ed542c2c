/*
 * One page of the sport statistics screen. It asks the health service for sport records by
 * statistics mode, offset and the list's current page, then fills the list and three totals:
 * average daily distance, total distance and total calories. The mode comes from the constructor
 * and survives recreation through the saved state. The offset is pushed in from outside through
 * setOffset before a refresh. Views change only while isActivityLocked() is false, and dataLoaded,
 * which SportStatisticFragment reads through isDataLoaded, is set only after a response has been
 * handled.
 */
package com.evronia.sport.ui.health.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.evronia.lib.util.NumberUtils;
import com.evronia.sport.R;
import com.evronia.sport.model.health.HealthSportInfo;
import com.evronia.sport.model.health.SportOverview;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.JsonHttpCallback;
import com.evronia.sport.ui.assist.activity.AfterSportActivity;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.base.RefreshListFragment;
import com.evronia.sport.ui.health.adapter.SportStatisticAdapter;

public class SportPageStatisticFragment extends
		RefreshListFragment<SportOverview> {

	@Bind(R.id.tv_day_avg_kms)
	TextView tv_day_avg_kms;

	@Bind(R.id.tv_all_calorie)
	TextView tv_all_calorie;

	@Bind(R.id.tv_all_kms)
	TextView tv_all_kms;

	/**
	 * Sent as the first argument of getSportStatistics; SportStatisticFragment builds its pages
	 * with 1, 2 and 3.
	 */
	private int statisticsMode;
	/**
	 * Not written to the saved state, so a recreated page starts again at 0 until setOffset is
	 * called.
	 */
	private int offset = 0;

	/**
	 * Used when the system recreates the fragment; statisticsMode then comes from onRestoreState
	 * instead of a constructor argument.
	 */
	public SportPageStatisticFragment() {
		super();
	}

	public SportPageStatisticFragment(int statisticsMode) {
		super();
		this.statisticsMode = statisticsMode;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	@Override
	protected void onRestoreState(Bundle savedInstanceState) {
		super.onRestoreState(savedInstanceState);
		// Reads the key written in onSaveInstanceState; getInt gives 0 if the key is missing.
		statisticsMode = savedInstanceState.getInt("statistics_mode");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("statistics_mode", statisticsMode);
	}

	@Override
	public int getLayoutId() {
		return R.layout.health_sport_page_statistic;
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		// The empty-state icon and message are set up here, before any response can arrive.
		showEmpty(R.drawable.icon_empty_sportrecord, "无运动记录");
		jazzyEnabled = false;
		// With loadOnCreate off, the page waits for an explicit refresh, such as the ones
		// SportStatisticFragment issues.
		loadOnCreate = false;
	}

	@Override
	public void loadData() {
		// The screen width in pixels is handed to the adapter on every load, before the request
		// goes out.
		int itemWidth = getResources().getDisplayMetrics().widthPixels;
		((SportStatisticAdapter) adapter).setProgressWidth(itemWidth);
		// statisticsMode, offset and page go out together, and the result comes back through the
		// callback below.
		ApiFactory.createHealthService().getSportStatistics(statisticsMode, offset, page,
				new JsonHttpCallback<HealthSportInfo>() {
					@Override
					public void onDataParsed(HealthSportInfo data) {
						showHealthInfo((HealthSportInfo) data);
					}

					@Override
					public void onFailure(String msg) {
						// The body runs only while isActivityLocked() returns false, so the
						// message and refresh end follow that check.
						if (!isActivityLocked()) {
							((BaseActivity) getActivity()).showMessage(msg, 2);
							finishRefresh();
						}
					}

					@Override
					public void onError(String code, String msg) {
						if (!isActivityLocked()) {
							((BaseActivity) getActivity()).showMessage(msg, 2);
							finishRefresh();
						}
					}

					public void showHealthInfo(HealthSportInfo healthInfo) {
						if (!isActivityLocked()) {
							((BaseActivity) getActivity()).hideLoading();
							finishRefresh();
							// Only a non-null info with a non-empty sport list fills the view. A
							// null info, a null list or an empty list all take the else branch,
							// which resets the totals.
							if (healthInfo != null
									&& healthInfo.getSportlist() != null
									&& healthInfo.getSportlist().size() > 0) {
								((SportStatisticAdapter) adapter)
										.setMaxDistance((double) healthInfo
												.getMaxdis());
								onListReceived(healthInfo.getSportlist());
								// Distances are divided by 1000d before formatting: an average of
								// 2500 becomes 2.5 before NumberUtils.format. Average and total
								// come from the response, not from summing the rows.
								tv_day_avg_kms.setText(NumberUtils.format(
										healthInfo.getAvgdis() / 1000d) + "");
								tv_all_kms.setText(NumberUtils.format(healthInfo.getSumdis() / 1000d) + "");
								tv_all_calorie.setText(healthInfo
										.getSumcalorie() + "");
							} else {
								// Fixed zero texts are shown instead of formatted values when
								// there is nothing to list.
								tv_day_avg_kms.setText("0.00");
								tv_all_kms.setText("0.0");
								tv_all_calorie.setText("0");
								// Clears rows from an earlier response so that an empty result
								// does not leave old records on screen.
								adapter.clearItems();
								emptyView.setVisibility(View.VISIBLE);
							}
							// Set only inside the isActivityLocked() check, so a skipped response
							// leaves the page marked as not loaded.
							dataLoaded = true;
						}
					}
				});
	}

	@Override
	public void initAdapter() {
		adapter = new SportStatisticAdapter(context);
	}

	@Override
	public void onListItemClick(AdapterView<?> list, View view, int position,
			long id) {
		// The clicked row is read from the list's own adapter, and its id goes to
		// AfterSportActivity under the extra "id".
		SportOverview sport = (SportOverview) ((Adapter) list.getAdapter())
				.getItem(position);
		Intent intent = new Intent(context, AfterSportActivity.class);
		intent.putExtra("id", sport.getId());
		startActivity(intent);
		// refreshData runs right after startActivity, so the list reloads while the new activity
		// opens.
		refreshData();
	}

}
