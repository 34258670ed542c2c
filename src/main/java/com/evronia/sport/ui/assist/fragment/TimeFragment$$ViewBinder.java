/*
 * Looks up the two time wheels, the chart container and the two summary labels of a TimeFragment's
 * layout by resource id, casts each to its field type and stores it on the target. A missing
 * required view makes the Finder fail during bind. unbind nulls the same five fields, so the views
 * are reachable only between bind and unbind, and no listeners are attached here.
 */
package com.evronia.sport.ui.assist.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evronia.sport.R;
import com.evronia.sport.ui.assist.widget.ThreeWheelView;

public class TimeFragment$$ViewBinder<T extends TimeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.twv_min, "field 'mMinWheelView'");
    target.mMinWheelView = finder.castView(view, R.id.twv_min, "field 'mMinWheelView'");
    view = finder.findRequiredView(source, R.id.twv_hour, "field 'mHourWheelView'");
    target.mHourWheelView = finder.castView(view, R.id.twv_hour, "field 'mHourWheelView'");
    view = finder.findRequiredView(source, R.id.fl_columnchart, "field 'mColumnChart'");
    target.mColumnChart = finder.castView(view, R.id.fl_columnchart, "field 'mColumnChart'");
    view = finder.findRequiredView(source, R.id.tv_best, "field 'tv_best'");
    target.tv_best = finder.castView(view, R.id.tv_best, "field 'tv_best'");
    view = finder.findRequiredView(source, R.id.tv_mean, "field 'tv_mean'");
    target.tv_mean = finder.castView(view, R.id.tv_mean, "field 'tv_mean'");
  }

  @Override public void unbind(T target) {
    target.mMinWheelView = null;
    target.mHourWheelView = null;
    target.mColumnChart = null;
    target.tv_best = null;
    target.tv_mean = null;
  }
}
