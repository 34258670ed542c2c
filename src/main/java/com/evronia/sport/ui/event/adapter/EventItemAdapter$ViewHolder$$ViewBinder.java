/*
 * Connects the seven views of an EventItemAdapter row holder (four text views and three image
 * views) to the row layout. bind looks up each id in the source and casts it to the field's type.
 * unbind clears all seven fields.
 */
package com.evronia.sport.ui.event.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class EventItemAdapter$ViewHolder$$ViewBinder<T extends EventItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in the order listed. The first id missing from the layout stops binding with an
   * error naming that field, and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.signup_end_time, "field 'signup_end_time'");
    target.signup_end_time = finder.castView(view, R.id.signup_end_time, "field 'signup_end_time'");
    view = finder.findRequiredView(source, R.id.event_address, "field 'event_address'");
    target.event_address = finder.castView(view, R.id.event_address, "field 'event_address'");
    view = finder.findRequiredView(source, R.id.event_title, "field 'event_title'");
    target.event_title = finder.castView(view, R.id.event_title, "field 'event_title'");
    view = finder.findRequiredView(source, R.id.event_start_time, "field 'event_start_time'");
    target.event_start_time = finder.castView(view, R.id.event_start_time, "field 'event_start_time'");
    view = finder.findRequiredView(source, R.id.event_state, "field 'event_state'");
    target.event_state = finder.castView(view, R.id.event_state, "field 'event_state'");
    view = finder.findRequiredView(source, R.id.event_type, "field 'event_type'");
    target.event_type = finder.castView(view, R.id.event_type, "field 'event_type'");
    view = finder.findRequiredView(source, R.id.event_img, "field 'event_img'");
    target.event_img = finder.castView(view, R.id.event_img, "field 'event_img'");
  }

  /**
   * Clearing every field drops the holder's references to the row's views, so the holder does not
   * keep them alive.
   */
  @Override public void unbind(T target) {
    target.signup_end_time = null;
    target.event_address = null;
    target.event_title = null;
    target.event_start_time = null;
    target.event_state = null;
    target.event_type = null;
    target.event_img = null;
  }
}
