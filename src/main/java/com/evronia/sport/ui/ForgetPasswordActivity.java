/*
 * Lets a user reset a password by phone. A text watcher enables the code button once a valid
 * 11-character number is typed, a click requests a verification code, and a second request submits
 * the phone, new password and code. Both requests go through ApiFactory with an HttpCallback, and
 * the callbacks change the UI only while the inherited locked flag is false. After a code is sent,
 * a 60-second CodeCountDownTimer disables the phone field and shows the remaining seconds on the
 * button, then restores both. A successful reset stores the credentials in preferences and returns
 * them to the caller as result 9999 before finishing.
 */
package com.evronia.sport.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.constants.ApiUrls;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.HttpCallback;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.base.WebViewActivity;
import com.evronia.sport.util.PreferenceHelper;

public class ForgetPasswordActivity extends BaseActivity {

    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.et_identifying_code)
    EditText et_identifying_code;
    @Bind(R.id.btn_get_identifying_code)
    Button btn_get_identifying_code;
    @Bind(R.id.et_pwd)
    EditText et_pwd;
    @Bind(R.id.layout_container)
    LinearLayout layout_container;
    /**
     * Both validation methods check this flag to refuse the phone number, and the watcher sets it
     * back to false each time the number reaches 11 characters.
     */
    private boolean phoneRegistered = false;

    /**
     * 60000 ms in total with a tick every 1000 ms; there is one instance per activity, and it is
     * started again on each successful code send.
     */
    private CodeCountDownTimer countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);

    @Override
    public int getLayoutId() {
        return R.layout.layout_forgetpassword;
    }

    @Override
    public void initViews() {
        // The value AppContext returns from getThemeIndex is used directly as a background
        // resource id.
        layout_container.setBackgroundResource(AppContext.getInstance().getThemeIndex());
        setHeadTitle(getString(R.string.forget_pswd));
        addPhoneWatcher();
    }

    @Override
    public void loadData() {
    }

    public void addPhoneWatcher(){
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // Only an exact length of 11 triggers the validity check. Any other length just
                // switches the background to the inactive drawable and leaves the enabled state as
                // it was: for example, deleting one digit from a valid number keeps the button
                // enabled.
                if (et_phone.getText().toString().length() == 11) {
                    phoneRegistered = false;
                    //判断手机号码是否合法
                    if (ObjectUtils.isMobileNumber(et_phone.getText().toString())) {
                        // Clearing the text removes any countdown number left on the button.
                        btn_get_identifying_code.setText("");
                        btn_get_identifying_code.setEnabled(true);
                        btn_get_identifying_code.setBackgroundResource(R.drawable.get_identifying_code_yes);
                    } else {
                        btn_get_identifying_code.setEnabled(false);
                        btn_get_identifying_code.setBackgroundResource(R.drawable.get_identifying_code_no);
                        Toast.makeText(getBaseContext(), "请输入合法的手机号码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    btn_get_identifying_code.setBackgroundResource(R.drawable.get_identifying_code_no);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Handles clicks on the code button, the submit button and the agreement links.
     *
     * @param view
     */
    @Nullable
    @OnClick({R.id.btn_get_identifying_code, R.id.btn_register,R.id.tv_service_agreement,R.id.tv_privacy_policy})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_get_identifying_code:
                // isEnabled is false during the countdown, so a new code cannot be requested until
                // the timer ends; isPhoneValidForCode shows a toast explaining any refusal.
                if (btn_get_identifying_code.isEnabled()
                        && isPhoneValidForCode()) {
                    String username = et_phone.getText().toString();
                    if (ObjectUtils.isMobileNumber(username)) {
                        sendIdentifyingCode(username);
                    }
                }
                break;
            case R.id.btn_register:
                submitReset();
                break;
            case R.id.tv_service_agreement:
                // Both links open WebViewActivity with a title and a URL from ApiUrls.WebUrls in
                // the bundle, then run the slide-in transition.
                Bundle bundle = new Bundle();
                bundle.putString("title","服务协议");
                bundle.putString("url", ApiUrls.WebUrls.clauseUrl);
                DeviceUtil.startActivityWithBundle(context, WebViewActivity.class,bundle);
                slideInRight();
                break;
            case R.id.tv_privacy_policy:
                Bundle bundle2 = new Bundle();
                bundle2.putString("title","隐私条款");
                bundle2.putString("url", ApiUrls.WebUrls.privacyUrl);
                DeviceUtil.startActivityWithBundle(context, WebViewActivity.class,bundle2);
                slideInRight();
                break;

            default:
                break;
        }
    }

    /**
     * 发送验证码
     *
     * @param username
     */
    private void sendIdentifyingCode(final String username) {
        // With no connection, only a toast is shown and no request is made.
        if(!NetworkUtils.isNetworkConnected(getContext())){
            Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
        }else {
            // The loading dialog stays up until a failure, error or success callback replaces it
            // with a timed message.
            loadingDialog.showLoading("验证码获取中");
            ApiFactory.createSearchService().sendVerifyCode(username, 2, new HttpCallback() {
                @Override
                public void onResponse(String response) {
                }

                @Override
                public void onFailure(String code) {
                    if (!locked)
                        loadingDialog.showErrorTimed("网络异常", 2);
                }


                @Override
                public void onError(String code, String message) {
                    if (!locked)
                        loadingDialog.showErrorTimed(message.toString(), 2);
                }

                @Override
                public void onSuccess(String response) {
                    if (!locked) {
                        // The UI changes are queued on handler rather than made directly inside
                        // the callback.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                et_identifying_code.setFocusable(true);
                                et_identifying_code.setFocusableInTouchMode(true);
                                et_identifying_code.requestFocus();
                                loadingDialog.showSuccess("验证码已经发送", 2);
                                // onTick then disables the button each second, and onFinish later
                                // re-enables it together with the phone field that is disabled
                                // next.
                                countDownTimer.start();
                                et_phone.setEnabled(false);
                                btn_get_identifying_code.setBackgroundResource(R.drawable.get_identifying_code_enable);
                            }
                        });
                    }
                }
            });
        }

    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: an empty number,
     * then a number that is not a valid mobile number, then phoneRegistered.
     */
    private boolean isPhoneValidForCode() {
        if (ObjectUtils.isEmpty(et_phone.getText().toString())) {
            Toast.makeText(this, "手机号码必须填写", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!ObjectUtils.isMobileNumber(et_phone.getText().toString())) {
            Toast.makeText(this, "手机号码不合法", Toast.LENGTH_SHORT).show();
            return false;
        } else if(phoneRegistered){
            Toast.makeText(this, "该手机号码已注册", Toast.LENGTH_SHORT).show();
            return false;
        }else {
            return true;
        }
    }

    /**
     * The order decides which toast appears. Phone 138, code 1234 and password abcdef pass the
     * emptiness checks and phoneRegistered, then fail the 11-digit check. A full number with a
     * 5-character password fails only at the last check. The phone is tested twice for emptiness,
     * raw and trimmed.
     */
    private boolean validateForm() {
        if (TextUtils.isEmpty(et_phone.getText())) {
            Toast.makeText(this, "手机号码必须填写", Toast.LENGTH_SHORT).show();
            return false;
        } else if (ObjectUtils.isNullOrEmpty(et_phone.getText().toString().trim())) {
            Toast.makeText(this, "手机号码必须填写", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(et_identifying_code.getText())) {
            Toast.makeText(this, "验证码必须填写", Toast.LENGTH_SHORT).show();
            return false;
        } else if (phoneRegistered) {
            Toast.makeText(this, "该号码已被注册", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(et_pwd.getText())) {
            Toast.makeText(this, "密码必须填写", Toast.LENGTH_SHORT).show();
            return false;
        } else if (et_phone.getText().toString().length() < 11) {
            Toast.makeText(this, "请输入11位的手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }else if (et_pwd.getText().toString().length() < 6) {
            Toast.makeText(this, "密码格式:字母数据下划线*.允许，密码长度为6-18位", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    private void submitReset() {
        if(!NetworkUtils.isNetworkConnected(getContext())){
            Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
        } else if (validateForm()) {
            // Values are trimmed before sending; userName and psw are final because the success
            // callback saves them.
            final String userName = et_phone.getText().toString().trim();
            final String psw = et_pwd.getText().toString().trim();
            String identify_code = et_identifying_code.getText().toString().trim();
            loadingDialog.showLoading("重置中");
            ApiFactory.createSearchService().resetPassword(userName, psw, identify_code, new HttpCallback() {
                @Override
                public void onResponse(String response) {
                }

                @Override
                public void onFailure(String code) {
                    if (!locked) {
                        loadingDialog.showErrorTimed("网络异常", 2);
                    }
                }

                @Override
                public void onError(String code, String message) {
                    if (!locked) {
                        loadingDialog.showErrorTimed(message.toString(), 2);
                    }
                }

                @Override
                public void onSuccess(String response) {
                    if (!locked) {
                        loadingDialog.showSuccess("操作成功", 1);
                        // The new user_name and user_pwd are written to preferences and the user
                        // entry is removed, then the credentials are passed back to the caller.
                        PreferenceHelper.putString(context, "user_name", userName);
                        PreferenceHelper.putString(context, "user_pwd", psw);
                        PreferenceHelper.remove(context, "user");
                        finishWithResult();
                    }
                }
            });
        }
    }

    private void finishWithResult() {
        // Reads and trims the fields again rather than reusing the submitted values, giving the
        // same strings that were sent.
        String userName = et_phone.getText().toString().trim();
        String psw = et_pwd.getText().toString().trim();
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        bundle.putString("user_pwd", psw);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // The caller receives result code 9999 with the phone and password as extras;
        // finishDelayed(1) closes the activity after the success message.
        setResult(9999, intent);
        finishDelayed(1);
    }

    @Override
    protected void onDestroy() {
        // cancel stops further ticks, and the explicit onFinish call puts the phone field and
        // button back into their enabled state before the timer is dropped.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    private class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        @SuppressLint("NewApi")
        public void onFinish() {
            et_phone.setEnabled(true);
            btn_get_identifying_code.setText("");
            btn_get_identifying_code.setEnabled(true);

            btn_get_identifying_code.setBackgroundResource(R.drawable.get_identifying_code_yes);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled on every tick, so a click during the countdown fails onClick's isEnabled
            // check.
            btn_get_identifying_code.setEnabled(false);

            // Integer division shows whole seconds left; for example, 59400 ms gives 59.
            btn_get_identifying_code.setText(String.valueOf(millisUntilFinished / 1000));
        }
    }

}
