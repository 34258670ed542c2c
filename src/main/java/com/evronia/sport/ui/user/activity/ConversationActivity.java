package com.evronia.sport.ui.user.activity;

import android.annotation.SuppressLint;

import com.evronia.sport.R;
import com.evronia.sport.ui.base.BaseActivity;

/**
 * 单聊: the IM kit's conversation, opened by its rong://包名/conversation/private?targetId=&title=
 * address; the kit's fragment reads the address, the title bar shows its title.
 */
public class ConversationActivity extends BaseActivity {

	@Override
	public int getLayoutId() {
		return R.layout.user_conversation;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void initViews() {
		setStatusBarColor(R.color.head_yellow);
		// getQueryParameter decodes the value, so title=My%20team shows "My team".
		setHeadTitle(getIntent().getData().getQueryParameter("title"));
	}

	@Override
	public void loadData() {

	}
}
