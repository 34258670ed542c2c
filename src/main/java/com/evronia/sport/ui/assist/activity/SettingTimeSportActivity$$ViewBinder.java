/*
 * Binds SettingTimeSportActivity with ButterKnife. Each of the four time rows is found, cast into
 * its field and given a debounced click listener; the back button gets a listener only. Every
 * listener forwards to the same onClick, which dispatches on the view id. unbind clears the four
 * row fields.
 */
package com.evronia.sport.ui.assist.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class SettingTimeSportActivity$$ViewBinder<T extends SettingTimeSportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each row serves both as a field and as a click target, so one lookup feeds both the cast and
    // the listener. The description names both uses for the error raised if the id is missing.
    view = finder.findRequiredView(source, R.id.rl_six, "field 'mSix' and method 'onClick'");
    target.mSix = finder.castView(view, R.id.rl_six, "field 'mSix'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_three, "field 'mThree' and method 'onClick'");
    target.mThree = finder.castView(view, R.id.rl_three, "field 'mThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_close, "field 'mClose' and method 'onClick'");
    target.mClose = finder.castView(view, R.id.rl_close, "field 'mClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_nine, "field 'mNine' and method 'onClick'");
    target.mNine = finder.castView(view, R.id.rl_nine, "field 'mNine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button has no field, so it is looked up only to attach the listener.
    view = finder.findRequiredView(source, R.id.menu_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mSix = null;
    target.mThree = null;
    target.mClose = null;
    target.mNine = null;
  }
}
