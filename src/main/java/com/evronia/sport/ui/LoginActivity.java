/*
 * Phone-and-password login screen that also offers third-party sign-in through the UMeng social
 * SDK. The login button calls doLogin, which validates the input, calls the login API with an
 * encoded password, then stores the member, posts it on EventBus under the "login" tag and
 * finishes. Third-party buttons go through onClick to doOauthVerify, whose result comes back via
 * onActivityResult to authListener, which then calls thirdPartyLogin. The login_other_device
 * intent extra changes behaviour in several places: a warning dialog, a hidden back button,
 * blocked back presses, and opening MainActivity after login.
 */
package com.evronia.sport.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.util.DateUtil;
import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.util.JsonUtil;
import com.evronia.lib.util.LogUtil;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.lib.util.PasswordEncoder;
import com.evronia.lib.view.ObjectCallback;
import com.evronia.lib.view.iosdialog.IosDialogBuilder;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.click.SafeClickListener;
import com.evronia.sport.model.MemberInfo;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.HttpCallback;
import com.evronia.sport.rest.http.JsonHttpCallback;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.util.PreferenceHelper;
import com.amap.api.location.AMapLocation;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    /**
     * These fields are package-visible because LoginActivity$$ViewBinder, in the same package,
     * assigns them directly; making them private would break that binder.
     */
    @Bind(R.id.et_pwd)
    EditText et_pwd;
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.rlyt_head)
    RelativeLayout rlyt_head;
    @Bind(R.id.layout_container)
    LinearLayout layout_container;
    /**
     * Null until initViews sets it; onClick, onActivityResult and fetchPlatformInfo all
     * dereference it.
     */
    UMShareAPI shareApi=null;

    @Override
    public int getLayoutId() {
        return R.layout.layout_login;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void initViews() {
        setHeadTitle(getString(R.string.login));
        shareApi = UMShareAPI.get(this);
        // The value from getThemeIndex is used directly as a drawable resource id for the
        // container background.
        layout_container.setBackgroundResource(AppContext.getInstance().getThemeIndex());
        // When the extra is present, the dialog cannot be cancelled and menuBack is hidden, so the
        // screen can only be left by logging in; onBackPressed checks the same extra.
        if (getIntent() != null && getIntent().hasExtra("login_other_device")) {
            new IosDialogBuilder(context)
                    .init()
                    .setTitle("警告")
                    .setMessage("您的账号已在其他设备上登录")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadingDialog.hide();
                        }
                    })
                    .setCancelable(false)
                    .show();
            menuBack.setVisibility(View.GONE);
        }
        // The login button is wired here through SafeClickListener's onSingleClick rather than
        // through @OnClick, so it is not part of the binder's listener list.
        findViewById(R.id.btn_login).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSingleClick(View v) {
                doLogin();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fills the form from the keys that onLoginSuccess saves. Both values must be non-empty,
        // so a saved name without a password leaves the fields as they are. This runs on every
        // resume and overwrites anything typed before a pause.
        String name = PreferenceHelper.getString3(context, "user_name", "");
        String pwd = PreferenceHelper.getString3(context, "user_pwd", "");
        if (!ObjectUtils.isEmpty(name) && !ObjectUtils.isEmpty(pwd)) {
            et_phone.setText(name);
            et_pwd.setText(pwd);
        }
    }

    @Override
    public void loadData() {
        // Takes a single location fix: the callback stores it in AppContext and then stops
        // location updates.
        startLocation(new ObjectCallback(){
            @Override
            public void onResult(Object object) {
                AMapLocation location = (AMapLocation) object;
                AppContext.getInstance().setLocation(location) ;
                stopLocation();
            }
        });
    }

    @OnClick(value = {R.id.register, R.id.fotget_pwd, R.id.oauth_weixin, R.id.oauth_qq, R.id.oauth_weibo})
    public void onClick(View view) {
        // Register and forgot-password both use request code 9997. The three OAuth cases differ
        // only in the SHARE_MEDIA value passed, and all of them report to authListener.
        switch (view.getId()) {
            case R.id.register:
                DeviceUtil.startActivityForResult2(context, RegisterActivity.class, 9997);
                break;
            case R.id.fotget_pwd:
                DeviceUtil.startActivityForResult2(context, ForgetPasswordActivity.class, 9997);
                break;
            case R.id.oauth_weixin:
                shareApi.doOauthVerify(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener) ;
                break;
            case R.id.oauth_qq:
                shareApi.doOauthVerify(LoginActivity.this, SHARE_MEDIA.QQ, authListener) ;
                break;
            case R.id.oauth_weibo:
                shareApi.doOauthVerify(LoginActivity.this, SHARE_MEDIA.SINA, authListener) ;
                break;
            default:
                break ;
        }
    }


    /**
     * Gets the results of doOauthVerify, and also of getPlatformInfo when fetchPlatformInfo is
     * called.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Each platform gives its account id under a different key: SINA uses uid with type 4,
            // WEIXIN uses openid with type 2, QQ uses openid with type 3. Any other platform keeps
            // an empty id and type 4. For example, QQ data {openid=abc, access_token=t} leads to
            // thirdPartyLogin(3, "t", "abc", ...).
            int loginType = 4 ;
            String id ="" ;
            switch(platform){
                case SINA:
                    id = data.get("uid");
                    loginType = 4;
                    break ;
                case WEIXIN:
                    id = data.get("openid");
                    loginType = 2;
                    break ;
                case QQ:
                    id = data.get("openid");
                    loginType = 3;
                    break ;
            }
            String token = data.get("access_token") ;
            // Copied into effectively final locals so the anonymous HttpCallback below can capture
            // them.
            String finalId = id;
            int finalLoginType = loginType;
            ApiFactory.createSearchService().thirdPartyLogin(finalLoginType,token, finalId, new HttpCallback(){
                @Override
                public void onFailure(String msg) {
                    loadingDialog.showErrorTimed("网络异常", 2);
                }

                @Override
                public void onResponse(String json) {
                    LogUtil.error(json);
                }

                @Override
                public void onError(String ret, String msg) {
                    // code 330: the third-party account goes to the binding screen
                    if(ret.equalsIgnoreCase("330")){
                        // BindingActivity receives the same type and id that were sent to
                        // thirdPartyLogin, under the keys "type" and "id", and is started with
                        // request code 1000.
                        Bundle bundle = new Bundle() ;
                        bundle.putInt("type", finalLoginType) ;
                        bundle.putString("id", finalId) ;
                        DeviceUtil.startActivityForResultWithBundle(context, BindingActivity.class, bundle, 1000) ;
                    }else{
                        loadingDialog.showErrorTimed(msg, 2);
                    }
                }

                @Override
                public void onSuccess(String json) {
                    // Unlike password login, this path only saves userid and connects with the
                    // member's rytoken; it does not call setMember or save the user object or
                    // credentials.
                    MemberInfo memberInfo = JsonUtil.fromJsonClass(json, MemberInfo.class);
                    PreferenceHelper.putString(context, "userid", memberInfo.getUserid()) ;
                    AppContext.getInstance().connectRongIM(memberInfo.getRytoken()) ;
                    EventBus.getDefault().post(memberInfo,"login") ;
                    finish() ;
                }
            }) ;
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
        }
    } ;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to the social SDK, including those for codes 9997 and 1000;
        // the OAuth result reaches authListener through this call.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    private void fetchPlatformInfo(SHARE_MEDIA platform){
        shareApi.getPlatformInfo(LoginActivity.this, platform, authListener);
    }

    private void handleAuthData(Map<String, String> data){

    }

    private void handleProfileData(Map<String, String> data){

    }

    private void handleExtraData(Map<String, String> data){

    }


    /**
     * Checks run in order, and only the first failure shows a toast: empty phone, empty password,
     * phone shorter than 11 characters, password outside 6 to 18 characters. For example, phone
     * 13800138000 with password abc12 passes the phone checks and fails on length 5. Eleven is
     * only a minimum, so a longer phone number passes.
     */
    private boolean validateInput() {
        boolean checkResult = false;

        if (TextUtils.isEmpty(et_phone.getText())) {
            Toast.makeText(context, "手机号码必须填写", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(et_pwd.getText())) {
            Toast.makeText(context, "密码必须填写", Toast.LENGTH_SHORT).show();
        } else if (et_phone.getText().toString().length() < 11) {
            Toast.makeText(context, "请输入11位的手机号码", Toast.LENGTH_SHORT).show();
        } else if (et_pwd.getText().toString().length() < 6 || et_pwd.getText().toString().length() > 18) {
            Toast.makeText(context, "密码不能少于6位或者大于18位", Toast.LENGTH_SHORT).show();
        } else {
            checkResult = true;
        }

        return checkResult;
    }

    private void doLogin() {

        // Connectivity is checked first, so validation toasts appear only when a network is
        // present.
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
        } else if (validateInput()) {
            final String phone = et_phone.getText().toString().trim();
            // The trimmed values are what gets sent and saved, while validateInput measured the
            // untrimmed text.
            final String password = et_pwd.getText().toString().trim();

            // Every callback below acts only while locked is false; otherwise the loading dialog
            // is left as it is.
            loadingDialog.showLoading("登录中...");

            // Only the encoded password goes to the server; the plain trimmed password is kept for
            // saving in onLoginSuccess.
            ApiFactory.createSearchService().login(phone,
                    PasswordEncoder.encode(password),
                    new JsonHttpCallback<MemberInfo>() {
                        @Override
                        public void onDataParsed(MemberInfo result) {

                            onLoginSuccess((MemberInfo)result);
                        }

                        @Override
                        public void onFailure(String msg) {
                            if (!locked) {
                                loadingDialog.showErrorTimed("网络异常", 2);
                            }
                        }

                        @Override
                        public void onError(String ret, String msg) {
                            if (!locked) {
                                loadingDialog.showErrorTimed(msg.toString(), 2);
                            }
                        }

                        // setMember must come before the else branch, which reads the member back
                        // through getMember to get its rytoken.
                        public void onLoginSuccess(MemberInfo memberInfo) {
                            if (!locked) {
                                loadingDialog.hide();
                                AppContext.getInstance().setMember(memberInfo);
                                PreferenceHelper.putObject(context, "user", memberInfo);
                                PreferenceHelper.putString(context, "user_save_time", DateUtil.getCurrentTime());

                                // These two keys are the ones onResume reads to fill in the form.
                                PreferenceHelper.putString(context, "user_name", phone);
                                PreferenceHelper.putString(context, "user_pwd", password);

                                EventBus.getDefault().post(memberInfo,"login") ;

                                // Only the other-device case starts MainActivity; both branches
                                // connect with the rytoken of the member just logged in.
                                if (getIntent() != null && getIntent().hasExtra("login_other_device")) {
                                    AppContext.getInstance().connectRongIM(memberInfo.getRytoken());
                                    DeviceUtil.startActivity(context, MainActivity.class);
                                } else {
                                    AppContext.getInstance().connectRongIM(AppContext.getInstance().getMember().getRytoken());
                                }

                                dismissAndFinish();
                            }
                        }
                    });
        }

    }

    @Override
    public void onBackPressed() {
        // When the extra is present, back presses do nothing, which matches the hidden menuBack in
        // initViews; otherwise the default handling runs.
        if (getIntent() == null || !getIntent().hasExtra("login_other_device")) {
            super.onBackPressed();
        }
    }
}
