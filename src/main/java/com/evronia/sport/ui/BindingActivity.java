/*
 * Binds a third-party login, whose type and id come from the launching intent, to a phone number.
 * An 11-digit mobile number enables the get-code button. Requesting a code starts a 60-second
 * resend countdown, and the server's reply tells whether the number is already registered, which
 * decides whether a password row is shown. Submitting validates the form and sends the binding
 * request; on success it stores the returned member and opens either the main screen or the
 * profile-completion screen. The countdown's onFinish is also called directly to restore the phone
 * field and button after failures and on destroy.
 */
package com.evronia.sport.ui;

import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.util.JsonUtil;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.lib.util.PasswordEncoder;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.constants.ApiUrls;
import com.evronia.sport.model.MemberInfo;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.HttpCallback;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.base.WebViewActivity;
import com.evronia.sport.ui.user.activity.PerfectInformationActivity;
import com.google.gson.JsonObject;

import org.simple.eventbus.EventBus;

public class BindingActivity extends BaseActivity {

    // /////////////////////////////////// head /////////////////////////////////// //
    @Bind(R.id.layout_container)
    LinearLayout layout_container;

    // 第三方登陆标识
    private int loginType;
    /**
     * Read from the "id" intent extra in initViews and passed unchanged to the bind request,
     * alongside loginType from the "type" extra, which defaults to 0.
     */
    private String thirdPartyId;
    // /////////////////////////////////// bodys ///////////////////////////////// //

    @Bind(R.id.et_identifying_code)
    EditText et_identifying_code;

    @Bind(R.id.btn_get_identifying_code)
    Button btn_get_identifying_code;
    /**
     * Created with the activity: 60,000 ms in total with a tick every 1,000 ms, so the button
     * shows a falling seconds count. The same instance is restarted on each successful code
     * request and nulled in onDestroy.
     */
    private CodeCountDownTimer countDownTimer = new CodeCountDownTimer((long) 60 * 1000, 1000);
    @Bind(R.id.rlyt_checkcode)
    RelativeLayout rlyt_checkcode;

    @Bind(R.id.llyt_pwd)
    LinearLayout llyt_pwd;
    @Bind(R.id.et_pwd)
    EditText et_pwd;
    @Bind(R.id.btn_register)
    Button btn_register;
    /**
     * Set from the code-request reply, true when "isreg" equals 1. It stays false until a code has
     * been requested, so validation asks for a password until then.
     */
    private boolean isRegistered = false;

    @Bind(R.id.et_phone)
    EditText et_phone;

    @Override
    public int getLayoutId() {

        return R.layout.layout_binding;
    }

    @Override
    public void initViews() {

        // Intent extras are read here, so loginType and thirdPartyId hold their values only after
        // initViews has run.
        loginType = getIntent().getIntExtra("type", 0);
        thirdPartyId = getIntent().getStringExtra("id");
        layout_container.setBackgroundResource(AppContext.getInstance().getThemeIndex());
        setHeadTitle("账号绑定");
        setupPhoneWatcher();
        btn_register.setText(getString(R.string.binding));
    }

    @Override
    public void loadData() {

    }

