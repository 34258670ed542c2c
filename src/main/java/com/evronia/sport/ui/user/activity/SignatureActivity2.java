/*
 * Edits a personal signature of up to 30 characters, starting from the caller's data extra when
 * there is one. Tapping the save button returns the current text as the data extra with RESULT_OK.
 * The inherited menuRight button is shown without a background and labelled as save. The typed
 * length appears as n/30, and Enter key events are consumed by an editor-action listener.
 */
package com.evronia.sport.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.sport.R;
import com.evronia.sport.ui.base.BaseActivity;

public class SignatureActivity2 extends BaseActivity {

    final int maxLength = 30;
    int remaining = maxLength;
    @Bind(R.id.tv_tips)
    TextView tv_tips;
    @Bind(R.id.et_content)
    protected EditText et_content;
    @Override
    public int getLayoutId() {
        return R.layout.user_signature_edit2;
    }

    @Override
    public void initViews() {
        setHeadTitle(getString(R.string.personal_signature));
        et_content.setFocusable(true);
        et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        // The watcher is attached before the prefill below, so setText already triggers
        // afterTextChanged and the counter shows the starting length.
        addTextWatcher();
        menuRight.setVisibility(View.VISIBLE);
        menuRight.setBackgroundDrawable(null);
        menuRight.setText("保存");
        if (getIntent() != null && getIntent().hasExtra("data")){
            String intentData = getIntent().getStringExtra("data");
            et_content.setText(intentData);
            // Moves the cursor after the prefilled text so typing continues at the end.
            et_content.setSelection(intentData.length());
        }

        // The keyboard request runs 500 ms later through the handler rather than during setup.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager manager = ((InputMethodManager) et_content.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE));
                manager.showSoftInput(et_content, 0);
            }
        }, 500);
    }

    public void addTextWatcher() {
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (remaining > 0) {
                    remaining = maxLength - et_content.getText().length();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 显示已输入字数
                tv_tips.setText(et_content.getText().length() + "/30");

            }
        });
        // 拦截回车键
        et_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter key events are reported as handled. When event is null, as for an IME
                // action button, returning false lets default handling run.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                    return true;
                return false;
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Nullable
    @OnClick({R.id.menu_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_right:
                // Unlike SignatureActivity, this returns the text even when it is empty, after
                // toggling the keyboard away.
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                Intent intent = new Intent();
                intent.putExtra("data", et_content.getText().toString());
                setResult(RESULT_OK, intent);
                dismissAndFinish();

                break;
        }
    }
}
