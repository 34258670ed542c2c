/*
 * Binds the insurance payment screen: seven display views, including the member ListView, are
 * looked up by id on source, cast and stored on target, and unbind nulls those seven. The fee
 * link, the policy row and go_pay get listeners only, each forwarding to target.onClick, which
 * switches on the view id.
 */
package com.evronia.sport.ui.event;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class EventSigupPayInfoPolicyActivity$$ViewBinder<T extends EventSigupPayInfoPolicyActivity>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target,
			Object source) {
		// A missing id makes findRequiredView fail with the quoted field description, so the
		// layout must contain every id bound here.
		target.tv_money = finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_money,
						"field 'tv_money'"), R.id.tv_money, "field 'tv_money'");
		target.tv_policyname = finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_policyname,
						"field 'tv_policyname'"), R.id.tv_policyname,
				"field 'tv_policyname'");
		target.list_member = finder.castView(
				(View) finder.findRequiredView(source, R.id.list_member,
						"field 'list_member'"), R.id.list_member,
				"field 'list_member'");
		target.tv_insurancefee = finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_insurancefee,
						"field 'tv_insurancefee'"), R.id.tv_insurancefee,
				"field 'tv_insurancefee'");
		target.tv_orderno = finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_orderno,
						"field 'tv_orderno'"), R.id.tv_orderno,
				"field 'tv_orderno'");
		target.tv_insurancefee_number = finder.castView(
				(View) finder.findRequiredView(source,
						R.id.tv_insurancefee_number, "field 'tv_insurancefee_number'"),
				R.id.tv_insurancefee_number, "field 'tv_insurancefee_number'");
		target.tv_allfee = finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_allfee,
						"field 'tv_allfee'"), R.id.tv_allfee,
				"field 'tv_allfee'");
		// These three views keep no field reference; they are looked up only to route taps.
		View view2 = (View) finder.findRequiredView(source,
				R.id.tv_insurancefee_link, "method 'onClick'");
		// The debouncing listener drops quick repeat clicks before doClick; onClick adds its own
		// one-second gate.
		view2.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}

		});
		View view3 = (View) finder.findRequiredView(source,
				R.id.go_pay, "method 'onClick'");
		view3.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}

		});
		View view4 = (View) finder.findRequiredView(source,
				R.id.rlyt_policy, "method 'onClick'");
		view4.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}

		});
	}

	@Override
	public void unbind(T target) {
		// Listeners on the three tap-only views are left in place and still refer to target.
		target.tv_money = null;
		target.tv_policyname = null;
		target.list_member = null;
		target.tv_insurancefee = null;
		target.tv_orderno = null;
		target.tv_insurancefee_number = null;
		target.tv_allfee = null;
	}
}
