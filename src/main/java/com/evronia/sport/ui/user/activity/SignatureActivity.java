/*
 * Lets the user type a personal signature of at most 30 characters and shows the typed length as
 * n/30 under the field. Tapping the right header button returns the text to the caller as the data
 * extra with RESULT_OK. The keyboard is opened shortly after setup and closed again before
 * returning.
 */
package com.evronia.sport.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.sport.R;
import com.evronia.sport.ui.base.BaseActivity;

public class  SignatureActivity extends BaseActivity {

    /**
     * The limit 30 also appears literally in the LengthFilter and in the n/30 label, so all three
     * must change together.
     */
    final int maxLength = 30;
    int remaining = maxLength;
    @Bind(R.id.tv_tips)
    TextView tv_tips;
    @Bind(R.id.et_content)
    protected EditText et_content;

    @Override
    public int getLayoutId() {
        return R.layout.user_signature_edit;
    }

    @Override
    public void initViews() {
        setHeadTitle(getString(R.string.personal_signature));
        et_content.setFocusable(true);
        // The filter cuts any input, pasted text included, at 30 characters, so the counter never
        // goes above 30.
        et_content.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
        addTextWatcher();

        // The keyboard request runs 500 ms later through the shared handler rather than inside
        // initViews, after the screen has been set up.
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
    }
    @Override
    public void loadData() {

    }

    @Nullable
    @OnClick(R.id.menu_right)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_right:
                // If the field is empty the tap is ignored: nothing is returned and the screen
                // stays open.
                if (!TextUtils.isEmpty(et_content.getText())) {
                    InputMethodManager imm = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is toggled away before finishing; the result intent carries the
                    // text under the data key.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    Intent intent = new Intent();
                    intent.putExtra("data", et_content.getText().toString());
                    setResult(RESULT_OK, intent);
                    dismissAndFinish();
                }
                break;
            default:
                break;
        }
    }
}
