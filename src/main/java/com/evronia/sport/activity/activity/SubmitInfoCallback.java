package com.evronia.sport.activity.activity;

import android.widget.Toast;

import com.evronia.sport.model.BaseResponse;
import com.evronia.sport.rest.Callback;

/**
 * Answer to handing in the entrant's details after paying: the page reloads to show the member;
 * a refusal is told in a toast.
 */
class SubmitInfoCallback implements Callback {

	private final ActivityDetailsActivity activity;

	SubmitInfoCallback(ActivityDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object object) {
		BaseResponse response = (BaseResponse) object;
		// No loading dialog is touched in this answer.
		if (response.getErrorcode() == BaseResponse.STATUS_SUCCESS) {
			Toast.makeText(activity, "报名成功", Toast.LENGTH_SHORT).show();
			// Reloading shows the new member in the page's lists.
			activity.loadActivityDetail();
		} else {
			Toast.makeText(activity, response.getErrormsg(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Throwable throwable) {
		// Every failure is shown as no network, whatever the throwable says.
		Toast.makeText(activity, "网络未连接", Toast.LENGTH_SHORT).show();
	}
}
