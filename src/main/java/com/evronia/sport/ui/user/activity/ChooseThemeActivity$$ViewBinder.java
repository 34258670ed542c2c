/*
 * Binds ChooseThemeActivity's four annotated view fields from the inflated layout and routes
 * clicks on the right header menu to its onClick. Every lookup uses findRequiredView, so a view ID
 * missing from the layout makes bind fail instead of leaving a null field. Clicks pass through
 * DebouncingOnClickListener, which suppresses rapid repeat clicks. unbind clears the four fields;
 * the click listener stays on the menu view.
 */
package com.evronia.sport.ui.user.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class ChooseThemeActivity$$ViewBinder<T extends com.evronia.sport.ui.user.activity.ChooseThemeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.theme_current, "field 'theme_current'");
    target.theme_current = finder.castView(view, R.id.theme_current, "field 'theme_current'");
    view = finder.findRequiredView(source, R.id.theme_name, "field 'theme_name'");
    target.theme_name = finder.castView(view, R.id.theme_name, "field 'theme_name'");
    view = finder.findRequiredView(source, R.id.pager_layout, "field 'pager_layout'");
    target.pager_layout = finder.castView(view, R.id.pager_layout, "field 'pager_layout'");
    // The description string names the bound method and is used in the error raised if the view is
    // absent.
    view = finder.findRequiredView(source, R.id.menu_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.viewpager = null;
    target.theme_current = null;
    target.theme_name = null;
    target.pager_layout = null;
  }
}
