/*
 * Handles the answer to loading the outing page's detail. The loading dialog goes away on either
 * outcome. A success stores the detail on ActivityDetailsActivity, then asks the page to show it.
 */
package com.evronia.sport.activity.activity;

import android.widget.Toast;

import com.evronia.sport.model.BaseResponse;
import com.evronia.sport.model.activity.ActivityDetailInfo;
import com.evronia.sport.rest.Callback;

/**
 * The outing's detail has come: the page shows it; else a toast says why.
 */
class DetailLoadCallback implements Callback {

	private final ActivityDetailsActivity activity;

	DetailLoadCallback(ActivityDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object object) {
		BaseResponse response = (BaseResponse) object;
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (response.getErrorcode() == BaseResponse.STATUS_SUCCESS) {
			// Stored before showing because other handlers read activityDetail. The map row does
			// nothing while it is null, and the organiser's card takes the phone from it.
			activity.activityDetail = (ActivityDetailInfo) response.getResultdata();
			activity.showActivityDetail();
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
