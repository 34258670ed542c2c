/*
 * Binds the tab indicator view, the three tab TextViews and the ViewPager of the sport statistics
 * screen into the target fragment. Each tab gets a DebouncingOnClickListener that forwards the
 * clicked view to the target's onClick and suppresses rapid repeat clicks. Any missing id makes
 * findRequiredView fail the whole bind. unbind clears the five field references, but the listeners
 * stay on the views.
 */
package com.evronia.sport.ui.health.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class SportStatisticFragment$$ViewBinder<T extends com.evronia.sport.ui.health.fragment.SportStatisticFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.currentTabView, "field 'currentTabView'");
    // currentTabView is stored without a cast because its field is declared as a plain View.
    target.currentTabView = view;
    view = finder.findRequiredView(source, R.id.tv_year, "field 'tv_year' and method 'onClick'");
    target.tv_year = finder.castView(view, R.id.tv_year, "field 'tv_year'");
    // All three tabs share the target's single onClick, which tells them apart by view id. The
    // listener captures the final target, so it keeps calling that fragment even after unbind.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tv_month' and method 'onClick'");
    target.tv_month = finder.castView(view, R.id.tv_month, "field 'tv_month'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.tv_week, "field 'tv_week' and method 'onClick'");
    target.tv_week = finder.castView(view, R.id.tv_week, "field 'tv_week'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.currentTabView = null;
    target.tv_year = null;
    target.tv_month = null;
    target.viewpager = null;
    target.tv_week = null;
  }
}
