/*
 * Binds SettingVoiceRateSportActivity with ButterKnife. The four rate rows are each looked up,
 * cast into btType0 to btType3 and given a debounced listener, while the back button gets a
 * listener only. All clicks land in the shared onClick. unbind nulls the four row fields.
 */
package com.evronia.sport.ui.assist.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class SettingVoiceRateSportActivity$$ViewBinder<T extends SettingVoiceRateSportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Rows are bound in the order 1, 3, 2, 0; the order does not matter because each lookup and
    // listener is independent.
    view = finder.findRequiredView(source, R.id.scv_type_1, "field 'btType1' and method 'onClick'");
    target.btType1 = finder.castView(view, R.id.scv_type_1, "field 'btType1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scv_type_3, "field 'btType3' and method 'onClick'");
    target.btType3 = finder.castView(view, R.id.scv_type_3, "field 'btType3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scv_type_2, "field 'btType2' and method 'onClick'");
    target.btType2 = finder.castView(view, R.id.scv_type_2, "field 'btType2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scv_type_0, "field 'btType0' and method 'onClick'");
    target.btType0 = finder.castView(view, R.id.scv_type_0, "field 'btType0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // menu_back has no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.menu_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; after unbind the activity no longer references the row views.
   */
  @Override public void unbind(T target) {
    target.btType1 = null;
    target.btType3 = null;
    target.btType2 = null;
    target.btType0 = null;
  }
}
