package com.evronia.sport.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

/**
 * Generated binder. Every view lookup is required, so a missing id in the layout fails at bind
 * time.
 */
public class ContentFragment$$ViewBinder<T extends com.evronia.sport.ui.fragment.ContentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_drag_view, "field 'iv_drag_view'");
    target.iv_drag_view = finder.castView(view, R.id.iv_drag_view, "field 'iv_drag_view'");
    view = finder.findRequiredView(source, R.id.rlyt, "field 'rlyt'");
    target.rlyt = finder.castView(view, R.id.rlyt, "field 'rlyt'");
    view = finder.findRequiredView(source, R.id.iv_sport_icon, "field 'iv_sport_icon'");
    target.iv_sport_icon = finder.castView(view, R.id.iv_sport_icon, "field 'iv_sport_icon'");
    view = finder.findRequiredView(source, R.id.iv_condcode, "field 'iv_condcode'");
    target.iv_condcode = finder.castView(view, R.id.iv_condcode, "field 'iv_condcode'");
    view = finder.findRequiredView(source, R.id.llyt_message, "field 'llyt_message'");
    target.llyt_message = finder.castView(view, R.id.llyt_message, "field 'llyt_message'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tv_city'");
    target.tv_city = finder.castView(view, R.id.tv_city, "field 'tv_city'");
    view = finder.findRequiredView(source, R.id.btn_sport, "field 'btn_sport' and method 'onClick'");
    target.btn_sport = finder.castView(view, R.id.btn_sport, "field 'btn_sport'");
    // Each click goes through DebouncingOnClickListener, which suppresses repeated clicks arriving
    // in quick succession, and then reaches ContentFragment.onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_event, "field 'tv_event' and method 'onClick'");
    target.tv_event = finder.castView(view, R.id.tv_event, "field 'tv_event'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_temperature, "field 'tv_temperature'");
    target.tv_temperature = finder.castView(view, R.id.tv_temperature, "field 'tv_temperature'");
    view = finder.findRequiredView(source, R.id.content_frame, "field 'content_frame'");
    target.content_frame = finder.castView(view, R.id.content_frame, "field 'content_frame'");
    view = finder.findRequiredView(source, R.id.tv_discover, "field 'tv_discover' and method 'onClick'");
    target.tv_discover = finder.castView(view, R.id.tv_discover, "field 'tv_discover'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // my_message is bound only for its click. It has no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.my_message, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clearing the bound fields drops the fragment's references to the destroyed view tree. Fields
   * set in initView, such as viewPager, are not cleared here.
   */
  @Override public void unbind(T target) {
    target.iv_drag_view = null;
    target.rlyt = null;
    target.iv_sport_icon = null;
    target.iv_condcode = null;
    target.llyt_message = null;
    target.tv_city = null;
    target.btn_sport = null;
    target.tv_event = null;
    target.tv_temperature = null;
    target.content_frame = null;
    target.tv_discover = null;
  }
}
