/*
 * Binds and releases the three text views of an EventGroupTeamNumberingAdapter row holder. bind
 * finds each id in the source view and casts it into the matching field, and unbind sets those
 * fields to null.
 */
package com.evronia.sport.ui.event.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class EventGroupTeamNumberingAdapter$ViewHolder$$ViewBinder<T extends EventGroupTeamNumberingAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong type makes findRequiredView or castView fail, naming the
   * field from the quoted description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_numbering, "field 'tv_numbering'");
    target.tv_numbering = finder.castView(view, R.id.tv_numbering, "field 'tv_numbering'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.tv_label, "field 'tv_label'");
    target.tv_label = finder.castView(view, R.id.tv_label, "field 'tv_label'");
  }

  @Override public void unbind(T target) {
    target.tv_numbering = null;
    target.tv_username = null;
    target.tv_label = null;
  }
}
