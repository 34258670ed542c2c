/*
 * Binds the six view fields of NearInfoAdapter.RoadbookViewHolder to views found by id under
 * source, casting each view to its field type, and clears them again in unbind.
 */
package com.evronia.sport.ui.main.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class NearInfoAdapter$RoadbookViewHolder$$ViewBinder<T extends NearInfoAdapter.RoadbookViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when an id is missing, so the
    // roadbook layout has to contain every id used here.
    view = finder.findRequiredView(source, R.id.iv_type, "field 'iv_type'");
    target.iv_type = finder.castView(view, R.id.iv_type, "field 'iv_type'");
    view = finder.findRequiredView(source, R.id.tv_kms, "field 'tv_kms'");
    target.tv_kms = finder.castView(view, R.id.tv_kms, "field 'tv_kms'");
    view = finder.findRequiredView(source, R.id.tv_user, "field 'tv_user'");
    target.tv_user = finder.castView(view, R.id.tv_user, "field 'tv_user'");
    view = finder.findRequiredView(source, R.id.iv_sport, "field 'iv_sport'");
    target.iv_sport = finder.castView(view, R.id.iv_sport, "field 'iv_sport'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
    target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  @Override public void unbind(T target) {
    // unbind clears the same six fields that bind set, in the same order.
    target.iv_type = null;
    target.tv_kms = null;
    target.tv_user = null;
    target.iv_sport = null;
    target.iv_img = null;
    target.tv_title = null;
  }
}
