/*
 * Binds NoviceDialogAcitivity with ButterKnife: bind stores iv_pic after a required lookup and
 * type cast, and routes debounced clicks on rl_body to onClick. unbind clears iv_pic.
 */
package com.evronia.sport.ui.assist.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class NoviceDialogAcitivity$$ViewBinder<T extends NoviceDialogAcitivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
    target.iv_pic = finder.castView(view, R.id.iv_pic, "field 'iv_pic'");
    // rl_body gets only a click listener, so a tap anywhere on it reaches onClick.
    view = finder.findRequiredView(source, R.id.rl_body, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.iv_pic = null;
  }
}
