package com.evronia.sport.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * The "全部" tab of the event status filter: returns eventstate 0 (the event list's state
 * code; 0 = every state) and closes the filter.
 */
class AllTabClickListener implements View.OnClickListener {

	private final StatusFitlerActivity activity;

	AllTabClickListener(StatusFitlerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		// The filter's caller reads "eventstate" from this result.
		data.putExtra("eventstate", 0);
		// The result is set before finish, so it reaches the caller.
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
