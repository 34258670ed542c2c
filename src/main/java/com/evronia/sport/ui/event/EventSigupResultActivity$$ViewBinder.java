/*
 * Connects an activity's view fields to the views in a layout and routes three click sources to
 * the activity's onClick. bind looks up each view by resource id, casts it to the field's type and
 * stores it on the target. unbind clears those same fields. It implements ButterKnife's ViewBinder
 * contract, so ButterKnife picks the binder by the target's class and calls bind before the fields
 * are read.
 */
package com.evronia.sport.ui.event;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

/**
 * Bound to EventSigupResultActivity so every field written below exists on the target, and so
 * doClick can call target.onClick.
 */
public class EventSigupResultActivity$$ViewBinder<T extends com.evronia.sport.ui.event.EventSigupResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup stops binding with an error that quotes the given description, so a
   * single missing id leaves every field after it unset. Optional lookups return null instead, and
   * the code then attaches no listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The pattern repeated below: findRequiredView fetches the view from source, then castView
    // converts it to the declared field type. The "field '…'" text is used only in the error
    // message when the view is absent or has the wrong type.
    target.llyt_numbering_info = finder.castView((View) finder.findRequiredView(source, R.id.llyt_numbering_info, "field 'llyt_numbering_info'"), R.id.llyt_numbering_info, "field 'llyt_numbering_info'");
    target.event_signup_end_time_hour = finder.castView((View) finder.findRequiredView(source, R.id.event_signup_end_time_hour, "field 'event_signup_end_time_hour'"), R.id.event_signup_end_time_hour, "field 'event_signup_end_time_hour'");
    target.tv_error_tips = finder.castView((View) finder.findRequiredView(source, R.id.tv_error_tips, "field 'tv_error_tips'"), R.id.tv_error_tips, "field 'tv_error_tips'");
    target.event_start_time_hour = finder.castView((View) finder.findRequiredView(source, R.id.event_start_time_hour, "field 'event_start_time_hour'"), R.id.event_start_time_hour, "field 'event_start_time_hour'");
    target.event_end_time_hour = finder.castView((View) finder.findRequiredView(source, R.id.event_end_time_hour, "field 'event_end_time_hour'"), R.id.event_end_time_hour, "field 'event_end_time_hour'");
    target.event_insurance_fee_label = finder.castView((View) finder.findRequiredView(source, R.id.event_insurance_fee_label, "field 'event_insurance_fee_label'"), R.id.event_insurance_fee_label, "field 'event_insurance_fee_label'");
    target.list_event_message = finder.castView((View) finder.findRequiredView(source, R.id.list_event_message, "field 'list_event_message'"), R.id.list_event_message, "field 'list_event_message'");
    target.event_end_time_day = finder.castView((View) finder.findRequiredView(source, R.id.event_end_time_day, "field 'event_end_time_day'"), R.id.event_end_time_day, "field 'event_end_time_day'");
    target.llyt_group_other_info = finder.castView((View) finder.findRequiredView(source, R.id.llyt_group_other_info, "field 'llyt_group_other_info'"), R.id.llyt_group_other_info, "field 'llyt_group_other_info'");
    target.list_member_numbering = finder.castView((View) finder.findRequiredView(source, R.id.list_member_numbering, "field 'list_member_numbering'"), R.id.list_member_numbering, "field 'list_member_numbering'");
    target.group_name = finder.castView((View) finder.findRequiredView(source, R.id.group_name, "field 'group_name'"), R.id.group_name, "field 'group_name'");
    target.llyt_error_tips = finder.castView((View) finder.findRequiredView(source, R.id.llyt_error_tips, "field 'llyt_error_tips'"), R.id.llyt_error_tips, "field 'llyt_error_tips'");
    target.event_start_time_day = finder.castView((View) finder.findRequiredView(source, R.id.event_start_time_day, "field 'event_start_time_day'"), R.id.event_start_time_day, "field 'event_start_time_day'");
    // The field name and the resource id differ here (emptyView versus emtry_view), so an error
    // names 'emptyView' while the lookup uses emtry_view.
    target.emptyView = finder.castView((View) finder.findRequiredView(source, R.id.emtry_view, "field 'emptyView'"), R.id.emtry_view, "field 'emptyView'");
    target.event_signup_start_time_day = finder.castView((View) finder.findRequiredView(source, R.id.event_signup_start_time_day, "field 'event_signup_start_time_day'"), R.id.event_signup_start_time_day, "field 'event_signup_start_time_day'");
    target.event_signup_start_time_hour = finder.castView((View) finder.findRequiredView(source, R.id.event_signup_start_time_hour, "field 'event_signup_start_time_hour'"), R.id.event_signup_start_time_hour, "field 'event_signup_start_time_hour'");
    target.group_sigup_fee = finder.castView((View) finder.findRequiredView(source, R.id.group_sigup_fee, "field 'group_sigup_fee'"), R.id.group_sigup_fee, "field 'group_sigup_fee'");
    target.event_signup_end_time_day = finder.castView((View) finder.findRequiredView(source, R.id.event_signup_end_time_day, "field 'event_signup_end_time_day'"), R.id.event_signup_end_time_day, "field 'event_signup_end_time_day'");
    target.tv_numbering = finder.castView((View) finder.findRequiredView(source, R.id.tv_numbering, "field 'tv_numbering'"), R.id.tv_numbering, "field 'tv_numbering'");
    target.group_insurance_fee = finder.castView((View) finder.findRequiredView(source, R.id.group_insurance_fee, "field 'group_insurance_fee'"), R.id.group_insurance_fee, "field 'group_insurance_fee'");
    // The lookup result is kept in the local view so that the cast field and the click listener
    // refer to the same view object.
    view = (View) finder.findRequiredView(source, R.id.group_state, "field 'group_state'");
    target.group_state = finder.castView(view, R.id.group_state, "field 'group_state'");
    // DebouncingOnClickListener drops repeat clicks that arrive while one is still being handled,
    // so a double tap on the badge starts its target screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bannerView = finder.castView((View) finder.findRequiredView(source, R.id.bannerview, "field 'bannerView'"), R.id.bannerview, "field 'bannerView'");
    // Optional view: when the layout has no menu_right, view is null and no listener is set,
    // without any error.
    view = finder.findOptionalView(source, R.id.menu_right, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    // Same optional rule as menu_right. summary_link has no field, so only its click is routed to
    // onClick.
    view = finder.findOptionalView(source, R.id.summary_link, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  /**
   * Clears the 22 fields that bind assigned. The listeners set in bind are left on the views, and
   * the two optional views have no field to clear.
   */
  @Override public void unbind(T target) {
    target.llyt_numbering_info = null;
    target.event_signup_end_time_hour = null;
    target.tv_error_tips = null;
    target.event_start_time_hour = null;
    target.event_end_time_hour = null;
    target.event_insurance_fee_label = null;
    target.list_event_message = null;
    target.event_end_time_day = null;
    target.llyt_group_other_info = null;
    target.list_member_numbering = null;
    target.group_name = null;
    target.llyt_error_tips = null;
    target.event_start_time_day = null;
    target.emptyView = null;
    target.event_signup_start_time_day = null;
    target.event_signup_start_time_hour = null;
    target.group_sigup_fee = null;
    target.event_signup_end_time_day = null;
    target.tv_numbering = null;
    target.group_insurance_fee = null;
    target.group_state = null;
    target.bannerView = null;
  }
}
