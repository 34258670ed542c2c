/*
 * Lets the user choose a sport mode and type before a workout and then starts it. Four mode pages
 * (free 1, time 2, distance 3, road 4) share fl_content; the radio group hides them all, shows the
 * chosen one and writes the mode to the "sport_mode" preference, which later feeds the start
 * request. Tapping start first sends any pending saved workout, then checks GPS accuracy, then
 * posts the start request. On success it stores the returned id as the token and opens
 * CurrentSportActivity. A location fix and the type popup both refresh the head title and button
 * label from the "sport_type" preference.
 */
package com.evronia.sport.ui.assist.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.util.LogUtil;
import com.evronia.lib.view.ObjectCallback;
import com.evronia.lib.view.iosdialog.IosDialogBuilder;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.model.MemberInfo;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.ActivityCallback;
import com.evronia.sport.ui.LoginActivity;
import com.evronia.sport.ui.assist.bean.EndSportAllInfo;
import com.evronia.sport.ui.assist.bean.RecentSportInfo;
import com.evronia.sport.ui.assist.bean.StartSportInfo;
import com.evronia.sport.ui.assist.fragment.DistFragment;
import com.evronia.sport.ui.assist.fragment.NewFreeFragment;
import com.evronia.sport.ui.assist.fragment.NewRoadFragment;
import com.evronia.sport.ui.assist.fragment.TimeFragment;
import com.evronia.sport.ui.assist.map.FileUtils;
import com.evronia.sport.ui.assist.widget.TopMenuPopup;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.base.BaseFragment;
import com.evronia.sport.util.ClickGuard;
import com.evronia.sport.util.LocationUtil;
import com.evronia.sport.util.PreferenceHelper;
import com.evronia.sport.util.ToastUtil;
import com.evronia.sport.util.UiUtil;
import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 运动之前设置页
 */
public class BeforeSportActivity extends BaseActivity {

    /**
     * Goal distance and time are sent as setdistance and settime in the start request, and they
     * stay 0 unless setDistance or setTime is called first.
     */
    private int targetDistance = 0;
    private int targetTime = 0;

    private int cachedMode = 0;

    private View titleBar;
    private TopMenuPopup titlePopup;

    /**
     * Holds the first non-null fix from startLocationListening, while the accuracy check reads the
     * copy kept in AppContext instead.
     */
    private AMapLocation location;

    @Bind(R.id.ll_back)
    View ll_back;

    @Bind(R.id.bt_start)
    TextView bt_start;

    @Bind(R.id.rg_group)
    RadioGroup rgGroup;

    private PopupWindow popupWindow = null;

    private FragmentManager fragmentManager;
    private NewRoadFragment roadFragment;
    private NewFreeFragment freeFragment;

    List<BaseFragment> pageItems = new ArrayList<BaseFragment>();
    /**
     * Starts at 0 and becomes 1 for free or 4 for road only once those buttons are tapped. It is
     * saved under "curpageitem" so onInitData can restore the page.
     */
    private int currentPage = 0;

    @Override
    public int getLayoutId() {
        statusBarApplied = true;
        return R.layout.layout_before_sport;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("curpageitem", currentPage);
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        super.onInitData(savedInstanceState);

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (savedInstanceState != null) {
            // A restore can therefore see 0, 1 or 4. The fragments come back from the manager
            // under the tags given when they were first added, so they are looked up rather than
            // recreated.
            currentPage = savedInstanceState.getInt("curpageitem", 1);

            roadFragment = (NewRoadFragment) fragmentManager.findFragmentByTag("RoadFragment");
            freeFragment = (NewFreeFragment) fragmentManager.findFragmentByTag("NewFreeFragment");

            // Hides the other of the two main pages: with 1 (free) the road page is hidden, with 4
            // (road) the free page, and with 0 neither.
            switch (currentPage) {
                case 1:
                    transaction.hide(roadFragment);
                    break;
                case 4:
                    transaction.hide(freeFragment);
                    break;
            }
        } else {
            // On a fresh start all four pages are added to fl_content in one transaction, and all
            // but the free page are hidden, matching the rb_free check made in initViews.
            freeFragment = new NewFreeFragment();
            roadFragment = new NewRoadFragment();
            transaction.add(R.id.fl_content, freeFragment, "NewFreeFragment");
            transaction.add(R.id.fl_content, roadFragment, "RoadFragment");
            transaction.hide(roadFragment);
            // The time and distance goal pickers share fl_content too, hidden until their button.
            Fragment timeFragment = new TimeFragment(), distFragment = new DistFragment();
            transaction.add(R.id.fl_content, timeFragment, "TimeFragment").hide(timeFragment);
            transaction.add(R.id.fl_content, distFragment, "DistFragment").hide(distFragment);

        }

        transaction.commit();
    }

