/*
 * Connects the layout's views to the payment screen's fields and taps. bind looks up each required
 * view by id in source, casts it to the field's declared type and stores it on target, and unbind
 * clears those same ten fields. The Alipay and WeChat checkboxes and the go_pay button get
 * listeners that all forward to target.onClick, which tells them apart by view id.
 */
package com.evronia.sport.ui.event;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class EventSigupPayInfoActivity$$ViewBinder<T extends EventSigupPayInfoActivity>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target,
			Object source) {
		// findRequiredView fails with the quoted description when the id is absent from the
		// layout, so every id bound here must exist in the screen's layout.
		target.tv_username = finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_username,
						"field 'tv_username'"), R.id.tv_username,
				"field 'tv_username'");
		target.tv_orderno = finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_orderno,
						"field 'tv_orderno'"), R.id.tv_orderno,
				"field 'tv_orderno'");
		target.tv_money = finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_money,
						"field 'tv_money'"), R.id.tv_money, "field 'tv_money'");
		target.tv_groupname = finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_groupname,
						"field 'tv_groupname'"), R.id.tv_groupname,
				"field 'tv_groupname'");
		target.tv_entryfee_number = finder.castView(
				(View) finder.findRequiredView(source,
						R.id.tv_entryfee_number, "field 'tv_entryfee_number'"),
				R.id.tv_entryfee_number, "field 'tv_entryfee_number'");
		// This view is both stored as a field and given a listener, so it is looked up once and
		// used for both steps.
		View view1 = (View) finder.findRequiredView(source,
				R.id.cbx_pay_ali, "field 'cbx_pay_ali' and method 'onClick'");
		target.cbx_pay_ali = finder.castView(view1, R.id.cbx_pay_ali,
				"field 'cbx_pay_ali'");
		// DebouncingOnClickListener drops rapid repeat clicks before calling doClick; the activity
		// adds its own one-second gate only for go_pay.
		view1.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}

		});
		target.tv_username_label = finder.castView(
				(View) finder.findRequiredView(source,
						R.id.tv_username_label, "field 'tv_username_label'"),
				R.id.tv_username_label, "field 'tv_username_label'");
		target.tv_entryfee = finder.castView((View) finder.findRequiredView(
				source, R.id.tv_entryfee, "field 'tv_entryfee'"),
				R.id.tv_entryfee, "field 'tv_entryfee'");
		target.tv_allfee = finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_allfee,
						"field 'tv_allfee'"), R.id.tv_allfee,
				"field 'tv_allfee'");
		View view2 = (View) finder.findRequiredView(source,
				R.id.cbx_pay_weixin, "field 'cbx_pay_weixin' and method 'onClick'");
		target.cbx_pay_weixin = finder.castView(view2,
				R.id.cbx_pay_weixin, "field 'cbx_pay_weixin'");
		view2.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}

		});
		// go_pay gets a click handler but no field, so unbind has nothing to clear for it.
		View view3 = (View) finder.findRequiredView(source,
				R.id.go_pay, "method 'onClick'");
		view3.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}

		});
	}

	@Override
	public void unbind(T target) {
		// Only the fields are nulled; the listeners stay on the views and still refer to target.
		target.tv_username = null;
		target.tv_orderno = null;
		target.tv_money = null;
		target.tv_groupname = null;
		target.tv_entryfee_number = null;
		target.cbx_pay_ali = null;
		target.tv_username_label = null;
		target.tv_entryfee = null;
		target.tv_allfee = null;
		target.cbx_pay_weixin = null;
	}
}
