package com.evronia.sport.activity.my;

import android.widget.Toast;

import com.evronia.sport.model.BaseResponse;
import com.evronia.sport.rest.Callback;

/**
 * Answer to saving the member's hobbies on the server: the saving dialog closes, a toast says
 * whether they were kept, and once kept the screen shows them again.
 */
class RegisterCallback implements Callback {

	private final MyInterestsActivity activity;

	RegisterCallback(MyInterestsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object object) {
		BaseResponse response = (BaseResponse) object;
		// The dialog is dismissed in every outcome.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (response.getErrorcode() == BaseResponse.STATUS_SUCCESS) {
			Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
			// The list reloads only after the server has kept the hobbies.
			activity.loadData();
		} else {
			Toast.makeText(activity, response.getErrormsg(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Throwable throwable) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		// Every failure is shown as not saved, whatever the throwable says.
		Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
	}
}