    public void setupPhoneWatcher() {

        et_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The text is checked on every change, and the number is validated only at exactly
                // 11 characters. For example, a 10-digit entry just gets the inactive background,
                // and the button's enabled state is left as it was.
                if (et_phone.getText().toString().length() == 11) {
                    if (ObjectUtils.isMobileNumber(et_phone.getText().toString())) {
                        // Clearing the text removes any leftover countdown number from the button.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Nullable
    @OnClick({R.id.tv_privacy_policy, R.id.tv_service_agreement, R.id.btn_get_identifying_code, R.id.btn_register})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_get_identifying_code:
                // The enabled check ignores taps while the countdown holds the button disabled;
                // isPhoneValid toasts the reason when it returns false.
                if (btn_get_identifying_code.isEnabled() && isPhoneValid()) {
                    String phone = et_phone.getText().toString();
                    if (ObjectUtils.isMobileNumber(phone)) {
                        requestIdentifyingCode(phone);
                    }
                }
                break;
            case R.id.btn_register:
                submitBinding();
                break;
            case R.id.tv_service_agreement:
                //服务条款
                Bundle serviceBundle = new Bundle();
                serviceBundle.putString("title", "服务协议");
                serviceBundle.putString("url", ApiUrls.WebUrls.clauseUrl);
                DeviceUtil.startActivityWithBundle(context, WebViewActivity.class, serviceBundle);
                slideInRight();
                break;
            case R.id.tv_privacy_policy:
                //隐私条款
                Bundle privacyBundle = new Bundle();
                privacyBundle.putString("title", "隐私条款");
                privacyBundle.putString("url", ApiUrls.WebUrls.privacyUrl);
                DeviceUtil.startActivityWithBundle(context, WebViewActivity.class, privacyBundle);
                slideInRight();
                break;

        }
    }


    private void requestIdentifyingCode(String phone) {

        // Without a network connection the request is not sent and the loading dialog is never
        // shown.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.showLoading("验证码获取中");
        ApiFactory.createSearchService().sendVerifyCode(phone, 3, new HttpCallback() {

            @Override
            public void onResponse(String results) {
            }

            @Override
            @SuppressLint("ResourceAsColor")
            public void onSuccess(String results) {
                // Each callback returns early when the inherited locked flag is set, leaving the
                // views untouched.
                if (locked) return;
                // The countdown starts and the phone field is locked, so the number the code went
                // to cannot change before binding.
                countDownTimer.start();
                et_phone.setEnabled(false);
                et_identifying_code.setFocusable(true);
                et_identifying_code.setFocusableInTouchMode(true);
                et_identifying_code.requestFocus();
                JsonObject resultObject = JsonUtil.parseJsonObject(results);
                // The reply must carry an integer "isreg": 1 marks an existing account, and any
                // other value marks a new one, whose password row is then shown.
                isRegistered = resultObject.get("isreg").getAsInt() == 1;
                btn_get_identifying_code.setBackgroundResource(R.drawable.get_identifying_code_enable);
                if (!isRegistered) {
                    rlyt_checkcode.setBackgroundResource(R.color.white);
                    llyt_pwd.setVisibility(View.VISIBLE);
                }
                loadingDialog.showSuccess("验证码已经发送", 2);
            }

            @Override
            public void onFailure(String error) {
                if (locked) return;
                loadingDialog.showErrorTimed("网络异常", 2);
            }

            @Override
            public void onError(String ve, String obj) {
                if (locked) return;
                loadingDialog.showErrorTimed(obj.toString(), 2);
            }
        });
    }

    /**
     * Returns true only for non-empty text that passes isMobileNumber. Each failure shows its own
     * toast; for example, empty text gives the must-be-filled message.
     */
    private boolean isPhoneValid() {

        boolean flag = false;
        if (ObjectUtils.isEmpty(et_phone.getText().toString())) {
            Toast.makeText(this, "手机号码必须填写", Toast.LENGTH_SHORT).show();
        } else if (!ObjectUtils.isMobileNumber(et_phone.getText().toString())) {
            Toast.makeText(this, "手机号码不合法", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Checks run in order, and the first failing one toasts and returns false. The order is: phone
     * present and not blank, code present, phone at least 11 characters, then, for a new account
     * only, a password of at least 6 characters. For example, a registered user with phone and
     * code filled passes without a password, while a new user with a 5-character password fails.
     */
    private boolean validateBindingForm() {

        boolean flag = false;
        if (TextUtils.isEmpty(et_phone.getText())) {
            Toast.makeText(this, "手机号码必须填写", Toast.LENGTH_SHORT).show();
        } else if (ObjectUtils.isBlank(et_phone.getText().toString().trim())) {
            Toast.makeText(this, "手机号码必须填写", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(et_identifying_code.getText())) {
            Toast.makeText(this, "验证码必须填写", Toast.LENGTH_SHORT).show();
        } else if (et_phone.getText().toString().length() < 11) {
            Toast.makeText(this, "请输入11位的手机号码", Toast.LENGTH_SHORT).show();
        } else if (!isRegistered) {
            if (TextUtils.isEmpty(et_pwd.getText())) {
                Toast.makeText(this, "密码必须填写", Toast.LENGTH_SHORT).show();
                return flag;
            }
            if (et_pwd.getText().toString().length() < 6) {
                Toast.makeText(this, "密码格式:字母数据下划线*.允许，密码长度为6-18位", Toast.LENGTH_SHORT).show();
                return flag;
            }
            flag = true;
        } else {
            flag = true;
        }
        return flag;
    }


    // ////////////////////////////////////////////// register ////////////////////////////////////////////// //

    private void submitBinding() {

        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!validateBindingForm()) return;
        final String phone = et_phone.getText().toString().trim();
        // Registered accounts send an empty password; new accounts send the trimmed password after
        // encoding it with PasswordEncoder.
        String pwd = isRegistered ? "" : PasswordEncoder.encode(et_pwd.getText().toString().trim());
        String authcode = et_identifying_code.getText().toString().trim();
        loadingDialog.showLoading("绑定中");
        // loginType and thirdPartyId come from the intent extras read in initViews.
        ApiFactory.createSearchService().bindThirdAccount(loginType, thirdPartyId, phone, authcode, pwd, new HttpCallback() {

            @Override
            public void onResponse(String results) {

                if (locked) return;
                // Runs on the HTTP worker thread, so it only stops the resend countdown; onError
                // and onFailure make the phone field and button usable again.
                countDownTimer.cancel();
            }

            @Override
            public void onSuccess(String results) {

                if (locked) return;
                loadingDialog.showSuccess("绑定成功", 2);
                // A registered user's member is stored, the chat connection opens with its token,
                // the main screen starts and a "login" event is posted. A new user's member is
                // stored and the profile-completion screen opens with flags marking a third-party
                // login and its platform. Both paths then finish this activity.
                if (isRegistered) {
                    MemberInfo member = (MemberInfo) JsonUtil.fromJsonClass(results, MemberInfo.class);
                    AppContext.getInstance().setMember(member);
                    AppContext.getInstance().connectRongIM(member.getRytoken());
                    DeviceUtil.startActivity(context, MainActivity.class);
                    EventBus.getDefault().post(member, "login");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("login_third", true);
                    bundle.putInt("login_third_platform", loginType);
                    MemberInfo member = (MemberInfo) JsonUtil.fromJsonClass(results, MemberInfo.class);
                    AppContext.getInstance().setMember(member);
                    DeviceUtil.startActivityWithBundle(context, PerfectInformationActivity.class, bundle);
                }
                finish();
            }

            @Override
            public void onFailure(String error) {

                if (locked) return;
                // Cancelling first stops further ticks. Calling onFinish directly then unlocks the
                // phone field and re-enables the get-code button as if the countdown had ended.
                countDownTimer.cancel();
                countDownTimer.onFinish();
                loadingDialog.showErrorTimed("网络异常", 2);
            }

            @Override
            public void onError(String ve, String obj) {
                if (locked) return;
                // onFinish restores the phone field and get-code button, and the error dialog
                // shows the server's message taken from obj.
                countDownTimer.onFinish();
                loadingDialog.showErrorTimed(obj.toString(), 2);
            }
        });
    }

    /**
     * Drives the get-code button during the resend wait. Each tick disables the button and shows
     * the whole seconds left; finishing re-enables it and the phone field.
     */
    private class CodeCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture The number of millis in the future from the call
         *                       to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                       is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("NewApi")
        @Override
        public void onFinish() {

            et_phone.setEnabled(true);
            btn_get_identifying_code.setText("");
            btn_get_identifying_code.setEnabled(true);
            btn_get_identifying_code.setBackgroundResource(R.drawable.get_identifying_code_yes);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            btn_get_identifying_code.setEnabled(false);
            // Integer division drops the fraction; for example, 59,400 ms left shows "59".
            btn_get_identifying_code.setText(String.valueOf(millisUntilFinished / 1000));
        }

    }

    @Override
    protected void onDestroy() {

        // The null check covers the field having been cleared here before. cancel stops pending
        // ticks, onFinish resets the views, and nulling the field ends this instance's use.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
            countDownTimer = null;
        }
        super.onDestroy();
    }

}
