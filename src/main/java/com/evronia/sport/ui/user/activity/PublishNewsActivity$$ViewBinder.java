/*
 * Connects the publish screen's views to its fields and click handler. It finds the text field,
 * the add-photo image and the location label by id and stores them in the activity. The add-photo
 * image, the location label and the right header button all send clicks to the activity's single
 * onClick, which tells them apart by view id. Each listener ignores clicks that come too quickly
 * after the previous one. unbind clears the three fields.
 */
package com.evronia.sport.ui.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class PublishNewsActivity$$ViewBinder<T extends PublishNewsActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws when the id is missing from the layout, so a layout without any
		// of these views fails here, before any click can reach the activity.
		target.mEt_content = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_content, "field 'mEt_content'"), R.id.et_content, "field 'mEt_content'");
		view = (View) finder.findRequiredView(source, R.id.iv_add_photo, "field 'mIvAddPhoto' and method 'onClick'");
		target.mIvAddPhoto = (ImageView) finder.castView(view, R.id.iv_add_photo, "field 'mIvAddPhoto'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_addlocation, "field 'mAddLocation' and method 'onClick'");
		target.mAddLocation = (TextView) finder.castView(view, R.id.tv_addlocation, "field 'mAddLocation'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		// The header button is only given a listener and is not stored, so unbind has nothing to
		// clear for it.
		view = (View) finder.findRequiredView(source, R.id.menu_right, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Only the stored fields are reset; the listeners stay attached to their views.
		target.mEt_content = null;
		target.mIvAddPhoto = null;
		target.mAddLocation = null;
	}
}
