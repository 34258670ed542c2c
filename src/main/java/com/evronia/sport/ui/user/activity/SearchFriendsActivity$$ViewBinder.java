/*
 * Attaches a debounced click listener to the right header button, if the layout has one, and sends
 * clicks to the activity's onClick. No fields are set, so unbind has nothing to clear.
 */
package com.evronia.sport.ui.user.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evronia.sport.R;

public class SearchFriendsActivity$$ViewBinder<T extends SearchFriendsActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// A missing view is allowed here; without it, no listener is set.
		view = (View) finder.findOptionalView(source, R.id.menu_right, null);
		if (null != view) {
			view.setOnClickListener(new DebouncingOnClickListener() {

				@Override
				public void doClick(View view) {
					target.onClick(view);
				}
			});
		}
	}

	@Override
	public void unbind(T target) {
	}
}
