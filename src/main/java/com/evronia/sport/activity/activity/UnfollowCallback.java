/*
 * Handles the server's answer to an unfollow request from the activity detail screen, closing its
 * loading dialog on every outcome.
 */
package com.evronia.sport.activity.activity;

import android.widget.Toast;

import com.evronia.sport.R;
import com.evronia.sport.model.BaseResponse;
import com.evronia.sport.rest.Callback;

/**
 * Answer to unfollowing the outing: its follow mark changes; else a toast says why.
 */
class UnfollowCallback implements Callback {

	private final ActivityDetailsActivity activity;

	UnfollowCallback(ActivityDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object object) {
		BaseResponse response = (BaseResponse) object;
		// Dismissed before the result is checked, so the dialog closes on a refusal as well as on
		// success.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (response.getErrorcode() == BaseResponse.STATUS_SUCCESS) {
			// The local detail's attention flag goes to 0 and the icon switches at once, with no
			// reload of the page.
			activity.activityDetail.setIsattention(0);
			activity.attentionText.setBackgroundResource(R.drawable.icon_weiguanzhu);
			Toast.makeText(activity, "已取消关注", Toast.LENGTH_SHORT).show();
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
