package com.evronia.sport.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * The "未开始" tab of the event status filter: returns eventstate 1 (the event list's state
 * code; 0 = every state) and closes the filter.
 */
class NotStartedClickListener implements View.OnClickListener {

	private final StatusFitlerActivity activity;

	NotStartedClickListener(StatusFitlerActivity activity) {
		this.activity = activity;
	}

	/**
	 * setResult precedes finish(); otherwise the caller would not get eventstate 1 back.
	 */
	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		data.putExtra("eventstate", 1);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
