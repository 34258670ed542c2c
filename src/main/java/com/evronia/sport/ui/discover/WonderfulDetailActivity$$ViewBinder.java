/*
 * Routes clicks on one optional view, found by numeric id, to WonderfulDetailActivity's onClick
 * through a debouncing listener; no field is bound, so unbind has nothing to clear.
 */
package com.evronia.sport.ui.discover;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class WonderfulDetailActivity$$ViewBinder<T extends com.evronia.sport.ui.discover.WonderfulDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is null when the layout lacks that view, and then no listener is set.
    view = finder.findOptionalView(source, 2131558868, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    }
  }

  @Override public void unbind(T target) {
  }
}
