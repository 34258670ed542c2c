/*
 * Connects ForgetPasswordActivity's fields and click handler to the views of a layout, using
 * Butter Knife's Finder to look up each view by id in the given source. bind stores the code
 * button, the three text fields and the container in the activity. It wires the code button and up
 * to three optional views to the one target.onClick method, which tells them apart by id. unbind
 * clears the five stored fields again.
 */
package com.evronia.sport.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class ForgetPasswordActivity$$ViewBinder<T extends com.evronia.sport.ui.ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with an error quoting this description if the id is not in the
    // layout, so the layout must contain all five of these views.
    view = finder.findRequiredView(source, R.id.btn_get_identifying_code, "field 'btn_get_identifying_code'");
    target.btn_get_identifying_code = finder.castView(view, R.id.btn_get_identifying_code, "field 'btn_get_identifying_code'");
    // A debouncing listener drops clicks that follow too quickly after an accepted one, so a
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_pwd = finder.castView(finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'"), R.id.et_pwd, "field 'et_pwd'");
    target.layout_container = finder.castView(finder.findRequiredView(source, R.id.layout_container, "field 'layout_container'"), R.id.layout_container, "field 'layout_container'");
    target.et_identifying_code = finder.castView(finder.findRequiredView(source, R.id.et_identifying_code, "field 'et_identifying_code'"), R.id.et_identifying_code, "field 'et_identifying_code'");
    target.et_phone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'"), R.id.et_phone, "field 'et_phone'");
    // The submit button and the two agreement links may be absent, so each gets a listener only
    // when its lookup returns a view.
    view = finder.findOptionalView(source, R.id.btn_register, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.tv_service_agreement, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.tv_privacy_policy, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind(T target) {
    target.btn_get_identifying_code = null;
    target.et_pwd = null;
    target.layout_container = null;
    target.et_identifying_code = null;
    target.et_phone = null;
  }
}
