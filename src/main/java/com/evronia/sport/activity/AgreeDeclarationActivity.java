/*
 * Shows the registration service declaration. initView sets the title and finds the
 * WebViewFragment in the layout, initListener hands that fragment a DeclarationLoadListener, and
 * loadData asks the common REST service for the declaration, which arrives at a
 * DeclarationCallback.
 */
package com.evronia.sport.activity;

import com.evronia.sport.R;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.activity.fragment.WebViewFragment;
import com.evronia.sport.rest.client.RestClient;

public class AgreeDeclarationActivity extends BaseActivity {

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
		webFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.webcontent);
	}

	@Override
	public void initListener() {

		// Relies on initView having already looked up webFragment; if it ran first, webFragment
		// would still be null here.
		webFragment.setLoadListener(new DeclarationLoadListener(this));

	}

	@Override
	public void loadData() {
		requestDeclaration();
	}

	private void requestDeclaration() {
		RestClient.getCommonService().getRegisterDeclaration(new DeclarationCallback(this));
	}

}
