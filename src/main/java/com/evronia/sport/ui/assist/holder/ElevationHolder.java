/*
 * Shows an elevation chart: the view is inflated and bound once, then bindData flattens the nested
 * point lists into a single list of rounded heights, in order, and hands it to the chart.
 */
package com.evronia.sport.ui.assist.holder;

import android.content.Context;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evronia.sport.R;
import com.evronia.sport.ui.assist.bean.MyRoadbookListInfo;
import com.evronia.sport.ui.assist.widget.ChartElevation;

import java.util.ArrayList;
import java.util.List;

/**
 *海拔
 */
public class ElevationHolder extends BaseHolder<ArrayList<ArrayList<MyRoadbookListInfo.myPoslist>>> {
    @Bind(R.id.ce_chart)
    ChartElevation ce_chart;

    public ElevationHolder(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        View contentView = View.inflate(context, R.layout.assist_pager_elevation, null);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    protected void bindData(ArrayList<ArrayList<MyRoadbookListInfo.myPoslist>> datas) {
        // Null or empty data leaves the chart as it was.
        if (contentView == null || datas == null || datas.size() == 0) return;
        List<Integer> positions = new ArrayList<Integer>();
        for (ArrayList<MyRoadbookListInfo.myPoslist> li : datas) {
            for (MyRoadbookListInfo.myPoslist point : li) {
                // Rounds half up for non-negative heights, so 12.5 becomes 13.
                int elevation = (int) (point.z + 0.5);
                positions.add(elevation);
            }
        }
        ce_chart.setPoints(positions);
    }

    /**
     * Draws a flat chart of five zero points, whatever data is bound.
     */
    public void showPlaceholder() {

        List<Integer> positions = new ArrayList<Integer>();
        positions.add(0);
        positions.add(0);
        positions.add(0);
        positions.add(0);
        positions.add(0);
        ce_chart.setPoints(positions);
    }
}
