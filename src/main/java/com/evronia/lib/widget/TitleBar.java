package com.evronia.lib.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Tints the status bar of a translucent-status activity: a view as tall as the status bar laid
 * over the top of the window's decor, hidden until the tint is enabled.
 */
public class TitleBar {

	private final View tintView;

	public TitleBar(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// With no such resource the height is 0 and the tint shows nothing.
		int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
		tintView = new View(activity);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, height);
		params.gravity = android.view.Gravity.TOP;
		tintView.setLayoutParams(params);
		tintView.setVisibility(View.GONE);
		// Added last so it draws above the window's content; FrameLayout params fit because the
		// decor view is a FrameLayout.
		decor.addView(tintView);
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setStatusBarTintResource(int res) {
		tintView.setBackgroundResource(res);
	}
}
