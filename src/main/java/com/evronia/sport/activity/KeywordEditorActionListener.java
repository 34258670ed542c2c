package com.evronia.sport.activity;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's search (or enter) key of the keyword field applies the sport type filter.
 */
class KeywordEditorActionListener implements TextView.OnEditorActionListener {

	private final SportTypeFilterActivity activity;

	KeywordEditorActionListener(SportTypeFilterActivity activity) {
		this.activity = activity;
	}

	/**
	 * A null event means an IME action; hardware enter sends down and up, and only the down
	 * submits, so one press filters once.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}
		activity.submitFilter();
		return true;
	}
}
