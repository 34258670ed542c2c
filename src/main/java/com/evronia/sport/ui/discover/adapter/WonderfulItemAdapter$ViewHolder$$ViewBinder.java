/*
 * Fills the five view fields of a WonderfulItemAdapter row holder from the row's views, and later
 * nulls them. The holder's constructor triggers bind through ButterKnife.bind.
 */
package com.evronia.sport.ui.discover.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class WonderfulItemAdapter$ViewHolder$$ViewBinder<T extends WonderfulItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong type makes the lookup fail with the quoted field
   * description.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
    target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
  }

  /**
   * Releases each view reference taken in bind.
   */
  @Override public void unbind(T target) {
    target.tv_time = null;
    target.tv_title = null;
    target.tv_type = null;
    target.iv_img = null;
    target.tv_content = null;
  }
}
