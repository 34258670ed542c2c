/*
 * Lets the user pick a target duration on hour and minute wheels and shows a bar chart of recent
 * session times for the current sport type, with best and mean times. update, reached on every
 * resume through loadData and also through the sport_type event, first fills the chart and labels
 * from up to 15 locally stored sessions. When online, it then replaces them with the server's
 * recent figures. Each wheel change combines hours and minutes into total minutes, hands them to
 * the hosting BeforeSportActivity and sets the chart's maximum.
 */
package com.evronia.sport.ui.assist.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.evronia.lib.util.NetworkUtils;
import com.evronia.sport.R;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.ActivityCallback;
import com.evronia.sport.ui.assist.activity.BeforeSportActivity;
import com.evronia.sport.ui.assist.bean.RecentSportInfo;
import com.evronia.sport.ui.assist.db.domain.Sports;
import com.evronia.sport.ui.assist.holder.ColumnChartHolder;
import com.evronia.sport.ui.assist.widget.ThreeWheelView;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.base.BaseFragment;
import com.evronia.sport.util.PreferenceHelper;
import com.evronia.sport.util.StringUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.simple.eventbus.Subscriber;

public class TimeFragment extends BaseFragment {
	@Bind(R.id.twv_min)
	ThreeWheelView mMinWheelView;
	@Bind(R.id.twv_hour)
	ThreeWheelView mHourWheelView;
	@Bind(R.id.fl_columnchart)
	FrameLayout mColumnChart;
	@Bind(R.id.tv_best)
	TextView tv_best;
	@Bind(R.id.tv_mean)
	TextView tv_mean;

	private ColumnChartHolder columnChartHolder;
	private RecentSportInfo recentSportInfo;
	private final static int[] placeholderValues = { 100, 75, 100, 34, 56, 97, 80, 100, 100, 35, 65, 100, 98, 100, 45 };
	String[] sportTypes = { "步行", "跑步", "骑行", "徒步" };
	/**
	 * Last picked wheel values, kept so a change on either wheel can recompute the total from
	 * both.
	 */
	private int minutes = 0;
	private int hours = 0;
	@Override
	public int getLayoutId() {
		return R.layout.assist_time;
	}

	@Override
	public void initView(View v) {
		mMinWheelView.setOffset(1);
		mMinWheelView.setNumberItems(59);
		mHourWheelView.setOffset(1);
		mHourWheelView.setNumberItems(9);
		columnChartHolder = new ColumnChartHolder(context);
		mColumnChart.addView(columnChartHolder.getContentView());

		List<Integer> bars = new ArrayList<Integer>();
		// Starts with an empty chart until loadData supplies bars.
		columnChartHolder.setData(bars);
		
		mMinWheelView.setOnWheelViewListener(new ThreeWheelView.OnWheelViewListener() {

			@Override
			public void onChanged(int selectedIndex, String item) {
				// Index 0 is ignored and index i means i-1 units, so hour index 3 with minute
				// index 31 gives 30 + 2*60 = 150 minutes.
				if (selectedIndex > 0){
					minutes = selectedIndex - 1;
					int time = minutes + hours * 60;
					selectTime(time);
					columnChartHolder.setMaxValue(time);
				}
			}
		});

		mHourWheelView.setOnWheelViewListener(new ThreeWheelView.OnWheelViewListener() {

			@Override
			public void onChanged(int selectedIndex, String item) {
				if (selectedIndex > 0){
					hours = selectedIndex - 1;
					int time = minutes + hours * 60;
					selectTime(time);
					columnChartHolder.setMaxValue(time);
				}
			}
		});
	}

	@Override
	public void loadData() {
		int sportType = PreferenceHelper.getInt3(context, "sport_type", 1);
		update(sportType);
	}

	@Subscriber(tag = "sport_type")
	private void update(int sportType) {
		
		loadLocalSports();

		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			ApiFactory.createRoadbookService().getRecentSportInfo(sportType + "", new ActivityCallback((BaseActivity) getActivity()) {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					if (isUnavailable())
						return;

					recentSportInfo = new Gson().fromJson(t, RecentSportInfo.class);
					List<Integer> bars = new ArrayList<Integer>();
					// When the response has no detail list, the values from local storage stay on
					// screen.
					if (recentSportInfo == null || recentSportInfo.detaillist == null) {
						return;
					}
					tv_mean.setText(StringUtil.formatTime(recentSportInfo.avetime));
					tv_best.setText(StringUtil.formatTime(recentSportInfo.besttime));
					
					for (RecentSportInfo.myDetaillist detaillist : recentSportInfo.detaillist) {
						// Integer division by 60 drops the remainder, so a speedtime of 150 gives
						// a bar of 2.
						bars.add(detaillist.speedtime / 60);
					}
					
					columnChartHolder.setData(bars);
				}
			});
		}
	}

	private void loadLocalSports() {
		int sportType = PreferenceHelper.getInt3(context, "sport_type", 1);
		// Reads only the time column of the 15 highest-id sessions whose interests value equals
		// the sport type.
		List<Sports> trainings = DataSupport.select("time").where("interests = ?", String.valueOf(sportType)).order("id desc").limit(15).find(Sports.class);
		if (trainings == null)
			return;

		List<Integer> bars = new ArrayList<Integer>();
		int max = 0;
		int average = 0;
		for (int i = 0; i < trainings.size(); i++) {
			Sports train = trainings.get(i);
			int time =(int) train.getTime();
			max = Math.max(max, time);
			average += time;
			bars.add(time);
		}
		
		// The mean is skipped when there are no sessions to avoid dividing by zero, while best is
		// then shown for 0.
		if (trainings.size() != 0){
			tv_mean.setText(StringUtil.formatTime( average /trainings.size()));
		}
		tv_best.setText(StringUtil.formatTime( max) );
		
		columnChartHolder.setData(bars);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on each resume refreshes the chart and labels whenever the fragment comes back
		// to the front.
		loadData();
	}

	/**
	 * The host activity must be a BeforeSportActivity, or the cast throws.
	 */
	private void selectTime(int time) {
		((BeforeSportActivity) getActivity()).setTime(time);
	}
}
