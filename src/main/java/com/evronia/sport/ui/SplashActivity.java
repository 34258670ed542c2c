/*
 * Shows a splash screen with a countdown, then opens the guide screen on first launch or the main
 * screen otherwise. At creation it starts a location request when GPS and fine-location permission
 * are both available, and it records any push intent that opened the activity. If credentials are
 * saved, it logs in again, either from a cached member saved today or through the login API, and
 * it preloads the index data. All navigation goes through splashHandler's message codes, and
 * onDestroy clears that handler's queue. The message kept from the push intent is forwarded to
 * MainActivity.
 */
package com.evronia.sport.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.evronia.lib.util.DateUtil;
import com.evronia.lib.util.JsonUtil;
import com.evronia.lib.util.NetworkUtils;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.lib.util.PasswordEncoder;
import com.evronia.lib.view.ObjectCallback;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.dao.CityDao;
import com.evronia.sport.push.PushNotificationManager;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.JsonHttpCallback;
import com.evronia.sport.util.LocationUtil;
import com.evronia.sport.util.PreferenceHelper;
import com.evronia.sport.model.CityInfo;
import com.evronia.sport.model.MemberInfo;
import com.evronia.sport.model.main.IndexInfo;
import com.evronia.sport.model.system.IMMessageInfo;
import com.evronia.sport.model.system.WeatherInfo;
import com.evronia.sport.model.system.WeatherInfoVo;
import com.evronia.sport.ui.base.BaseActivity;
import com.amap.api.location.AMapLocation;

import io.rong.imlib.RongIMClient;

import java.util.Date;

import org.litepal.crud.DataSupport;

