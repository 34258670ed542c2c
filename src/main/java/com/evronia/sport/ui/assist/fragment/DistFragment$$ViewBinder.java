/*
 * Binds the distance screen's chart container, wheel picker, and mean and best text views. bind
 * looks up each required view by id in the source and casts it into its field, and unbind clears
 * all four fields. mColumnChart takes id fl_columnchart and mThreeWheelView takes twv_dist, so ids
 * and fields must change together.
 */
package com.evronia.sport.ui.assist.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evronia.sport.R;
import com.evronia.sport.ui.assist.widget.ThreeWheelView;

public class DistFragment$$ViewBinder<T extends DistFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mColumnChart = finder.castView((View) finder.findRequiredView(source, R.id.fl_columnchart, "field 'mColumnChart'"), R.id.fl_columnchart, "field 'mColumnChart'");
    target.tv_mean = finder.castView((View) finder.findRequiredView(source, R.id.tv_mean, "field 'tv_mean'"), R.id.tv_mean, "field 'tv_mean'");
    target.mThreeWheelView = finder.castView((View) finder.findRequiredView(source, R.id.twv_dist, "field 'mThreeWheelView'"), R.id.twv_dist, "field 'mThreeWheelView'");
    target.tv_best = finder.castView((View) finder.findRequiredView(source, R.id.tv_best, "field 'tv_best'"), R.id.tv_best, "field 'tv_best'");
  }

  @Override public void unbind(T target) {
    target.mColumnChart = null;
    target.tv_mean = null;
    target.mThreeWheelView = null;
    target.tv_best = null;
  }
}
