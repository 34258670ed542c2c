/*
 * Wires the fragment's elevation chart field to its view: bind looks up the required view with id
 * ce_chart in the source and casts it into the field, and unbind sets that field back to null.
 */
package com.evronia.sport.ui.assist.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evronia.sport.R;
import com.evronia.sport.ui.assist.widget.ChartElevation;

public class AfterSportAltFragment$$ViewBinder<T extends AfterSportAltFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.ce_chart = finder.castView((View) finder.findRequiredView(source, R.id.ce_chart, "field 'ce_chart'"), R.id.ce_chart, "field 'ce_chart'");
  }

  @Override public void unbind(T target) {
    target.ce_chart = null;
  }
}
