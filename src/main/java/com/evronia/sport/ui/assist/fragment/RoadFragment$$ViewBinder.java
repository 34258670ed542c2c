/*
 * Wires the views of a RoadFragment's layout into its fields and hooks three of them to the
 * fragment's onClick handler. bind looks up each view by resource id through the Finder, which
 * fails when a required view is missing, casts it to the field's type and stores it on the target.
 * unbind must come after bind and nulls the same six fields, so the fragment keeps no references
 * to a discarded view tree.
 */
package com.evronia.sport.ui.assist.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;
import com.evronia.sport.ui.assist.widget.SettingClickView;

public class RoadFragment$$ViewBinder<T extends RoadFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_road_selcet, "field 'flRoadSelecet' and method 'onClick'");
    target.flRoadSelecet = finder.castView(view, R.id.fl_road_selcet, "field 'flRoadSelecet'");
    // A debouncing listener forwards the click to target.onClick, which switches on the clicked
    // view's id, so the road selector and both tabs share one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain field bindings with no click handler; only the selector and the two tab layouts
    // receive listeners.
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.tv_desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = finder.castView(view, R.id.vp_content, "field 'vpContent'");
    view = finder.findRequiredView(source, R.id.tv_alt_change, "field 'tv_alt_change' and method 'onClick'");
    target.tv_alt_change = finder.castView(view, R.id.tv_alt_change, "field 'tv_alt_change'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_road_book, "field 'tv_road_book' and method 'onClick'");
    target.tv_road_book = finder.castView(view, R.id.tv_road_book, "field 'tv_road_book'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lines, "field 'bottpm_lines'");
    // No cast is needed here because the field is declared as a plain View.
    target.bottpm_lines = view;
  }

  @Override public void unbind(T target) {
    target.flRoadSelecet = null;
    target.desc = null;
    target.vpContent = null;
    target.tv_alt_change = null;
    target.tv_road_book = null;
    target.bottpm_lines = null;
  }
}
