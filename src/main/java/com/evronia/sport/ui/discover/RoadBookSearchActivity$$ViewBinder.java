/*
 * Binds RoadBookSearchActivity's views. The list view is required and cast into the listview
 * field. Two more views are looked up optionally by numeric id; when present, each gets a
 * debouncing click listener that forwards to the activity's onClick. Unbinding clears only the
 * list field.
 */
package com.evronia.sport.ui.discover;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class RoadBookSearchActivity$$ViewBinder<T extends com.evronia.sport.ui.discover.RoadBookSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    // An optional lookup yields null when the layout lacks the view, so the listener is attached
    // only if the view exists.
    view = finder.findOptionalView(source, 2131558813, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    }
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
    target.listview = null;
  }
}