    @SuppressLint({"NewApi", "ResourceAsColor"})
    @Override
    public void initViews() {

        titlePopup = new TopMenuPopup(this);
        titleBar = findViewById(R.id.rlyt_head);
        AppContext.applyStatusBarPadding(this, titleBar);

        setStatusBarColor(R.color.bar_color);
        titleBar.setBackgroundColor(UiUtil.getColor2(R.color.bar_color));

        menuRight.setVisibility(View.VISIBLE);
        menuRight.setBackgroundResource(R.drawable.assist_icon_setting);
        menuRight.setTextColor(UiUtil.getColor2(R.color.white));

        menuHead.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.assist_pull_down), null);
        menuHead.setTextColor(UiUtil.getColor2(R.color.white));
        menuBack.setBackgroundResource(R.drawable.assist_icon_return_white);

        // The default button is checked before the change listener is attached, so no transaction
        // runs here: onInitData already shows the free page, and the mode preference is reset to
        // free (1) each time initViews runs.
        rgGroup.check(R.id.rb_free);
        PreferenceHelper.putInt(context, "sport_mode", 1);

        // The selected text is ignored; updateSportType re-reads the stored "sport_type" to set
        // the labels.
        titlePopup.setOnTypeSelectedListener(new TopMenuPopup.ItemClickListener() {
            @Override
            public void onTypeSelected(View view, String text) {
                updateSportType();
            }
        });

        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button records its mode and shows only its own page.
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Hiding every fragment the manager holds clears whichever page was showing,
                // including the time and distance pages, before the chosen one is shown.
                for (Fragment page : fragmentManager.getFragments()) {
                    transaction.hide(page);
                }

                // Mode values written here are free 1, time 2, distance 3 and road 4; bt_start,
                // startSportRequest and openCurrentSport read them back from the preference.
                switch (checkedId) {
                    case R.id.rb_road:
                        currentPage = 4;
                        PreferenceHelper.putInt(context, "sport_mode", 4);

                        transaction.show(fragmentManager.findFragmentByTag("RoadFragment"));
                        transaction.hide(fragmentManager.findFragmentByTag("NewFreeFragment"));

                        break;
                    case R.id.rb_free:
                        currentPage = 1;
                        PreferenceHelper.putInt(context, "sport_mode", 1);

                        transaction.show(fragmentManager.findFragmentByTag("NewFreeFragment"));
                        transaction.hide(fragmentManager.findFragmentByTag("RoadFragment"));

                        break;
                    // The time and distance buttons keep currentPage at its last free or road
                    // value.
                    case R.id.rb_time:
                        PreferenceHelper.putInt(context, "sport_mode", 2);
                        transaction.show(fragmentManager.findFragmentByTag("TimeFragment"));
                        break;
                    case R.id.rb_dist:
                        PreferenceHelper.putInt(context, "sport_mode", 3);
                        transaction.show(fragmentManager.findFragmentByTag("DistFragment"));
                        break;
                }

                transaction.commit();
            }
        });

        // This is only a prompt: the screen goes on with GPS off, and the accuracy check still
        // runs before the start.
        if (!LocationUtil.isGpsEnabled(context)) {
            showGpsDisabledDialog();
        }

        // The theme index is a drawable resource id, set as the background of ll_back.
        themeIndex = AppContext.getInstance().getThemeIndex();
        ll_back.setBackgroundResource(themeIndex);

        //首次运行显示提示
        ((RelativeLayout)menuHead.getParent()).getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ((RelativeLayout)menuHead.getParent()).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Runs once, after the head's parent is first laid out, because the listener
                    // has just removed itself.
                    showFirstRunTip();
                }
            });

        startLocationListening();
    }

    private void startLocationListening() {

        // A null result is ignored and listening continues until a fix arrives.
        startLocation(new ObjectCallback() {
            @Override
            public void onResult(Object obj) {
                if (obj != null) {
                    location = (AMapLocation) obj;
                    AppContext.getInstance().setLocation(location);
                    // One fix is enough: updates stop, the fix is shared through AppContext for
                    // the accuracy check, and the labels are refreshed.
                    stopLocation();
                    updateSportType();
                }
            }
        });

    }


    private void showFirstRunTip() {
        // "initstart" defaults to true and is cleared before the tip activity is launched, so the
        // tip appears only the first time.
        boolean isFirst = PreferenceHelper.getBoolean3(context, "initstart", true);
        if (isFirst) {
            PreferenceHelper.putBoolean(context, "initstart", false);

            DeviceUtil.startActivity(context, NoviceDialogAcitivity.class);
        }
    }


    private void showGpsDisabledDialog() {
        // Opening the settings leaves this screen in place, and the negative button only closes
        // the dialog.
        new IosDialogBuilder(context).builder()
            .setTitle("GPS未开启").setMsg("是否现在去打开GPS?")
            .setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LocationUtil.openLocationSettings(context);
                }
            })
            .setNegativeButton("返回", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
    }


    /**
     * Returns true when it has shown the weak-signal dialog, and false when the start may go ahead
     * at once. With the dialog, only its continue button calls startSportRequest, and cancel stops
     * there.
     */
    private boolean checkLocationAccuracy() {
        AMapLocation currentLocation = AppContext.getInstance().getLocation();

        //无GPS数据，或者位置精度太低
        if (currentLocation == null || currentLocation.getAccuracy() > 150) {
            // A fix with accuracy 200 shows the dialog, while 150 or less passes, and no stored
            // fix counts as weak.
            new IosDialogBuilder(context).builder()
                .setMsg("GPS信号弱,会导致运动记录不准确,无法获得运动轨迹")
                .setPositiveButton("继续运动", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startSportRequest();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
        } else {
            return false;
        }

        return true;
    }

    private void updateSportType() {
        // Types 1 to 4 label running, mountain climbing, walking and cycling. Any other stored
        // value leaves both labels as they were but is still posted.
        int sport_type = PreferenceHelper.getInt3(context, "sport_type", 1);
        switch (sport_type) {
            case 1:
                menuHead.setText(getResources().getString(R.string.assist_type_run));
                bt_start.setText("开始跑步");
                break;
            case 2:
                menuHead.setText(getResources().getString(R.string.assist_type_foot));
                bt_start.setText("开始登山");
                break;
            case 3:
                menuHead.setText(getResources().getString(R.string.assist_type_walk));
                bt_start.setText("开始步行");
                break;
            case 4:
                menuHead.setText(getResources().getString(R.string.assist_type_bike));
                bt_start.setText("开始骑行");
                break;
        }

        //通知订阅者当前运动类型
        EventBus.getDefault().post(Integer.valueOf(sport_type), "sport_type");
    }

    @Override
    public void loadData() {
    }

    @OnClick({R.id.menu_head, R.id.menu_right, R.id.menu_back, R.id.bt_start})
    public void onClick(View v) {

        // Rapid repeat taps are dropped before any action, on top of the debouncing listeners.
        if (ClickGuard.isFastClick()) return;

        switch (v.getId()) {
            case R.id.menu_head:
                titlePopup.toggle(menuHead);
                break;
            case R.id.menu_right:
                DeviceUtil.startActivity(context, SettingSportActivity.class);
                slideInRight();
                break;
            case R.id.menu_back:
                dismissAndFinish();
                break;

            case R.id.bt_start:
                // Road mode (4) needs a roadbook, whose id is held as the AppContext token, so an
                // empty token stops the start with a toast.
                if (PreferenceHelper.getInt3(context, "sport_mode", 1) == 4) {
                    if (AppContext.getInstance().getToken().equals("")) {
                        ToastUtil.showShortToast(context, "请先选择路书");
                        return;
                    }
                }
                uploadSavedSport();
                break;

        }

    }

    /**
     * 优先上行保存数据，成功后在继续运行
     */
    private void uploadSavedSport() {

        // The "sport_save_error" flag marks a workout stored in the files directory under the same
        // name that still has to be sent.
        boolean isUploadPending = PreferenceHelper.getBoolean3(context, "sport_save_error", false);
        if (isUploadPending) {
            EndSportAllInfo endSportAllInfo = (EndSportAllInfo) FileUtils.readObject(FileUtils.getFilesDir2() + "sport_save_error");
            if (endSportAllInfo != null && endSportAllInfo.id != null) {
                Gson gson = new Gson();
                String dataStr = gson.toJson(endSportAllInfo);

                // A saved workout whose distance is 300 or less is only closed with quitSport by
                // id, so 300 quits while 301 uploads the full JSON.
                if (endSportAllInfo.distance <= 300) {
                    ApiFactory.createRoadbookService().quitSport(endSportAllInfo.id, new ActivityCallback(BeforeSportActivity.this, "数据上传中...") {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            // Only onSuccess continues the flow, so when the request fails or
                            // locked is set, the flag and file stay for the next tap on start.
                            if (locked) { return; }
                            finishPendingSave("sport_save_error");
                        }
                    });
                } else {
                    ApiFactory.createRoadbookService().uploadSport(dataStr, new ActivityCallback(BeforeSportActivity.this, "数据上传中...") {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            if (locked) { return; }
                            finishPendingSave("sport_save_error");
                        }
                    });
                }

            } else {
                // An unreadable file or one without an id is dropped: the file is deleted and the
                // start goes ahead without sending it.
                finishPendingSave("sport_save_error");
            }
        } else {
            finishPendingSave(null);
        }
    }

    /**
     * Clears pending work and then starts. A non-null tag names the file to delete, the flag is
     * reset either way, and startSportRequest runs directly only when checkLocationAccuracy shows
     * no dialog.
     */
    private void finishPendingSave(String pendingSaveTag) {
        if (pendingSaveTag != null) {
            File file = new File(FileUtils.getFilesDir2() + pendingSaveTag);
            if (file.exists()) { file.delete(); }
        }
        PreferenceHelper.putBoolean(context, "sport_save_error", false);
        if (!checkLocationAccuracy()) {
            startSportRequest();
        }
    }


    private StartSportInfo startInfo;

    private void startSportRequest() {

        LogUtil.debug("-------111111111111-----------------");
        // A fresh request object is built each time, and openCurrentSport later hands this same
        // object to the workout screen.
        startInfo = new StartSportInfo();

        MemberInfo memberInfo = AppContext.getInstance().getMember();
        if (memberInfo != null) {
            startInfo.memberid = memberInfo.getUserid();
            startInfo.interests = PreferenceHelper.getInt3(context, "sport_type", 1);
        } else {
            // Without a logged-in member the login screen opens and no request is sent.
            DeviceUtil.startActivity(context, LoginActivity.class);
            return;
        }

        startInfo.sportmode = PreferenceHelper.getInt3(context, "sport_mode", 1);
        startInfo.setdistance = targetDistance;
        startInfo.settime = targetTime;
        // The token holds the chosen roadbook id here, and the success handler below replaces it
        // with the new workout id.
        startInfo.roadbookid = AppContext.getInstance().getToken();
        startInfo.areacode = "";

        Gson gson = new Gson();
        String dataStr = gson.toJson(startInfo);

        ApiFactory.createRoadbookService().startSport(dataStr, new ActivityCallback(this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                LogUtil.debug("-------222222-----------------");

                if (locked) { return; }

                LogUtil.debug("-------333333-----------------");

                JsonParser parser = new JsonParser();
                // The result is read as a JSON object whose "id" becomes the token, so later code
                // sees the workout id in place of the roadbook id.
                String id = parser.parse(result).getAsJsonObject().getAsJsonPrimitive("id").getAsString();
                AppContext.getInstance().setToken(id);

                openCurrentSport();
            }
        });
    }


    /**
     * Dims every child of the radio group to half opacity and then brings the checked button back
     * to full, so only the chosen mode stands out.
     */
    private void updateModeAlpha() {
        int count = rgGroup.getChildCount();
        for (int i = 0; i < count; i ++) {
            View btn = rgGroup.getChildAt(i);
            btn.setAlpha(0.5f);
        }

        int checkid = rgGroup.getCheckedRadioButtonId();
        View checked = findViewById(checkid);
        checked.setAlpha(1.0f);
    }


    public void setDistance(int value) {
        targetDistance = value;
    }

    public void setTime(int value) {
        targetTime = value;
    }

    /**
     * Passes the stored mode and the startInfo built by startSportRequest, then finishes this
     * screen so it is not left behind the workout screen.
     */
    public void openCurrentSport() {
        Bundle data = new Bundle();
        data.putInt("activity_sport_mode", PreferenceHelper.getInt3(context, "sport_mode", 1));
        data.putSerializable("activity_sport_data", startInfo);
        DeviceUtil.startActivityWithBundle(context, CurrentSportActivity.class, data);
        finish();
        slideInRight();
    }

    public void onRecentSport(RecentSportInfo info) {

    }

    /**
     * Drawable resource id for ll_back's background, taken from AppContext at setup and from
     * "change_theme" events later.
     */
    private int themeIndex;

    /**
     * The posted value is the theme's background drawable, as the stored theme is in initViews.
     */
    @Subscriber(tag = "change_theme")
    public void changeTheme(int index)
    {
        themeIndex = index;
        ll_back.setBackgroundResource(themeIndex);
    }

}
