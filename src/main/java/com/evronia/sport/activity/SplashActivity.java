/*
 * Launch screen that picks the next page from saved preferences. On first launch it posts message
 * 1001 after one second. With saved credentials and a network connection it logs in automatically,
 * at once if a token exists or after 500 ms through DelayedLoginRunnable otherwise. In every other
 * case it posts message 1000 after splashDelay. DelayHandler and AutoLoginCallback receive the
 * activity and can call goMain or goGuide, each of which starts the target screen and finishes
 * this one.
 */
package com.evronia.sport.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;

import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.util.StringUtils;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.rest.api.RestClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_splash)
public class SplashActivity extends Activity {

	@ViewInject(R.id.splash)
	private FrameLayout splashLayout;
	private Context context;
	private final int splashDelay = 3000;
	private boolean isFirstLaunch = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		context = this;
		initAndStart();

	}

	private void decideNextPage() {
		SharedPreferences mSharedPreferences = getSharedPreferences(
				"com.evronia.sport", Context.MODE_PRIVATE);
		// The default of true means a missing key counts as a first launch.
		isFirstLaunch = mSharedPreferences.getBoolean("first_pref",
				true);
		if (!isFirstLaunch) {
			String phone = mSharedPreferences.getString(
					"user_name", "");
			String pwd = mSharedPreferences.getString(
					"user_pwd", "");
			// A missing phone or password skips login entirely and only waits out the splash
			// delay.
			if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(pwd)) {
				handler.sendEmptyMessageDelayed(1000,
						splashDelay);
			} else {
				if (NetworkUtils.isConnected(context)) {
					// An existing token triggers an immediate login; without one, the login is
					// delayed by 500 ms.
					if (!StringUtils.isEmpty(AppContext.getInstance().getToken())) {
						autoLogin(phone, pwd);
					} else {
						Handler loginHandler = new Handler();
						loginHandler.postDelayed(new DelayedLoginRunnable(this, phone,
								pwd), 500);
					}

				} else {
					handler.sendEmptyMessageDelayed(1000,
							splashDelay);
				}
			}
		} else {
			handler.sendEmptyMessageDelayed(1001, 1000);
		}

	}

	/**
	 * Although declared after decideNextPage, this field is set during construction, before
	 * onCreate, so it already exists when decideNextPage posts messages.
	 */
	Handler handler = new DelayHandler(this);

	/**
	 * 自动登陆
	 */
	final void autoLogin(String phone, String pwd) {
		// The time is taken before the request and passed to the callback along with the activity.
		long curTime = System.currentTimeMillis();
		RestClient.getUserService().login(phone, pwd, new AutoLoginCallback(this, curTime));
	}

	/**
	 * 初始化及启动
	 */
	protected void initAndStart() {
		decideNextPage();
	}

	/**
	 * 跳转到主界面
	 */
	final void goMain() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 跳转到引导页
	 */
	final void goGuide() {
		Intent intent = new Intent(this, GuideActivity.class);
		startActivity(intent);
		finish();
	}
}
