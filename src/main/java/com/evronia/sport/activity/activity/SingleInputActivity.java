/*
 * Lets the user edit one line of text and hand it back to the screen that opened it. initView
 * reads the intent's string extras to set the title, hint, an optional length cap, upper-case
 * input for "ssid" and the starting text. The submit button trims the text, refuses an empty
 * result with a toast, and otherwise sets RESULT_OK with the text before closing.
 */
package com.evronia.sport.activity.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evronia.sport.R;
import com.evronia.sport.activity.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * One-line editor opened for a result, set up by string extras: "title", "hint", "content" (the
 * current value), "maxlen" and "inputtype" ("ssid": an ID card number). It returns the trimmed
 * text as "content".
 */
public class SingleInputActivity extends BaseActivity {

	@ViewInject(R.id.et_content)
	EditText contentEdit;

	@Override
	public int getLayoutId() {
		return R.layout.layout_single_input;
	}

	@Override
	public void initView() {
		// The title view comes from the base class and is set only when it is present.
		if (headTitle != null) {
			headTitle.setText(getIntent().getStringExtra("title"));
		}
		contentEdit.setHint(getIntent().getStringExtra("hint"));
		String maxlen = getIntent().getStringExtra("maxlen");
		if (!TextUtils.isEmpty(maxlen)) {
			// The extra must be a decimal integer string, so "18" limits the field to 18
			// characters; an empty or missing extra leaves the length unlimited.
			contentEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(Integer.parseInt(maxlen))});
		}
		if ("ssid".equals(getIntent().getStringExtra("inputtype"))) {
			contentEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		}
		// Set after the filter, so a starting value longer than maxlen is cut to the cap when it
		// is shown.
		contentEdit.setText(getIntent().getStringExtra("content"));
	}

	@Override
	public void initListener() {
	}

	@Override
	public void loadData() {
	}

	@OnClick({R.id.btn_submit})
	public void onClick(View v) {
		// Trimmed before the empty check, so input made only of spaces counts as empty and is
		// refused.
		String content = contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(context, "内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent data = new Intent();
		data.putExtra("content", content);
		// The caller reads the edited text from the "content" extra of the result.
		setResult(RESULT_OK, data);
		closeActivity();
	}
}
