/*
 * Fills the seven view fields of NearInfoAdapter.EventViewHolder from an event row. bind finds
 * each id under source through the finder, casts the view to the field's declared type (TextView
 * or ImageView) and assigns it. unbind then clears the same seven fields.
 */
package com.evronia.sport.ui.main.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class NearInfoAdapter$EventViewHolder$$ViewBinder<T extends NearInfoAdapter.EventViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id makes findRequiredView fail with an error quoting the
    // field description, so the row layout must hold all seven ids.
    view = finder.findRequiredView(source, R.id.event_address, "field 'event_address'");
    target.event_address = finder.castView(view, R.id.event_address, "field 'event_address'");
    view = finder.findRequiredView(source, R.id.event_type, "field 'event_type'");
    target.event_type = finder.castView(view, R.id.event_type, "field 'event_type'");
    view = finder.findRequiredView(source, R.id.event_start_time, "field 'event_start_time'");
    target.event_start_time = finder.castView(view, R.id.event_start_time, "field 'event_start_time'");
    view = finder.findRequiredView(source, R.id.event_state, "field 'event_state'");
    target.event_state = finder.castView(view, R.id.event_state, "field 'event_state'");
    view = finder.findRequiredView(source, R.id.signup_end_time, "field 'signup_end_time'");
    target.signup_end_time = finder.castView(view, R.id.signup_end_time, "field 'signup_end_time'");
    view = finder.findRequiredView(source, R.id.event_title, "field 'event_title'");
    target.event_title = finder.castView(view, R.id.event_title, "field 'event_title'");
    view = finder.findRequiredView(source, R.id.event_img, "field 'event_img'");
    target.event_img = finder.castView(view, R.id.event_img, "field 'event_img'");
  }

  @Override public void unbind(T target) {
    // Nulling every field drops the holder's references to the row's views.
    target.event_address = null;
    target.event_type = null;
    target.event_start_time = null;
    target.event_state = null;
    target.signup_end_time = null;
    target.event_title = null;
    target.event_img = null;
  }
}
