package com.evronia.sport.activity.activity;

import android.widget.Toast;

import com.evronia.sport.model.BaseResponse;
import com.evronia.sport.model.order.OrderInfo;
import com.evronia.sport.rest.Callback;

/**
 * Answer to the outing sign-up: a free outing is joined at once and the screen closes with 9999
 * (the outing page reloads); otherwise the pay menu opens for the order that came back. A refusal
 * is told in a toast.
 */
class JoinSubmitCallback implements Callback {

	private final JoinActivity activity;

	JoinSubmitCallback(JoinActivity activity) {
		this.activity = activity;
	}

	/**
	 * A success with no data means the outing is free and already joined; any data is the
	 * OrderInfo to pay.
	 */
	@Override
	public void onSuccess(Object object) {
		BaseResponse response = (BaseResponse) object;
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (response.getErrorcode() != BaseResponse.STATUS_SUCCESS) {
			Toast.makeText(activity, response.getErrormsg(), Toast.LENGTH_SHORT).show();
		} else if (response.getResultdata() == null) {
			Toast.makeText(activity, "报名成功", Toast.LENGTH_SHORT).show();
			// 9999 is the code that makes the outing page reload, the same one the paid path uses.
			activity.setResult(9999);
			activity.closeActivity();
		} else {
			OrderInfo order = (OrderInfo) response.getResultdata();
			activity.showPayMenu(activity.submitButton, order.getOrderno(), order.getAllentryfee());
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
