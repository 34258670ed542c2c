package com.evronia.sport.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Told by the hobby pager each time a hobby is chosen or let go (arg1 = how many are chosen):
 * the confirm button shows the count.
 */
class ChooseHobbyHandler extends Handler {

	private final ChooseHobbyActivity activity;

	ChooseHobbyHandler(ChooseHobbyActivity activity) {
		this.activity = activity;
	}

	/**
	 * arg1 of 0 shows the bare label with no count, so "确定(0)" never appears.
	 */
	@Override
	public void handleMessage(Message msg) {
		activity.okButton.setText(msg.arg1 > 0 ? "确定(" + msg.arg1 + ")" : "确定");
	}
}
