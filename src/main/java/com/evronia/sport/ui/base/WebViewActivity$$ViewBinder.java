/*
 * Binds WebViewActivity's optional close view, when the layout has R.id.tv_close, to the
 * activity's onClick through a debouncing listener that ignores rapid repeat taps.
 */
package com.evronia.sport.ui.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.tv_close, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            android.view.View clickedView
          ) {
            target.onClick(clickedView);
          }
        });
    }
  }

  /**
   * Empty, because bind stores no view references on the target.
   */
  @Override public void unbind(T target) {
  }
}
