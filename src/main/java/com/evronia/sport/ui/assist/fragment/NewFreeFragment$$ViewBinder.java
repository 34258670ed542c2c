/*
 * Connects NewFreeFragment to its layout. bind finds each required view by id and casts it into
 * the matching fragment field, then routes clicks on fl_total_mileage to the fragment's onClick.
 * unbind clears those same fields.
 */
package com.evronia.sport.ui.assist.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class NewFreeFragment$$ViewBinder<T extends com.evronia.sport.ui.assist.fragment.NewFreeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, so a layout without any of these
    // views fails here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_speed, "field 'tv_speed'");
    target.tv_speed = finder.castView(view, R.id.tv_speed, "field 'tv_speed'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
    target.tv_number = finder.castView(view, R.id.tv_number, "field 'tv_number'");
    view = finder.findRequiredView(source, R.id.tv_hour, "field 'tv_hour'");
    target.tv_hour = finder.castView(view, R.id.tv_hour, "field 'tv_hour'");
    view = finder.findRequiredView(source, R.id.tv_sport_speed, "field 'tv_sport_speed'");
    target.tv_sport_speed = finder.castView(view, R.id.tv_sport_speed, "field 'tv_sport_speed'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tv_total'");
    target.tv_total = finder.castView(view, R.id.tv_total, "field 'tv_total'");
    view = finder.findRequiredView(source, R.id.tv_sport_total, "field 'tv_sport_total'");
    target.tv_sport_total = finder.castView(view, R.id.tv_sport_total, "field 'tv_sport_total'");
    view = finder.findRequiredView(source, R.id.fl_total_mileage, "method 'onClick'");
    // DebouncingOnClickListener ignores rapid repeat clicks before they reach onClick, which has
    // its own ClickGuard check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_speed = null;
    target.tv_number = null;
    target.tv_hour = null;
    target.tv_sport_speed = null;
    target.tv_total = null;
    target.tv_sport_total = null;
  }
}
