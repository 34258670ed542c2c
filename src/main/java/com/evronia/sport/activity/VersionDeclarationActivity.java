/*
 * Shows the registration service declaration in a WebViewFragment. initView finds the fragment and
 * initListener attaches a WebLoadCallback to it. loadData shows a loading dialog and requests the
 * declaration through the app service with a DeclarationCallback, both callbacks built with this
 * activity.
 */
package com.evronia.sport.activity;

import com.evronia.sport.R;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.activity.fragment.WebViewFragment;
import com.evronia.sport.rest.api.RestClient;

public class VersionDeclarationActivity extends BaseActivity {

	WebViewFragment webFragment;

	@Override
	public int getLayoutId() {
		return R.layout.agree_declaration;
	}

	@Override
	public void initView() {
		if (headTitle != null) {
			headTitle.setText("注册服务申明");
		}
		webFragment = (WebViewFragment) getSupportFragmentManager()
				.findFragmentById(R.id.webcontent);

	}

	@Override
	public void initListener() {
		// The fragment comes from initView, so that method must run before this one.
		webFragment.setLoadListener(new WebLoadCallback(this));
	}

	@Override
	public void loadData() {
		loadDeclaration();
	}

	/**
	 * 加载申明
	 */
	private void loadDeclaration() {
		loadingDialog.show("加载中");
		RestClient.getAppService().loadDeclaration(new DeclarationCallback(this));
	}
}
