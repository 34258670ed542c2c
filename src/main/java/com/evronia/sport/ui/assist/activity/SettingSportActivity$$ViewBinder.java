/*
 * Binds SettingSportActivity with ButterKnife. bind stores the auto-pause switch in mPause and
 * attaches a debounced listener to four views: the back button and three setting rows. Each
 * listener forwards to the same onClick, which tells the views apart by id. unbind clears only
 * mPause, since it is the single bound field.
 */
package com.evronia.sport.ui.assist.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class SettingSportActivity$$ViewBinder<T extends SettingSportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scv_pause, "field 'mPause'");
    target.mPause = finder.castView(view, R.id.scv_pause, "field 'mPause'");
    view = finder.findRequiredView(source, R.id.menu_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The keeptime, vioce and privacy rows are bound for clicks only, with no field, because the
    // activity just uses them to start other screens.
    view = finder.findRequiredView(source, R.id.scv_keeptime, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scv_vioce, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scv_privacy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mPause = null;
  }
}
