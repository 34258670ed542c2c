/*
 * Binds the seven text views of the workout summary fragment: bind finds each required view by id
 * in the source and casts it into the matching field, and unbind sets every one of those fields
 * back to null. Some field names differ from their ids, such as tvTime from tv_time and tvStep
 * from tv_step, so ids and fields must be changed together.
 */
package com.evronia.sport.ui.assist.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class AfterSportSurveyFragment$$ViewBinder<T extends AfterSportSurveyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.tv_speed_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_speed_title, "field 'tv_speed_title'"), R.id.tv_speed_title, "field 'tv_speed_title'");
    target.tvTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    target.tv_step_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_step_title, "field 'tv_step_title'"), R.id.tv_step_title, "field 'tv_step_title'");
    target.tvStep = finder.castView((View) finder.findRequiredView(source, R.id.tv_step, "field 'tvStep'"), R.id.tv_step, "field 'tvStep'");
    target.tvKm = finder.castView((View) finder.findRequiredView(source, R.id.tv_km, "field 'tvKm'"), R.id.tv_km, "field 'tvKm'");
    target.tv_calorie = finder.castView((View) finder.findRequiredView(source, R.id.tv_calorie, "field 'tv_calorie'"), R.id.tv_calorie, "field 'tv_calorie'");
    target.tv_speed = finder.castView((View) finder.findRequiredView(source, R.id.tv_speed, "field 'tv_speed'"), R.id.tv_speed, "field 'tv_speed'");
  }

  /**
   * Clearing the references once the view is gone keeps the fragment from holding the old views.
   */
  @Override public void unbind(T target) {
    target.tv_speed_title = null;
    target.tvTime = null;
    target.tv_step_title = null;
    target.tvStep = null;
    target.tvKm = null;
    target.tv_calorie = null;
    target.tv_speed = null;
  }
}
