/*
 * Forwards clicks on menu_right, when present in the layout, to EventSearchActivity.onClick
 * through a debouncing listener. No fields are bound, so unbind clears nothing.
 */
package com.evronia.sport.ui.event;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class EventSearchActivity$$ViewBinder<T extends com.evronia.sport.ui.event.EventSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.menu_right, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    }
  }

  @Override public void unbind(T target) {
  }
}
