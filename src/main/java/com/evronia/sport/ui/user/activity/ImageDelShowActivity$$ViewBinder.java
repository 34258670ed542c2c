/*
 * Binds the image viewer's header views and its image pager to the activity's fields; the activity
 * attaches the delete listener itself, so no click handling is set here.
 */
package com.evronia.sport.ui.user.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class ImageDelShowActivity$$ViewBinder<T extends com.evronia.sport.ui.user.activity.ImageDelShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The right menu button is bound to btn_del, which the activity turns into the delete button.
    view = finder.findRequiredView(source, R.id.menu_right, "field 'btn_del'");
    target.btn_del = finder.castView(view, R.id.menu_right, "field 'btn_del'");
    view = finder.findRequiredView(source, R.id.rlyt_head, "field 'rlyt_head'");
    target.rlyt_head = finder.castView(view, R.id.rlyt_head, "field 'rlyt_head'");
    view = finder.findRequiredView(source, R.id.menu_back, "field 'menu_back'");
    target.menu_back = finder.castView(view, R.id.menu_back, "field 'menu_back'");
    view = finder.findRequiredView(source, R.id.menu_head, "field 'menu_head'");
    target.menu_head = finder.castView(view, R.id.menu_head, "field 'menu_head'");
    view = finder.findRequiredView(source, R.id.image_pager, "field 'mIsPager'");
    target.mIsPager = finder.castView(view, R.id.image_pager, "field 'mIsPager'");
  }

  /**
   * Drops all five view references, so the activity must not use them after unbinding.
   */
  @Override public void unbind(T target) {
    target.btn_del = null;
    target.rlyt_head = null;
    target.menu_back = null;
    target.menu_head = null;
    target.mIsPager = null;
  }
}
