package com.evronia.sport.activity.event;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evronia.lib.util.ActivityNavigator;
import com.evronia.lib.util.StringUtils;
import com.evronia.sport.R;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.activity.fragment.WebViewFragment;
import com.evronia.sport.model.event.EventInfo;
import com.evronia.sport.rest.api.RestClient;
import com.evronia.sport.rest.api.StringCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * @description 报名须知
 */
public class JoinDeclarationActivity extends BaseActivity{
	
	@ViewInject(R.id.btn_submit)
	private Button submitButton;
	private WebViewFragment contentFragment;
	private EventInfo eventInfo = null;

	@Override
	public int getLayoutId() {
		return R.layout.event_join_declaration;
	}

	@Override
	public void initView() {
		submitButton.setText("我同意");
		// requestDeclaration calls getId on this value with no null check, so a missing extra
		// fails there.
		eventInfo = (EventInfo) getIntent().getSerializableExtra("eventinfo");
		if(headTitle != null){
			headTitle.setText("参赛申明");
		}
		// The fragment comes from the inflated layout rather than being created here; initListener
		// and showDeclaration both depend on it.
		contentFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.webcontent);
	}

	@Override
	public void initListener() {
		contentFragment.setLoadListener(new WebViewFragment.LoadListener() {
			
			@Override
			public void onPageFinished(String url) {
			}
		});
	}

	@Override
	public void loadData() {
		requestDeclaration();
	}

	@OnClick({
		R.id.btn_submit
	})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.btn_submit:
			if(submitButton.isEnabled()){
				goToGroupSelect();
			}
			break;
		default:
			break;
		}
	}
	
	private void requestDeclaration(){
		LoadingHelper.showLoading("加载中");
		RestClient.getInstance().getEventDeclaration(eventInfo.getId(), new StringCallBack(){

					@Override
					public void onSuccess(String result, String json) {
						showDeclaration(json);
					}
					@Override
					public void onFailure(String json) {
						LoadingHelper.showTip(json, 1);
					}
			
		});
	}
	
	private void showDeclaration(String result){
		// An empty response shows an error tip and calls runDelayed(1) instead of loading any
		// page.
		if(StringUtils.isEmpty(result)){
			LoadingHelper.showTip("赛事申明异常", 1);
			runDelayed(1);
			return;
		}
		// The response arrives quoted like a JSON string, so every double quote is stripped; no
		// separator is inserted before appending it to BASE_URL.
		result = result.replace("\"", "");
		String url = com.evronia.sport.config.net.ApiConfig.BASE_URL + result;
		contentFragment.setUrl(url);
	}

	private void goToGroupSelect() { // 跳转到选组页面
		Bundle bundle = new Bundle();
		bundle.putSerializable("eventinfo", eventInfo);
		// Request code 9997 identifies the group selection result, and animateBack runs right
		// after the launch.
		ActivityNavigator.startForResult(context, GroupSelectActivity.class,bundle,9997);
		animateBack();
	}
	
	
}
