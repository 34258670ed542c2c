/*
 * Changes the logged-in user's password. The submit button checks connectivity, validates the
 * three fields, then sends the user id and the trimmed old and new passwords to the user API while
 * a loading dialog is shown. Success shows a toast and finishes the activity; failure only hides
 * the dialog and leaves the form filled in.
 */
package com.evronia.sport.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evronia.lib.util.NetworkUtils;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.rest.AbstractRestCallBack;
import com.evronia.sport.rest.api.RestClient;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ModPwdActivity extends BaseActivity {

    @ViewInject(R.id.btn_submit)
    protected Button submitButton;
    @ViewInject(R.id.et_old_pwd)
    private EditText oldPasswordInput;
    @ViewInject(R.id.et_new_pwd)
    private EditText newPasswordInput;
    @ViewInject(R.id.et_new_pwd_sure)
    private EditText confirmPasswordInput;

    @Override
    public int getLayoutId() {
        return R.layout.layout_mod_pwd;
    }

    @Override
    public void initView() {
        if (headTitle != null) {
            headTitle.setText(context.getResources().getString(R.string.mod_pwd));
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void loadData() {
    }

    @OnClick({R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // With no connection, nothing is validated or sent.
                if (!NetworkUtils.isNetworkConnected(getActivity())) {
                    Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
                } else {
                    submitChangePassword();
                }
                break;
        }
    }

    /**
     * 验证前端输入的数据
     */
    private boolean validateInputs() {
        boolean result = false;
        if (TextUtils.isEmpty(oldPasswordInput.getText())) {
            Toast.makeText(this, "原始密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(newPasswordInput.getText())) {
            Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(confirmPasswordInput.getText())) {
            Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (newPasswordInput.getText().toString().trim().equals(confirmPasswordInput.getText().toString().trim())) {
            result = true;
        } else {
            Toast.makeText(this, "密码不一致", Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    /**
     * 修改密码
     */
    private void submitChangePassword() {
        if (validateInputs()) {
            // Requires a logged-in user, since getUser() is dereferenced without a check.
            String userid = AppContext.getInstance().getUser().getUserid();
            String oldPwd = oldPasswordInput.getText().toString().trim();
            final String newPwd = newPasswordInput.getText().toString().trim();

            loadingDialog.show("提交中");
            // Both callbacks hide the loading dialog; only success closes the screen.
            RestClient.getUserApi().modifyPassword(userid, oldPwd, newPwd, new AbstractRestCallBack(context) {
                public void onSuccess(String set) {
                    loadingDialog.hide();
                    Toast.makeText(context, "密码修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                }

                public void onFailure(Throwable error, String message) {
                    loadingDialog.hide();
                }
            });
        }
    }
}
