/*
 * Connects the splash activity's fields to views in the inflated layout: bind looks up each
 * required view by id and casts it into the matching target field, and unbind sets both fields
 * back to null.
 */
package com.evronia.sport.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_splash, "field 'iv_splash'");
    target.iv_splash = finder.castView(view, R.id.iv_splash, "field 'iv_splash'");
    view = finder.findRequiredView(source, R.id.tv_back_time, "field 'tv_back_time'");
    target.tv_back_time = finder.castView(view, R.id.tv_back_time, "field 'tv_back_time'");
  }

  /**
   * Drops the view references so that the activity keeps no views after it is unbound.
   */
  @Override public void unbind(T target) {
    target.iv_splash = null;
    target.tv_back_time = null;
  }
}
