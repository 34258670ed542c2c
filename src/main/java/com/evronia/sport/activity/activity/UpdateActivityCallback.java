/*
 * Handles the server's reply to saving an edited outing on EditActivity, closing the loading
 * dialog on every outcome.
 */
package com.evronia.sport.activity.activity;

import android.widget.Toast;

import com.evronia.sport.model.BaseResponse;
import com.evronia.sport.rest.Callback;

/**
 * Answer to saving the edited outing: the screen closes and hands the new information back;
 * else a toast says why.
 */
class UpdateActivityCallback implements Callback {

	private final EditActivity activity;

	UpdateActivityCallback(EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object object) {
		BaseResponse response = (BaseResponse) object;
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (response.getErrorcode() == BaseResponse.STATUS_SUCCESS) {
			Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
			// Set before closeActivity runs, so the flag is already true while the screen closes;
			// a refusal leaves both the flag and the screen as they were.
			activity.infoChanged = true;
			activity.closeActivity();
		} else {
			Toast.makeText(activity, response.getErrormsg(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Throwable throwable) {
		// A network failure only dismisses the dialog and shows a toast, leaving the screen open
		// with its edits.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		Toast.makeText(activity, "网络未连接", Toast.LENGTH_SHORT).show();
	}
}
