package com.evronia.sport.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * The "已结束" tab of the event status filter: returns eventstate 5 (the event list's state
 * code; 0 = every state) and closes the filter.
 */
class EndedClickListener implements View.OnClickListener {

	private final StatusFitlerActivity activity;

	EndedClickListener(StatusFitlerActivity activity) {
		this.activity = activity;
	}

	/**
	 * setResult must come before finish() for the filter's caller to receive eventstate 5.
	 */
	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		data.putExtra("eventstate", 5);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
