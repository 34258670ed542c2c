package com.evronia.sport.click;

import android.view.View;

import com.evronia.sport.util.ClickGuard;

/**
 * Click listener that drops repeated taps (see ClickGuard), so an action runs once per tap burst.
 */
public abstract class SafeClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		// When isFastClick is true, the tap is dropped and onSingleClick is not called.
		if (ClickGuard.isFastClick()) {
			return;
		}
		onSingleClick(v);
	}

	/** Called for a click that is not a repeat. */
	public abstract void onSingleClick(View v);
}
