/*
 * Binds the target fragment's lv_home field to its required list view by id, casting it into the
 * field. unbind sets the field back to null.
 */
package com.evronia.sport.ui.user.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class UserYundongquanFragment$$ViewBinder<T extends com.evronia.sport.ui.user.fragment.UserYundongquanFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.lv_home = finder.castView((View) finder.findRequiredView(source, R.id.listivew, "field 'lv_home'"), R.id.listivew, "field 'lv_home'");
  }

  @Override
  public void unbind(T target) {
    target.lv_home = null;
  }
}
