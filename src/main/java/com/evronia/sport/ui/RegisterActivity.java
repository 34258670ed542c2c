/*
 * Registration screen that takes a phone number, an SMS code and a password. A text watcher
 * switches the code button as the number reaches 11 characters. Requesting a code starts a
 * 60-second SmsCountDownTimer that locks the phone field and shows the remaining seconds on the
 * button until onFinish restores it. register2 checks connectivity and validateRegisterInput, then
 * sends the trimmed values. A parsed MemberInfo leads to onRegisterSuccess, which stores the
 * credentials, sets the current member, opens PerfectInformationActivity and posts a login event.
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
import com.evronia.sport.model.MemberInfo;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.HttpCallback;
import com.evronia.sport.rest.http.JsonHttpCallback;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.base.WebViewActivity;
import com.evronia.sport.ui.user.activity.PerfectInformationActivity;
import com.evronia.sport.util.PreferenceHelper;

import org.simple.eventbus.EventBus;

public class RegisterActivity extends BaseActivity {

	@Bind(R.id.layout_container)
	LinearLayout layout_container;

	@Bind(R.id.et_phone)
	EditText et_phone;// 电话
	
	@Bind(R.id.et_identifying_code)
	EditText et_identifying_code;// 验证码
	
	@Bind(R.id.et_pwd)
	EditText et_pwd;// 密码
	
	@Bind(R.id.btn_get_identifying_code)
	Button btn_get_identifying_code; // 获取验证码

	/**
	 * Read by validatePhone and validateRegisterInput; the text watcher sets it back to false each
	 * time the number is 11 characters long.
	 */
	private boolean phoneRegistered = false;

	/**
	 * 60000 ms with a tick every 1000 ms, so the button counts down whole seconds for one minute;
	 * onDestroy cancels it and sets it to null.
	 */
	private SmsCountDownTimer countDownTimer = new SmsCountDownTimer(60000, 1000);

	@Override
	public int getLayoutId() {
		return R.layout.layout_register;
	}

	@Override
	public void initViews() {

		layout_container.setBackgroundResource(AppContext.getInstance().getThemeIndex());
		setHeadTitle(getString(R.string.register));
		addPhoneTextWatcher();
	}


	@Override
	public void loadData() {
	}

	public void addPhoneTextWatcher() {
		et_phone.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only a length of exactly 11 can enable the button, and only when isMobileNumber
				// accepts the number; an invalid 11-digit number disables it and shows a toast.
				// Any other length only switches to the inactive drawable and leaves the enabled
				// state as it was, which is why onClick still runs validatePhone.
				if (et_phone.getText().toString().length() == 11) {
					phoneRegistered = false;
					if (ObjectUtils.isMobileNumber(et_phone.getText().toString())) {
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
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Nullable @OnClick({R.id.btn_get_identifying_code,R.id.btn_register, R.id.tv_service_agreement, R.id.tv_privacy_policy})
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.btn_get_identifying_code: 
			// The enabled check and validatePhone must both pass before a code is requested.
			if (btn_get_identifying_code.isEnabled()) {
				if (validatePhone()) {
					String phoneNumber = et_phone.getText().toString();
					if (ObjectUtils.isMobileNumber(phoneNumber)) {
						sendIdentifyingCode(phoneNumber);
					}
				}
			}
			break;
		case R.id.btn_register: 
			register2();
			break;
			
		case R.id.tv_service_agreement:
			// Both policy links open WebViewActivity with a title and a URL in the bundle, then
			// call slideInRight.
			Bundle bundle = new Bundle();
			bundle.putString("title", "服务协议");
			bundle.putString("url", ApiUrls.WebUrls.clauseUrl);
			DeviceUtil.startActivityWithBundle(context, WebViewActivity.class, bundle);
			slideInRight();
			break;
			
		case R.id.tv_privacy_policy:
			Bundle bundle2 = new Bundle();
			bundle2.putString("title", "隐私条款");
			bundle2.putString("url", ApiUrls.WebUrls.privacyUrl);
			DeviceUtil.startActivityWithBundle(context, WebViewActivity.class, bundle2);
			slideInRight();
			break;

		}
	}

	/**
	 * 发送注册验证码
	 */
	private void sendIdentifyingCode(final String phoneNumber) {
		if(!NetworkUtils.isNetworkAvailable(getContext())){
			Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
			return;
		}
		loadingDialog.showLoading("验证码获取中");
		ApiFactory.createSearchService().sendVerifyCode(phoneNumber, 1,new HttpCallback() {

			@Override
			public void onResponse(String response) {
			}

			@Override
			public void onSuccess(String response) {
				// Like the other callbacks here, this returns early while the inherited locked
				// flag is set.
				if(locked)  return ;
				
				// On success the countdown starts and the phone field is disabled until the
				// timer's onFinish enables it again; focus then moves to the code field.
				countDownTimer.start();
				et_phone.setEnabled(false);
				et_identifying_code.setFocusable(true);
				et_identifying_code.setFocusableInTouchMode(true);
				et_identifying_code.requestFocus(); // 获取焦点
				btn_get_identifying_code.setBackgroundResource(R.drawable.get_identifying_code_enable);
				loadingDialog.showSuccess("验证码已经发送", 2);
				
			}

			@Override
			public void onFailure(String response) {
				if(locked)  return ;
				loadingDialog.showErrorTimed("网络异常", 2);
			}
			
			@Override
			public void onError(String errorCode,String e) {
				if(locked)  return ;
				loadingDialog.showErrorTimed((String)e.toString(), 2);
			}
		});
	}
	
	private boolean validatePhone(){
		boolean isValid;
		// Returns false with its own toast for a blank number, a number that isMobileNumber
		// rejects, or a number flagged as registered, checked in that order.
		if (ObjectUtils.isBlank(et_phone.getText().toString())) {
			Toast.makeText(this, "手机号码必须填写", Toast.LENGTH_SHORT).show();
			isValid = false;
		}else if (!ObjectUtils.isMobileNumber(et_phone.getText().toString())) {
			Toast.makeText(this, "手机号码不合法", Toast.LENGTH_SHORT).show();
			isValid = false;
		}else if (phoneRegistered) {
			Toast.makeText(this, "该手机号码已注册", Toast.LENGTH_SHORT).show();
			isValid = false;
		}else{
			isValid = true;
		}
		
		return isValid;
	}
	
	/**
	 * 验证
	 * @return true-合法，false-非法
	 **/
	private boolean validateRegisterInput(){
		
		// Checks stop at the first failure: empty phone, phone blank after trimming, empty code,
		// registered flag, empty password, phone shorter than 11 characters, then password shorter
		// than 6.
		if(TextUtils.isEmpty(et_phone.getText())){
			Toast.makeText(this, "手机号码必须填写", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (ObjectUtils.isEmpty(et_phone.getText().toString().trim())) {
			Toast.makeText(this, "手机号码必须填写", Toast.LENGTH_SHORT).show();
			return false;
		}
		if(TextUtils.isEmpty(et_identifying_code.getText())){
			Toast.makeText(this, "验证码必须填写", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		if (phoneRegistered) {
			Toast.makeText(this, "该号码已被注册", Toast.LENGTH_SHORT).show();
			return false;
		}

		if(TextUtils.isEmpty(et_pwd.getText())){
			Toast.makeText(this, "密码必须填写", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		if(et_phone.getText().toString().length() < 11){
			Toast.makeText(this, "请输入11位的手机号码", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		if(et_pwd.getText().toString().length() < 6){
			Toast.makeText(this, "密码格式:字母数据下划线*.允许，密码长度为6-18位", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		return true;
	
	}
	
	
	private void register2() {
		// Connectivity is checked before validation, so offline users see only the network toast
		// even when fields are empty.
		if(!NetworkUtils.isNetworkAvailable(getContext())){
			Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
			return;
		}
		if(!validateRegisterInput()) return;
		final String phone = et_phone.getText().toString().trim();
		final String pwd = et_pwd.getText().toString().trim();
		String code=et_identifying_code.getText().toString().trim();

		loadingDialog.showLoading("注册中");
		ApiFactory.createSearchService().register(phone,pwd,code ,new JsonHttpCallback<MemberInfo>() {

			@Override
			public void onDataParsed(MemberInfo data) {
				onMemberParsed((MemberInfo)data);
			}

			@Override
			public void onFailure(String response) {
				if(locked)  return ;
				loadingDialog.showErrorTimed("网络异常", 2);
			}
			
			@Override
			public void onError(String errorCode,String e) {
				if(locked)  return ;
				loadingDialog.showErrorTimed((String)e.toString(), 2);
			}

			public void onMemberParsed(MemberInfo memberInfo) {
				if(locked)  return ;
				loadingDialog.showSuccess("注册成功", 2);
				onRegisterSuccess(memberInfo);
			}
		});
	}


	/**
	 * Credentials are read again from the fields, trimmed the same way as in register2.
	 */
	private void onRegisterSuccess(MemberInfo data) {
		String phone = et_phone.getText().toString().trim();
		String pwd = et_pwd.getText().toString().trim();
		Bundle bundle = new Bundle();
		bundle.putString("user_name", phone);
		bundle.putString("user_pwd", pwd);	
		
		PreferenceHelper.putString(context, "user_name", phone);
		PreferenceHelper.putString(context, "user_pwd", pwd);
		
		Intent intent = new Intent();
		intent.putExtras(bundle);
		// Result code 9999 carries user_name and user_pwd in the extras for the activity that
		// started this one for a result.
		this.setResult(9999, intent);
		AppContext.getInstance().setMember(data);
		DeviceUtil.startActivity(context, PerfectInformationActivity.class);
		// The member is set on AppContext before PerfectInformationActivity opens and before the
		// same object is posted under the login tag.
		EventBus.getDefault().post(data, "login");
		finishDelayed(1);
	}


	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks; the explicit onFinish call then enables the phone field
		// and the code button again before the timer is dropped.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer.onFinish();
			countDownTimer = null;
		}

		super.onDestroy();

	}

	/**
	 * An inner class, so it updates the activity's views directly; onTick disables the code button
	 * and shows the whole seconds left, e.g. 45300 ms remaining shows "45".
	 */
	private class SmsCountDownTimer extends CountDownTimer {

		public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@SuppressLint("NewApi")
		@Override
		public void onFinish() {

			// Restores the state from before the request: phone field editable, and the button
			// enabled with the active drawable and no text.
			et_phone.setEnabled(true);
			btn_get_identifying_code.setText("");
			btn_get_identifying_code.setEnabled(true);
			btn_get_identifying_code.setBackgroundResource(R.drawable.get_identifying_code_yes);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			btn_get_identifying_code.setEnabled(false);
			btn_get_identifying_code.setText(String.valueOf((millisUntilFinished / 1000)));
		}

	}
}
