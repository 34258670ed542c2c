/*
 * Attaches the four views of an EventNoticeAdapter row holder. bind finds the notice title,
 * content, creation time and read marker by id in the source and casts them into fields whose
 * names differ from their ids. unbind sets all four fields to null.
 */
package com.evronia.sport.ui.event.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class EventNoticeAdapter$ViewHolder$$ViewBinder<T extends EventNoticeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted descriptions name the holder fields rather than the ids, so a missing or mistyped
   * view is reported under the field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notice_createtime, "field 'createtime'");
    target.createtime = finder.castView(view, R.id.notice_createtime, "field 'createtime'");
    view = finder.findRequiredView(source, R.id.notice_content, "field 'content'");
    target.content = finder.castView(view, R.id.notice_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.notice_title, "field 'title'");
    target.title = finder.castView(view, R.id.notice_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.iv_isread, "field 'iv_isread'");
    target.iv_isread = finder.castView(view, R.id.iv_isread, "field 'iv_isread'");
  }

  @Override public void unbind(T target) {
    target.createtime = null;
    target.content = null;
    target.title = null;
    target.iv_isread = null;
  }
}
