/*
 * Handles the answer to publishing a notice from NoticeManageActivity. The loading dialog is
 * dismissed in every case, so the screen is not left blocked.
 */
package com.evronia.sport.activity.activity;

import android.widget.Toast;

import com.evronia.sport.model.BaseResponse;
import com.evronia.sport.rest.Callback;

/**
 * Answer to publishing a notice: the screen closes once it is out; else a toast says why.
 */
class NoticePublishCallback implements Callback {

	private final NoticeManageActivity activity;

	NoticePublishCallback(NoticeManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object object) {
		BaseResponse response = (BaseResponse) object;
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (response.getErrorcode() == BaseResponse.STATUS_SUCCESS) {
			Toast.makeText(activity, "通知已发布", Toast.LENGTH_SHORT).show();
			// Closing only on success leaves the screen open after an error or lost connection, so
			// the notice can be sent again.
			activity.closeActivity();
		} else {
			Toast.makeText(activity, response.getErrormsg(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Throwable throwable) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		Toast.makeText(activity, "网络未连接", Toast.LENGTH_SHORT).show();
	}
}
