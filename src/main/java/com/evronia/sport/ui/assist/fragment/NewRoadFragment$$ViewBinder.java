/*
 * Connects NewRoadFragment to its layout. bind stores the tv_desc and fl_road_selcet views in
 * fields and sends clicks from fl_road_selcet and iv_location to the same onClick, which tells
 * them apart by view id.
 */
package com.evronia.sport.ui.assist.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class NewRoadFragment$$ViewBinder<T extends com.evronia.sport.ui.assist.fragment.NewRoadFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.tv_desc, "field 'desc'");
    // This view serves both as a field and as a click source, so the one lookup provides both.
    view = finder.findRequiredView(source, R.id.fl_road_selcet, "field 'flRoadSelecet' and method 'onClick'");
    target.flRoadSelecet = finder.castView(view, R.id.fl_road_selcet, "field 'flRoadSelecet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_location only needs a listener, so it gets no field.
    view = finder.findRequiredView(source, R.id.iv_location, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.desc = null;
    target.flRoadSelecet = null;
  }
}
