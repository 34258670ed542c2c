package com.evronia.sport.activity.activity;

import com.evronia.lib.view.BannerCallback;

/**
 * The new poster (the photo taken) is uploaded: the edited outing shows it and keeps its URL.
 */
class CameraPosterCallback implements BannerCallback {

	private final EditActivity activity;

	CameraPosterCallback(EditActivity activity) {
		this.activity = activity;
	}

	/**
	 * photoBitmap is read when the upload ends, so it must still hold the photo taken at that
	 * point.
	 */
	@Override
	public void success(String path, String url) {
		activity.bannerView.setImageBitmap(activity.photoBitmap);
		activity.bannerView.setTag(url);
	}
}
