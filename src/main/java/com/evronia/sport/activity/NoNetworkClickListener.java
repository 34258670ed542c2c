package com.evronia.sport.activity;

import android.view.View;

/**
 * Tapping the "no network" view of the chat asks for the messages again.
 */
class NoNetworkClickListener implements View.OnClickListener {

	private final ChatActivity activity;

	NoNetworkClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	/**
	 * Retries the whole message request rather than resending anything.
	 */
	@Override
	public void onClick(View v) {
		activity.requestData();
	}
}
