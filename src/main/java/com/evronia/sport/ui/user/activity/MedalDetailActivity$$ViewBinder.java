/*
 * Binds the medal detail screen's title, header, description, time and icon views to the
 * activity's fields, with no click handling, and clears them on unbind.
 */
package com.evronia.sport.ui.user.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class MedalDetailActivity$$ViewBinder<T extends com.evronia.sport.ui.user.activity.MedalDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * If any of the five ids is missing from the layout, findRequiredView fails with the quoted
   * field description; castView then casts each view to its field's type, so tv_medal_icon must be
   * an ImageView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_medal_title, "field 'tv_medal_title'");
    target.tv_medal_title = finder.castView(view, R.id.tv_medal_title, "field 'tv_medal_title'");
    view = finder.findRequiredView(source, R.id.rlyt_head, "field 'rlyt_head'");
    target.rlyt_head = finder.castView(view, R.id.rlyt_head, "field 'rlyt_head'");
    view = finder.findRequiredView(source, R.id.tv_medal_des, "field 'tv_medal_des'");
    target.tv_medal_des = finder.castView(view, R.id.tv_medal_des, "field 'tv_medal_des'");
    view = finder.findRequiredView(source, R.id.tv_medal_time, "field 'tv_medal_time'");
    target.tv_medal_time = finder.castView(view, R.id.tv_medal_time, "field 'tv_medal_time'");
    view = finder.findRequiredView(source, R.id.tv_medal_icon, "field 'tv_medal_icon'");
    target.tv_medal_icon = finder.castView(view, R.id.tv_medal_icon, "field 'tv_medal_icon'");
  }

  /**
   * After unbind these fields are null and must not be touched.
   */
  @Override public void unbind(T target) {
    target.tv_medal_title = null;
    target.rlyt_head = null;
    target.tv_medal_des = null;
    target.tv_medal_time = null;
    target.tv_medal_icon = null;
  }
}
