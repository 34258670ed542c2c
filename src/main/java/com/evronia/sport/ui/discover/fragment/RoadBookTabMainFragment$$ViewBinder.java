/*
 * Wires RoadBookTabMainFragment to its layout. bind looks up six views by id, each of which must
 * exist, and stores them in the fragment's fields, then attaches click handlers to both tab
 * containers. unbind clears those fields again.
 */
package com.evronia.sport.ui.discover.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class RoadBookTabMainFragment$$ViewBinder<T extends RoadBookTabMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_near_roadbook, "field 'tv_near_roadbook'");
    target.tv_near_roadbook = finder.castView(view, R.id.tv_near_roadbook, "field 'tv_near_roadbook'");
    view = finder.findRequiredView(source, R.id.currentTabView, "field 'currentTabView'");
    // currentTabView is declared as a plain View, so it is stored without a cast.
    target.currentTabView = view;
    view = finder.findRequiredView(source, R.id.iv_my_roadbook, "field 'iv_my_roadbook'");
    target.iv_my_roadbook = finder.castView(view, R.id.iv_my_roadbook, "field 'iv_my_roadbook'");
    view = finder.findRequiredView(source, R.id.iv_near_roadbook, "field 'iv_near_roadbook'");
    target.iv_near_roadbook = finder.castView(view, R.id.iv_near_roadbook, "field 'iv_near_roadbook'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.tv_my_roadbook, "field 'tv_my_roadbook'");
    target.tv_my_roadbook = finder.castView(view, R.id.tv_my_roadbook, "field 'tv_my_roadbook'");
    // Both tab containers forward to the same onClick, which tells them apart by view id; the
    // debouncing listener drops repeat clicks that come in quick succession.
    view = finder.findRequiredView(source, R.id.tab_near_roadbook, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_my_roadbook, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * Only the six fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tv_near_roadbook = null;
    target.currentTabView = null;
    target.iv_my_roadbook = null;
    target.iv_near_roadbook = null;
    target.viewpager = null;
    target.tv_my_roadbook = null;
  }
}
