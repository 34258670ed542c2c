/*
 * Finds the daily average steps, total steps and total distance TextViews of the step statistics
 * page by id and assigns them to the target's fields; unbind clears the same fields. Each lookup
 * uses findRequiredView, so a missing id fails the bind rather than leaving a field null.
 */
package com.evronia.sport.ui.health.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class StepPageStatisticFragment$$ViewBinder<T extends com.evronia.sport.ui.health.fragment.StepPageStatisticFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_all_kms, "field 'tv_all_kms'");
    target.tv_all_kms = finder.castView(view, R.id.tv_all_kms, "field 'tv_all_kms'");
    view = finder.findRequiredView(source, R.id.tv_all_steps, "field 'tv_all_steps'");
    target.tv_all_steps = finder.castView(view, R.id.tv_all_steps, "field 'tv_all_steps'");
    view = finder.findRequiredView(source, R.id.tv_day_avg_steps, "field 'tv_day_avg_steps'");
    target.tv_day_avg_steps = finder.castView(view, R.id.tv_day_avg_steps, "field 'tv_day_avg_steps'");
  }

  /**
   * Drops the three view references so the fragment no longer holds them.
   */
  @Override
  public void unbind(T target) {
    target.tv_all_kms = null;
    target.tv_all_steps = null;
    target.tv_day_avg_steps = null;
  }
}
