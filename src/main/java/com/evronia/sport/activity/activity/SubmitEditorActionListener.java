package com.evronia.sport.activity.activity;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's done (or enter) key of the notice text publishes the notice.
 */
class SubmitEditorActionListener implements TextView.OnEditorActionListener {

	private final NoticeManageActivity activity;

	SubmitEditorActionListener(NoticeManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// An enter key sends a down and an up event, and only the down publishes. A null event
		// comes from the soft key's action.
		if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}
		activity.submitNotice();
		return true;
	}
}
