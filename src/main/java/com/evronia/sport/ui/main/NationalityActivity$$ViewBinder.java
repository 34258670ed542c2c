/*
 * Binds the letter side bar and the nationality list of a NationalityActivity by resource id.
 * Binding fails with the quoted field name if either view is missing from the layout.
 */
package com.evronia.sport.ui.main;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.evronia.lib.view.SideBar;
import com.evronia.sport.R;

public class NationalityActivity$$ViewBinder<T extends NationalityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address_books_sidebar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.address_books_sidebar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.lv_nationality, "field 'lv_nationality'");
    target.lv_nationality = finder.castView(view, R.id.lv_nationality, "field 'lv_nationality'");
  }

  /**
   * After unbind both fields are null, so the activity must not use them until it is bound again.
   */
  @Override public void unbind(T target) {
    target.sideBar = null;
    target.lv_nationality = null;
  }
}
