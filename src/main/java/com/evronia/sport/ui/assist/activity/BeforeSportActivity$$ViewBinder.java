/*
 * Connects BeforeSportActivity to its layout. bind looks up each required view by id in source and
 * stores ll_back, bt_start and rgGroup into the target's fields. It gives bt_start and the three
 * menu views a debouncing listener that forwards the click to target.onClick, where the view id
 * picks the action. unbind clears only the three stored fields, and the listeners stay on the
 * views.
 */
package com.evronia.sport.ui.assist.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class BeforeSportActivity$$ViewBinder<T extends BeforeSportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back'");
    target.ll_back = view;
    // The description names both the field and the method, so a missing view is reported against
    // both uses.
    view = finder.findRequiredView(source, R.id.bt_start, "field 'bt_start' and method 'onClick'");
    target.bt_start = finder.castView(view, R.id.bt_start, "field 'bt_start'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rg_group, "field 'rgGroup'");
    target.rgGroup = finder.castView(view, R.id.rg_group, "field 'rgGroup'");
    // The menu views are only click sources here, and nothing is stored in a target field for
    // them.
    view = finder.findRequiredView(source, R.id.menu_head, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ll_back = null;
    target.bt_start = null;
    target.rgGroup = null;
  }
}
