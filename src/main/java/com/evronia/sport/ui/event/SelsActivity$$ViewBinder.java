/*
 * Binds SelsActivity to its layout through ButterKnife. The list view and the no-selection
 * checkbox are stored in the activity's fields, and debounced clicks on the right menu item go to
 * onClick(View). All three lookups are required, so a missing id fails binding. unbind nulls the
 * two fields and leaves the menu listener attached.
 */
package com.evronia.sport.ui.event;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class SelsActivity$$ViewBinder<T extends SelsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listivew, "field 'listivew'");
    target.listivew = finder.castView(view, R.id.listivew, "field 'listivew'");
    view = finder.findRequiredView(source, R.id.cbx_nomedhis, "field 'cbx_nomedhis'");
    target.cbx_nomedhis = finder.castView(view, R.id.cbx_nomedhis, "field 'cbx_nomedhis'");
    view = finder.findRequiredView(source, R.id.menu_right, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override public void unbind(T target) {
    target.listivew = null;
    target.cbx_nomedhis = null;
  }
}
