/*
 * Connects MyOrderItemAapter.ViewHolder to the views of one order row. bind looks up each of the
 * six ids in the source through the ButterKnife finder and casts the result to the field's
 * declared type. unbind sets the same six fields back to null so the holder stops referencing the
 * row.
 */
package com.evronia.sport.ui.user.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class MyOrderItemAapter$ViewHolder$$ViewBinder<T extends MyOrderItemAapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent, so a row layout missing
    // any of these ids stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_event_title, "field 'tv_event_title'");
    target.tv_event_title = finder.castView(view, R.id.tv_event_title, "field 'tv_event_title'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name'");
    target.tv_user_name = finder.castView(view, R.id.tv_user_name, "field 'tv_user_name'");
    view = finder.findRequiredView(source, R.id.tv_event_start_time, "field 'tv_event_start_time'");
    target.tv_event_start_time = finder.castView(view, R.id.tv_event_start_time, "field 'tv_event_start_time'");
    view = finder.findRequiredView(source, R.id.tv_order_moneynum, "field 'tv_order_moneynum'");
    target.tv_order_moneynum = finder.castView(view, R.id.tv_order_moneynum, "field 'tv_order_moneynum'");
    view = finder.findRequiredView(source, R.id.tv_user_ordernum, "field 'tv_user_ordernum'");
    target.tv_user_ordernum = finder.castView(view, R.id.tv_user_ordernum, "field 'tv_user_ordernum'");
    view = finder.findRequiredView(source, R.id.tv_event_img, "field 'tv_event_img'");
    // tv_event_img is the only field cast to ImageView; the other five are TextViews, and castView
    // reports a type mismatch using the same description.
    target.tv_event_img = finder.castView(view, R.id.tv_event_img, "field 'tv_event_img'");
  }

  /**
   * Must null exactly the fields bind assigns.
   */
  @Override public void unbind(T target) {
    target.tv_event_title = null;
    target.tv_user_name = null;
    target.tv_event_start_time = null;
    target.tv_order_moneynum = null;
    target.tv_user_ordernum = null;
    target.tv_event_img = null;
  }
}
