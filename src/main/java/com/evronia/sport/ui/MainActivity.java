/*
 * Main screen host that wires a left drawer menu fragment and a main content fragment, keeps both
 * in step with the logged-in member, and routes incoming IM pushes to detail screens, toasts,
 * EventBus posts or a medal dialog. On load it checks GPS and location permission and locates the
 * device. It then shows weather either from a single cached WeatherInfo row dated today or from
 * the weather API, whose response also refreshes that row. EventBus subscribers react to login,
 * logout, city, theme and version-update events. An update flow downloads an APK on a worker
 * thread, reports progress through handler2 on the main thread, and checks the archive's signature
 * against this app's before starting the installer.
 */
package com.evronia.sport.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;

import com.evronia.lib.util.ConnectivityUtils;
import com.evronia.lib.util.DateUtil;
import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.util.JsonUtil;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.lib.view.ObjectCallback;
import com.evronia.lib.view.iosdialog.IosDialogBuilder;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.constants.AppConstants;
import com.evronia.sport.dao.CityDao;
import com.evronia.sport.model.CityInfo;
import com.evronia.sport.model.MemberInfo;
import com.evronia.sport.model.MemberMessage;
import com.evronia.sport.model.system.IMMessageInfo;
import com.evronia.sport.model.system.SystemAppversion;
import com.evronia.sport.model.system.WeatherInfo;
import com.evronia.sport.model.system.WeatherInfoVo;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.JsonHttpCallback;
import com.evronia.sport.service.UpdataService;
import com.evronia.sport.ui.assist.activity.DialogAcitivity;
import com.evronia.sport.ui.assist.bean.MedalInfo;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.base.WebViewActivity;
import com.evronia.sport.ui.discover.RoadBookDetailActivity;
import com.evronia.sport.ui.discover.WonderfulDetailActivity;
import com.evronia.sport.ui.event.EventDetailsActivity;
import com.evronia.sport.ui.event.EventResultDetailActivity;
import com.evronia.sport.ui.event.EventSigupResultActivity;
import com.evronia.sport.ui.fragment.ContentFragment;
import com.evronia.sport.ui.fragment.LeftMenuFragment;
import com.evronia.sport.ui.user.bean.DynamicMsgInfo;
import com.evronia.sport.util.LocationUtil;
import com.evronia.sport.util.PreferenceHelper;
import com.evronia.sport.util.SystemUtils;
import com.evronia.sport.util.ToastUtil;
import com.amap.api.location.AMapLocation;

