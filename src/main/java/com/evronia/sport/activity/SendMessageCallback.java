package com.evronia.sport.activity;

import android.widget.ListView;
import android.widget.Toast;

import com.evronia.lib.util.JsonUtil;
import com.evronia.sport.model.user.MessageInfo;
import com.evronia.sport.rest.http.HttpCallback;

/**
 * Answer to a sent chat message: the stored message (the answer's data) is added at the end of
 * the conversation and the input is cleared; a failure is told in a toast and keeps the text.
 */
class SendMessageCallback implements HttpCallback {

	private final ChatActivity activity;
	private final String message;

	SendMessageCallback(ChatActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	/**
	 * The answer is handled through onSuccess, onError and onFailure.
	 */
	@Override
	public void onResponse(String response) {
	}

	/**
	 * The input is cleared only here, so on error or failure the typed text stays for another try.
	 */
	@Override
	public void onSuccess(String data) {
		MessageInfo sent = JsonUtil.fromJsonClass(data, MessageInfo.class);
		activity.adapter.addItem(sent);
		activity.adapter.notifyDataSetChanged();
		activity.inputEditText.setText("");
		ListView list = activity.listView.getRefreshableView();
		// The last row is selected after the adapter is told of the new item, so the list shows
		// the message just sent.
		list.setSelection(activity.adapter.getCount() - 1);
		activity.hideKeyboard();
	}

	@Override
	public void onError(String errcode, String errinfo) {
		Toast.makeText(activity, errinfo, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The toast repeats the text that was not sent.
	 */
	@Override
	public void onFailure(String errorInfo) {
		Toast.makeText(activity, "发送失败：" + message, Toast.LENGTH_SHORT).show();
	}
}
