/*
 * Screen for changing the signed-in user's password. Clicking submit first checks connectivity,
 * then submitPassword validates both fields, reads the user id from the app's current member and
 * sends the old and new passwords through the API service. The callback reports the outcome in the
 * loading dialog. On success it saves the new password under user_pwd in preferences and closes
 * the screen after a delay.
 */
package com.evronia.sport.ui;

import android.annotation.SuppressLint;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.util.LogUtil;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.HttpCallback;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.util.PreferenceHelper;
import com.evronia.sport.util.ToastUtil;

/**
 * 修改密码界面
 *
 */
public class ModPwdActivity extends BaseActivity {

	@Bind(R.id.et_old_pwd)
	EditText et_old_pwd;// 旧密码
	
	@Bind(R.id.et_new_pwd)
	EditText et_new_pwd;// 新密码
	
	@Bind(R.id.btn_submit)
	Button btn_submit;// 提交

	@Override
	public int getLayoutId() {
		return R.layout.layout_mod_pwd;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void initViews() {
		setStatusBarColor(R.color.head_yellow);
		setHeadTitle(context.getResources().getString(R.string.mod_pwd));
		//设置密码最大长度为18位
		et_new_pwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
	}

	@Override
	public void loadData() {
		
	}

	@OnClick({ R.id.btn_submit })
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.btn_submit: 
			// Without a network only a toast is shown, and no validation or request happens.
			if(!NetworkUtils.isNetworkAvailable(context)){
				Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
			}else{
				submitPassword();
			}
			break;
		}
	}
	
	/**
	 * 验证
	 * @return true-合法，false-非法
	 **/
	private boolean validateInput(){
		// Checks run in order and stop at the first failure, each with its own toast: empty old
		// password, empty new password, then the new password's trimmed length.
		if(TextUtils.isEmpty(et_old_pwd.getText())){
			Toast.makeText(this, "原始密码不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		if(TextUtils.isEmpty(et_new_pwd.getText())){
			Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}

		String newPwd=et_new_pwd.getText().toString().trim();
		// Accepts trimmed lengths 6 through 20, so "abc12" (5 characters) is rejected and "abc123"
		// (6) passes; the input filter set in initViews already caps typing at 18.
		if(newPwd.length() < 6 || newPwd.length() >20){
			ToastUtil.showToast(context, "密码长度不能小于6位或大于18位", Toast.LENGTH_LONG);
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * 提交密码
	 */
	private void submitPassword() {
		if(!validateInput()) return;
		String userid=AppContext.getInstance().getMember().getUserid();
		// Both passwords are trimmed before sending, so leading or trailing spaces typed by the
		// user are not sent.
		final String oldPwd=et_old_pwd.getText().toString().trim();
		final String newPwd=et_new_pwd.getText().toString().trim();

		loadingDialog.showLoading("提交中");
		ApiFactory.createSearchService().modifyPassword(userid, oldPwd,newPwd,new HttpCallback() {

			@Override
			public void onSuccess(String response) {
				// Each callback here returns early while the inherited locked flag is set, leaving
				// the dialog as it is.
				if(locked)  return ;
				loadingDialog.showSuccess("密码修改成功", 2);
				PreferenceHelper.putString(context, "user_pwd", newPwd);
				finishDelayed(1);

			}

			@Override
			public void onFailure(String response) {
				if(locked)  return ;
				LogUtil.error(response);
				loadingDialog.showErrorTimed("网络异常", 2);
			}

			@Override
			public void onResponse(String response) {
			}

			@Override
			public void onError(String errorCode,String e) {
				if(locked)  return ;
				loadingDialog.showErrorTimed((String)e.toString(), 2);
			}
		});
	}
	
}
