/*
 * Edits the activity summary text. The "data" extra prefills the field. The submit button or the
 * keyboard's done action returns the trimmed text under "content" with RESULT_OK and closes the
 * screen.
 */
package com.evronia.sport.activity.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.evronia.sport.R;
import com.evronia.sport.activity.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SummaryActivity extends BaseActivity {

	@ViewInject(R.id.btn_submit)
	protected Button submitButton;

	@ViewInject(R.id.et_content)
	protected EditText contentEdit;

	@Override
	public int getLayoutId() {
		return R.layout.layout_activity_summary;
	}

	@Override
	public void initView() {
		if (headTitle != null) {
			headTitle.setText(context.getResources().getString(R.string.activity_details));
		}

		if (getIntent() != null && getIntent().hasExtra("data")) {
			String data = getIntent().getStringExtra("data");
			contentEdit.setText(data);
		}
	}

	@Override
	public void initListener() {
		contentEdit.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					submitContent();
				}
				// Returns true for every editor action, so the event is consumed even when it is
				// not the done action.
				return true;
			}
		});
	}

	@Override
	public void loadData() {
	}

	@OnClick({ R.id.btn_submit })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			submitContent();
			break;
		default:
			break;
		}
	}

	final void submitContent() {
		// Empty text returns nothing and keeps the screen open. The check runs before trimming, so
		// whitespace-only input is returned as an empty string.
		if (!TextUtils.isEmpty(contentEdit.getText())) {
			String content = contentEdit.getText().toString().trim();
			Intent intent = new Intent();
			intent.putExtra("content", content);
			setResult(RESULT_OK, intent);
			closeActivity();
		}
	}
}
