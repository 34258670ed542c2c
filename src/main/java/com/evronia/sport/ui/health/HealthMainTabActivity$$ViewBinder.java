/*
 * Wires HealthMainTabActivity's tab views and click handling through ButterKnife's Finder. bind
 * looks up each required view in source and casts it into the matching field of target. It then
 * attaches debounced listeners to the step tab, the sport tab and the right menu, and each
 * listener forwards to target.onClick so the activity can switch on the view id. unbind clears
 * only the five field references; the listeners stay on their views.
 */
package com.evronia.sport.ui.health;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class HealthMainTabActivity$$ViewBinder<T extends HealthMainTabActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, so every id bound
    // here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.tv_tab_step, "field 'tv_tab_step'");
    target.tv_tab_step = finder.castView(view, R.id.tv_tab_step, "field 'tv_tab_step'");
    view = finder.findRequiredView(source, R.id.iv_tab_step, "field 'iv_tab_step'");
    target.iv_tab_step = finder.castView(view, R.id.iv_tab_step, "field 'iv_tab_step'");
    view = finder.findRequiredView(source, R.id.iv_tab_sport, "field 'iv_tab_sport'");
    target.iv_tab_sport = finder.castView(view, R.id.iv_tab_sport, "field 'iv_tab_sport'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.tv_tab_sport, "field 'tv_tab_sport'");
    target.tv_tab_sport = finder.castView(view, R.id.tv_tab_sport, "field 'tv_tab_sport'");
    view = finder.findRequiredView(source, R.id.tab_step, "method 'onClick'");
    // DebouncingOnClickListener drops rapid repeat clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_sport, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * The click targets are not stored in fields, so there is nothing of theirs to reset here.
   */
  @Override public void unbind(T target) {
    target.tv_tab_step = null;
    target.iv_tab_step = null;
    target.iv_tab_sport = null;
    target.viewpager = null;
    target.tv_tab_sport = null;
  }
}
