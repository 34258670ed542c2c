package com.evronia.sport.activity.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the web fragment's links in its own WebView and tells its load listener when a page has
 * loaded (success with the page's URL).
 */
class WebClientCallback extends WebViewClient {

	private final WebViewFragment fragment;

	WebClientCallback(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps every link inside this WebView.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (fragment.getLoadListener() != null) {
			// The path is null because only the URL is known here.
			fragment.getLoadListener().success(null, url);
		}
	}
}
