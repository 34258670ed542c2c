/*
 * Wires ModPwdActivity to its layout: bind finds the two password fields and the submit button in
 * source, casts them into the activity's fields and routes submit clicks to the activity's
 * onClick; unbind clears those fields again.
 */
package com.evronia.sport.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class ModPwdActivity$$ViewBinder<T extends com.evronia.sport.ui.ModPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_old_pwd, "field 'et_old_pwd'");
    target.et_old_pwd = finder.castView(view, R.id.et_old_pwd, "field 'et_old_pwd'");
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'et_new_pwd'");
    target.et_new_pwd = finder.castView(view, R.id.et_new_pwd, "field 'et_new_pwd'");
    // The button is required, so a layout without it fails at this lookup; the same view then
    // receives the click listener below.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_old_pwd = null;
    target.et_new_pwd = null;
    target.btn_submit = null;
  }
}
