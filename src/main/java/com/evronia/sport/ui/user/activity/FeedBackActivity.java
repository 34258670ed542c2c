/*
 * Collects free-text feedback and posts it to the search service. initViews turns the right header
 * menu into a black submit button and, after 500 ms, asks the input method to show the keyboard
 * for the text field. A click submits only when the text has at least 5 characters, sending the
 * trimmed text as the "questiondesc" property of a JSON object. On success the dialog shows a
 * message, the keyboard is toggled away and the activity finishes after a delay.
 */
package com.evronia.sport.ui.user.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.sport.R;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.HttpCallback;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.util.ToastUtil;
import com.google.gson.JsonObject;

/* 
 * 反馈
*/
public class FeedBackActivity extends BaseActivity {


    @Bind(R.id.edt_feedback)
    EditText edt_feedback;


    @Override
    public int getLayoutId() {
        return R.layout.layout_activity_feed_back;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initViews() {
        setHeadTitle("反馈");
        setStatusBarColor(R.color.head_yellow);
        menuRight.setBackgroundDrawable(null);
        menuRight.setText("提交");
        menuRight.setTextColor(Color.BLACK);
        menuRight.setTextSize(16);
        menuRight.setVisibility(View.VISIBLE);
        // Delayed so the text field is on screen when the keyboard is requested for it.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) edt_feedback.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edt_feedback, 0);
            }
        }, 500);
    }

    @Override
    public void loadData() {


    }

    @Nullable
    @OnClick({R.id.menu_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_right:
                // Fewer than 5 characters shows a toast instead of sending; "abcd" is refused
                // while "abcde" is submitted.
                if (edt_feedback.getText() != null && edt_feedback.getText().length() >= 5)
                    submitFeedback(edt_feedback.getText().toString().trim());
                else
                    ToastUtil.showToast(context, "请至少输入5个字！", 100);
                break;
        }
    }

    private void submitFeedback(String desc) {
        loadingDialog.showLoading("提交中");
        // The JSON object is serialised with toString, and that text is what addFeedback receives.
        JsonObject params = new JsonObject();
        params.addProperty("questiondesc", desc);
        ApiFactory.createSearchService().addFeedback(params.toString(), new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                // Only when not locked: the success text is shown, the keyboard is dismissed, then
                // the activity finishes after a delay.
                if (!locked) {
                    loadingDialog.showLoading("反馈成功");
                    hideSoftInput();
                    finishDelayed(1);
                }
            }

            @Override
            public void onFailure(String error) {
                if (!locked)
                    loadingDialog.showErrorTimed(error, 2);
            }

            @Override
            public void onError(String code, String message) {
                if (!locked)
                    loadingDialog.showErrorTimed(message, 2);

            }

            // Left empty; the outcome is handled by onSuccess, onFailure and onError.
            @Override
            public void onResponse(String responsedData) {

            }
        });
    }


    /**
     * toggleSoftInput flips the keyboard state rather than forcing it hidden; HIDE_NOT_ALWAYS
     * keeps a keyboard that was shown with SHOW_FORCED.
     */
    private void hideSoftInput() {

        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
                0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
