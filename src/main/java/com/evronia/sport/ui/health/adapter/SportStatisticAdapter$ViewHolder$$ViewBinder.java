/*
 * Binds the five views of one sport list row into a SportStatisticAdapter.ViewHolder through
 * ButterKnife's Finder, and unbind clears them again. Each lookup is required, so the row layout
 * must contain every id. view_progress is assigned without a cast because that field is a plain
 * View.
 */
package com.evronia.sport.ui.health.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class SportStatisticAdapter$ViewHolder$$ViewBinder<T extends SportStatisticAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_sport_type, "field 'iv_sport_type'");
    target.iv_sport_type = finder.castView(view, R.id.iv_sport_type, "field 'iv_sport_type'");
    view = finder.findRequiredView(source, R.id.view_progress, "field 'view_progress'");
    target.view_progress = view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.tv_km, "field 'tv_km'");
    target.tv_km = finder.castView(view, R.id.tv_km, "field 'tv_km'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.iv_sport_type = null;
    target.view_progress = null;
    target.tv_date = null;
    target.tv_km = null;
    target.tv_time = null;
  }
}
