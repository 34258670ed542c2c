/*
 * Binds the label, name and progress views of one step list row into a
 * StepStatisticAdapter.ViewHolder, and unbind clears them again. All three ids are required in the
 * row layout. view_progress keeps the plain View type, so it needs no cast.
 */
package com.evronia.sport.ui.health.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class StepStatisticAdapter$ViewHolder$$ViewBinder<T extends StepStatisticAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.view_progress, "field 'view_progress'");
    target.view_progress = view;
    view = finder.findRequiredView(source, R.id.tv_label, "field 'tv_label'");
    target.tv_label = finder.castView(view, R.id.tv_label, "field 'tv_label'");
  }

  @Override public void unbind(T target) {
    target.tv_name = null;
    target.view_progress = null;
    target.tv_label = null;
  }
}
