/*
 * Binds SettingPrivacySportActivity with ButterKnife: the privacy switch view is found, cast and
 * stored in mPrivacy, and debounced clicks on the back button go to onClick. unbind clears
 * mPrivacy.
 */
package com.evronia.sport.ui.assist.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class SettingPrivacySportActivity$$ViewBinder<T extends SettingPrivacySportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scv_privacy, "field 'mPrivacy'");
    target.mPrivacy = finder.castView(view, R.id.scv_privacy, "field 'mPrivacy'");
    // menu_back is looked up as a required view, so the layout must contain it or bind throws.
    view = finder.findRequiredView(source, R.id.menu_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mPrivacy = null;
  }
}
