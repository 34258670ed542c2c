package com.evronia.sport.activity.activity;

/**
 * What the outing page's banner keeps as its listener (the banner calls nothing on it).
 */
class BannerCallback implements com.evronia.lib.view.BannerCallback {

	/**
	 * The page passed in is not kept.
	 */
	BannerCallback(ActivityDetailsActivity activity) {
	}
}
