/*
 * Gives NearInfoAdapter.SimpleViewHolder its tv_value and tv_name views, each found by id under
 * source and required to exist, and nulls both fields in unbind.
 */
package com.evronia.sport.ui.main.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class NearInfoAdapter$SimpleViewHolder$$ViewBinder<T extends NearInfoAdapter.SimpleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_value, "field 'tv_value'");
    target.tv_value = finder.castView(view, R.id.tv_value, "field 'tv_value'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
  }

  @Override public void unbind(T target) {
    // Clearing both fields drops the holder's hold on the row's views.
    target.tv_value = null;
    target.tv_name = null;
  }
}
