/*
 * Fills the six view fields of a RoadBookItemAdapter row holder from the row's views, and later
 * nulls them. The holder's constructor triggers bind through ButterKnife.bind.
 */
package com.evronia.sport.ui.discover.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class RoadBookItemAdapter$ViewHolder$$ViewBinder<T extends RoadBookItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must exist under source and must cast to the field's type. If either check fails, the
   * call fails with the quoted field description.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_sport, "field 'iv_sport'");
    target.iv_sport = finder.castView(view, R.id.iv_sport, "field 'iv_sport'");
    view = finder.findRequiredView(source, R.id.iv_type, "field 'iv_type'");
    target.iv_type = finder.castView(view, R.id.iv_type, "field 'iv_type'");
    view = finder.findRequiredView(source, R.id.tv_user, "field 'tv_user'");
    target.tv_user = finder.castView(view, R.id.tv_user, "field 'tv_user'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
    target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'");
    view = finder.findRequiredView(source, R.id.tv_kms, "field 'tv_kms'");
    target.tv_kms = finder.castView(view, R.id.tv_kms, "field 'tv_kms'");
  }

  /**
   * Clears each reference that bind set, so the holder stops referring to the row's views.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.iv_sport = null;
    target.iv_type = null;
    target.tv_user = null;
    target.iv_img = null;
    target.tv_kms = null;
  }
}
