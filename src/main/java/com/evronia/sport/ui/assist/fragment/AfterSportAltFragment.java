/*
 * Shows a list of elevation values on a chart view. The list lives in one field, which is saved to
 * and restored from the state bundle under the key "elevat". initView draws it on the chart, and
 * setElevations draws it again once the chart is bound.
 */
package com.evronia.sport.ui.assist.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.evronia.sport.R;
import com.evronia.sport.ui.assist.widget.ChartElevation;
import com.evronia.sport.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AfterSportAltFragment extends BaseFragment
{
    @Bind(R.id.ce_chart)
    ChartElevation ce_chart;

    /**
     * Null until it is restored, set through setElevations, or filled with sample values in
     * initView.
     */
    private ArrayList<Integer> elevations;

    @Override
    public int getLayoutId()
    {
        return R.layout.assist_after_alt;
    }

	@Override
	protected void onRestoreState(Bundle bundle)
	{
		super.onRestoreState(bundle);
		elevations = bundle.getIntegerArrayList("elevat");
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putIntegerArrayList("elevat", elevations);
	}

	@Override
    public void initView(View rootView)
    {
		// With no restored or supplied values, five sample points fill the chart so it is not
		// drawn empty.
		if (elevations == null)
		{
			elevations = new ArrayList<>();
			elevations.clear();
			elevations.add(10);
			elevations.add(20);
			elevations.add(40);
			elevations.add(30);
			elevations.add(50);
		}
		ce_chart.setPoints(elevations);
	}

	@Override
    public void loadData()
    {

    }

	public void setElevations(List<Integer> elevations)
	{
		// Null or empty input leaves both the stored list and the chart unchanged.
		if (elevations == null || elevations.size() == 0)
		{
			return;
		}
		// Stores a new ArrayList, so later changes the caller makes to its own list do not reach
		// the saved state.
		this.elevations = new ArrayList<>(elevations);
		// Before the view is bound the chart is null; the stored list is then drawn later by
		// initView.
		if (ce_chart != null)
		{
			ce_chart.setPoints(elevations);
		}
	}
}