import io.rong.imkit.RongIM;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import org.litepal.crud.DataSupport;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MainActivity extends BaseActivity {

    //主要内容fragment
    private ContentFragment contentFragment;
    /**
     * Looked up from the layout in initViews; most methods below use both fragments without a null
     * check.
     */
    private LeftMenuFragment leftMenuFragment;
    /**
     * Set by MainActivity$$ViewBinder from R.id.drawerlayout and cleared on unbind.
     */
    @Bind(R.id.drawerlayout)
    DrawerLayout drawerlayout;

    /**
     * 上次按回退按键的时间
     */
    private long lastBackPressTime;
    /**
     * False until the first back press that reaches the exit check; after that, onKeyDown compares
     * each press's down time with lastBackPressTime.
     */
    private boolean exitHintShown = false;

    @Override
    public int getLayoutId() {
        return R.layout.layout_main;
    }

    /**
     * Resolves both fragments first because loadData and refreshUserInfo call into them. It then
     * loads data, hides the navigation bar and starts UpdataService, which onDestroy, the exit
     * path and the UPDATAISFINISH event stop again.
     */
    @SuppressLint("NewApi")
    @Override
    public void initViews() {

        leftMenuFragment = (LeftMenuFragment) getSupportFragmentManager().findFragmentById(R.id.left_frame);
        contentFragment = (ContentFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);

        loadData();
        setImmersiveUi();

        Intent updataSer = new Intent(context, UpdataService.class);
        startService(updataSer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-attached on each resume; tapping the content fragment's left action view opens the
        // drawer from the start edge.
        contentFragment.getLeftActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerlayout.openDrawer(GravityCompat.START);
            }
        });
    }

    private void setImmersiveUi() {
        // The immersive flag exists only from KitKat on; older devices keep the default system
        // bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplies the member's menu info and nickname each time the activity becomes visible, so
        // changes made on other screens show here.
        refreshUserInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The message is handled only for a logged-in member and an intent carrying a data extra;
        // otherwise the new intent is ignored.
        if (intent != null && AppContext.getInstance().getMember() != null && intent.hasExtra("data")) {
            IMMessageInfo message = (IMMessageInfo) intent.getSerializableExtra("data");
            handleImMessage(message);
        }
    }

    private void handleImMessage(IMMessageInfo imMessage) {
        Map<String, Object> map;
        // Type 1 opens a detail screen for a system message, 2 forwards a like notification over
        // EventBus, 3 shows a medal dialog, 4 shows the text as a long toast, and any other type
        // falls to the new-version prompt.
        switch (imMessage.getType()) {
            case 1:
                //系统消息
                MemberMessage msg = (MemberMessage) JsonUtil.fromJsonClass(
                        JsonUtil.toJsonCached(imMessage.getDescs()), MemberMessage.class);
                // The descs map is serialized to JSON and parsed back into MemberMessage to turn
                // the loosely typed map into the model; openMessageDetail returns early if the
                // result is null.
                openMessageDetail(msg);
                break;
            case 2:
                //收到点赞消息
                DynamicMsgInfo msgInfo = new DynamicMsgInfo();
                map = imMessage.getDescs();
                // All four keys must be present, because map.get returns null for a missing key
                // and toString would then throw.
                String textMsg = map.get("msg").toString();
                String imgurl = map.get("icon").toString();
                String dynamicid = map.get("objectid").toString();
                String type = map.get("type").toString();

                int typeInt = 0;
                if (!ObjectUtils.isEmpty(type)) {
                    // Expects text containing a dot, such as "2.0": the part before the first dot
                    // is parsed, so "2.0" gives 2, while an empty value leaves typeInt at 0.
                    String typeStr = type.substring(0, type.indexOf("."));
                    typeInt = Integer.parseInt(typeStr);
                }
                msgInfo.setSendtime(imMessage.getSendtime());
                msgInfo.setDynamicid(dynamicid);
                msgInfo.setIcon(imMessage.getIcon());
                msgInfo.setImgurl(imgurl);
                msgInfo.setMsg(textMsg);
                msgInfo.setName(imMessage.getName());
                msgInfo.setTitle(imMessage.getMsg());
                msgInfo.setType(typeInt);

                // Subscribers match this exact tag string, spelling included, so changing it here
                // alone would stop delivery.
                EventBus.getDefault().post(msgInfo, "im_systwem_zan_message");

                break;
            case 3: {//在线勋章推送
                // Skipped when another activity is in front, so the medal dialog is dropped rather
                // than queued.
                if (SystemUtils.isTopActivity(MainActivity.this)) {
                    MedalInfo medalInfo = (MedalInfo) JsonUtil.fromJsonClass(
                            JsonUtil.toJsonCached(imMessage.getDescs()), MedalInfo.class);
                    Intent intent = new Intent(getContext(), DialogAcitivity.class);
                    intent.putExtra("show_medal", medalInfo);
                    startActivity(intent);
                }

                break;
            }
            case 4: {
                //推送文本消息
                ToastUtil.showLongToast(context, imMessage.getMsg());
                break;
            }
            default:
                showConfirmDialog("有新版本了", "请及时更新...");
                break;
        }
    }

    private void openMessageDetail(MemberMessage msg) {
        if (msg == null)
            return;
        Intent intent;
        // Each branch passes the object id under the "id" extra. 30, 110 and 111 open
        // EventSigupResultActivity; 31 opens EventResultDetailActivity; 32 opens
        // EventDetailsActivity; 33 opens RoadBookDetailActivity; 35 opens WonderfulDetailActivity;
        // 2 opens a web view with the message URL. 34 does nothing, and any other type shows the
        // new-version prompt.
        switch (msg.getType()) {
            case 30:
            case 110://报名通知
            case 111:
                intent = new Intent(getContext(), EventSigupResultActivity.class);
                intent.putExtra("id", msg.getObjectid());
                startActivity(intent);
                slideInRight();
                break;
            case 31:
                intent = new Intent(getContext(), EventResultDetailActivity.class);
                intent.putExtra("id", msg.getObjectid());
                startActivity(intent);
                slideInRight();
                break;
            case 32:
                intent = new Intent(getContext(), EventDetailsActivity.class);
                intent.putExtra("id", msg.getObjectid());
                startActivity(intent);
                slideInRight();
                break;
            case 34:
                break;
            case 35:
                intent = new Intent(getContext(), WonderfulDetailActivity.class);
                intent.putExtra("id", msg.getObjectid());
                startActivity(intent);
                slideInRight();
                break;
            case 33:
                intent = new Intent(getContext(), RoadBookDetailActivity.class);
                intent.putExtra("id", msg.getObjectid());
                startActivity(intent);
                slideInRight();
                break;
            case 2:
                // A type 2 message without a URL does nothing.
                if (!ObjectUtils.isEmpty(msg.getUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", msg.getUrl());
                    DeviceUtil.startActivityWithBundle(context, WebViewActivity.class, bundle);
                    slideInRight();
                }
                break;
            default:
                showConfirmDialog("有新版本了", "请及时更新...");
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // refreshed is set only inside the delayed task, so focus gains keep scheduling the
        // content load until one has run. The one-second delay is followed by a second locked
        // check, so the load is skipped if the activity has become locked by then.
        if (!refreshed && !locked) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!locked) {
                        contentFragment.loadData();
                        refreshed = true;
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void loadData() {
        if (AppContext.getInstance().getMember() != null) {
            refreshUserInfo();
        }

        // A pending IM message left in AppContext is handled once: type -1 opens the RongIM
        // conversation list, any other type goes through handleImMessage, and the message is then
        // cleared.
        if (AppContext.getInstance().getImMessageInfo() != null && AppContext.getInstance().getMember() != null) {
            if (AppContext.getInstance().getImMessageInfo().getType() == -1) {
                RongIM.getInstance().startConversationList(context);
            } else {
                handleImMessage(AppContext.getInstance().getImMessageInfo());
            }
            AppContext.getInstance().setImMessageInfo(null);
        }

        // Without GPS, no location is requested here; the dialog only offers the location
        // settings.
        if (!LocationUtil.isGpsEnabled(context)) {
            new IosDialogBuilder(context).builder().setTitle("GPS未开启").setMsg("是否现在去打开GPS?")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LocationUtil.openLocationSettings(context);
                        }
                    }).setNegativeButton("返回", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            }).show();
        } else {
            // Location starts here only when requestLocationPermission returns true; otherwise a
            // grant result for request code 101 starts it in onRequestPermissionsResult.
            if (requestLocationPermission()) {
                startLocation(new ObjectCallback() {
                    @Override
                    public void onResult(Object data) {
                        // Each location callback updates the weather and then stops location,
                        // giving one fix per start; the locked check skips both once the activity
                        // is locked.
                        if (!locked) {
                            AMapLocation location = (AMapLocation) data;
                            updateWeather(location);
                            stopLocation();
                        }
                    }
                });
            }
        }

    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is read. A denial shows an explanation dialog whose confirm
        // button asks for the permission again.
        if (requestCode == 101) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocation(new ObjectCallback() {
                    @Override
                    public void onResult(Object data) {
                        if (!locked) {
                            AMapLocation location = (AMapLocation) data;
                            updateWeather(location);
                            stopLocation();
                        }
                    }
                });
            } else {
                new IosDialogBuilder(context).builder().setTitle("提示").setMsg("运动宝APP需要使用GPS定位服务").setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (requestLocationPermission()) {
                            startLocation(new ObjectCallback() {
                                @Override
                                public void onResult(Object data) {
                                    if (!locked) {
                                        AMapLocation location = (AMapLocation) data;
                                        updateWeather(location);
                                        stopLocation();
                                    }
                                }
                            });
                        }
                    }
                }).setNegativeButton("返回", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }).show();
            }
        }
    }

    private void updateWeather(AMapLocation location) {
        // Finds the city by the fix's ad code. With no cached row and a known city, weather is
        // fetched from the network. A cached row updated today (0 days ago) is shown as it is,
        // without comparing its address to the current city. Otherwise a known city triggers a
        // fetch, and an unknown ad code with a missing or stale row shows nothing.
        String adcode = location.getAdCode();
        final CityDao cityDao = new CityDao();
        CityInfo city = cityDao.findByCode(adcode);
        final WeatherInfo weatherInfo = DataSupport.findFirst(WeatherInfo.class);
        if (weatherInfo == null && city != null) {
            //当天手机经纬度所在城市未缓存，查网络
            fetchWeatherForLocation(city, location);
        } else if (weatherInfo != null && DateUtil.daysBetween(weatherInfo.getUpdatetime(), new Date()) == 0) {
            //当天手机经纬度所在城市已经缓存，直接显示
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (contentFragment != null)
                        contentFragment.showWeather(weatherInfo.getAddress(), weatherInfo.getTmp(), weatherInfo.getCondCode());
                }
            });
        } else if (city != null) {
            //当天手机经纬度所在城市未缓存，查网络
            fetchWeatherForLocation(city, location);
        }
    }

    private void refreshUserInfo() {
        // With no member, both fragments are left as they are; logout clears them through other
        // methods.
        if (AppContext.getInstance().getMember() != null) {
            leftMenuFragment.updateUserInfo(AppContext.getInstance().getMember());
            contentFragment.setHeadTitle(AppContext.getInstance().getMember().getNickname());
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerlayout.isDrawerOpen(GravityCompat.START)) {
            drawerlayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed in this order: close the drawer, collapse the expanded message
        // layout, then the two-press exit. Example: a press at 10000 ms shows the hint and stores
        // 10000. A press at 11500 ms (1500 later) exits. A press at 12500 ms instead (2500 later)
        // shows the hint again and restarts the window from 12500.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerlayout.isDrawerOpen(GravityCompat.START)) {
                drawerlayout.closeDrawer(GravityCompat.START);
                return true;
            }
            if (contentFragment.isMessageExpanded()) {
                contentFragment.collapseMessageLayout();
                return true;
            }
            if (!exitHintShown) {
                Toast.makeText(this, "2秒之内，再按一次退出", Toast.LENGTH_SHORT)
                        .show();
                lastBackPressTime = event.getDownTime();
                exitHintShown = true;
                return true;
            } else if ((event.getDownTime() - lastBackPressTime) > 2000) {
                Toast.makeText(this, "2秒之内，再按一次退出", Toast.LENGTH_SHORT)
                        .show();
                lastBackPressTime = event.getDownTime();
                return true;
            } else {
                // Stops UpdataService before the app-wide exit.
                isUpdataFinish(true);
                AppContext.getInstance().exitApp();
            }
        }
        // Reached for keys other than back and after the exit call.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1299 carries a chosen city in the "city" extra and fetches its weather.
        // Request code 1324 starts location and weather only if GPS is enabled by then.
        switch (requestCode) {
            case 1299:
                if (data != null && data.hasExtra("city")) {
                    CityInfo cityInfo = (CityInfo) data.getSerializableExtra("city");
                    fetchWeatherForCity(cityInfo);
                }
                break;
            case 1324:
                if (LocationUtil.isGpsEnabled(context)) {
                    //有GPS，开始定位
                    startLocation(new ObjectCallback() {
                        @Override
                        public void onResult(Object data) {
                            if (!locked) {
                                AMapLocation location = (AMapLocation) data;
                                updateWeather(location);
                                stopLocation();
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * EventBus subscribers are matched by tag, and the parameter type must match the object posted
     * with that tag.
     */
    @Subscriber(tag = "change_city")
    public void changeCity(CityInfo city) {
        fetchWeatherForCity(city);
    }

    @Subscriber(tag = "change_theme")
    public void changeTheme(int index) {
        contentFragment.setContentBackground(index);
    }

    @Subscriber(tag = "login")
    public void login(MemberInfo info) {
        // The member is put into AppContext before refreshUserInfo, which reads it from there. It
        // is then saved under the "user" preference key.
        AppContext.getInstance().setMember(info);
        refreshUserInfo();
        contentFragment.loadData();
        PreferenceHelper.putObject(context, "user", info);
    }

    @Subscriber(tag = "logout")
    public void loginOut(MemberInfo info) {
        leftMenuFragment.showLoggedOutState();
        contentFragment.clearHeadTitle();

        // Clears every entry in the msgsharedpf preferences; the member held in AppContext is not
        // touched here.
        SharedPreferences tomessage = context.getSharedPreferences("msgsharedpf", Activity.MODE_PRIVATE);
        SharedPreferences.Editor tmessage = tomessage.edit();
        tmessage.clear();
        tmessage.commit();
    }

    @Subscriber(tag = "login_other")
    public void loginOther(int data) {
        // Acts only if AppContext no longer reports a login. It then clears the saved user and its
        // save time, opens LoginActivity with the login_other_device flag, and finishes this
        // activity.
        if (!AppContext.getInstance().isLoggedIn()) {
            leftMenuFragment.showLoggedOutState();
            contentFragment.clearHeadTitle();

            PreferenceHelper.remove(context, "user");
            PreferenceHelper.remove(context, "user_save_time");

            Bundle bundle = new Bundle();
            bundle.putBoolean("login_other_device", true);
            DeviceUtil.startActivityWithBundle(context, LoginActivity.class, bundle);
            finish();
        }
    }

    @Subscriber(tag = "login_other_complete")
    public void loginOtherComplete(int data) {
        // Same steps as loginOther, but without the login check.
        leftMenuFragment.showLoggedOutState();
        contentFragment.clearHeadTitle();

        PreferenceHelper.remove(context, "user");
        PreferenceHelper.remove(context, "user_save_time");

        Bundle bundle = new Bundle();
        bundle.putBoolean("login_other_device", true);
        DeviceUtil.startActivityWithBundle(context, LoginActivity.class, bundle);
        finish();
    }

    @Subscriber(tag = "update_user_info")
    public void onReceiveUpdateUserinfo(MemberInfo info) {
        // An empty nickname keeps the current title.
        if (!ObjectUtils.isEmpty(info.getNickname())) {
            contentFragment.setHeadTitle(info.getNickname());
        }
    }

    @Override
    public void onReceiveIMMessage(IMMessageInfo imMessage) {
        super.onReceiveIMMessage(imMessage);
        // Besides what super does, only type 1 messages whose inner type is below 100 reach the
        // content fragment's message area.
        switch (imMessage.getType()) {
            case 1:
                //系统消息
                MemberMessage msg = (MemberMessage) JsonUtil.fromJsonClass(
                        JsonUtil.toJsonCached(imMessage.getDescs()), MemberMessage.class);
                if (msg.getType() < 100) {
                    contentFragment.showMessage(msg);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 查询手机经纬度所在城市天气
     */
    private void fetchWeatherForLocation(final CityInfo cityInfo, final AMapLocation location) {
        // The label comes from the fix's city, while the request uses the matched CityInfo code.
        // The response writes the single WeatherInfo row only when none exists or the stored one
        // is from an earlier day.
        contentFragment.setCityName(location.getCity());
        ApiFactory.createSystemService().getWeather(cityInfo.getCode(),
                new JsonHttpCallback<WeatherInfoVo>() {
                    @Override
                    public void onDataParsed(WeatherInfoVo o) {
                        handleWeatherInfo((WeatherInfoVo) o);
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (!locked) {
                            loadingDialog.showErrorTimed("网络异常", 2);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        if (!locked) {
                            loadingDialog.showErrorTimed(msg, 2);
                        }
                    }

                    public void handleWeatherInfo(final WeatherInfoVo weatherInfo) {
                        if (!locked) {
                            String address;
                            // The stored address falls back to the CityInfo name when no location
                            // is given.
                            if (location != null) {
                                address = location.getCity();
                            } else {
                                address = cityInfo.getName();
                            }

                            WeatherInfo weatherInfo1 = DataSupport.findFirst(WeatherInfo.class);
                            if (weatherInfo1 == null) {
                                weatherInfo1 = new WeatherInfo(weatherInfo.getTmp(), weatherInfo.getCond().code, address, new Date());
                                weatherInfo1.save();
                            } else if (DateUtil.daysBetween(weatherInfo1.getUpdatetime(), new Date()) > 0) {
                                weatherInfo1.setTmp(weatherInfo.getTmp());
                                weatherInfo1.setCondCode(weatherInfo.getCond().code);
                                weatherInfo1.setAddress(address);
                                weatherInfo1.setUpdatetime(new Date());
                                weatherInfo1.save();
                            }
                            // Posted to handler, with locked checked again because the activity
                            // may lock between posting and running.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!locked) {
                                        contentFragment.showWeather(location.getCity(), weatherInfo.getTmp(), weatherInfo.getCond().code);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 查询手动切换城市天气
     */
    private void fetchWeatherForCity(final CityInfo cityInfo) {
        // Unlike the location path, a manually chosen city is shown but never written to the
        // WeatherInfo cache.
        contentFragment.setCityName(cityInfo.getName());
        ApiFactory.createSystemService().getWeather(cityInfo.getCode(), new JsonHttpCallback<WeatherInfoVo>() {
            @Override
            public void onDataParsed(WeatherInfoVo o) {
                handleWeatherInfo((WeatherInfoVo) o);
            }

            @Override
            public void onFailure(String msg) {
                if (!locked) {
                    loadingDialog.showErrorTimed("网络异常", 2);
                }
            }

            @Override
            public void onError(String code, String msg) {
                if (!locked) {
                    loadingDialog.showErrorTimed(msg, 2);
                }

            }

            public void handleWeatherInfo(final WeatherInfoVo weatherInfo) {
                if (!locked) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!locked) {
                                contentFragment.showWeather(cityInfo.getName(), weatherInfo.getTmp(), weatherInfo.getCond().code);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Because super is not called, the framework's view and fragment state are not written to
     * outState either.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存实例状态
    }

    @Subscriber(tag = "UPDATAISFINISH")
    private void isUpdataFinish(boolean isfibish) {
        Intent updataSer = new Intent(MainActivity.this, UpdataService.class);
        stopService(updataSer);
    }

    /**
     * Created once in downloadApk and reused for later downloads.
     */
    private ProgressDialog progressDialog;
    /**
     * Percentage written by the download thread and read by handler2 when it gets message 2.
     */
    private int progress;
    //下载线程
    private Thread downloadThread;
    //是否取消下载
    private Boolean cancelUpdate = false;

    @Override
    protected void onDestroy() {
        // Interrupting does not by itself end a blocking read; the cancelUpdate flag set below
        // ends the loop after the current chunk. Removing pending handler2 messages keeps queued
        // progress or install messages from running after destroy.
        if (downloadThread != null) {
            downloadThread.interrupt();
            downloadThread = null;
        }
        handler2.removeCallbacksAndMessages(null);
        cancelUpdate = true;
        Intent updataSer = new Intent(context, UpdataService.class);
        stopService(updataSer);
        super.onDestroy();
    }

    @Subscriber(tag = "version_update_info")
    public void showVersionUpdataDialog(final SystemAppversion appVersion) {
        String url = appVersion.getUrl();

        // A forceupdate value of 1 gives a non-cancelable dialog with only a confirm button; any
        // other value adds a negative button that just dismisses it.
        if (appVersion.getForceupdate() == 1) {
            //实现版本的强制更新：
            new IosDialogBuilder(MainActivity.this).builder().setCancelable(false).setTitle("提示").setMsg("版本重大升级，请升级使用")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            downloadApk(appVersion);
                        }
                    }).show();
        } else {
            new IosDialogBuilder(MainActivity.this).builder().setTitle("更新提示").setMsg("有新版本了？是否升级")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            downloadApk(appVersion);
                        }
                    }).setNegativeButton("返回", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            }).show();
        }
    }

    private void downloadApk(final SystemAppversion appversion) {
        // Without the permission that ConnectivityUtils checks, message 3 is sent and nothing is
        // downloaded.
        if (!ConnectivityUtils.hasPermission(this.context)) {
            Message msg = handler2.obtainMessage(3, "没有权限");
            handler2.sendMessage(msg);
            return;
        }

        // Built non-cancelable on first use and reused afterwards.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("正在下载更新");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        if (appversion.getForceupdate() == 1) {
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        progressDialog.show();
        // An earlier download thread is interrupted and dropped, and the cancel flag is reset,
        // before a new thread is created.
        if (downloadThread != null) {
            downloadThread.interrupt();
            downloadThread = null;
        }
        cancelUpdate = false;
        if (downloadThread == null) {
            downloadThread = new Thread() {
                @Override
                public void run() {
                    InputStream is = null;
                    FileOutputStream fos = null;

                    try {
                        URL url = new URL(appversion.getUrl());
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.connect();

                        // getContentLength returns -1 when the server gives no length.
                        int length = conn.getContentLength();
                        is = conn.getInputStream();

                        String rootDir = AppConstants.rootDir;
                        // The file is written as sport.apk in AppConstants.rootDir, replacing any
                        // earlier one; installApk reads the same path.
                        File apkFile = new File(rootDir, "sport.apk");
                        File file = new File(AppConstants.rootDir);
                        if (!file.exists()) {
                            // mkdir creates only the last directory level.
                            file.mkdir();
                        }

                        if (apkFile.exists()) {
                            apkFile.delete();
                        }
                        fos = new FileOutputStream(apkFile);

                        int count = 0;
                        byte[] buffer = new byte[512];
                        while (true) {
                            int numread = is.read(buffer);
                            count += numread;
                            // Example: 51200 bytes read of 102400 gives 50. Progress is posted
                            // after every read, including the final one.
                            progress = (int) (((float) count / length) * 100);
                            //更新进度
                            handler2.sendMessage(handler2.obtainMessage(2));
                            // A read of 0 or less (-1 at end of stream) means the download is
                            // complete and posts message 4 to start the install.
                            if (numread <= 0) {

                                //下载完成通知安装
                                handler2.sendEmptyMessage(4);
                                break;
                            }

                            // 写入文件
                            fos.write(buffer, 0, numread);
                            // Cancellation is checked only after each 512-byte chunk, and the flag
                            // resets only when a new download starts.
                            if (cancelUpdate) {
                                break;
                            }
                        }//点击取消就停止下载

                        if (cancelUpdate) {
                            // Message 5 marks a cancelled download.
                            handler2.sendEmptyMessage(5);
                        }

                        // Both streams are closed after the loop. Failures go to the catch blocks,
                        // which post message 3 with the exception text so the dialog is dismissed.
                        fos.close();
                        is.close();

                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        Message msg = handler2.obtainMessage(3, e.getMessage());
                        handler2.sendMessage(msg);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Message msg = handler2.obtainMessage(3, e.getMessage());
                        handler2.sendMessage(msg);
                    }
                }

            };
        } else {
            downloadThread.interrupt();
        }
        downloadThread.start();
        // Any dismiss, including the automatic one on completion or error, sets the cancel flag
        // until the next download starts.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                cancelDownload();
            }
        });
    }

    /**
     * Sets the flag that the download loop checks after each chunk and interrupts the thread; the
     * next downloadApk resets the flag.
     */
    public void cancelDownload() {
        cancelUpdate = true;
        if (downloadThread != null) {
            downloadThread.interrupt();
        }
    }

    /**
     * A Handler built without a Looper argument binds to the creating thread's looper, here the
     * main thread, so the download thread's messages update the dialog on the UI thread. Code 2
     * updates progress, 3 dismisses the dialog after a failure or missing permission, and 4
     * dismisses it and installs.
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    progressDialog.setProgress(progress);
                    break;
                case 3:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    break;
                case 4:
                    progressDialog.dismiss();
                    installApk();
                    break;
            }
        }
    };

    /**
     * The downloaded file is deleted instead of installed unless the signature check passes. Right
     * after handing the file to the installer, the app's own process is killed.
     */
    private void installApk() {
        Intent install = new Intent();
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setAction(Intent.ACTION_VIEW);
        String rootDir = AppConstants.rootDir;
        File apkFile = new File(rootDir, "sport.apk");
        if (!isSignedLikeThisApp(apkFile)) {
            apkFile.delete();
            ToastUtil.showLongToast(context, "安装包校验失败");
            return;
        }
        install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");

        startActivity(install);

        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * True only when the archive can be parsed, has at least one signature, declares this app's
     * package name, and has a signature array equal, element by element and in order, to the
     * installed app's.
     */
    private boolean isSignedLikeThisApp(File apkFile) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return getPackageName().equals(archive.packageName)
                    && Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
