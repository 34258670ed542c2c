/*
 * Routes clicks on the location-search header's right button and back button to the activity's
 * onClick through debouncing listeners.
 */
package com.evronia.sport.ui.user.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class FriendsNewsLocationActivity$$ViewBinder<T extends com.evronia.sport.ui.user.activity.FriendsNewsLocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids must exist in the layout, or findRequiredView fails naming the 'onClick' method.
    view = finder.findRequiredView(source, R.id.menu_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nothing is cleared because no fields are bound here, only listeners.
   */
  @Override public void unbind(T target) {
  }
}
