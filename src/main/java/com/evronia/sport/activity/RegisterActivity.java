/*
 * Runs the sign-up screen, where the user enters a phone number, a verification code and a
 * password typed twice. Taps go through onClick. The code button validates the phone and then
 * requests a code. The register button checks the network and the full form, shows a loading
 * dialog, and hands the request to a RegisterCallback built with this activity. The validation
 * helpers read the phoneRegistered flag and the current text of the inputs. returnRegisterResult
 * puts the trimmed phone and password into a RESULT_OK intent. CodeCountDown locks the code button
 * while it counts down.
 */
package com.evronia.sport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.evronia.lib.util.ActivityNavigator;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.util.StringUtils;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.activity.base.BaseActivity;
import com.evronia.sport.model.HobbyInfo;
import com.evronia.sport.rest.api.RestClient;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class RegisterActivity extends BaseActivity {

	@ViewInject(R.id.et_phone)
	EditText phoneEdit;
	@ViewInject(R.id.et_identifying_code)
	private EditText identifyingCodeEdit;
	@ViewInject(R.id.btn_get_identifying_code)
	Button identifyingCodeButton;
	@ViewInject(R.id.et_pwd)
	private EditText pwdEdit;
	@ViewInject(R.id.et_sure_pwd)
	private EditText surePwdEdit;
	@ViewInject(R.id.chk_agree_register)
	private CheckBox agreeCheckBox;
	@ViewInject(R.id.btn_register)
	private Button registerButton;

	/**
	 * Both validateRegisterInput and validatePhone refuse to continue while this is true, so a
	 * number marked as registered blocks both requesting a code and registering; it starts false.
	 */
	boolean phoneRegistered = false;

	/**
	 * A 60-second countdown with one-second ticks, so the button label steps down through whole
	 * seconds until onFinish restores it.
	 */
	CodeCountDown codeTimer = new CodeCountDown(60 * 1000, 1 * 1000);

	@Override
	public int getLayoutId() {
		return R.layout.layout_register;
	}

	@Override
	public void initView() {
		if (headTitle != null) {
			headTitle.setText(getResources().getString(R.string.register));
		}

	}

	@Override
	public void initListener() {
		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));

	}

	@Override
	public void loadData() {
	}

	@OnClick({ R.id.btn_register, R.id.btn_get_identifying_code,
			R.id.service_agreement })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register:
			doRegister();
			break;
		case R.id.btn_get_identifying_code:
			// The isEnabled check drops taps while a countdown keeps the button disabled;
			// validatePhone has already shown a toast for any failure, so this branch stays silent
			// on bad input.
			if (identifyingCodeButton.isEnabled() && validatePhone()) {
				String phone = phoneEdit.getText().toString();
				if (StringUtils.isMobile(phone)) {
					requestIdentifyingCode(phone);
				}

			}
			break;
		case R.id.service_agreement:
			ActivityNavigator.startActivity(context, AgreeDeclarationActivity.class);
			animateBack();
			break;
		default:
			break;
		}
	}

	/**
	 * 验证注册界面输入数据
	 */
	private boolean validateRegisterInput() {
		// The checks run in a fixed order, and only the first failure shows its toast, so the user
		// sees one message at a time. For example, a 7-character phone with a code and both
		// passwords filled passes the earlier checks and stops at the 11-digit length test.
		boolean pass = false;

		if (TextUtils.isEmpty(phoneEdit.getText())) {
			Toast.makeText(this, "手机号码必须填写", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isBlank(phoneEdit.getText().toString().trim())) {
			Toast.makeText(this, "手机号码必须填写", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(identifyingCodeEdit.getText())) {
			Toast.makeText(this, "验证码必须填写", Toast.LENGTH_SHORT).show();
		} else if (phoneRegistered) {
			Toast.makeText(this, "该号码已被注册", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(pwdEdit.getText())
				|| TextUtils.isEmpty(surePwdEdit.getText())) {
			Toast.makeText(this, "密码必须填写", Toast.LENGTH_SHORT).show();
		} else if (phoneEdit.getText().toString().length() < 11) {
			Toast.makeText(this, "请输入11位的手机号码", Toast.LENGTH_SHORT).show();
		} else if (pwdEdit.getText().toString().length() < 6) {
			Toast.makeText(this, "密码格式:字母数据下划线*.允许，密码长度为6-18位", Toast.LENGTH_SHORT)
					.show();
		} else if (!pwdEdit.getText().toString().trim()
				.equals(surePwdEdit.getText().toString().trim())) {
			Toast.makeText(this, "密码不一致", Toast.LENGTH_SHORT).show();
		} else {
			pass = true;
		}
		return pass;
	}

	/**
	 * 获取并验证验证码
	 */
	private void requestIdentifyingCode(final String phone) {
		// When offline, it returns before the loading dialog is shown, so nothing needs hiding.
		if (!NetworkUtils.isConnected(getActivity())) {
			Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
			return;
		}
		loadingDialog.show("验证码获取中");
		RestClient.getUserService().sendIdentifyingCode(phone, 1, new IdentifyingCodeCallback(this));
	}

	/**
	 * 对手机号码的验证
	 */
	private boolean validatePhone() {
		// Returns true only when the phone is non-empty, passes StringUtils.isMobile and is not
		// flagged as registered; each failure shows its own toast.
		boolean validate = false;
		if (StringUtils.isEmpty(phoneEdit.getText().toString())) {
			Toast.makeText(this, "手机号码必须填写", Toast.LENGTH_SHORT).show();
		} else if (!StringUtils.isMobile(phoneEdit.getText().toString())) {
			Toast.makeText(this, "手机号码不合法", Toast.LENGTH_SHORT).show();
		} else if (phoneRegistered) {
			Toast.makeText(this, "该手机号码已注册", Toast.LENGTH_SHORT).show();
		} else {
			validate = true;
		}
		return validate;
	}

	/**
	 * 注册
	 */
	private void doRegister() {
		if (!NetworkUtils.isConnected(getActivity())) {
			Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
			return;
		}
		if (validateRegisterInput()) {
			// Values are trimmed before sending, while the length checks above used the raw text.
			final String phone = phoneEdit.getText().toString().trim();
			final String pwd = pwdEdit.getText().toString().trim();
			String code = identifyingCodeEdit.getText().toString().trim();
			loadingDialog.show("注册中");
			RestClient.getUserService().register(phone, pwd, code, new RegisterCallback(this));
		}
	}

	/**
	 * 提交运动爱好
	 */
	private void submitHobbys(final String username) {
		if (!NetworkUtils.isConnected(getActivity())) {
			Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
			return;
		}
		// Joins hobby codes into one comma-separated string; codes A and B give "A,B" after the
		// substring drops the trailing comma.
		List<HobbyInfo> hobbys = AppContext.getInstance().getHobbies();
		StringBuffer sb = new StringBuffer();
		if (hobbys != null && hobbys.size() > 0) {
			for (HobbyInfo hobby : hobbys) {
				sb.append(hobby.getCode()).append(",");
			}
			RestClient.getUserService().submitHobbies(username,
					sb.substring(0, sb.length() - 1), new HobbyUploadCallback(
							this));
		} else {
			// With no hobbies to upload, the dialog is hidden and the result is returned at once,
			// skipping the network call.
			loadingDialog.hide();
			returnRegisterResult();
		}

	}

	/**
	 * 登录
	 */
	private void login(String username, String pwd) {
		RestClient.getUserService().login(username, pwd, new LoginCallback(this));
	}

	/**
	 * 当注册成功后，返回到上一个界面
	 */
	final void returnRegisterResult() {
		// Reads the inputs again at call time and trims them the same way doRegister did, so the
		// returned credentials match what was sent.
		String username = phoneEdit.getText().toString().trim();
		String password = pwdEdit.getText().toString().trim();
		Bundle bundle = new Bundle();
		bundle.putString("user_name", username);
		bundle.putString("user_pwd", password);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		this.setResult(RESULT_OK, intent);
		runDelayed(1);
	}

	class CodeCountDown extends CountDownTimer {

		/**
		 * @param millisInFuture
		 *            The number of millis in the future from the call to
		 *            {@link #start()} until the countdown is done and
		 *            {@link #onFinish()} is called.
		 * @param countDownInterval
		 *            The interval along the way to receive
		 *            {@link #onTick(long)} callbacks.
		 */
		public CodeCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Clears the countdown text and re-enables the button, so the next tap can request a
			// new code.
			identifyingCodeButton.setText("");
			identifyingCodeButton.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Disables the button on every tick; for example, 45300 ms remaining shows as 45
			// seconds through integer division.
			identifyingCodeButton.setEnabled(false);
			identifyingCodeButton.setText("剩余" + millisUntilFinished / 1000
					+ "秒");
		}

	}
}
