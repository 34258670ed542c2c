/*
 * ButterKnife binder for MainActivity: bind requires a view with R.id.drawerlayout in the source
 * and casts it into the activity's drawerlayout field, and unbind sets that field back to null.
 */
package com.evronia.sport.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evronia.sport.R;

public class MainActivity$$ViewBinder<T extends com.evronia.sport.ui.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawerlayout, "field 'drawerlayout'");
    target.drawerlayout = finder.castView(view, R.id.drawerlayout, "field 'drawerlayout'");
  }

  @Override public void unbind(T target) {
    target.drawerlayout = null;
  }
}
