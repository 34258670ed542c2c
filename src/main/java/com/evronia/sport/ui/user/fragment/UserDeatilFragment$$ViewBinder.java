/*
 * Binds the view with id listivew to the target's lv_home field, failing if the view is absent,
 * and clears that field again on unbind.
 */
package com.evronia.sport.ui.user.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class UserDeatilFragment$$ViewBinder<T extends UserDeatilFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listivew, "field 'lv_home'");
    target.lv_home = finder.castView(view, R.id.listivew, "field 'lv_home'");
  }

  @Override public void unbind(T target) {
    target.lv_home = null;
  }
}
