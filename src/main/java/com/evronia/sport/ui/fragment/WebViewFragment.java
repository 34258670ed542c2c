/*
 * Hosts a WebView with JavaScript enabled, wide-viewport scaling and pinch zoom without on-screen
 * controls. A progress bar follows page loading, and back navigation walks the WebView history
 * before finishing the activity. loadUrl records the starting address, and links to other
 * addresses are loaded in the same view. loadUrl must run before any link is followed, because the
 * link handler compares each link with the stored address.
 */
package com.evronia.sport.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.evronia.lib.util.LogUtil;
import com.evronia.sport.R;
import com.evronia.sport.ui.base.BaseFragment;

public class WebViewFragment extends BaseFragment {

	@Bind(R.id.progressbar)
	ProgressBar progressbar;

	@Bind(R.id.webview)
	WebView webview;

	private String url;

	public WebView getWebView() {
		return webview;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_web;
	}

	@Override
	public void initView(View view) {
		// 得到设置属性
		WebSettings webSetting = webview.getSettings();
		// 设置支持JavaScript脚本
		webSetting.setJavaScriptEnabled(true);
		webSetting.setLoadWithOverviewMode(true);
		webSetting.setUseWideViewPort(true);
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setDisplayZoomControls(false);
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// The bar hides at 100 and is shown again with the new value for any lower
				// progress, so each new page load makes it reappear.
				if (progressbar != null) {
					if (progress == 100) {
						progressbar.setVisibility(View.GONE);
					} else {
						if (progressbar.getVisibility() == View.GONE)
							progressbar.setVisibility(View.VISIBLE);
						progressbar.setProgress(progress);
					}
				}
				super.onProgressChanged(view, progress);
			}
		});

		webview.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link is handled here by returning true. A link equal to the starting
				// address, ignoring case, is not loaded again; any other link is loaded in this
				// view.
				if (!WebViewFragment.this.url.equalsIgnoreCase(url)) {
					view.loadUrl(url);
				}
				LogUtil.errorWithTag("url:", url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});

	}

	/**
	 * 加载页面
	 */
	public void loadUrl(String url) {
		this.url = url;
		webview.loadUrl(url);
	}

	/**
	 * 返回键
	 */
	public void goBack() {
		// Back first steps through the WebView history; when none is left the host activity is
		// finished.
		if (webview.canGoBack())
			webview.goBack();
		else
			getActivity().finish();
	}

	@Override
	public void loadData() {

	}

}
