/*
 * Runs the login screen: it reads a phone number and password, checks them locally, encrypts the
 * password and sends both to RestClient with a LoginCallback. It can also register first:
 * RegisterActivity is started with request code 1412, and if it returns user_name and user_pwd
 * extras, the fields are filled in and login runs again with autoLogin set. Fragment arguments
 * decide whether the back button is shown and whether the screen is flagged as hosted in main.
 * showCompleteProfileHint shows a dialog and then, one second later, runs a
 * CompleteProfileRunnable.
 */
package com.evronia.sport.activity.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evronia.lib.util.ActivityNavigator;
import com.evronia.lib.util.EncryptUtils;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.sport.R;
import com.evronia.sport.activity.ForgetPasswordActivity;
import com.evronia.sport.activity.RegisterActivity;
import com.evronia.sport.activity.fragment.base.BaseFragment;
import com.evronia.sport.rest.api.RestClient;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginFragment extends BaseFragment {

	@ViewInject(R.id.login_phone_input)
	private EditText phoneInput;
	@ViewInject(R.id.login_pswd_input)
	private EditText passwordInput;
	@ViewInject(R.id.btn_back)
	private Button backButton;

	public LoginFragment() {
	}

	boolean inMain = false;
	boolean autoLogin = false;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_login;
	}

	@Override
	public void initView(View parent) {
		if (getArguments() != null) {
			// show_back is applied only if the key is present; otherwise the button keeps the
			// visibility set in the layout.
			if (getArguments().containsKey("show_back")) { // 是否显示后退按钮
				boolean showBack = getArguments().getBoolean("show_back");
				backButton.setVisibility(showBack ? Button.VISIBLE : Button.GONE);
			}
			if (getArguments().containsKey("in_main")) {
				inMain = getArguments().getBoolean("in_main");
			}
		}
	}

	@Override
	public void initData() {
	}

	@Override
	public void loadContent() {
	}

	@OnClick({ R.id.btn_back, R.id.btn_login, R.id.btn_register, R.id.forget_pswd_text })
	public void handleClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register:
			// Request code 1412 must match the case in onActivityResult, which collects the new
			// account's credentials.
			startActivityForResult(new Intent(context, RegisterActivity.class), 1412);
			break;
		case R.id.btn_login:
			login();
			break;
		// This case only runs if forget_pswd_text is bound to this handler; the OnClick list above
		// includes it.
		case R.id.forget_pswd_text:
			// Starts the password recovery screen and then closes the host activity, so the user
			// does not come back to this login screen from there.
			ActivityNavigator.startActivity(context, ForgetPasswordActivity.class);
			closeActivity();
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1412:
			// Both extras must be present. A registration that returns without them only comes
			// back to the form, with no automatic login.
			if (data != null && data.hasExtra("user_name") && data.hasExtra("user_pwd")) {
				autoLogin = true;
				String userName = data.getStringExtra("user_name");
				String userPwd = data.getStringExtra("user_pwd");
				phoneInput.setText(userName);
				passwordInput.setText(userPwd);
				login();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The steps run in order: a network check, then field checks, then the request. Any failure
	 * shows a toast and returns before the loading dialog appears, so no dialog is left open.
	 */
	private void login() {
		if (!NetworkUtils.isConnected(getActivity())) {
			Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!validateInput()) {
			return;
		}

		final String phone = phoneInput.getText().toString().trim();
		// The phone is sent trimmed; the password is trimmed and then passed through
		// EncryptUtils.encrypt, and only the encrypted form reaches RestClient and the callback.
		final String pswd = EncryptUtils.encrypt(passwordInput.getText().toString().trim());

		dialogUtil.show("登录中...");

		RestClient.getInstance().login(phone, pswd, new LoginCallback(this, phone, pswd));
	}

	final void showCompleteProfileHint() {
		dialogUtil.show("请完善个人资料",1);
		
		// The hint dialog stays up for 1000 ms before CompleteProfileRunnable runs on the
		// fragment's handler.
		handler.postDelayed(new CompleteProfileRunnable(this), 1000);
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, so only one toast appears.
	 * Lengths are measured on the raw text: a 10-character phone such as "1381234567" fails the
	 * 11-digit check, and a 5-character password fails the 6-character minimum.
	 */
	private boolean validateInput() {
		boolean ans = true;
		if (TextUtils.isEmpty(phoneInput.getText())) {
			ans = false;
			Toast.makeText(context, "手机号码必须填写", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(passwordInput.getText())) {
			ans = false;
			Toast.makeText(context, "密码必须填写", Toast.LENGTH_SHORT).show();
		} else if (phoneInput.getText().toString().length() < 11) {
			ans = false;
			Toast.makeText(context, "请输入11位的手机号码", Toast.LENGTH_SHORT).show();
		} else if (passwordInput.getText().toString().length() < 6) {
			ans = false;
			Toast.makeText(context, "密码不能少于6位", Toast.LENGTH_SHORT).show();
		}
		return ans;
	}

	public void resetState() {
	}

	/**
	 * 验证是否手机号码
	 */
	public static boolean isValidPhone(String mobile) {
		// The pattern needs exactly 11 characters: "1", one character from the class [3,5,7,8],
		// one digit, then 8 more digits; for example "13812345678" matches.
		Pattern p = Pattern.compile("^((1[3,5,7,8][0-9]))\\d{8}$");
		Matcher m = p.matcher(mobile);
		return m.matches();
	}

	/**
	 * getActivity() is null when the fragment is detached, so the check avoids a
	 * NullPointerException. overridePendingTransition is called right after finish so that the
	 * exit animation applies to this closing.
	 */
	protected void finishWithAnimation() {
		if (getActivity() != null) {
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.noanim, R.anim.push_bottom_out);
		}
	}
}
