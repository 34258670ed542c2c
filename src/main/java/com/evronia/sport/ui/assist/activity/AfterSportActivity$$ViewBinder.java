/*
 * Binds an AfterSportActivity's fields and click handler to the views found by id in the given
 * source. bind looks up each required view, casts it to the field's type and stores it. For the
 * three tab rows and the right menu button, it also installs a debounced listener that forwards
 * every click to the target's single onClick. unbind nulls the same eleven fields, so the activity
 * no longer holds its views. menu_right gets a listener but no field, so unbind has nothing to
 * clear for it.
 */
package com.evronia.sport.ui.assist.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class AfterSportActivity$$ViewBinder<T extends AfterSportActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, rather than returning null, when the id is missing from source, and
   * the quoted description appears in that error. castView converts the found View to the declared
   * field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bg_li, "field 'bg_li'");
    target.bg_li = finder.castView(view, R.id.bg_li, "field 'bg_li'");
    view = finder.findRequiredView(source, R.id.assist_after_pace, "field 'assist_after_pace' and method 'onClick'");
    target.assist_after_pace = finder.castView(view, R.id.assist_after_pace, "field 'assist_after_pace'");
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick. The
    // target's onClick then applies its own ClickGuard check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.assist_after_alt, "field 'assist_after_alt' and method 'onClick'");
    target.assist_after_alt = finder.castView(view, R.id.assist_after_alt, "field 'assist_after_alt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sport_type, "field 'iv_sport_type'");
    target.iv_sport_type = finder.castView(view, R.id.iv_sport_type, "field 'iv_sport_type'");
    view = finder.findRequiredView(source, R.id.survey_line2, "field 'survey_line2'");
    // The survey_line fields are declared as plain View, so they are stored without a cast.
    target.survey_line2 = view;
    view = finder.findRequiredView(source, R.id.survey_line3, "field 'survey_line3'");
    target.survey_line3 = view;
    view = finder.findRequiredView(source, R.id.assist_after_survey, "field 'assist_after_survey' and method 'onClick'");
    target.assist_after_survey = finder.castView(view, R.id.assist_after_survey, "field 'assist_after_survey'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_after_content_li, "field 'tv_after_content_li'");
    target.tv_after_content_li = finder.castView(view, R.id.tv_after_content_li, "field 'tv_after_content_li'");
    view = finder.findRequiredView(source, R.id.survey_line1, "field 'survey_line1'");
    target.survey_line1 = view;
    view = finder.findRequiredView(source, R.id.tv_sport_type, "field 'tv_sport_type'");
    target.tv_sport_type = finder.castView(view, R.id.tv_sport_type, "field 'tv_sport_type'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    // menu_right is bound only for its click, which onClick handles in its menu_right case to
    // start sharing.
    view = finder.findRequiredView(source, R.id.menu_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must clear exactly the fields bind assigned; a field added to bind but left out here stays
   * referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.bg_li = null;
    target.assist_after_pace = null;
    target.assist_after_alt = null;
    target.iv_sport_type = null;
    target.survey_line2 = null;
    target.survey_line3 = null;
    target.assist_after_survey = null;
    target.tv_after_content_li = null;
    target.survey_line1 = null;
    target.tv_sport_type = null;
    target.mViewPager = null;
  }
}
