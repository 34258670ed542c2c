/*
 * Resets a forgotten password by SMS code. The code button validates the phone and checks the
 * network, then calls sendVerifyCode with type 2; RegisterCallback receives the reply. Submit
 * checks the network and validates the whole form. If it passes, a progress dialog is shown and
 * resetPassword is called with the trimmed phone, password and code. When the registered flag is
 * true both validations fail, and IdentifyCodeTimer counts the code button down.
 */
package com.evronia.sport.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.util.StringUtils;
import com.evronia.sport.R;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.rest.api.RestClient;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 忘记密码
 * Activity
 */
public class ForgetPasswordActivity extends BaseActivity {
	@ViewInject(R.id.et_phone)
	EditText phoneEdit;
	@ViewInject(R.id.et_identifying_code)
	private EditText codeEdit;
	@ViewInject(R.id.btn_get_identifying_code)
	Button codeButton;
	@ViewInject(R.id.et_pwd)
	private EditText pwdEdit;
	@ViewInject(R.id.et_sure_pwd)
	private EditText surePwdEdit;
	@ViewInject(R.id.chk_agree_register)
	private CheckBox agreeCheck;
	@ViewInject(R.id.btn_register)
	private Button registerButton;
	boolean registered = false;
	/**
	 * 60000 ms in 1000 ms steps, so about sixty ticks before onFinish enables the code button
	 * again.
	 */
	IdentifyCodeTimer codeTimer = new IdentifyCodeTimer(60000, 1000);

	@Override
	public void initView() {
		if (headTitle != null) {
			headTitle.setText(getResources().getString(R.string.forget_pswd1));
		}
	}

	@Override
	public void initListener() {
		phoneEdit.addTextChangedListener(new CodeTextWatcher(this));
	}

	@Override
	public void loadData() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_login_forget_password;
	}

	@OnClick({ R.id.btn_get_identifying_code, R.id.btn_submit })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_get_identifying_code:
				// validatePhone shows its own toast on failure, so a failed check ends here with
				// nothing more.
				if (validatePhone()) {
					if (!NetworkUtils.isNetworkAvailable(getActivity())) {
						Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
						return;
					}
					String phone = phoneEdit.getText().toString();
					if (StringUtils.isMobileNumber(phone)) {
						requestIdentifyCode(phone);
					}
				}
				break;
			case R.id.btn_submit:
				if (!NetworkUtils.isNetworkAvailable(getActivity())) {
					Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
					return;
				}
				submitRegister();
				break;
		}
	}

	private boolean validateRegisterForm() {
		// Checks run in order and stop at the first failure, each showing one toast; only the
		// innermost else returns true.
		boolean vailate = false;
		if (TextUtils.isEmpty(phoneEdit.getText())) {
			Toast.makeText(this, "手机号码必须填写", Toast.LENGTH_SHORT).show();
		}
		else if (StringUtils.isBlank(phoneEdit.getText().toString().trim())) {
			Toast.makeText(this, "手机号码必须填写", Toast.LENGTH_SHORT).show();
		}
		else if (TextUtils.isEmpty(codeEdit.getText())) {
			Toast.makeText(this, "验证码必须填写", Toast.LENGTH_SHORT).show();
		}
		else if (registered) {
			Toast.makeText(this, "该号码已被注册", Toast.LENGTH_SHORT).show();
		}
		else if (!TextUtils.isEmpty(pwdEdit.getText()) && !TextUtils.isEmpty(surePwdEdit.getText())) {
			// Length is measured on the untrimmed text: a 7-character entry gets the 11-digit
			// toast.
			if (phoneEdit.getText().toString().length() < 11) {
				Toast.makeText(this, "请输入11位的手机号码", Toast.LENGTH_SHORT).show();
			}
			else if (pwdEdit.getText().toString().length() < 6) {
				Toast.makeText(this, "密码格式:字母数据下划线*.允许，密码长度为6-18位", Toast.LENGTH_SHORT).show();
			}
			else if (!pwdEdit.getText().toString().trim().equals(surePwdEdit.getText().toString().trim())) {
				Toast.makeText(this, "密码不一致", Toast.LENGTH_SHORT).show();
			}
			else {
				vailate = true;
			}
		}
		else {
			Toast.makeText(this, "密码必须填写", Toast.LENGTH_SHORT).show();
		}
		return vailate;
	}

	private void requestIdentifyCode(String phone) {
		RestClient.getInstance().sendVerifyCode(phone, 2, new RegisterCallback(ForgetPasswordActivity.this));
	}

	private boolean validatePhone() {
		boolean vailate = false;
		// Checks run in this order: empty, then mobile-number format, then the registered flag;
		// the first failure gives the toast.
		if (StringUtils.isEmpty(phoneEdit.getText().toString())) {
			Toast.makeText(this, "手机号码必须填写", Toast.LENGTH_SHORT).show();
		}
		else if (!StringUtils.isMobileNumber(phoneEdit.getText().toString())) {
			Toast.makeText(this, "手机号码不合法", Toast.LENGTH_SHORT).show();
		}
		else if (registered) {
			Toast.makeText(this, "该手机号码已注册", Toast.LENGTH_SHORT).show();
		}
		else {
			vailate = true;
		}
		return vailate;
	}

	/**
	 * 提交表单
	 */
	private void submitRegister() {
		if (validateRegisterForm()) {
			String phoneStr = phoneEdit.getText().toString().trim();
			String pwdStr = pwdEdit.getText().toString().trim();
			String codeStr = codeEdit.getText().toString().trim();
			// The progress dialog is shown before the request; RegisterResultCallback receives the
			// reply.
			DialogUtil.showProgress("提交中");
			RestClient.getInstance().resetPassword(phoneStr, pwdStr, codeStr, new RegisterResultCallback(ForgetPasswordActivity.this));
		}
	}

	/**
	 * 发送验证码定时器
	 */
	class IdentifyCodeTimer extends CountDownTimer {
		public IdentifyCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When the countdown ends the label is cleared and the button can be pressed again.
			codeButton.setText("");
			codeButton.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			codeButton.setEnabled(false);
			// Whole seconds by integer division: 45500 ms left shows 剩余45秒.
			codeButton.setText("剩余" + millisUntilFinished / 1000 + "秒");
		}
	}
}
