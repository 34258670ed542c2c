/*
 * Fills and clears the four view fields of an EventGroupAdapter row holder. bind looks each id up
 * in the given source view, casts it and assigns it to the matching field. unbind sets the same
 * four fields back to null, so the holder no longer references the row's views.
 */
package com.evronia.sport.ui.event.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class EventGroupAdapter$ViewHolder$$ViewBinder<T extends EventGroupAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field name when an id is absent from the layout, and
   * castView fails when the found view is not of the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_insurance_fee, "field 'group_insurance_fee'");
    target.group_insurance_fee = finder.castView(view, R.id.group_insurance_fee, "field 'group_insurance_fee'");
    view = finder.findRequiredView(source, R.id.group_sigup_fee, "field 'group_sigup_fee'");
    target.group_sigup_fee = finder.castView(view, R.id.group_sigup_fee, "field 'group_sigup_fee'");
    view = finder.findRequiredView(source, R.id.group_state, "field 'group_state'");
    target.group_state = finder.castView(view, R.id.group_state, "field 'group_state'");
    view = finder.findRequiredView(source, R.id.group_name, "field 'group_name'");
    target.group_name = finder.castView(view, R.id.group_name, "field 'group_name'");
  }

  @Override public void unbind(T target) {
    target.group_insurance_fee = null;
    target.group_sigup_fee = null;
    target.group_state = null;
    target.group_name = null;
  }
}
