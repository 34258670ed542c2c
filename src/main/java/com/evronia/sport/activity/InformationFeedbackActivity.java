/*
 * Sends the text the signed-in user typed as feedback through RestClient.sendFeedback;
 * FeedbackCallback receives the reply.
 */
package com.evronia.sport.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evronia.lib.util.NetworkUtils;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.rest.api.RestClient;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 意见反馈
 * Activity
 */
public class InformationFeedbackActivity extends BaseActivity {
	@ViewInject(R.id.btn_send)
	protected Button sendButton;
	@ViewInject(R.id.et_content)
	protected EditText contentEdit;

	@Override
	public int getLayoutId() {
		return R.layout.layout_information_feedback;
	}

	@Override
	public void initView() {
		if (headTitle != null) {
			headTitle.setText(context.getResources().getString(R.string.about_feedback));
		}
	}

	@Override
	public void initListener() {

	}

	@Override
	public void loadData() {

	}

	@OnClick({ R.id.btn_send })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_send:
				sendFeedback();
				break;
		}
	}

	/**
	 * 发送反馈
	 */
	private void sendFeedback() {
		// The network check comes first, so with no connection only this toast appears, even if
		// text was typed.
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
			return;
		}
		// Empty content is ignored without a message; the text is trimmed only after this check.
		if (!TextUtils.isEmpty(contentEdit.getText())) {
			// The user id comes from AppContext's current user, so getUser() must not be null when
			// feedback is sent.
			String userid = AppContext.getInstance().getUser().getUserid();
			String content = contentEdit.getText().toString().trim();
			// The progress dialog is shown before the request starts.
			DialogUtil.showProgress("提交中");
			RestClient.getInstance().sendFeedback(userid, content, new FeedbackCallback(this));
		}
	}
}
