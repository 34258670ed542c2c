/*
 * Butter Knife binder for GuideActivity: bind looks up the page indicator and the ViewPager by id
 * in the source and stores them in the activity, failing if either is missing, and unbind clears
 * both fields.
 */
package com.evronia.sport.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.evronia.lib.view.pagecontrol.PageControlView;
import com.evronia.sport.R;

public class GuideActivity$$ViewBinder<T extends com.evronia.sport.ui.GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.dotview = finder.castView(finder.findRequiredView(source, R.id.dotview, "field 'dotview'"), R.id.dotview, "field 'dotview'");
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'"), R.id.viewpager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.dotview = null;
    target.viewPager = null;
  }
}
