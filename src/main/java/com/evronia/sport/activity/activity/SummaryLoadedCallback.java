package com.evronia.sport.activity.activity;

import com.evronia.lib.view.BannerCallback;

/**
 * The outing's web summary has loaded: the pager takes the page's height.
 */
class SummaryLoadedCallback implements BannerCallback {

	private final ActivityDetailsActivity activity;

	SummaryLoadedCallback(ActivityDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(String path, String url) {
		// Path and URL are ignored, so any finished page resizes the pager.
		activity.setPagerHeight(0);
	}
}
