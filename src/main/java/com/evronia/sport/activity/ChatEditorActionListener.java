/*
 * Sends on any of three triggers and returns true so the TextView does nothing more; any other
 * action returns false and keeps its default handling.
 */
package com.evronia.sport.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's send (or enter) key of the chat input sends the typed message.
 */
class ChatEditorActionListener implements TextView.OnEditorActionListener {

	private final ChatActivity activity;

	ChatEditorActionListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Enter counts only on key-down, so one press sends once; event is null for keyboard
		// actions, hence the null check.
		if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
				&& event.getAction() == KeyEvent.ACTION_DOWN)) {
			activity.sendMessage();
			return true;
		}
		return false;
	}
}
