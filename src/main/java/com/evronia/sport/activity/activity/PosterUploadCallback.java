package com.evronia.sport.activity.activity;

import com.evronia.lib.view.BannerCallback;
import com.evronia.sport.model.BaseResponse;
import com.evronia.sport.rest.Callback;

/**
 * Answer to uploading a new poster of the edited outing: the banner callback gets the local path
 * and the file's URL, or error.
 */
class PosterUploadCallback implements Callback {

	private final EditActivity activity;
	private final String path;
	private final BannerCallback callback;

	PosterUploadCallback(EditActivity activity, String path, BannerCallback callback) {
		this.activity = activity;
		this.path = path;
		this.callback = callback;
	}

	/**
	 * resultdata is the uploaded file's URL as a String; the dialog is closed before the callback
	 * runs.
	 */
	@Override
	public void onSuccess(Object object) {
		BaseResponse response = (BaseResponse) object;
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (response.getErrorcode() == BaseResponse.STATUS_SUCCESS) {
			callback.success(path, (String) response.getResultdata());
		} else {
			callback.error();
		}
	}

	/**
	 * A network failure reaches the banner callback as the same error() a refusal gives.
	 */
	@Override
	public void onFailure(Throwable throwable) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		callback.error();
	}
}
