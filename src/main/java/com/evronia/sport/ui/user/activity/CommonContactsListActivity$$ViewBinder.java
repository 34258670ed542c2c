/*
 * Binds CommonContactsListActivity's list view field and, if the layout has a right header menu,
 * routes its clicks through a debouncing listener to onClick. The menu is looked up with
 * findOptionalView, so its absence is tolerated, while a missing list view makes bind fail. unbind
 * clears only the list field.
 */
package com.evronia.sport.ui.user.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class CommonContactsListActivity$$ViewBinder<T extends com.evronia.sport.ui.user.activity.CommonContactsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listivew, "field 'listivew'");
    target.listivew = finder.castView(view, R.id.listivew, "field 'listivew'");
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
    target.listivew = null;
  }
}
