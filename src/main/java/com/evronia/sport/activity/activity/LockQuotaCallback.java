package com.evronia.sport.activity.activity;

import android.widget.Toast;

import com.evronia.sport.model.BaseResponse;
import com.evronia.sport.rest.Callback;

/**
 * Answer to holding a place of the outing: with none left the toast says so and the sign-up
 * closes.
 */
class LockQuotaCallback implements Callback {

	private final JoinActivity activity;

	LockQuotaCallback(JoinActivity activity) {
		this.activity = activity;
	}

	/**
	 * A success changes nothing: the place is held and the sign-up goes on.
	 */
	@Override
	public void onSuccess(Object object) {
		BaseResponse response = (BaseResponse) object;
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (response.getErrorcode() != BaseResponse.STATUS_SUCCESS) {
			Toast.makeText(activity, response.getErrormsg(), Toast.LENGTH_SHORT).show();
			// Only a refusal, meaning no place is left, closes the sign-up.
			activity.closeActivity();
		}
	}

	/**
	 * A network failure leaves the sign-up open.
	 */
	@Override
	public void onFailure(Throwable throwable) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		Toast.makeText(activity, "网络未连接", Toast.LENGTH_SHORT).show();
	}
}
