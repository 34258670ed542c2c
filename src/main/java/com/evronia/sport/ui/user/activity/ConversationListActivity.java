package com.evronia.sport.ui.user.activity;

import android.annotation.SuppressLint;

import com.evronia.sport.R;
import com.evronia.sport.ui.base.BaseActivity;

/**
 * 我的消息: the IM kit's conversation list, opened by its rong://包名/conversationlist address.
 */
public class ConversationListActivity extends BaseActivity {

	@Override
	public int getLayoutId() {
		return R.layout.user_conversation_list;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void initViews() {
		setStatusBarColor(R.color.head_yellow);
		setHeadTitle("我的消息");
	}

	/**
	 * Empty because the IM kit's conversation list loads its own conversations.
	 */
	@Override
	public void loadData() {

	}
}
