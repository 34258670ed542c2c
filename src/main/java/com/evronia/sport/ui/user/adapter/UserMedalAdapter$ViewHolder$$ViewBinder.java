/*
 * Connects UserMedalAdapter.ViewHolder to one medal cell. bind finds all seven ids with
 * findRequiredView, which fails with the field description if one is missing. unbind clears the
 * same seven fields.
 */
package com.evronia.sport.ui.user.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class UserMedalAdapter$ViewHolder$$ViewBinder<T extends UserMedalAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_right_line, "field 'v_right_line'");
    // The four spacer and line fields are declared as View, so the found view is assigned without
    // castView.
    target.v_right_line = view;
    view = finder.findRequiredView(source, R.id.tv_medal_name, "field 'tv_medal_name'");
    target.tv_medal_name = finder.castView(view, R.id.tv_medal_name, "field 'tv_medal_name'");
    view = finder.findRequiredView(source, R.id.v_bottom_line, "field 'v_bottom_line'");
    target.v_bottom_line = view;
    view = finder.findRequiredView(source, R.id.v_medalhead_high, "field 'v_medalhead_high'");
    target.v_medalhead_high = view;
    view = finder.findRequiredView(source, R.id.v_medalfoot_high, "field 'v_medalfoot_high'");
    target.v_medalfoot_high = view;
    view = finder.findRequiredView(source, R.id.tv_medal_icon, "field 'tv_medal_icon'");
    // tv_medal_icon is cast to ImageView, and the name and time to TextView; castView reports a
    // type mismatch with the description.
    target.tv_medal_icon = finder.castView(view, R.id.tv_medal_icon, "field 'tv_medal_icon'");
    view = finder.findRequiredView(source, R.id.tv_medal_time, "field 'tv_medal_time'");
    target.tv_medal_time = finder.castView(view, R.id.tv_medal_time, "field 'tv_medal_time'");
  }

  @Override public void unbind(T target) {
    target.v_right_line = null;
    target.tv_medal_name = null;
    target.v_bottom_line = null;
    target.v_medalhead_high = null;
    target.v_medalfoot_high = null;
    target.tv_medal_icon = null;
    target.tv_medal_time = null;
  }
}