public class SplashActivity extends BaseActivity {
	@Bind(R.id.iv_splash)ImageView iv_splash;
	@Bind(R.id.tv_back_time)TextView tv_back_time;
	private IMMessageInfo pendingMessage;
	/**
	 * Four seconds: the time before message 1000 opens the main screen.
	 */
	private final int splashDelayMs = 1000 * 4;
	private boolean firstLaunch = false;
	/**
	 * Starts at 4 and is decremented before it is shown, so the label reads 3, 2, 1, 0 at
	 * one-second steps.
	 */
	private int countdown = 4;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadData();
		handleRongPushIntent();

	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_splash;
	}

	private void handleRongPushIntent() {
		Intent intent = getIntent();
		// 通过推送打开的Activity会收到此Intent.
		if (intent != null && intent.getData() != null && intent.getData().getScheme().equals("rong")) {
			String pushId = intent.getData().getQueryParameter("pushId");
			RongIMClient.recordNotificationEvent(pushId);
			String pushStr = intent.getData().getQueryParameter("pushData");
			if (!ObjectUtils.isEmpty(pushStr)) {
				pendingMessage = (IMMessageInfo) JsonUtil.fromJsonClass(pushStr, IMMessageInfo.class);
				AppContext.getInstance().setImMessageInfo(pendingMessage);
			} else {
				IMMessageInfo info = new IMMessageInfo();
				info.setType(-1);
				AppContext.getInstance().setImMessageInfo(info);
				PushNotificationManager.getInstance().clearNotifications();
			}
		}

	}

	@Override
	public void initViews() {
		// The flag defaults to true, so a missing preference counts as a first launch and leads to
		// the guide screen after one second.
		firstLaunch = PreferenceHelper.getBoolean(context, "first_pref", true);
		if (!firstLaunch) {
			// Message 10 starts the countdown at once, in every path except the first launch.
			splashHandler.sendEmptyMessage(10);
			String userName = PreferenceHelper.getString(context, "user_name", "");
			String password = PreferenceHelper.getString(context, "user_pwd", "");
			// Without saved credentials there is no login, but the index data is still requested
			// anonymously.
			if (ObjectUtils.isEmpty(userName) || ObjectUtils.isEmpty(password)) {
				splashHandler.sendEmptyMessageDelayed(1000, splashDelayMs);
				loadIndexInfo();
				return;
			}
			if (NetworkUtils.isConnected(context)) {
				autoLogin(userName, password);
				splashHandler.sendEmptyMessageDelayed(1000, splashDelayMs);
			} else {
				splashHandler.sendEmptyMessageDelayed(1000, splashDelayMs);
			}
		} else {
			splashHandler.sendEmptyMessageDelayed(1001, 1000);
		}
	}

	/**
	 * A cached member is used only if its saved date string matches today's date. Otherwise the
	 * login API is called with the encoded password.
	 */
	private void autoLogin(final String userName, String password) {
		// 当天已保存的用户信息直接使用，不再请求登录
		if (PreferenceHelper.getObject(context, "user")!=null) {
			MemberInfo member = (MemberInfo) PreferenceHelper.getObject(context, "user");
			String time = PreferenceHelper.readString(context, "user_save_time");
			if (!ObjectUtils.isEmpty(time) && time.equalsIgnoreCase(DateUtil.getCurrentDate())) {
				onLoginSuccess(member);
				return;
			}
		}
		ApiFactory.createSearchService().login(userName, PasswordEncoder.encode(password), new JsonHttpCallback<MemberInfo>() {
			@Override
			public void onDataParsed(MemberInfo obj) {
				handleLoginResult((MemberInfo)obj);
			}
			@Override
			public void onFailure(String responseStr) {
				// A failed login skips the remaining countdown and opens the main screen at once,
				// as long as locked is false.
				if (!locked) {
					startMainActivity();
				}
			}
			@Override
			public void onError(String errorNo, String strMsg) {
				if (!locked) {
					startMainActivity();
				}
			}

			public void handleLoginResult(MemberInfo member) {
				if (!locked) {
					SplashActivity.this.onLoginSuccess(member);
				}
			}
		});
	}

	/**
	 * Saves the member together with today's date so that a later launch on the same day skips the
	 * network login. It then connects IM with the member's token and loads the index data.
	 */
	private void onLoginSuccess(MemberInfo member) {
		PreferenceHelper.putObject(context, "user", member);
		PreferenceHelper.putString(context, "user_save_time", DateUtil.getCurrentDate());
		AppContext.getInstance().setMember(member);
		AppContext.getInstance().connectRongIM(member.getRytoken());
		loadIndexInfo();
	}


	@Override
	public void loadData() {
		// Location, and through it the weather update, is requested only when GPS is on and
		// fine-location permission is already granted; no permission request is made here.
		if (LocationUtil.isGpsEnabled(context) && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			startLocation(new ObjectCallback() {
				@Override
				public void onResult(Object obj) {
					AMapLocation location = (AMapLocation) obj;
					AppContext.getInstance().setLocation(location);
					updateWeather(location);
					// Location updates stop after the first result, so weather is checked at most
					// once for each start.
					stopLocation();
				}
			});
		}
	}


	private void startMainActivity() {
		Intent intent = new Intent(this, MainActivity.class);
		// Forwards the message parsed from the push intent so that MainActivity receives it in the
		// "data" extra.
		if (pendingMessage != null) {
			intent.putExtra("data", pendingMessage);
		}
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.noanim, R.anim.zoomout);
	}

	private void startGuideActivity() {
		Intent intent = new Intent(this, GuideActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onReceiveIMMessage(IMMessageInfo message) {

	}

	private Handler splashHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes: 10 ticks the countdown, 1000 opens the main screen, and 1001 opens the guide
			// screen.
			switch (msg.what) {
				case 10:
					countdown--;
					// After the tick that shows 0, countdown becomes -1 and no further tick is
					// scheduled.
					if(countdown>=0) {
						tv_back_time.setText(countdown + "");
						splashHandler.sendEmptyMessageDelayed(10, 1000);
					}
					break;
				case 1000:
					startMainActivity();
					break;
				case 1001:
					startGuideActivity();
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onDestroy() {
		if (splashHandler != null) {
			// Removes every pending message, so a queued 1000 or 1001 cannot start an activity
			// after this one is destroyed.
			splashHandler.removeCallbacksAndMessages(null);
			splashHandler = null;
		}
		super.onDestroy();
	}

	private void updateWeather(AMapLocation location) {
		String code = location.getAdCode();
		CityDao cityDao = new CityDao();
		final CityInfo cityInfo = cityDao.findByCode(code);

		WeatherInfo weatherInfo = DataSupport.findFirst(WeatherInfo.class);
		// Weather is fetched when nothing is stored yet, or when the stored record is at least one
		// day old according to daysBetween. Nothing is fetched when the area code matches no city.
		if (weatherInfo == null && cityInfo!=null) {
			fetchWeather(cityInfo, location);
		} else if (weatherInfo != null && cityInfo != null) {
			long interval = DateUtil.daysBetween(weatherInfo.getUpdatetime(), new Date());
			if (interval > 0) {
				fetchWeather(cityInfo, location);
			}
		}
	}

	private void fetchWeather(final CityInfo cityInfo, final AMapLocation location) {
		ApiFactory.createSystemService().getWeather(cityInfo.getCode() , new JsonHttpCallback<WeatherInfoVo>() {
			@Override
			public void onDataParsed(WeatherInfoVo obj) {
				handleWeather((WeatherInfoVo) obj);
			}

			@Override
			public void onFailure(String message) {
				if (!locked) {
					loadingDialog.showErrorTimed("网络异常", 2);
				}
			}

			@Override
			public void onError(String respCode, String message) {
				if (!locked) {
					loadingDialog.showErrorTimed(message, 2);
				}
			}

			public void handleWeather(WeatherInfoVo vo) {
				if (!locked) {
					// Prefers the location's city name and falls back to the city record's name
					// when location is null.
					String address = location!=null?location.getCity():cityInfo.getName();
					WeatherInfo weatherInfo = DataSupport.findFirst(WeatherInfo.class);
					// The stored record is read again before writing: an empty table gets a new
					// row, and an existing row is overwritten only if it is still stale.
					if (null == weatherInfo) {
						WeatherInfo weatherInfo2 = new WeatherInfo(vo.getTmp(), vo.getCond().code, address, new Date());
						weatherInfo2.save();
					} else {
						long interval = DateUtil.daysBetween(weatherInfo.getUpdatetime(), new Date());
						if (interval > 0) {
							weatherInfo.setTmp(vo.getTmp());
							weatherInfo.setCondCode(vo.getCond().code);
							weatherInfo.setAddress(address);
							weatherInfo.setUpdatetime(new Date());
							weatherInfo.save();
						}
					}
				}
			}

		});
	}

	private void loadIndexInfo() {
		ApiFactory.createIndexService().getIndexInfo(new JsonHttpCallback<IndexInfo>() {
			@Override
			public void onDataParsed(IndexInfo obj) {
				handleIndexInfo((IndexInfo) obj);
			}

			@Override
			public void onFailure(String message) {
				// Failures are ignored, so the splash flow goes on without index data.
				if (locked) {
				}
			}

			@Override
			public void onError(String respCode, String message) {
				if (locked) {
				}
			}

			public void handleIndexInfo(IndexInfo result) {
				if (!locked) {
					// Only a non-null result replaces the index data held in AppContext.
					if (null != result) {
						AppContext.getInstance().setIndexInfo(result);
					}
				}
			}

		});
	}
}
