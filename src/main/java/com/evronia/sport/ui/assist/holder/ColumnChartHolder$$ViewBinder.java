/*
 * Fills ColumnChartHolder's two layout fields by looking up each view by id in the source and
 * casting it, and a missing view fails with the given field description. unbind sets both fields
 * back to null.
 */
package com.evronia.sport.ui.assist.holder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class ColumnChartHolder$$ViewBinder<T extends ColumnChartHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mMeanLines = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_lines_mean,
        "field 'mMeanLines'"), R.id.ll_lines_mean, "field 'mMeanLines'");
    target.mChartvessel = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_chartvessel,
        "field 'mChartvessel'"), R.id.ll_chartvessel, "field 'mChartvessel'");
  }

  @Override public void unbind(T target) {
    target.mMeanLines = null;
    target.mChartvessel = null;
  }
}
