/*
 * Binds FeedBackActivity's feedback text field and, if the layout has a right header menu, routes
 * its clicks through a debouncing listener to onClick. The menu is looked up with
 * findOptionalView, so its absence is tolerated, while a missing text field makes bind fail.
 * unbind clears only the text field.
 */
package com.evronia.sport.ui.user.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class FeedBackActivity$$ViewBinder<T extends com.evronia.sport.ui.user.activity.FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_feedback, "field 'edt_feedback'");
    target.edt_feedback = finder.castView(view, R.id.edt_feedback, "field 'edt_feedback'");
    view = finder.findOptionalView(source, R.id.menu_right, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    }
  }

  @Override public void unbind(T target) {
    target.edt_feedback = null;
  }
}
