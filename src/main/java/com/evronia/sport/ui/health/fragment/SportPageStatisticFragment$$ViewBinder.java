/*
 * Looks up the three summary TextViews of the sport statistics page in the given source by id and
 * stores them in the target's fields. unbind sets those same fields back to null.
 */
package com.evronia.sport.ui.health.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class SportPageStatisticFragment$$ViewBinder<T extends com.evronia.sport.ui.health.fragment.SportPageStatisticFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so every field is
    // non-null once bind completes. The quoted text names the field in that failure.
    view = finder.findRequiredView(source, R.id.tv_day_avg_kms, "field 'tv_day_avg_kms'");
    target.tv_day_avg_kms = finder.castView(view, R.id.tv_day_avg_kms, "field 'tv_day_avg_kms'");
    view = finder.findRequiredView(source, R.id.tv_all_calorie, "field 'tv_all_calorie'");
    target.tv_all_calorie = finder.castView(view, R.id.tv_all_calorie, "field 'tv_all_calorie'");
    view = finder.findRequiredView(source, R.id.tv_all_kms, "field 'tv_all_kms'");
    target.tv_all_kms = finder.castView(view, R.id.tv_all_kms, "field 'tv_all_kms'");
  }

  /**
   * Clears exactly the three fields bind set, so the fragment stops holding these views.
   */
  @Override
  public void unbind(T target) {
    target.tv_day_avg_kms = null;
    target.tv_all_calorie = null;
    target.tv_all_kms = null;
  }
}
