/*
 * Wires the left-menu layout to a LeftMenuFragment. bind looks up each required view in the source
 * by id and stores five of them in the fragment's fields. It also attaches a debouncing click
 * listener to nine views, and each listener forwards to the single target.onClick(View), which
 * then dispatches on the view id. unbind nulls only the five stored fields, so the fields are
 * usable only between bind and unbind.
 */
package com.evronia.sport.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.lib.view.imageiew.CircleImageView1;
import com.evronia.sport.R;

public class LeftMenuFragment$$ViewBinder<T extends LeftMenuFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from the source, naming the description string,
   * so every id listed here must exist in the inflated layout. The one local view is reused for
   * each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_headicon, "field 'user_headicon' and method 'onClick'");
    target.user_headicon = finder.castView(view, R.id.user_headicon, "field 'user_headicon'");
    // DebouncingOnClickListener ignores a further click until the main thread re-enables clicks,
    // which keeps a fast double tap from launching two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_version and tv_bbsmsg_num are kept as fields only and get no click listener.
    target.tv_version = finder.castView(finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'"), R.id.tv_version, "field 'tv_version'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username' and method 'onClick'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.joined_days, "field 'joined_days' and method 'onClick'");
    target.joined_days = finder.castView(view, R.id.joined_days, "field 'joined_days'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_bbsmsg_num = finder.castView(finder.findRequiredView(source, R.id.tv_bbsmsg_num, "field 'tv_bbsmsg_num'"), R.id.tv_bbsmsg_num, "field 'tv_bbsmsg_num'");
    // From here on the views are click targets only and no field is kept for them, which is why
    // unbind leaves them alone.
    view = finder.findRequiredView(source, R.id.tv_head_li, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bbs_msg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_order, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_policy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_singup_info, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_set, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the five fields assigned in bind; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.user_headicon = null;
    target.tv_version = null;
    target.tv_username = null;
    target.joined_days = null;
    target.tv_bbsmsg_num = null;
  }
}
