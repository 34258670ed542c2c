/*
 * Draws up to fifteen vertical bars from a list of integers, plus a line at the mean bar height.
 * Data arrives through setData, and a floor for the scale through setMaxValue; both call
 * updateBars. The bar height in pixels is only known after the first layout, so a one-time layout
 * listener records it and redraws if data was already set.
 */
package com.evronia.sport.ui.assist.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evronia.sport.R;
import com.evronia.sport.ui.assist.widget.ChartBarVertical;

import java.util.ArrayList;
import java.util.List;

public class ColumnChartHolder extends BaseHolder<List<Integer>> {
    private List<ChartBarVertical> barViews;
    @Bind(R.id.ll_lines_mean)
    LinearLayout mMeanLines;
    @Bind(R.id.ll_chartvessel)
    LinearLayout mChartvessel;
    /**
     * Fixed order of the bar views; list index i drives the bar whose id sits at position i.
     */
    private static int[] barIds = {
            R.id.cbv_num1, R.id.cbv_num2, R.id.cbv_num3, R.id.cbv_num4, R.id.cbv_num5, R.id.cbv_num6, R.id.cbv_num7, R.id.cbv_num8,
            R.id.cbv_num9, R.id.cbv_num10, R.id.cbv_num11, R.id.cbv_num12, R.id.cbv_num13, R.id.cbv_num14, R.id.cbv_num15};
    private int barHeight;
    private int maxValue = 0;

    public ColumnChartHolder(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        View contentView = View.inflate(context, R.layout.assist_item_chartbar_vertical, null);
        ButterKnife.bind(this, contentView);
        barViews = new ArrayList<ChartBarVertical>();
        for (int i = 0; i < barIds.length; i++) {
            ChartBarVertical bar = (ChartBarVertical) contentView.findViewById(barIds[i]);
            barViews.add(bar);
        }

        mChartvessel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so that the measurement happens only once.
                mChartvessel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The height of the container's second child is used as the full-scale bar height
                // in pixels.
                barHeight = mChartvessel.getChildAt(1).getBottom()
                        - mChartvessel.getChildAt(1).getTop();
                if (data != null) {
                    updateBars(data);
                }
            }
        });
        return contentView;
    }

    @Override
    protected void bindData(List<Integer> data) {
        updateBars(data);
    }

    public void setMaxValue(int max) {
        maxValue = max;
        // Does nothing until data has been set.
        updateBars(data);
    }

    private void updateBars(List<Integer> perMilePaces) {
        if (perMilePaces == null) return;
        int totalPace = 0;

        int maxPerMilePace = 0;
        for (int i = 0; i < perMilePaces.size(); i++) {
            if (perMilePaces.get(i) > maxPerMilePace)
                maxPerMilePace = perMilePaces.get(i);
        }

        //设置Progress
        final int maxValue = maxPerMilePace < this.maxValue ? this.maxValue : maxPerMilePace;
        float factor = maxValue / 90f;
        for (int i = 0; i < barViews.size(); i++) {
            ChartBarVertical bar = barViews.get(i);
            if (i < perMilePaces.size()) {
                bar.setProgress((int) (perMilePaces.get(i) / factor + 0.5f));
            } else {
                // Bars beyond the end of the data are emptied.
                bar.setProgress(0);
            }
            totalPace += bar.getProgress();
        }

        if (perMilePaces == null || perMilePaces.size() == 0) return;
        // Mean of the progress values over the data size, so progresses of 60 and 90 give 75.
        int paceMean = totalPace / perMilePaces.size();

        //平均线设置
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mMeanLines.getLayoutParams();
        // Progress is treated as a percent of barHeight, which raises the line to the mean bar
        // top; before the first layout barHeight is 0 and the margin stays 0.
        params.setMargins(0, 0, 0, paceMean * barHeight / 100);
        mMeanLines.setLayoutParams(params);
    }
}
