/*
 * Looks up the city list and the letter side bar by resource id and stores them in a
 * ChooseCityActivity's fields; unbind clears both references again.
 */
package com.evronia.sport.ui.main;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.evronia.lib.view.SideBar;
import com.evronia.sport.R;

public class ChooseCityActivity$$ViewBinder<T extends ChooseCityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.city_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.city_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.address_books_sidebar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.address_books_sidebar, "field 'sideBar'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.sideBar = null;
  }
}
