/*
 * Connects the voice-feedback settings screen to its layout. bind looks up each required view in
 * the source and stores four of them in the target's fields. Four views send their clicks to the
 * target's single onClick method. unbind clears those four fields so the target stops referencing
 * the views.
 */
package com.evronia.sport.ui.assist.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;
import com.evronia.sport.ui.assist.widget.SettingClickView;

public class SettingVoiceSportActivity$$ViewBinder<T extends SettingVoiceSportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports a failure instead of returning null when the id is absent. The text
    // passed with it names the field and method this view serves, for that failure message.
    view = finder.findRequiredView(source, R.id.scv_women, "field 'mWomen' and method 'onClick'");
    target.mWomen = finder.castView(view, R.id.scv_women, "field 'mWomen'");
    // ButterKnife's debouncing listener drops clicks that arrive until the current click has been
    // handled, so a burst of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.scv_man, "field 'mMan' and method 'onClick'");
    target.mMan = finder.castView(view, R.id.scv_man, "field 'mMan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The feedback toggle is bound as a field only. Its changes are handled by the checked
    // listener the activity sets in initViews.
    view = finder.findRequiredView(source, R.id.scv_feedback, "field 'mFeedback'");
    target.mFeedback = finder.castView(view, R.id.scv_feedback, "field 'mFeedback'");
    view = finder.findRequiredView(source, R.id.scv_feedback_frequency, "field 'mFrequency' and method 'onClick'");
    target.mFrequency = finder.castView(view, R.id.scv_feedback_frequency, "field 'mFrequency'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back button gets a click handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.menu_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mWomen = null;
    target.mMan = null;
    target.mFeedback = null;
    target.mFrequency = null;
  }
}
