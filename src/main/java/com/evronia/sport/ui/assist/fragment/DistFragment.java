/*
 * Lets the user pick a target distance on a wheel and shows recent distances for a sport type as a
 * column chart, with mean and best labels. initView fills the chart with fixed sample values and
 * hooks the wheel, so each choice goes to the host BeforeSportActivity and to the chart's maximum
 * value. loadData runs on every resume and on a "sport_type" event. It first fills the chart and
 * labels from the 15 newest local records, then, when the network is up, replaces them with the
 * server's recent-sport reply.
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
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.simple.eventbus.Subscriber;

public class DistFragment extends BaseFragment
{
	@Bind(R.id.fl_columnchart)
	FrameLayout mColumnChart;
	@Bind(R.id.twv_dist)
	ThreeWheelView mThreeWheelView;
	@Bind(R.id.tv_mean)
	TextView tv_mean;
	@Bind(R.id.tv_best)
	TextView tv_best;
	/**
	 * Last parsed server reply, overwritten on each successful request.
	 */
	private RecentSportInfo recentInfo;
	String[] sportTypeNames = { "步行", "跑步", "骑行", "徒步" };
	private ColumnChartHolder chartHolder;
	/**
	 * Fifteen placeholder columns, shown until local records or the server reply replace them.
	 */
	private static final int[] columnValues = { 100, 75, 100, 34, 56, 97, 80, 100, 100, 35, 65, 100, 98,
																							100, 45 };

	@Override
	public int getLayoutId()
	{
		return R.layout.assist_dist;
	}

	@Override
	public void initView(View rootView)
	{
		mThreeWheelView.setOffset(1);
		mThreeWheelView.setItems(199);

		chartHolder = new ColumnChartHolder(context);
		mColumnChart.addView(chartHolder.getContentView());
		List<Integer> values = new ArrayList<>();
		for (int i = 0; i < columnValues.length; i++)
		{
			values.add(columnValues[i]);
		}
		chartHolder.setData(values);
		mThreeWheelView.setOnWheelViewListener(new ThreeWheelView.OnWheelViewListener()
		{
			@Override
			public void onChanged(int selectedIndex, String item)
			{
				// Index 0 is ignored, and index n maps to (n - 1) * 1000. For example, index 6
				// gives 5000, which is passed both to the activity and to the chart as its maximum
				// value.
				if (selectedIndex > 0)
				{
					int offset = (selectedIndex - 1) * 1000;
					syncActivityOffset(offset);
					chartHolder.setMaxValue(offset);
				}

			}
		});

	}

	@Override
	public void loadData()
	{

		// This value only selects the server query; loadLocalSports reads the preference itself,
		// with a default of 1.
		int sportType = PreferenceHelper.getInt3(context, "sport_type", 0);
		update(sportType);
	}

	/**
	 * The event bus also calls this for "sport_type" posts; the posted value goes only to the
	 * server request.
	 */
	@Subscriber(tag = "sport_type")
	private void update(int sportType)
	{

		// Local records are drawn first so the screen has data without a network; a successful
		// reply later overwrites them.
		loadLocalSports();
		boolean net = NetworkUtils.isNetworkAvailable(getActivity());
		if (net)
		{
			ApiFactory.createRoadbookService().getRecentSportInfo(sportType + "",
					new ActivityCallback((BaseActivity) getActivity())
					{

						@Override
						public void onSuccess(String t)
						{
							super.onSuccess(t);
							// The result is dropped when isActivityLocked returns true.
							if (isActivityLocked())
							{
								return;
							}
							// If the reply parses to null or has no detail list, the chart and
							// labels keep the local values.
							recentInfo = new Gson().fromJson(t, RecentSportInfo.class);
							List<Integer> values = new ArrayList<>();
							if (recentInfo != null && recentInfo.detaillist != null)
							{

								// Server averages and bests are divided by 1000 to two decimals;
								// for example, 12340 shows as 12.34.
								tv_mean.setText(String.format("%.2f", recentInfo.avedis / 1000f));
								tv_best.setText(String.format("%.2f", recentInfo.bestdis / 1000f));

								for (RecentSportInfo.myDetaillist detail : recentInfo.detaillist)
								{
									values.add(detail.distance);
								}
								chartHolder.setData(values);
							}

						}

					});

		}

	}

	private void loadLocalSports()
	{
		int sportType = PreferenceHelper.getInt3(context, "sport_type", 1);
		// Selects only the distance column of the 15 rows with the highest id whose interests
		// match the stored sport type.
		List<Sports> sports = DataSupport.select("distance").where("interests = ?", sportType + "").order("id desc").limit(15).find(Sports.class);
		if (sports != null)
		{
			int maxDistance = 0;
			int sumDistance = 0;
			List<Integer> values = new ArrayList<>();
			for (int i = 0; i < sports.size(); i++)
			{
				Sports sports2 = sports.get(i);
				int distance = sports2.getDistance();
				if (distance > maxDistance){
					maxDistance = distance;
				}
				sumDistance += distance;
				values.add(distance);
			}

			chartHolder.setData(values);
			// An empty result leaves the previous mean text in place, while best prints 0.00. For
			// example, distances 3000 and 5000 give a mean of 4.00 and a best of 5.00.
			if (sports.size() != 0){
				tv_mean.setText(String.format("%.2f", sumDistance / 1000f / sports.size()));
			}
			tv_best.setText(String.format("%.2f", maxDistance * 1.0f / 1000));
		}
	}


	@Override
	public void onResume()
	{
		super.onResume();
		// Reloading on every resume picks up a changed sport type and newly stored records.
		loadData();
	}

	private void syncActivityOffset(int distance)
	{
		// The cast requires the host to be BeforeSportActivity; any other host throws
		// ClassCastException.
		BeforeSportActivity activity = (BeforeSportActivity)getActivity();
		activity.setDistance(distance);
	}
}
