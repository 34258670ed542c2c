/*
 * Connects DiscoverMainTabActivity to its layout through ButterKnife. bind finds five views that
 * must exist and stores them in the activity's fields, then wires three optional clickable views
 * to the activity's single onClick handler, which tells them apart by view id. unbind clears the
 * stored fields, so the activity must not use those views after it.
 */
package com.evronia.sport.ui.discover;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class DiscoverMainTabActivity$$ViewBinder<T extends com.evronia.sport.ui.discover.DiscoverMainTabActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with an error naming the field when the id is absent from the
    // layout, and castView fails if the view does not match the field's type.
    view = finder.findRequiredView(source, R.id.iv_tab_roadbook, "field 'iv_tab_roadbook'");
    target.iv_tab_roadbook = finder.castView(view, R.id.iv_tab_roadbook, "field 'iv_tab_roadbook'");
    view = finder.findRequiredView(source, R.id.tv_tab_wonderful, "field 'tv_tab_wonderful'");
    target.tv_tab_wonderful = finder.castView(view, R.id.tv_tab_wonderful, "field 'tv_tab_wonderful'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.tv_tab_roadbook, "field 'tv_tab_roadbook'");
    target.tv_tab_roadbook = finder.castView(view, R.id.tv_tab_roadbook, "field 'tv_tab_roadbook'");
    view = finder.findRequiredView(source, R.id.iv_tab_wonderful, "field 'iv_tab_wonderful'");
    target.iv_tab_wonderful = finder.castView(view, R.id.iv_tab_wonderful, "field 'iv_tab_wonderful'");
    // Optional lookups pass no description: if the layout lacks this id, no listener is attached
    // and no error is raised.
    view = finder.findOptionalView(source, R.id.tab_roadbook_list, null);
    if (view != null) {
      // The debouncing wrapper drops further clicks until the current one has been handled and the
      // main thread has moved on, so a fast double tap reaches onClick once.
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View clickedView
          ) {
            target.onClick(clickedView);
          }
        });
    }
    view = finder.findOptionalView(source, R.id.tab_wonderful_list, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View clickedView
          ) {
            target.onClick(clickedView);
          }
        });
    }
    view = finder.findOptionalView(source, R.id.menu_right, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View clickedView
          ) {
            target.onClick(clickedView);
          }
        });
    }
  }

  /**
   * Only the five view fields are cleared; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.iv_tab_roadbook = null;
    target.tv_tab_wonderful = null;
    target.viewpager = null;
    target.tv_tab_roadbook = null;
    target.iv_tab_wonderful = null;
  }
}
