package com.evronia.sport.activity.activity;

import android.widget.Toast;

import com.evronia.sport.model.BaseResponse;
import com.evronia.sport.model.order.OrderInfo;
import com.evronia.sport.rest.Callback;

/**
 * Answer to joining an outing that needs no entrant details: a free one is joined at once and the
 * page reloads; otherwise the pay menu opens for the order that came back. A refusal is told in a
 * toast.
 */
class SignUpCallback implements Callback {

	private final ActivityDetailsActivity activity;

	SignUpCallback(ActivityDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object object) {
		BaseResponse response = (BaseResponse) object;
		// The dialog closes before the answer is read, so no outcome leaves it open.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (response.getErrorcode() != BaseResponse.STATUS_SUCCESS) {
			Toast.makeText(activity, response.getErrormsg(), Toast.LENGTH_SHORT).show();
		} else if (response.getResultdata() == null) {
			Toast.makeText(activity, "报名成功", Toast.LENGTH_SHORT).show();
			activity.loadActivityDetail();
		} else {
			// Result data must be an OrderInfo. Its order number and total entry fee feed the pay
			// menu.
			OrderInfo order = (OrderInfo) response.getResultdata();
			activity.showPayMenu(activity.getWindow().getDecorView(), order.getOrderno(), order.getAllentryfee());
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
