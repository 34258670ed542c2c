/*
 * Connects EventDetailsActivity to its inflated views: bind looks up each required view, casts it
 * and assigns it to the matching activity field. It then attaches click listeners to the share
 * menu button and the summary link only when those views exist. Both listeners forward to
 * target.onClick, which switches on the view id. unbind nulls each of the thirteen fields that
 * bind assigned.
 */
package com.evronia.sport.ui.event;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;
import com.evronia.sport.widget.BannerView;

public class EventDetailsActivity$$ViewBinder<T extends com.evronia.sport.ui.event.EventDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws if the id is missing from the layout, and castView throws if the
    // found view has a different type; the quoted description names the field in that error.
    view = finder.findRequiredView(source, R.id.bannerview, "field 'bannerView'");
    target.bannerView = (BannerView) finder.castView(view, R.id.bannerview, "field 'bannerView'");
    view = finder.findRequiredView(source, R.id.event_end_time_hour, "field 'event_end_time_hour'");
    target.event_end_time_hour = (TextView) finder.castView(view, R.id.event_end_time_hour, "field 'event_end_time_hour'");
    view = finder.findRequiredView(source, R.id.list_event_message, "field 'list_event_message'");
    target.list_event_message = (ListView) finder.castView(view, R.id.list_event_message, "field 'list_event_message'");
    view = finder.findRequiredView(source, R.id.event_signup_end_time_day, "field 'event_signup_end_time_day'");
    target.event_signup_end_time_day = (TextView) finder.castView(view, R.id.event_signup_end_time_day, "field 'event_signup_end_time_day'");
    view = finder.findRequiredView(source, R.id.event_signup_start_time_day, "field 'event_signup_start_time_day'");
    target.event_signup_start_time_day = (TextView) finder.castView(view, R.id.event_signup_start_time_day, "field 'event_signup_start_time_day'");
    view = finder.findRequiredView(source, R.id.event_signup_start_time_hour, "field 'event_signup_start_time_hour'");
    target.event_signup_start_time_hour = (TextView) finder.castView(view, R.id.event_signup_start_time_hour, "field 'event_signup_start_time_hour'");
    view = finder.findRequiredView(source, R.id.list_event_group, "field 'list_event_group'");
    target.list_event_group = (ListView) finder.castView(view, R.id.list_event_group, "field 'list_event_group'");
    view = finder.findRequiredView(source, R.id.event_start_time_day, "field 'event_start_time_day'");
    target.event_start_time_day = (TextView) finder.castView(view, R.id.event_start_time_day, "field 'event_start_time_day'");
    view = finder.findRequiredView(source, R.id.event_insurance_fee_label, "field 'event_insurance_fee_label'");
    target.event_insurance_fee_label = (TextView) finder.castView(view, R.id.event_insurance_fee_label, "field 'event_insurance_fee_label'");
    view = finder.findRequiredView(source, R.id.event_start_time_hour, "field 'event_start_time_hour'");
    target.event_start_time_hour = (TextView) finder.castView(view, R.id.event_start_time_hour, "field 'event_start_time_hour'");
    view = finder.findRequiredView(source, R.id.event_end_time_day, "field 'event_end_time_day'");
    target.event_end_time_day = (TextView) finder.castView(view, R.id.event_end_time_day, "field 'event_end_time_day'");
    view = finder.findRequiredView(source, R.id.event_signup_end_time_hour, "field 'event_signup_end_time_hour'");
    target.event_signup_end_time_hour = (TextView) finder.castView(view, R.id.event_signup_end_time_hour, "field 'event_signup_end_time_hour'");
    // The layout id emtry_view is bound to the field emptyView, so the id spelling must match the
    // layout resource.
    view = finder.findRequiredView(source, R.id.emtry_view, "field 'emptyView'");
    target.emptyView = (LinearLayout) finder.castView(view, R.id.emtry_view, "field 'emptyView'");
    // Optional lookups return null instead of throwing, so a layout without this button simply
    // gets no listener.
    view = finder.findOptionalView(source, R.id.menu_right, null);
    if (view != null) {
      // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
      // quick double tap reaches onClick once.
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    }
    // The summary link gets the same optional wiring.
    view = finder.findOptionalView(source, R.id.summary_link, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    }
  }

  /**
   * Listeners are not removed; only the view fields are released.
   */
  @Override public void unbind(T target) {
    target.bannerView = null;
    target.event_end_time_hour = null;
    target.list_event_message = null;
    target.event_signup_end_time_day = null;
    target.event_signup_start_time_day = null;
    target.event_signup_start_time_hour = null;
    target.list_event_group = null;
    target.event_start_time_day = null;
    target.event_insurance_fee_label = null;
    target.event_start_time_hour = null;
    target.event_end_time_day = null;
    target.event_signup_end_time_hour = null;
    target.emptyView = null;
  }
}
