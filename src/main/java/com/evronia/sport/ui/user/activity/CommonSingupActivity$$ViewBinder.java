/*
 * Routes clicks on the right header menu to CommonSingupActivity.onClick through a debouncing
 * listener. The menu view is required, so bind fails if the layout lacks it; no fields are bound,
 * so unbind has nothing to clear.
 */
package com.evronia.sport.ui.user.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class CommonSingupActivity$$ViewBinder<T extends com.evronia.sport.ui.user.activity.CommonSingupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menu_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
