/*
 * Handles the answer to loading the outing shown on ManageActivity. The loading dialog is
 * dismissed on either outcome. A success stores the detail on the screen, where the edit row of
 * the management list reads it.
 */
package com.evronia.sport.activity.activity;

import android.widget.Toast;

import com.evronia.sport.model.BaseResponse;
import com.evronia.sport.model.activity.ActivityDetailInfo;
import com.evronia.sport.rest.Callback;

/**
 * The managed outing's detail has come and is kept for editing; else a toast says why.
 */
class ActivityDetailCallback implements Callback {

	private final ManageActivity activity;

	ActivityDetailCallback(ManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object object) {
		BaseResponse response = (BaseResponse) object;
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (response.getErrorcode() == BaseResponse.STATUS_SUCCESS) {
			// Until this is set, the edit row answers with a "loading" toast instead of opening
			// the editor.
			activity.detailInfo = (ActivityDetailInfo) response.getResultdata();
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
