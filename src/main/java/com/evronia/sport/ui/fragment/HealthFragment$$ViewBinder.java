/*
 * Binds the health card's three arc bars and three step texts into the fragment. It attaches the
 * fragment's onClick to the llyt_health layout, which is looked up only for the click and never
 * stored. unbind nulls the six stored fields; the layout needs no clearing because the fragment
 * holds no reference to it. Every lookup is required, so a layout that lacks any id fails at bind
 * time.
 */
package com.evronia.sport.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;
import com.evronia.sport.widget.ArcProgressbar;

public class HealthFragment$$ViewBinder<T extends HealthFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookup order is unrelated to how the fragment uses the bars; arcProgressbar3 is the first
    // ring it fills.
    view = finder.findRequiredView(source, R.id.arcProgressbar1, "field 'arcProgressbar1'");
    target.arcProgressbar1 = finder.castView(view, R.id.arcProgressbar1, "field 'arcProgressbar1'");
    view = finder.findRequiredView(source, R.id.arcProgressbar3, "field 'arcProgressbar3'");
    target.arcProgressbar3 = finder.castView(view, R.id.arcProgressbar3, "field 'arcProgressbar3'");
    view = finder.findRequiredView(source, R.id.tv_suggested_steps, "field 'tv_suggested_steps'");
    target.tv_suggested_steps = finder.castView(view, R.id.tv_suggested_steps, "field 'tv_suggested_steps'");
    view = finder.findRequiredView(source, R.id.day_step_complete_percent, "field 'day_step_complete_percent'");
    target.day_step_complete_percent = finder.castView(view, R.id.day_step_complete_percent, "field 'day_step_complete_percent'");
    view = finder.findRequiredView(source, R.id.day_step_number, "field 'day_step_number'");
    target.day_step_number = finder.castView(view, R.id.day_step_number, "field 'day_step_number'");
    view = finder.findRequiredView(source, R.id.arcProgressbar2, "field 'arcProgressbar2'");
    target.arcProgressbar2 = finder.castView(view, R.id.arcProgressbar2, "field 'arcProgressbar2'");
    // The description names only the method because there is no field to assign.
    view = finder.findRequiredView(source, R.id.llyt_health, "method 'onClick'");
    // Debounced so that repeated taps start a single activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the six stored fields are cleared; the click target has no field.
    target.arcProgressbar1 = null;
    target.arcProgressbar3 = null;
    target.tv_suggested_steps = null;
    target.day_step_complete_percent = null;
    target.day_step_number = null;
    target.arcProgressbar2 = null;
  }
}
