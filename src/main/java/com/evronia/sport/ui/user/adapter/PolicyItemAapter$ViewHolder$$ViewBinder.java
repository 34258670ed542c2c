/*
 * Connects PolicyItemAapter.ViewHolder to the views of one policy row. bind finds each of the
 * seven ids in the source with findRequiredView and casts the view to the field's type.
 * findRequiredView fails with the quoted field description if an id is missing. unbind nulls the
 * same seven fields.
 */
package com.evronia.sport.ui.user.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class PolicyItemAapter$ViewHolder$$ViewBinder<T extends PolicyItemAapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_policyno, "field 'tv_policyno'");
    target.tv_policyno = finder.castView(view, R.id.tv_policyno, "field 'tv_policyno'");
    view = finder.findRequiredView(source, R.id.tv_exp_date, "field 'tv_exp_date'");
    target.tv_exp_date = finder.castView(view, R.id.tv_exp_date, "field 'tv_exp_date'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_event_name, "field 'tv_event_name'");
    target.tv_event_name = finder.castView(view, R.id.tv_event_name, "field 'tv_event_name'");
    view = finder.findRequiredView(source, R.id.tv_event_group_name, "field 'tv_event_group_name'");
    target.tv_event_group_name = finder.castView(view, R.id.tv_event_group_name, "field 'tv_event_group_name'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    // iv_state is the only field cast to ImageView; the other six are TextViews in the holder, and
    // castView reports a mismatch using the same description.
    view = finder.findRequiredView(source, R.id.iv_state, "field 'iv_state'");
    target.iv_state = finder.castView(view, R.id.iv_state, "field 'iv_state'");
  }

  /**
   * Keep this list in step with bind so no field keeps a row view.
   */
  @Override public void unbind(T target) {
    target.tv_policyno = null;
    target.tv_exp_date = null;
    target.tv_title = null;
    target.tv_event_name = null;
    target.tv_event_group_name = null;
    target.tv_username = null;
    target.iv_state = null;
  }
}
