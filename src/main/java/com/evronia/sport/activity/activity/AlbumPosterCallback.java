package com.evronia.sport.activity.activity;

import android.graphics.Bitmap;

import com.evronia.lib.view.BannerCallback;

/**
 * The new poster (the picked picture) is uploaded: the edited outing shows it and keeps its URL.
 */
class AlbumPosterCallback implements BannerCallback {

	private final EditActivity activity;
	private final Bitmap bitmap;

	AlbumPosterCallback(EditActivity activity, Bitmap bitmap) {
		this.activity = activity;
		this.bitmap = bitmap;
	}

	/**
	 * The picture and its URL change only after a successful upload; the banner's tag is what the
	 * edit keeps as the poster.
	 */
	@Override
	public void success(String path, String url) {
		activity.bannerView.setImageBitmap(bitmap);
		activity.bannerView.setTag(url);
	}
}
