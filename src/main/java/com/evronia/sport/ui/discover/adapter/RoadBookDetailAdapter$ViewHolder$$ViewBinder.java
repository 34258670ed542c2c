/*
 * Fills the seven view fields of a RoadBookDetailAdapter row holder from a row's view tree, and
 * clears them again. The holder's constructor calls ButterKnife.bind, which runs bind here. unbind
 * drops each reference that bind set.
 */
package com.evronia.sport.ui.discover.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class RoadBookDetailAdapter$ViewHolder$$ViewBinder<T extends RoadBookDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps. findRequiredView looks the id up under source and fails
   * with the quoted field description if no view has that id. castView then casts the view to the
   * field's declared type and fails the same way if the type does not match.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_average, "field 'tv_average'");
    target.tv_average = finder.castView(view, R.id.tv_average, "field 'tv_average'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.iv_medal, "field 'iv_medal'");
    target.iv_medal = finder.castView(view, R.id.iv_medal, "field 'iv_medal'");
    view = finder.findRequiredView(source, R.id.civ_pic, "field 'civ_pic'");
    target.civ_pic = finder.castView(view, R.id.civ_pic, "field 'civ_pic'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_medal, "field 'tv_medal'");
    target.tv_medal = finder.castView(view, R.id.tv_medal, "field 'tv_medal'");
    view = finder.findRequiredView(source, R.id.rl_container, "field 'rl_container'");
    target.rl_container = finder.castView(view, R.id.rl_container, "field 'rl_container'");
  }

  /**
   * Sets every field assigned in bind back to null, so the holder no longer refers to the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.tv_average = null;
    target.tv_time = null;
    target.iv_medal = null;
    target.civ_pic = null;
    target.tv_name = null;
    target.tv_medal = null;
    target.rl_container = null;
  }
}
