/*
 * Connects the activity's views to the layout and routes their clicks to it. bind looks up each id
 * in the given source, casts the view to the field's declared type and assigns the field. For five
 * ids (fl_bar, tv_accuracy, iv_location, iv_continue, iv_finish) it also installs a debounced
 * listener that forwards to the activity's single onClick. unbind only clears the view fields, so
 * the activity must not touch them after that call.
 */
package com.evronia.sport.ui.assist.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;
import com.evronia.sport.ui.assist.widget.SlideView;

/**
 * The type parameter lets the same binder serve CurrentSportActivity and any subclass, since every
 * member it writes belongs to that class.
 */
public class CurrentSportActivity$$ViewBinder<T extends CurrentSportActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for every lookup. Each findRequiredView call fails with an
   * error that names the description string if the id is absent, so one missing view stops binding
   * at that point. In that case the later fields stay unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text is used only in the error message. castView checks the view against the
    // field's declared type, here SlideView.
    view = finder.findRequiredView(source, R.id.sv_slider, "field 'mSlider'");
    target.mSlider = finder.castView(view, R.id.sv_slider, "field 'mSlider'");
    view = finder.findRequiredView(source, R.id.tv_step_title, "field 'tv_step_title'");
    target.tv_step_title = finder.castView(view, R.id.tv_step_title, "field 'tv_step_title'");
    view = finder.findRequiredView(source, R.id.tv_calorie, "field 'tv_calorie'");
    target.tv_calorie = finder.castView(view, R.id.tv_calorie, "field 'tv_calorie'");
    view = finder.findRequiredView(source, R.id.lv_friend, "field 'lv_friend'");
    target.lv_friend = finder.castView(view, R.id.lv_friend, "field 'lv_friend'");
    view = finder.findRequiredView(source, R.id.fl_littleinfo1, "field 'mLittleinfo1'");
    target.mLittleinfo1 = finder.castView(view, R.id.fl_littleinfo1, "field 'mLittleinfo1'");
    view = finder.findRequiredView(source, R.id.tv_step, "field 'tvStep'");
    target.tvStep = finder.castView(view, R.id.tv_step, "field 'tvStep'");
    view = finder.findRequiredView(source, R.id.tv_big_km, "field 'tvBigKm'");
    target.tvBigKm = finder.castView(view, R.id.tv_big_km, "field 'tvBigKm'");
    view = finder.findRequiredView(source, R.id.fl_littleinfo2, "field 'mLittleinfo2'");
    target.mLittleinfo2 = finder.castView(view, R.id.fl_littleinfo2, "field 'mLittleinfo2'");
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'mBg'");
    target.mBg = finder.castView(view, R.id.ll_bg, "field 'mBg'");
    // fl_bar is both a field and a click source. The listener is attached to the same view object
    // that was just cast and stored.
    view = finder.findRequiredView(source, R.id.fl_bar, "field 'mBar' and method 'onClick'");
    target.mBar = finder.castView(view, R.id.fl_bar, "field 'mBar'");
    // DebouncingOnClickListener drops a click that comes too soon after the previous one. Only
    // then does doClick pass the view on, and onClick tells the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_accuracy, "field 'tv_accuracy' and method 'onClick'");
    target.tv_accuracy = finder.castView(view, R.id.tv_accuracy, "field 'tv_accuracy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_small_time, "field 'tvSmallTime'");
    target.tvSmallTime = finder.castView(view, R.id.tv_small_time, "field 'tvSmallTime'");
    view = finder.findRequiredView(source, R.id.fl_mapbg, "field 'flMapbg'");
    target.flMapbg = finder.castView(view, R.id.fl_mapbg, "field 'flMapbg'");
    view = finder.findRequiredView(source, R.id.fl_bottombiginfo, "field 'mBottombiginfo'");
    target.mBottombiginfo = finder.castView(view, R.id.fl_bottombiginfo, "field 'mBottombiginfo'");
    view = finder.findRequiredView(source, R.id.tv_small_km, "field 'tvSmallKM'");
    target.tvSmallKM = finder.castView(view, R.id.tv_small_km, "field 'tvSmallKM'");
    view = finder.findRequiredView(source, R.id.tv_big_num, "field 'tvBigNum'");
    target.tvBigNum = finder.castView(view, R.id.tv_big_num, "field 'tvBigNum'");
    view = finder.findRequiredView(source, R.id.iv_location, "field 'iv_location' and method 'onClick'");
    target.iv_location = finder.castView(view, R.id.iv_location, "field 'iv_location'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_menu, "field 'mMenu'");
    target.mMenu = finder.castView(view, R.id.ll_menu, "field 'mMenu'");
    view = finder.findRequiredView(source, R.id.tv_small_speed, "field 'tvSmallSpeed'");
    target.tvSmallSpeed = finder.castView(view, R.id.tv_small_speed, "field 'tvSmallSpeed'");
    view = finder.findRequiredView(source, R.id.iv_banner, "field 'ivBanner'");
    target.ivBanner = finder.castView(view, R.id.iv_banner, "field 'ivBanner'");
    view = finder.findRequiredView(source, R.id.tv_speed_title, "field 'tv_speed_title'");
    target.tv_speed_title = finder.castView(view, R.id.tv_speed_title, "field 'tv_speed_title'");
    view = finder.findRequiredView(source, R.id.tv_km, "field 'tvKM'");
    target.tvKM = finder.castView(view, R.id.tv_km, "field 'tvKM'");
    view = finder.findRequiredView(source, R.id.fl_biginfo, "field 'mBiginf'");
    target.mBiginf = finder.castView(view, R.id.fl_biginfo, "field 'mBiginf'");
    // iv_continue and iv_finish have no field in the activity. They are looked up only to attach a
    // click listener, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_continue, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_finish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are nulled; the click listeners stay on the views and still hold the target.
   */
  @Override public void unbind(T target) {
    target.mSlider = null;
    target.tv_step_title = null;
    target.tv_calorie = null;
    target.lv_friend = null;
    target.mLittleinfo1 = null;
    target.tvStep = null;
    target.tvBigKm = null;
    target.mLittleinfo2 = null;
    target.mBg = null;
    target.mBar = null;
    target.tv_accuracy = null;
    target.tvSmallTime = null;
    target.flMapbg = null;
    target.mBottombiginfo = null;
    target.tvSmallKM = null;
    target.tvBigNum = null;
    target.iv_location = null;
    target.mMenu = null;
    target.tvSmallSpeed = null;
    target.ivBanner = null;
    target.tv_speed_title = null;
    target.tvKM = null;
    target.mBiginf = null;
  }
}
