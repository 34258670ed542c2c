/*
 * Wires the views of the BindingActivity layout into that activity's fields and routes their
 * clicks to its onClick method. bind looks up each required view by id, casts it to the field's
 * type and stores it. The get-code and register buttons, and the two agreement links when the
 * layout has them, get a debouncing listener that forwards to target.onClick. unbind clears the
 * eight view fields again.
 */
package com.evronia.sport.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class BindingActivity$$ViewBinder<T extends BindingActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		View view;
		// The description string passed with each lookup labels the failure if the id is absent
		// from source or the view has the wrong type.
		view = (View) finder.findRequiredView(source, R.id.et_identifying_code, "field 'et_identifying_code'");
		target.et_identifying_code = (EditText) finder.castView(view, R.id.et_identifying_code, "field 'et_identifying_code'");
		view = (View) finder.findRequiredView(source, R.id.layout_container, "field 'layout_container'");
		target.layout_container = (LinearLayout) finder.castView(view, R.id.layout_container, "field 'layout_container'");
		// The button found here stays in view until the next lookup, so the click listener below
		// is attached to this button.
		view = (View) finder.findRequiredView(source, R.id.btn_get_identifying_code, "field 'btn_get_identifying_code'");
		target.btn_get_identifying_code = (Button) finder.castView(view, R.id.btn_get_identifying_code, "field 'btn_get_identifying_code'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {

				// The debouncing base class drops repeat clicks that arrive in quick succession;
				// the clicked view is forwarded so onClick can branch on its id.
				target.onClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.rlyt_checkcode, "field 'rlyt_checkcode'");
		target.rlyt_checkcode = (RelativeLayout) finder.castView(view, R.id.rlyt_checkcode, "field 'rlyt_checkcode'");
		view = (View) finder.findRequiredView(source, R.id.llyt_pwd, "field 'llyt_pwd'");
		target.llyt_pwd = (LinearLayout) finder.castView(view, R.id.llyt_pwd, "field 'llyt_pwd'");
		view = (View) finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
		target.et_pwd = (EditText) finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
		view = (View) finder.findRequiredView(source, R.id.btn_register, "field 'btn_register'");
		target.btn_register = (Button) finder.castView(view, R.id.btn_register, "field 'btn_register'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {

				target.onClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
		target.et_phone = (EditText) finder.castView(view, R.id.et_phone, "field 'et_phone'");
		// These two links are optional: a null result means the layout lacks them, and then no
		// listener is attached instead of failing.
		view = (View) finder.findOptionalView(source, R.id.tv_service_agreement, null);

		if (view != null) {
			((View) view).setOnClickListener(new DebouncingOnClickListener() {

				@Override
				public void doClick(View p0) {

					target.onClick(p0);
				}
			});
		}
		view = (View) finder.findOptionalView(source, R.id.tv_privacy_policy, null);

		if (view != null) {
			((View) view).setOnClickListener(new DebouncingOnClickListener() {

				@Override
				public void doClick(View p0) {

					target.onClick(p0);
				}
			});
		}
	}

	/**
	 * Only the eight bound fields are cleared; the click listeners set in bind stay on their
	 * views.
	 */
	@Override
	public void unbind(T target) {

		target.et_identifying_code = null;
		target.layout_container = null;
		target.btn_get_identifying_code = null;
		target.rlyt_checkcode = null;
		target.llyt_pwd = null;
		target.et_pwd = null;
		target.btn_register = null;
		target.et_phone = null;
	}
}
