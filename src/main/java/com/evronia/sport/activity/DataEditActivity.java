/*
 * A single-field editor driven by intent extras: the caller sets the title, input type, initial
 * text and an optional key. It gets the trimmed text back under "content" in a RESULT_OK intent,
 * with the key passed back. Pressing OK hides the keyboard and submits 300 ms later. Empty input
 * only shows a toast.
 */
package com.evronia.sport.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.evronia.lib.util.StringUtils;
import com.evronia.sport.R;
import com.evronia.sport.activity.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Timer;

/**
 * 数据填写
 * Activity
 */
public class DataEditActivity extends BaseActivity {
	@ViewInject(R.id.et_content)
	EditText contentEdit;
	private String key;

	@Override
	public int getLayoutId() {
		return R.layout.layout_data_edit;
	}

	@Override
	public void initView() {
		if (headTitle != null) {
			headTitle.setText("编辑");
		}
		if (getIntent().hasExtra("title")) {
			headTitle.setText(getIntent().getStringExtra("title"));
		}
		// key is not used here except to be returned with the result.
		if (getIntent().hasExtra("key")) {
			key = getIntent().getStringExtra("key");
		}
		if (getIntent().hasExtra("input_type")) {
			// TYPE_CLASS_TEXT is only the fallback for getIntExtra; the caller's value is applied
			// as given.
			int inputType = getIntent().getIntExtra("input_type", InputType.TYPE_CLASS_TEXT);
			contentEdit.setInputType(inputType);
		}
		if (getIntent() != null) {
			if (getIntent().hasExtra("data")) {
				String data = getIntent().getStringExtra("data");
				contentEdit.setText(data);
			}
		}
		contentEdit.setFocusable(true);
		contentEdit.setFocusableInTouchMode(true);
		contentEdit.requestFocus();
		// ShowKeyboardTask runs on a Timer thread 500 ms after focus is requested.
		Timer timer = new Timer();
		timer.schedule(new ShowKeyboardTask(DataEditActivity.this), 500);
	}

	@Override
	public void initListener() {
		contentEdit.setOnEditorActionListener(new EditorActionListener(this));
	}

	@Override
	public void loadData() {
	}

	@OnClick({ R.id.btn_ok })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_ok:
				if (!TextUtils.isEmpty(contentEdit.getText())) {
					hideKeyboard();
					// Submitting on the activity's handler 300 ms later gives the keyboard time to
					// hide before submit closes the screen.
					handler.postDelayed(new DelayedSubmitTask(DataEditActivity.this), 300);
				}
				else {
					Toast.makeText(context, "内容不能为空", Toast.LENGTH_SHORT).show();
				}
		}
	}

	final void submit() {
		String content = contentEdit.getText().toString().trim();
		Intent intent = new Intent();
		intent.putExtra("content", content);
		// The key extra is added only when a non-empty key came in.
		if (!StringUtils.isEmpty(key)) {
			intent.putExtra("key", key);
		}
		setResult(Activity.RESULT_OK, intent);
		closeActivity();
	}

	@Override
	protected void closeActivity() {
		super.closeActivity();
	}

	private void hideKeyboard() {
		InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
		imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
	}
}
