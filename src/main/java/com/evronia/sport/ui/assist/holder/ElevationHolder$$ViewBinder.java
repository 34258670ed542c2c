/*
 * Looks up the required chart view by id, casts it to ChartElevation and stores it in
 * ElevationHolder's field, then clears that field to null on unbind.
 */
package com.evronia.sport.ui.assist.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.evronia.sport.R;
import com.evronia.sport.ui.assist.widget.ChartElevation;

public class ElevationHolder$$ViewBinder<T extends ElevationHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.ce_chart = (ChartElevation) finder.castView((View) finder.findRequiredView(source, R.id.ce_chart,
        "field 'ce_chart'"), R.id.ce_chart, "field 'ce_chart'");
  }

  @Override public void unbind(T target) {
    target.ce_chart = null;
  }
}
