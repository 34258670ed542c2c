/*
 * Hosts a WebView that loads either a remote URL or an inline HTML string, with JavaScript on and
 * an "App" bridge exposed to the page. The URL can come from the "url" argument in initView, or
 * either source can be set later through setUrl or setHtmlData, which load at once. Calls from the
 * page's postMessage are posted as a MessageRunnable to the fragment's handler. The WebView is
 * removed from its container and destroyed in whichever of onDestroyView or onDestroy runs first.
 */
package com.evronia.sport.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.evronia.lib.view.BannerCallback;
import com.evronia.lib.util.StringUtils;
import com.evronia.sport.R;
import com.evronia.sport.activity.fragment.base.BaseFragment;

public class WebViewFragment extends BaseFragment {

	private WebView webView;
	private LinearLayout container;
	private String url;
	private String htmlData;
	
	BannerCallback loadListener;
	
	public WebViewFragment() {
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Calls loadContent at once, so the WebView must already be set up by initView when this is
	 * called.
	 */
	public void setUrl(String url) {
		this.url = url;
		loadContent();
	}

	public String getHtmlData() {
		return htmlData;
	}

	public void setHtmlData(String htmlData) {
		this.htmlData = htmlData;
		loadContent();
	}

	@Override
	public int getLayoutId() {
		return R.layout.touament_detail_content;
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
	public void initView(View parent) {
		container = (LinearLayout) parent.findViewById(R.id.webcontent);
		webView = (WebView) parent.findViewById(R.id.webview);
		if (getArguments() != null && getArguments().containsKey("url")) {
			url = getArguments().getString("url");
		}
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);
		// Page scripts reach the bridge as window.App; only its @JavascriptInterface methods can
		// be called from JavaScript.
		webView.addJavascriptInterface(new JavascriptBridge(getActivity()), "App");
	};

	@Override
	public void loadContent() {
		// If both sources are set, the URL load starts first and the inline HTML load is issued
		// after it. The WebViewClient is attached only on the URL path.
		if (!StringUtils.isEmpty(url)) {
			webView.loadUrl(url);

			webView.setWebViewClient(new WebClientCallback(this));
		}

		if (!StringUtils.isEmpty(htmlData)) {
			// A null base URL gives the inline HTML no origin to resolve relative links against;
			// it is decoded as UTF-8 text/html.
			webView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
		}
	}

	@Override
	public void initData() {
	}

	@Override
	public void onDestroy() {
		// The WebView is detached from its container before destroy(), and the field is nulled, so
		// the second teardown path skips the work.
		if (webView != null) {
			container.removeView(webView);
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		if (webView != null) {
			container.removeView(webView);
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
		super.onDestroyView();
	}

	public class JavascriptBridge {
		Context context;

		JavascriptBridge(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void showToast(String toast) {
		}

		/**
		 * Bridge methods are called on a WebView background thread, not the UI thread, so the work
		 * is posted to the fragment's handler; the id argument is not passed on.
		 */
		@JavascriptInterface
		public void postMessage(int id) {
			if (handler != null) {
				handler.post(new MessageRunnable(this));
			}

		}
	}

	public WebView getWebView() {
		return webView;
	}

	public BannerCallback getLoadListener() {
		return loadListener;
	}

	public void setLoadListener(BannerCallback loadListener) {
		this.loadListener = loadListener;
	}

}
