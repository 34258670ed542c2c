/*
 * Connects the four view fields of MessageAdapter.ViewHolder to a row's views. bind looks up each
 * id under source through the finder, casts the view to the field's type and stores it. unbind
 * nulls the same four fields.
 */
package com.evronia.sport.ui.main.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class MessageAdapter$ViewHolder$$ViewBinder<T extends MessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that carries the quoted field description when the id
    // is missing from source, so a layout lacking any of these views breaks at bind time.
    view = finder.findRequiredView(source, R.id.iv_isread, "field 'iv_isread'");
    target.iv_isread = finder.castView(view, R.id.iv_isread, "field 'iv_isread'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_createtime, "field 'tv_createtime'");
    target.tv_createtime = finder.castView(view, R.id.tv_createtime, "field 'tv_createtime'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  @Override public void unbind(T target) {
    target.iv_isread = null;
    target.tv_content = null;
    target.tv_createtime = null;
    target.tv_title = null;
  }
}
