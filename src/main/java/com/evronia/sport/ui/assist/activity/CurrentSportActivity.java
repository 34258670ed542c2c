/*
 * Runs a live workout screen. After a countdown, a one-second SportTimer tick reads the distance
 * from SportMapController and derives time, pace or bike speed, steps and calories into the shared
 * CurSprotInfo. The same tick drives voice prompts and periodic local snapshots, and in roadbook
 * mode it also uploads the position and polls for nearby users. The user pauses with the slider
 * and resumes or finishes from the menu. Finishing builds an EndSportAllInfo from the totals, the
 * map points and the per-kilometre paces, sends it to the server, then stores a Sports record and
 * a point file before opening AfterSportActivity. A drag bar and taps animate three info panels
 * between full and zero height while the map is hidden.
 */
package com.evronia.sport.ui.assist.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.util.LogUtil;
import com.evronia.lib.view.iosdialog.IosDialogBuilder;
import com.evronia.lib.view.imageiew.CircleImageView1;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.util.ClickGuard;
import com.evronia.sport.util.PreferenceHelper;
import com.evronia.sport.util.StringUtil;
import com.evronia.sport.util.ToastUtil;
import com.evronia.sport.util.UiUtil;
import com.evronia.sport.model.MemberInfo;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.ActivityCallback;
import com.evronia.sport.service.MainService;
import com.evronia.sport.thread.TaskExecutor;
import com.evronia.sport.ui.MainActivity;
import com.evronia.sport.ui.assist.adapter.NearbyFriendAdapter;
import com.evronia.sport.ui.assist.bean.CurSprotInfo;
import com.evronia.sport.ui.assist.bean.EndSportAllInfo;
import com.evronia.sport.ui.assist.bean.MyRoadbookListInfo;
import com.evronia.sport.ui.assist.bean.NearroadbookuserInfo;
import com.evronia.sport.ui.assist.bean.PerMilePaceInfo;
import com.evronia.sport.ui.assist.bean.RealtimeposInfo;
import com.evronia.sport.ui.assist.bean.SportLocationInfo;
import com.evronia.sport.ui.assist.bean.SportPointInfo;
import com.evronia.sport.ui.assist.bean.StartSportInfo;
import com.evronia.sport.ui.assist.controller.SportMapController;
import com.evronia.sport.ui.assist.controller.StepDetector;
import com.evronia.sport.ui.assist.controller.VoicePrompter;
import com.evronia.sport.ui.assist.map.FileUtils;
import com.evronia.sport.ui.assist.map.MapUtils;
import com.evronia.sport.ui.assist.map.Md5Util;
import com.evronia.sport.ui.assist.db.domain.Sports;
import com.evronia.sport.ui.assist.widget.SlideView;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.user.activity.OtherHomeActivity;
import com.evronia.sport.widget.LoadingDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CurrentSportActivity extends BaseActivity implements SportMarker {

    /**
     * These view fields are assigned by the binder when the layout is bound and set back to null
     * on unbind, so they are valid only between those two calls.
     */
    @Bind(R.id.iv_banner)
    ImageView ivBanner;
    @Bind(R.id.tv_km)
    TextView tvKM;
    @Bind(R.id.tv_big_km)
    TextView tvBigKm;
    @Bind(R.id.fl_biginfo)
    FrameLayout mBiginf;
    @Bind(R.id.fl_bottombiginfo)
    FrameLayout mBottombiginfo;
    @Bind(R.id.tv_big_num)
    TextView tvBigNum;
    @Bind(R.id.tv_step_title)
    TextView tv_step_title;
    @Bind(R.id.tv_calorie)
    TextView tv_calorie;
    @Bind(R.id.tv_speed_title)
    TextView tv_speed_title;
    @Bind(R.id.fl_littleinfo1)
    FrameLayout mLittleinfo1;
    @Bind(R.id.fl_littleinfo2)
    FrameLayout mLittleinfo2;
    @Bind(R.id.iv_location)
    ImageView iv_location;
    @Bind(R.id.ll_menu)
    LinearLayout mMenu;
    @Bind(R.id.sv_slider)
    SlideView mSlider;
    @Bind(R.id.tv_small_time)
    TextView tvSmallTime;
    @Bind(R.id.tv_step)
    TextView tvStep;
    @Bind(R.id.tv_small_km)
    TextView tvSmallKM;
    @Bind(R.id.tv_small_speed)
    TextView tvSmallSpeed;
    @Bind(R.id.fl_bar)
    FrameLayout mBar;
    @Bind(R.id.tv_accuracy)
    TextView tv_accuracy;
    @Bind(R.id.ll_bg)
    LinearLayout mBg;

    @Bind(R.id.fl_mapbg)
    FrameLayout flMapbg;
    @Bind(R.id.lv_friend)
    ListView lv_friend;


    /**
     * Flips only when an open or close animation ends, so toggleInfoPanel always acts on the state
     * of the last finished animation, not on one still running.
     */
    private boolean bannerOpen = true;// 顶部Information是否显示
    boolean infoShown = true;
    /**
     * True while the friend list is gone. The right title button flips this flag, its icon and the
     * list's visibility together.
     */
    private boolean listExpanded = true;// 为true时好友列表收起

    /**
     * Running totals shared across the screen: seconds, metres, steps, speeds, calories and
     * status. The timer tick writes them; the end payload, the periodic snapshot and the Sports
     * record read them.
     */
    private CurSprotInfo curSportInfo;
    /**
     * Local record that receives the interest type at start and the distance on each tick. It is
     * filled with the final figures and saved in saveSportRecords.
     */
    private Sports sports = new Sports();

    private int resumeState;
    private Intent serviceIntent;

    /**
     * Drag limits measured once, after the first layout pass. barTop is the bar's resting top, and
     * barBottomLimit adds to it the heights of the panels the bar may push down.
     */
    int barTop;
    int barBottomLimit;

    /**
     * Layout params and full heights of the three collapsible panels, captured in initViews.
     * Dragging and animation write new heights into these same params objects and treat the stored
     * heights as the fully open size.
     */
    private LinearLayout.LayoutParams biginfParams;
    private int biginfHeight;
    private LinearLayout.LayoutParams littleinfo2Params;
    private int littleinfo2Height;
    private LinearLayout.LayoutParams bottombiginfParams;
    private int bottombiginfHeight;

    private VoicePrompter voiceHelper;//语音播报

    private SportTimer sportTimer;
    /**
     * Wall-clock time of the last tick or start. Each tick adds only the whole seconds since then
     * and then resets it.
     */
    private long lastTickTime;
    private SensorManager sensorManager;
    private StepDetector stepDetector;
    /**
     * Keeps registerStepSensor from adding a second accelerometer listener while one is active.
     */
    private Boolean sensorRegistered = false;
    private Date startDate;
    private Date stopDate;
    /**
     * Set while the end-of-sport request is in flight, so a second finish tap is ignored. Error
     * and failure callbacks clear it so the user can try again.
     */
    private boolean isSaving = false;
    /**
     * True when the last perMilePaces entry is a provisional pace for the final partial kilometre.
     * The next updateProgress removes that entry before recomputing.
     */
    private boolean finishPaceAdded = false;

    private MapView mapView;
    private SportMapController sportMap;


    //每公里已完成距离
    int lastKmSpace = 0;
    //每公里已用时间
    int lastPaceSpace = 0;
    //所有的每公里配速集合
    List<PerMilePaceInfo> perMilePaces;

    /**
     * Latest nearby-user list from the server. It is null until the first reply, and both
     * removeNonNearby and the IM unread handler read it.
     */
    List<NearroadbookuserInfo> nearbyUsers;

    private SportPointInfo sportPoint;
    /**
     * Time of the last recorded map point, set by the map listener. Max speed and calories are
     * updated only while this is at most 5000 ms old.
     */
    long locationTime = 0;

    int lastCalorieTime = 0;
    /**
     * Display mode from the sport_mode preference, read in startCountdown. A value of 2 shows
     * elapsed time in the big number; any other value shows kilometres.
     */
    private int sportMode;

    SportLocationInfo locationInfo = null;
    private StartSportInfo startInfo;
    /**
     * Set when startInfo.sportmode is 4. It gates roadbook drawing, position uploads, nearby-user
     * polling and the IM unread handler.
     */
    private boolean isRoadbookMode = false;
    private MyRoadbookListInfo roadbookInfo;

    private NearbyFriendAdapter friendAdapter;
    /**
     * From the sport_privacy preference, default true. The once-a-minute position upload runs only
     * when this and roadbook mode are both set.
     */
    private boolean privacyMode;

    /**
     * Holds this activity from initViews until onDestroy, which sets it back to null.
     */
    private static BaseActivity currentInstance;
    private RealtimeposInfo realtimePos;


    @Override
    public int getLayoutId() {
        statusBarApplied = true;
        return R.layout.layout_current_sport;
    }

    /**
     * The MapView needs onCreate with the saved state before its map is used. Resume, pause, save
     * and destroy are forwarded in the matching lifecycle methods further down.
     */
    @Override
    protected void onInitData(Bundle savedInstanceState) {
        super.onInitData(savedInstanceState);

        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);

    }

    /**
     * 初始化控件
     */
    @Override
    @SuppressLint({"NewApi", "ResourceAsColor"})
    public void initViews() {
        // Without a token the screen cannot report the workout. It shows a notice, restarts at the
        // splash and skips all remaining setup.
        if (AppContext.getInstance().getToken() == null) {
            ToastUtil.showShortToast(context, "进程资源被回收...");
            restartToSplash();
            return;
        }

        currentInstance = this;

        setStatusBarColor(R.color.black);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // The logged-in flag marks a workout in progress: while it is true, onBackClick opens
        // MainActivity instead of closing this screen. sport_save_error stays true until a save or
        // a quit completes, and clearing it ends the crash marker.
        AppContext.getInstance().setLoggedIn(true);
        PreferenceHelper.putBoolean(context, "sport_save_error", true);
        privacyMode = PreferenceHelper.getBoolean3(context, "sport_privacy", true);
        // The voice helper exists only when the sport_vioce preference allows it (default true).
        // Every later prompt call checks it for null.
        if (PreferenceHelper.getBoolean3(context, "sport_vioce", true)) {
            voiceHelper = new VoicePrompter(CurrentSportActivity.this);
        }

        // 设置顶部栏
        menuBack.setBackgroundResource(R.drawable.icon_return_yellow);
        menuRight.setBackgroundResource(R.drawable.assist_message_pull);

        // 顶部列表展开/收起按钮
        menuRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap shows the list and swaps the icon, and the next tap hides it
                // again.
                if (listExpanded) {
                    listExpanded = false;
                    menuRight.setBackgroundResource(R.drawable.assist_message_put);
                    lv_friend.setVisibility(View.VISIBLE);
                } else {
                    listExpanded = true;
                    menuRight.setBackgroundResource(R.drawable.assist_message_pull);
                    lv_friend.setVisibility(View.GONE);
                }
            }
        });

        // 获取跑步参数
        Serializable data = getIntent().getExtras().getSerializable("activity_sport_data");
        // With no extra, startInfo stays null. The voice targets are not set, and the sport type
        // falls back to the sport_type preference.
        if (data != null) {
            startInfo = (StartSportInfo) data;

            // For example, settime 30 in mode 2 passes (30, -1), so only the time target is
            // prompted.
            if (startInfo.sportmode == 2 && voiceHelper != null) {
                // Mode 2 is a time target in minutes, mode 3 a distance target. -1 marks the
                // unused target.
                voiceHelper.setTargets(startInfo.settime, -1);
            } else if (startInfo.sportmode == 3 && voiceHelper != null) {
                voiceHelper.setTargets(-1, startInfo.setdistance);
            }
        }

        // 初始化顶部栏高度
        mBg.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mBg.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        barTop = mBar.getTop();
                        barBottomLimit =
                                barTop + mLittleinfo1.getHeight() + mBiginf.getHeight()
                                        + mBottombiginfo.getHeight();
                    }
                });

        // These heights come from the layout params, meaning the sizes declared in the layout.
        // They are used as the open size for the drag and the animation.
        biginfParams = (LinearLayout.LayoutParams) mBiginf.getLayoutParams();
        biginfHeight = biginfParams.height;
        littleinfo2Params = (LinearLayout.LayoutParams) mLittleinfo2.getLayoutParams();
        littleinfo2Height = littleinfo2Params.height;
        bottombiginfParams = (LinearLayout.LayoutParams) mBottombiginfo.getLayoutParams();
        bottombiginfHeight = bottombiginfParams.height;

        // Uses startInfo.interests when present, otherwise the sport_type preference (default 1).
        // Type 4, cycling, renames the two fields, which the timer then fills with maximum and
        // average km/h. Any value outside 1 to 4 keeps the layout's own text and leaves the
        // interest unset.
        int type =
                startInfo != null ? startInfo.interests : PreferenceHelper.getInt3(context,
                        "sport_type", 1);
        switch (type) {
            case 1:
                mSlider.setImageResources(R.drawable.assist_icon_sport_run);
                mSlider.setText("滑动暂停跑步 >>");
                sports.setInterests(1);
                break;
            case 2:
                mSlider.setImageResources(R.drawable.assist_icon_sport_foot);
                mSlider.setText("滑动暂停登山 >>");
                sports.setInterests(2);
                break;
            case 3:
                mSlider.setImageResources(R.drawable.assist_icon_sport_walk);
                mSlider.setText("滑动暂停步行 >>");
                sports.setInterests(3);
                break;
            case 4:
                mSlider.setImageResources(R.drawable.assist_icon_sport_bike);
                mSlider.setText("滑动暂停骑行 >>");
                tv_step_title.setText("最高时速(km)");
                tv_speed_title.setText("平均时速(km)");
                sports.setInterests(4);
                break;
        }

        // Sliding the thumb reports checked = true, which pauses the workout; onSlideToggled
        // handles both directions.
        mSlider.setOnCheckedChangedListener(new SlideView.OnCheckedChangedListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                onSlideToggled(checked);
            }
        });

        resetInfoViews();

        // stepCount is a static on StepDetector. Zeroing it here keeps steps from an earlier
        // workout out of this one, because the timer copies it into the totals each tick.
        StepDetector.stepCount = 0;

        // 初始化好友列表
        friendAdapter = new NearbyFriendAdapter(context, lv_friend);
        friendAdapter
                .setOnLocationClickListener(new NearbyFriendAdapter.OnLocationClickListener() {
                    @Override
                    public void onLocationClick(LatLng latlng) {
                        sportMap.moveCameraTo(latlng);
                    }
                });
        lv_friend.setAdapter(friendAdapter);

        // curSportInfo must exist before startCountdown, because the timer is seeded from its
        // seconds.
        initSportInfo();
        startCountdown();
        setupDragBar();

        // 启动MainService
        serviceIntent = new Intent(this, MainService.class);
        startService(serviceIntent);

        // Roadbook mode must be known before initMap, because the map builder takes it as an
        // option.
        if (startInfo.sportmode == 4) {
            isRoadbookMode = true;
        }

        // The map controller must be built before loadRoadbook and uploadSportLocal.
        // uploadSportLocal builds its payload at once and reads the city code and points from
        // sportMap.
        initMap();
        loadRoadbook();
        uploadSportLocal();
    }

    private void initMap() {
        // Marker taps look up the user whose member id is in the marker snippet. Map taps hide the
        // map and toggle the panels, and each recorded point updates locationTime.
        sportMap = new SportMapController.Builder(context, mapView.getMap())
                .withListener(new SportMapController.SportMapListener() {
                    @Override
                    public void onMarkerClicked(Marker marker) {
                        showFriendByMember(marker.getSnippet());
                    }

                    @Override
                    public void onMapClicked(LatLng latLng) {
                        mapView.setVisibility(View.INVISIBLE);
                        toggleInfoPanel();
                    }

                    @Override
                    public void onPointRecorded(long locationTime) {
                        CurrentSportActivity.this.locationTime = locationTime;
                    }
                }).withMyLocation(true).withRoadbook(isRoadbookMode).build();
    }

    /**
     * 如果有线路图，加载线路
     */
    private void loadRoadbook() {
        // In roadbook mode, fetches the route for startInfo.roadbookid, parses it into
        // MyRoadbookListInfo and hands it to the map controller to draw. The reply is dropped when
        // the callback's locked flag is set.
        if (startInfo.sportmode == 4) {
            isRoadbookMode = true;

            ApiFactory.createRoadbookService()
                    .getRoadbookDetail(startInfo.roadbookid, new ActivityCallback(this, false) {
                        @Override
                        public void onSuccess(String content) {
                            super.onSuccess(content);
                            if (locked) {
                                return;
                            }

                            Gson gson = new Gson();
                            roadbookInfo = gson.fromJson(content, MyRoadbookListInfo.class);
                            sportMap.setRoadbook(roadbookInfo);
                            sportMap.drawRoadbook();
                        }

                        @Override
                        public void onResponse(String message) {
                        }
                    });
        }
    }

    /**
     * 设置信息文字的字体
     */
    private void resetInfoViews() {
        UiUtil.setFont(tvBigNum, null);
        UiUtil.setFont(tvBigKm, null);
        UiUtil.setFont(tvKM, null);
        UiUtil.setFont(tvSmallKM, null);
        UiUtil.setFont(tvSmallTime, null);
        UiUtil.setFont(tvStep, null);
        UiUtil.setFont(tvSmallSpeed, null);
        UiUtil.setFont(tv_calorie, null);
    }

    /**
     * 初始化运动信息
     */
    private void initSportInfo() {
        // An existing info object is kept as it is; a new one starts at zero seconds with status
        // 0.
        if (curSportInfo == null) {
            curSportInfo = new CurSprotInfo();
            curSportInfo.setTimeSec(0L);
            curSportInfo.setmSportStatus(0);
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // The countdown length comes from the sport_time preference, default 3. With 3, the timer
        // starts at about 3000 ms and its first tick lands about a second later.
        final int sec = PreferenceHelper.getInt3(context, "sport_time", 3);
        sportMode = PreferenceHelper.getInt3(context, "sport_mode", 1);

        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.startCountdown(sec);

        // 初始化步行信息文字
        if (sportMode == 2) {
            tvBigNum.setVisibility(View.VISIBLE);
            tvBigKm.setVisibility(View.GONE);
            tvKM.setVisibility(View.GONE);
            tvBigNum.setText("00:00");
        } else {
            tvBigNum.setVisibility(View.GONE);
            tvBigKm.setVisibility(View.VISIBLE);
            tvKM.setVisibility(View.VISIBLE);
            tvBigKm.setText("0.00");
        }

        // The timer is seeded with the seconds already stored in curSportInfo, which is zero for a
        // new workout.
        sportTimer = new SportTimer(curSportInfo.getTimeSec());

        UiUtil.postDelayed2(new Runnable() {

            @Override
            public void run() {
                loadingDialog.dismiss();

                if (voiceHelper != null) {
                    voiceHelper.playEvent(0);
                }

                // 开始计步
                sportTimer.start();

                tv_calorie.setText("0");

                // For resumeState 1 or 2 the stored start time is kept, so the saved record spans
                // the whole workout; any other value starts the clock now.
                if (curSportInfo != null && (resumeState == 1 || resumeState == 2)) {
                    startDate = curSportInfo.getmStartTime();
                } else {
                    startDate = new Date();
                }
            }
        }, sec * 1000);
    }

    /**
     * 初始化上滑栏
     */
    private void setupDragBar() {
        // DOWN hides the map and records the finger's Y inside the bar. MOVE resizes the panels by
        // the offset from that point. UP finishes with an animation: collapse to zero if the
        // finger ended below its start, otherwise restore the full heights.
        mBar.setOnTouchListener(new View.OnTouchListener() {
            // 点击Y坐标
            private int downY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int eventAction = event.getAction();
                switch (eventAction) {
                    case MotionEvent.ACTION_DOWN:
                        // 开始隐藏地图,防止因拖动而产生的跳变
                        mapView.setVisibility(View.INVISIBLE);

                        downY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 拖动
                        int offsetY = (int) event.getY() - downY;
                        dragInfoPanel(offsetY);

                        break;
                    case MotionEvent.ACTION_UP:
                        if (event.getY() > downY) {
                            // 向下
                            animateInfoPanel(false);
                        } else {
                            // 向上
                            animateInfoPanel(true);
                        }
                        break;
                }

                // Returning false leaves the event to the view's own handling, so a tap on the bar
                // still reaches the fl_bar click handler as well.
                return false;
            }
        });
    }

    /**
     * 切换面板显示/隐藏
     */
    private void toggleInfoPanel() {
        // Open panels animate closed and closed panels animate open. The caller has already hidden
        // the map, and the end of the animation shows it again.
        if (bannerOpen) {
            animateInfoPanel(false);
        } else {
            animateInfoPanel(true);
        }
    }

    /**
     * 按钮切换回调
     *
     * @param isChecked
     */
    private void onSlideToggled(boolean isChecked) {
        // Pausing plays prompt 1, resets the slider and swaps it for the continue and finish menu.
        if (isChecked) {
            if (voiceHelper != null) {
                voiceHelper.playEvent(1);
            }

            mSlider.setVisibility(View.INVISIBLE);
            mSlider.setToggle(false);
            mMenu.setVisibility(View.VISIBLE);

            // 停止计时
            if (sportTimer != null) {
                // stop() records status 3, so status 2 is written after it; reversing the order
                // would leave a paused workout marked as 3.
                sportTimer.stop();
            }

            setSportStatus(2);
        } else {
            // The resume prompt plays only when the map is not recording, which means the timer
            // was stopped. start() then restarts recording, the step sensor and the tick.
            if (!sportMap.isRecording() && voiceHelper != null) {
                voiceHelper.playEvent(2);
            }

            mSlider.setVisibility(View.VISIBLE);
            mMenu.setVisibility(View.INVISIBLE);

            // 计时
            if (sportTimer != null) {
                sportTimer.start();
            }
        }
    }

    /**
     * 保存运动记录
     */
    private void saveSport() {
        // Without startInfo nothing is sent. On success, stopDate is fixed, the workout flag is
        // cleared, status 3 is saved and the local record is written.
        if (startInfo != null) {
            EndSportAllInfo endSportInfo = buildEndSportInfo();

            Gson gson = new Gson();
            String str = gson.toJson(endSportInfo);

            ApiFactory.createRoadbookService().endSport(str, new ActivityCallback(this) {
                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    if (locked) {
                        return;
                    }

                    stopDate = new Date();

                    AppContext.getInstance().setLoggedIn(false);
                    setSportStatus(3);
                    saveSportRecords();
                }

                @Override
                public void onError(String type, String msg) {
                    super.onError(type, msg);
                    // Clearing isSaving on error or failure lets the finish button start a new
                    // attempt.
                    isSaving = false;
                }

                @Override
                public void onFailure(String errorMsg) {
                    super.onFailure(errorMsg);
                    isSaving = false;
                }
            });
        }
    }

    /**
     * 创建结束运动信息
     *
     * @return
     */
    private EndSportAllInfo buildEndSportInfo() {
        // Copies the start settings and the current totals into the payload. Here status is always
        // 3 and endtime is the current wall-clock time in milliseconds.
        EndSportAllInfo endSportInfo = new EndSportAllInfo();
        endSportInfo.id = AppContext.getInstance().getToken();
        endSportInfo.memberid = AppContext.getInstance().getMember().getUserid();
        endSportInfo.interests = startInfo.interests;
        endSportInfo.sportmode = startInfo.sportmode;
        endSportInfo.setdistance = startInfo.setdistance;
        endSportInfo.settime = startInfo.settime;
        endSportInfo.roadbookid = startInfo.roadbookid;
        endSportInfo.distance = curSportInfo.getmSpace();
        endSportInfo.spendtime = (int) curSportInfo.getTimeSec();
        endSportInfo.avgspeed = curSportInfo.getmAvgspeed();
        endSportInfo.calorie = curSportInfo.getmCalorie();
        endSportInfo.steps = curSportInfo.getmStep();
        endSportInfo.status = 3;
        endSportInfo.areacode = sportMap.getCityCode();
        endSportInfo.maxspeed = curSportInfo.getmMaxSpeed();
        endSportInfo.avghourspeed = curSportInfo.getmMeanspeed();
        endSportInfo.endtime = System.currentTimeMillis();

        // The lists are created here if the payload type leaves them null, so the loops below can
        // add to them.
        if (endSportInfo.poslist == null) {
            endSportInfo.poslist = new ArrayList();
        }
        if (endSportInfo.speedlist == null) {
            endSportInfo.speedlist = new ArrayList();
        }

        List<SportPointInfo> infos = sportMap.getPoints2();

        if (infos != null && infos.size() != 0) {
            for (SportPointInfo sportPointInfo : infos) {
                EndSportAllInfo.PoslistData posdata = endSportInfo.new PoslistData();
                // Locale.US keeps the dot as the decimal separator at eight places. x holds
                // longitude and y latitude, and s is 1 only for points marked succeeded.
                posdata.x = String.format(Locale.US, "%.8f", sportPointInfo.getLongitude());
                posdata.y = String.format(Locale.US, "%.8f", sportPointInfo.getLatitude());
                posdata.z = sportPointInfo.getAltitude();
                posdata.s = sportPointInfo.isSucceed() ? 1 : 0;
                posdata.t = sportPointInfo.getTime();
                endSportInfo.poslist.add(posdata);
            }
        }

        // kmspeed is the rounded mean of the per-kilometre paces. For paces of 300 and 330
        // seconds, 630 / 2 = 315.0, plus 0.5 truncates to 315. With no paces it stays 0.
        int kmspeed = 0;
        if (perMilePaces != null && perMilePaces.size() != 0) {
            for (PerMilePaceInfo pmpInfo : perMilePaces) {
                EndSportAllInfo.SpeedlistData speeddata = endSportInfo.new SpeedlistData();
                speeddata.kms = pmpInfo.getKms();
                speeddata.spendtime = pmpInfo.getSpendtime();
                speeddata.diftime = pmpInfo.getDefTime();
                endSportInfo.speedlist.add(speeddata);

                kmspeed += pmpInfo.getSpendtime();
            }

            kmspeed = (int) (kmspeed * 1f / perMilePaces.size() + 0.5f);
        }
        endSportInfo.kmspeed = kmspeed;
        return endSportInfo;
    }

    /**
     * 设置运动状态
     *
     * @param status
     */
    private void setSportStatus(int status) {
        // Status 1 is set by the timer's start, 2 on pause and 3 by stop and after saving. The
        // value is kept in the assist_sport_ing preference and mirrored into curSportInfo.
        PreferenceHelper.putInt(context, "assist_sport_ing", status);

        if (curSportInfo != null) {
            curSportInfo.setmSportStatus(status);
        }
    }

    /**
     * 拖动信息面板
     *
     * @param offsetY
     */
    private void dragInfoPanel(int offsetY) {
        // The drag depth is top − barTop, spent on the panels in order: biginf, then littleinfo2,
        // then bottombiginfo. For example, with full heights 200, 100 and 150 and a depth of 250,
        // biginf goes to 0 with 50 left over. littleinfo2 then becomes 100 − 50 = 50, and
        // bottombiginfo keeps 150.
        int left = mBar.getLeft();
        int right = mBar.getRight();
        int top = mBar.getTop() + offsetY;
        int bottom = mBar.getBottom() + offsetY;

        // A move that would put the top outside the measured range is ignored, and the panels keep
        // their current heights.
        if (top < barTop || top > barBottomLimit) {
            return;
        }

        // 计算需要的高度
        int height = top - barTop;

        // 控制biginf的高度
        if (height > biginfHeight) {
            biginfParams.height = 0;
            mBiginf.setLayoutParams(biginfParams);
            height = height - biginfHeight;
        } else {
            biginfParams.height = biginfHeight - height;
            mBiginf.setLayoutParams(biginfParams);

            height = 0;
        }

        // 控制littleinfo2的高度
        if (height > littleinfo2Height) {
            littleinfo2Params.height = 0;
            mLittleinfo2.setLayoutParams(littleinfo2Params);
            height = height - littleinfo2Height;
        } else {
            littleinfo2Params.height = littleinfo2Height - height;
            mLittleinfo2.setLayoutParams(littleinfo2Params);

            height = 0;
        }

        // 控制bottomBiginfo的高度
        if (height > bottombiginfHeight) {
            bottombiginfParams.height = 0;
            mBottombiginfo.setLayoutParams(bottombiginfParams);
            height = height - bottombiginfHeight;
        } else {
            bottombiginfParams.height = bottombiginfHeight - height;
            mBottombiginfo.setLayoutParams(bottombiginfParams);
            height = 0;
        }
    }

    /**
     * 显示/隐藏信息面板动画
     *
     * @param down
     */
    private void animateInfoPanel(final boolean down) {
        // down = true animates all three panels back to their full heights, and false shrinks them
        // to 0, over 300 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(300);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // 开始高度
            int startHeightBig = biginfParams.height;
            int startHeightLittle = littleinfo2Params.height;
            int startHeightBottom = bottombiginfParams.height;

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float fraction = (Float) animator.getAnimatedValue();

                if (down) {
                    biginfParams.height =
                            interpolate(fraction, startHeightBig, biginfHeight);
                    littleinfo2Params.height =
                            interpolate(fraction, startHeightLittle, littleinfo2Height);
                    bottombiginfParams.height =
                            interpolate(fraction, startHeightBottom, bottombiginfHeight);
                } else {
                    biginfParams.height = interpolate(fraction, startHeightBig, 0);
                    littleinfo2Params.height = interpolate(fraction, startHeightLittle, 0);
                    bottombiginfParams.height = interpolate(fraction, startHeightBottom, 0);
                }

                mBiginf.setLayoutParams(biginfParams);
                mLittleinfo2.setLayoutParams(littleinfo2Params);
                mBottombiginfo.setLayoutParams(bottombiginfParams);
            }
        });

        animator.start();
        // When the animation ends, the banner icon is set, bannerOpen takes the new state and the
        // map reappears 100 ms later.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (down) {
                    ivBanner.setImageResource(R.drawable.assist_icon_banner_cross);
                } else {
                    ivBanner.setImageResource(R.drawable.assist_icon_banner_broken);
                }

                bannerOpen = down;

                UiUtil.postDelayed2(new Runnable() {

                    @Override
                    public void run() {
                        mapView.setVisibility(View.VISIBLE);
                    }
                }, 100);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 简单的线性插值法
     *
     * @param fraction
     * @param start
     * @param end
     * @return
     */
    public Integer interpolate(float fraction, Integer start, Integer end) {
        // A linear blend truncated toward zero. For example, fraction 0.5 from 200 to 0 gives 200
        // + 0.5 × (−200) = 100.
        int startInt = start;
        return (int) (startInt + fraction * (end - startInt));
    }

    @Override
    public void loadData() {

    }

    private void showFriendByMember(String memberid) {
        // Only the first user whose memberid matches is shown. With no match, no dialog opens.
        List<NearroadbookuserInfo> users = sportMap.getNearbyUsers();
        for (NearroadbookuserInfo info : users) {
            if (info.memberid.equals(memberid)) {
                showFriendDialog(info);
                break;
            }
        }
    }

    /**
     * 显示跑友选择对话框
     *
     * @param info
     */
    private void showFriendDialog(NearroadbookuserInfo info) {
        // The dialog view has no padding around it, and all three buttons share one listener that
        // holds this user's info.
        View friendView = View.inflate(context, R.layout.assist_dialog_friends, null);
        friendView.measure(0, 0);
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(friendView, 0, 0, 0, 0);

        CircleImageView1 mPic = (CircleImageView1) friendView.findViewById(R.id.civ_pic);
        // The portrait is loaded only when portraitid contains "http"; otherwise the image view
        // keeps its default.
        if (info.portraitid.contains("http")) {
            Glide.with(context).load(info.portraitid).into(mPic);
        }
        TextView tv_name = (TextView) friendView.findViewById(R.id.tv_name);
        tv_name.setText(info.nickname);
        TextView tv_friends = (TextView) friendView.findViewById(R.id.tv_title);
        tv_friends.setText(info.profile);
        ImageView iv_colse = (ImageView) friendView.findViewById(R.id.iv_colse);
        LinearLayout ll_lookhome = (LinearLayout) friendView.findViewById(R.id.ll_lookhome);// 查看他的主页
        LinearLayout ll_hi = (LinearLayout) friendView.findViewById(R.id.ll_hi);// 打招呼

        FriendDialogClickListener listener = new FriendDialogClickListener(dialog, info);
        iv_colse.setOnClickListener(listener);
        ll_lookhome.setOnClickListener(listener);
        ll_hi.setOnClickListener(listener);

        dialog.show();
        // The 260 dp width and the transparent background are applied to the window after show().
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = DeviceUtil.dpToPx(context, 260.0F);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * 跑友对话框按钮监听
     */
    class FriendDialogClickListener implements View.OnClickListener {

        AlertDialog dialog;
        NearroadbookuserInfo info;

        public FriendDialogClickListener(AlertDialog dialog, NearroadbookuserInfo info) {
            this.dialog = dialog;
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            // The view id picks the action, and every branch closes the dialog. The home page
            // opens with this member's id under the "id" key.
            switch (v.getId()) {
                case R.id.iv_colse:
                    dialog.dismiss();
                    break;
                case R.id.ll_lookhome:
                    //查看他的主页
                    Intent home = new Intent(context, OtherHomeActivity.class);
                    // This flag keeps the opened profile out of the recent-tasks list.
                    home.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    Bundle homeData = new Bundle();
                    homeData.putString("id", info.memberid);
                    home.putExtras(homeData);
                    context.startActivity(home);
                    dialog.dismiss();

                    break;
                case R.id.ll_hi:
                    // A private chat starts only if the IM instance exists; the dialog closes
                    // either way.
                    if (RongIM.getInstance() != null) {
                        RongIM.getInstance().startPrivateChat(context,
                                info.memberid, info.nickname);
                    }
                    dialog.dismiss();
                    break;
            }
        }
    }

    @OnClick({R.id.iv_location, R.id.fl_bar, R.id.iv_finish, R.id.iv_continue, R.id.tv_accuracy})
    public void onClick(View v) {
        // ClickGuard drops rapid repeat taps here, on top of the debounce the binder already adds.
        if (ClickGuard.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_location:
                sportMap.centerOnLocation();
                break;
            case R.id.fl_bar:
                // 开始隐藏地图,防止因拖动而产生的跳变
                mapView.setVisibility(View.INVISIBLE);
                toggleInfoPanel();
                break;
            case R.id.iv_finish:
                if (isSaving) {
                    return;
                }

                // Workouts of 300 m or less cannot be saved, so the user is offered a quit
                // instead. For example, 300 m opens the dialog and 301 m saves.
                if (curSportInfo.getmSpace() <= 300) {
                    showShortDistanceDialog();

                } else {
                    // The final partial-kilometre pace is added first, so buildEndSportInfo
                    // includes it when the payload is sent.
                    updateProgress(true);
                    isSaving = true;
                    saveSport();
                }

                break;
            case R.id.iv_continue:

                onSlideToggled(false);
                break;
        }
    }


    /**
     * 保存到数据库中
     */
    private void saveSportRecords() {
        // Plays the end prompt, fills and saves the Sports record, writes the points and paces to
        // a file, then opens AfterSportActivity with the new record's id.
        if (voiceHelper != null) {
            voiceHelper.playEvent(3);
        }

        sports.setStartDate(startDate);
        sports.setStopDate(stopDate);
        System.currentTimeMillis();
        sports.setTime(curSportInfo.getTimeSec());
        sports.setSteps(StepDetector.stepCount);
        sports.setCalorie(curSportInfo.getmCalorie());
        sports.setSpeed(curSportInfo.getmAvgspeed());
        sports.setMaxSpeed(curSportInfo.getmMaxSpeed());
        sports.setMeanSpeed(curSportInfo.getmMeanspeed());
        sports.setAreacode(sportMap.getCityCode());
        sports.save();

        // The point file is named by the MD5 of the start and stop date strings. Any exception is
        // swallowed, so navigation and finish() still happen.
        try {
            locationInfo = new SportLocationInfo();
            locationInfo.setList(sportMap.getPoints2());
            if (perMilePaces != null) {
                locationInfo.setPmps(perMilePaces);
            }

            String filename = Md5Util.md5(startDate.toString() + stopDate.toString());
            FileUtils.writeObject(FileUtils.getFilesDir2() + filename, locationInfo);
        } catch (Exception e) {
        }

        Bundle bundle = new Bundle();
        bundle.putInt("sport_id", sports.getId());
        bundle.putString("id", AppContext.getInstance().getToken());
        DeviceUtil.startActivityWithBundle(context, AfterSportActivity.class, bundle);
        slideInRight();

        // Clearing sport_save_error marks the workout as fully stored before this screen closes.
        PreferenceHelper.putBoolean(context, "sport_save_error", false);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        LogUtil.error("------onSaveInstanceState---------");
        if (mapView != null) {
            mapView.onSaveInstanceState(bundle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }

        // Each return to the screen prunes departed users from the friend list and requests fresh
        // unread counts.
        refreshUnread();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The workout flag and static instance are cleared, and the service, timer, map controller
        // and voice focus are released.
        super.onDestroy();

        AppContext.getInstance().setLoggedIn(false);
        currentInstance = null;
        if (serviceIntent != null) {
            stopService(serviceIntent);
        }
        if (sportTimer != null) {
            sportTimer.stop();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (sportMap != null) {
            sportMap.destroy();
        }
        if (voiceHelper != null) {
            voiceHelper.releaseAudioFocus();
        }
    }

    /**
     * 注册记步传感器
     */
    private void registerStepSensor() {
        // Uses the accelerometer at the fastest rate, and StepDetector counts steps from it. The
        // flag keeps repeated calls from registering twice.
        if (!sensorRegistered) {
            sensorRegistered = true;

            stepDetector = new StepDetector(this);
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            Sensor sensor_stepCount = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(stepDetector, sensor_stepCount, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    /**
     * 取消注册记步传感器
     */
    private void unregisterStepSensor() {
        // The flag is cleared before the listener is removed; removal is skipped if no detector
        // was ever created.
        sensorRegistered = false;

        if (stepDetector != null) {
            sensorManager.unregisterListener(stepDetector);
        }
    }

    /**
     * 单次上传实时位置
     *
     * @param x
     * @param y
     */
    private void uploadPosition(double x, double y) {
        // The caller passes longitude as x and latitude as y, and the geometry stores [x, y] in
        // that order. Nothing is sent without member info, and the reply is not inspected.
        realtimePos = new RealtimeposInfo();
        MemberInfo info = AppContext.getInstance().getMember();
        if (info != null) {
            realtimePos.id = info.getUserid();
            realtimePos.memberid = info.getUserid();
            realtimePos.roadbookid = startInfo.roadbookid;
            realtimePos.status = 1;
            realtimePos.postime = System.currentTimeMillis();

            RealtimeposInfo.MyPoint rep = realtimePos.new MyPoint();
            rep.coordinates = new ArrayList<>();
            rep.coordinates.add(x);
            rep.coordinates.add(y);
            realtimePos.geom = rep;

            Gson gson = new Gson();
            String str = gson.toJson(realtimePos);
            ApiFactory.createRoadbookService()
                    .uploadRealtimePosition(str, new ActivityCallback(this, false) {

                    });
        }
    }

    /**
     * 更新运动的距离统计
     */
    private void updateDistance() {
        // Copies the map's total metres into the totals, the labels and the Sports record.
        // updateProgress(false) then adds any newly completed kilometres.
        if (sportMap != null) {
            CurSprotInfo info = curSportInfo;

            int space = sportMap.getDistance();
            info.setmSpace(space);

            showDistanceText(space);

            updateProgress(false);
            sports.setDistance(space);
        }
    }

    /**
     * 更新跑步进度，计算配速
     *
     * @param isFinish 是否到达终点
     */
    private synchronized void updateProgress(boolean isFinish) {
        // Synchronized with itself. If a finish attempt added a partial pace, it is removed first,
        // so repeated finish taps never stack partial entries.
        if (finishPaceAdded) {
            finishPaceAdded = false;
            perMilePaces.remove(perMilePaces.size() - 1);
        }
        int space = curSportInfo.getmSpace();// 米
        int time = (int) curSportInfo.getTimeSec();// 秒

        updatePace(isFinish, space, time);
    }

    /**
     * 显示跑步总公里数
     *
     * @param space
     */
    private void showDistanceText(int space) {
        // Metres are shown as kilometres with two decimals in the default locale; for example,
        // 1234 becomes "1.23".
        tvBigKm.setText(String.format("%.2f", space * 1.0f / 1000));
        tvSmallKM.setText(String.format("%.2f", space * 1.0f / 1000));
    }

    /**
     * 记录每公里配速
     *
     * @param isFinish
     * @param space
     * @param time
     */
    private void updatePace(boolean isFinish, int space, int time) {
        // Splits the time since the last full kilometre evenly over the kilometres covered. For
        // example, space 2100, lastKmSpace 0, time 630 and lastPaceSpace 0 give 630 / 2.1 = 300.
        // After that, lastKmSpace is 1000 and lastPaceSpace 300, and the next pass gives 330 / 1.1
        // = 300.
        if (space - 1000 >= lastKmSpace) {
            float prevKm = (space - lastKmSpace) * 1f / 1000;
            // 当前每公里配速
            int pace = (int) ((time - lastPaceSpace) / prevKm + 0.5f);

            addPerMilePace(pace);

            // 保存上次公里数
            lastKmSpace = lastKmSpace + 1000;
            lastPaceSpace += pace;

            // The recursion repeats until less than a full kilometre is left. It passes isFinish =
            // false, so only this outer call adds the finish pace.
            updatePace(false, space, time);
        }

        // 是否到达终点
        if (isFinish) {
            int tickTime = time - lastPaceSpace;
            int tickSpace = space - lastKmSpace;

            // The trailing part counts only from 100 m upward. For example, 100 m in 30 s gives 30
            // / 0.1 = 300 s per km, while 99 m adds nothing.
            if (tickSpace >= 100) {
                int pace = (int) (tickTime * 1f / (tickSpace * 1f / 1000) + 0.5f);
                addPerMilePace(pace);
                finishPaceAdded = true;
            }
        }
    }

    /**
     * 添加每公里配速信息
     *
     * @param pace
     */
    private void addPerMilePace(int pace) {
        // The list is created on first use. Each entry gets the next kilometre number and its
        // difference from the previous pace, so paces of 300 then 330 give a difference of 30, and
        // the first entry gets 0.
        if (perMilePaces == null) {
            perMilePaces = new LinkedList<PerMilePaceInfo>();
        }

        int km = perMilePaces.size() + 1;
        PerMilePaceInfo lastInfo = null;
        if (perMilePaces.size() != 0) {
            lastInfo = perMilePaces.get(perMilePaces.size() - 1);
        }

        PerMilePaceInfo info = new PerMilePaceInfo();
        if (lastInfo != null) {
            info.setDefTime(pace - lastInfo.getSpendtime());
        } else {
            info.setDefTime(0);
        }

        info.setKms(km);
        info.setSpendtime(pace);
        perMilePaces.add(info);
    }

    /**
     * 定时加载附近跑步的朋友
     */
    private void loadNearbyUsers() {
        // Runs only when a location exists. It sends the visible map corners, with latitude as x
        // and longitude as y here.
        LatLng[] latLngs = sportMap.getViewLatLngs(mapView);
        if (sportMap.getLastLocation() != null) {
            AMapLocation point = sportMap.getLastLocation();
            double x = point.getLatitude();
            double y = point.getLongitude();

            ApiFactory.createRoadbookService()
                    .getNearbyRoadbookUsers(startInfo.roadbookid, x, y, latLngs, new ActivityCallback(this, false) {
                        @Override
                        public void onSuccess(String content) {
                            super.onSuccess(content);
                            if (locked) {
                                return;
                            }

                            Gson gson = new Gson();
                            Type type = new TypeToken<List<NearroadbookuserInfo>>() {
                            }.getType();
                            nearbyUsers = gson.fromJson(content, type);

                            // The map is refreshed in both branches; the friend list is pruned
                            // only when the reply has users.
                            if (nearbyUsers != null && nearbyUsers.size() != 0) {
                                sportMap.refresh(nearbyUsers);
                                removeNonNearby();
                            } else {
                                sportMap.refresh(nearbyUsers);
                            }
                        }
                    });
        }
    }

    /**
     * 任务定时器
     */
    class SportTimer implements Runnable {
        /**
         * Per-second tick that reposts itself through UiUtil until stop() removes it. All of the
         * screen's live figures are updated from here.
         */
        public static final long TICK_INTERVAL = 1000;// 毫秒

        /**
         * maxSpeed is in metres per hour. lastSpeedSpace and lastSpeedTime mark the start of the
         * current max-speed window.
         */
        private double maxSpeed = 0;// 最大速度
        private int lastSpeedSpace;
        private int lastSpeedTime;
        private int lastCalorieTime = 0;//上次统计热量的时间
        private int lastCalorieSpace = 0;//上次统计运动的距离
        private float calorieTotal = 0L;//统计的热量

        /**
         * Read from the sport_type preference at construction. It picks the cycling or pace branch
         * in each tick.
         */
        public int sportType;// 1-跑步 2-登山 3-步行 4-骑行

        public long elapsedSeconds = 0;// 已跑时间

        public SportTimer(long time) {
            elapsedSeconds = time;
            sportType = PreferenceHelper.getInt3(context, "sport_type", 1);
        }

        /**
         * 开始计时
         */
        public void start() {
            // stop() comes first, so a repeated start leaves only one pending tick.
            stop();

            sportMap.setRecording(true);
            registerStepSensor();

            lastTickTime = System.currentTimeMillis();
            setSportStatus(1);

            UiUtil.postDelayed2(this, TICK_INTERVAL);
        }

        /**
         * 停止计时
         */
        public void stop() {
            // Stopping records status 3. onSlideToggled writes 2 afterwards when the stop is a
            // pause.
            sportMap.setRecording(false);
            unregisterStepSensor();
            setSportStatus(3);

            UiUtil.removeCallbacks2(this);
        }

        @Override
        public void run() {
            // Whole seconds only: a 1500 ms gap adds 1, and the leftover 500 ms is not carried
            // into the next tick.
            long currentTime = System.currentTimeMillis();
            // 每隔1秒记时
            elapsedSeconds += (currentTime - lastTickTime) / 1000;
            lastTickTime = currentTime;

            // 更新时间
            tvBigNum.setText(StringUtil.formatBigTime((int) elapsedSeconds));
            tvSmallTime.setText(StringUtil.formatSmallTime((int) elapsedSeconds));

            // The second-of-minute offsets spread the work: a snapshot at 15, a position upload at
            // 10, and nearby users at 6 and 36.
            if (elapsedSeconds % 60 == 15) {
                // 每分钟保存一次信息
                uploadSportLocal();
            }

            // 更新运动距离
            updateDistance();

            // The upload runs only in roadbook mode with privacyMode true, once a minute, and only
            // when a location exists.
            if (isRoadbookMode && privacyMode) {
                if (isRoadbookMode && elapsedSeconds % 60 == 10 && sportMap != null) {
                    // 每分钟上传一次位置信息
                    AMapLocation location = sportMap.getLastLocation();
                    if (location != null) {
                        uploadPosition(location.getLongitude(), location.getLatitude());
                    }
                }
            }

            // 计步
            curSportInfo.setmStep(StepDetector.stepCount);

            if (voiceHelper != null) {
                voiceHelper.updateProgress((int) elapsedSeconds, curSportInfo.getmSpace());
            }

            double distanceM = curSportInfo.getmSpace() * 1.0f;       //米
            double timeSec = elapsedSeconds * 1.0f;                 //秒
            // Cycling shows speed. tempSpeed is in metres per hour; for example, 5000 m in 1200 s
            // gives 15000, shown as 15.0 km/h.
            if (sportType == 4) {
                //最高时速和平均时速

                int meanSpeed = 0;
                double tempSpeed = distanceM / (timeSec / 3600d);
                meanSpeed = (int) (0.5 + tempSpeed);
                curSportInfo.setmMeanspeed(meanSpeed);

                double realSpeed = tempSpeed / 1000;//公里/小时
                // The display is capped at 999.9 km/h, but the stored metres-per-hour figure is
                // not capped.
                if (realSpeed > 999.9) {
                    realSpeed = 999.9;
                }
                tvSmallSpeed.setText(String.format("%.1f", realSpeed));

                LogUtil.error("=(timeSec - curLocationTime)===" + (System.currentTimeMillis() - locationTime));
                // The maximum is updated only after more than 30 s since the last update and with
                // a fix at most 5 s old. For example, 450 m over 36 s is 45000 m/h, shown as 45.0
                // if it beats the old maximum.
                if (elapsedSeconds - lastSpeedTime > 30 && System.currentTimeMillis() - locationTime <= 5000) {//每隔三十秒才更新最高时速
                    double mMax = Math.max((distanceM - lastSpeedSpace) / ((timeSec - lastSpeedTime) / 3600d), maxSpeed);
                    maxSpeed = mMax;
                    curSportInfo.setmMaxSpeed((int) (mMax + 0.5));

                    double realSpeed2 = mMax / 1000;
                    if (realSpeed2 > 999.9) {
                        realSpeed2 = 999.9;
                    }
                    tvStep.setText(String.format("%2.1f", realSpeed2));

                    lastSpeedSpace = (int) (0.5 + distanceM);
                    lastSpeedTime = (int) (0.5 + timeSec);
                }
            } else {
                // 1、跑步
                // 2、登山
                // 3、步行
                int mMeanSpeed = 0;

                // Other sports show pace in seconds per km. For example, 600 s over 2000 m gives
                // 300, shown as 5'0". With zero distance the pace stays 0.
                if (distanceM != 0) {
                    mMeanSpeed = (int) (timeSec / distanceM * 1000 + 0.5);// 前端界面上显示每公里耗时
                }
                // Capped at 5999 s, which displays as 99'59". Seconds are not zero-padded, so 305
                // shows as 5'5".
                if (mMeanSpeed > 5999) {
                    mMeanSpeed = 5999;
                }

                curSportInfo.setmAvgspeed(mMeanSpeed);
                tvSmallSpeed.setText(String.format("%d'%d\"", mMeanSpeed / 60, mMeanSpeed % 60));
                tvStep.setText(StepDetector.stepCount + "");
            }
            curSportInfo.setTimeSec(elapsedSeconds);
            // Weight comes from the weight preference as text, default "45", and is parsed as a
            // float for the calorie formula.
            String strweight = PreferenceHelper.getString3(context, "weight", "45");
            float weight = Float.parseFloat(strweight);
            //统计热量
            if (elapsedSeconds - lastCalorieTime > 5 && System.currentTimeMillis() - locationTime <= 5000) {
                int thisSpace = curSportInfo.getmSpace() - lastCalorieSpace;//这段距离跑了多远
                int costTime = (int) (elapsedSeconds - lastCalorieTime);//花费的时间
                calorieTotal += MapUtils.calculateCalories(costTime, thisSpace, (costTime * 1.0f / 60), weight,
                        PreferenceHelper.getInt3(context, "sport_type", 1));
                tv_calorie.setText(String.valueOf((int) calorieTotal));
                curSportInfo.setmCalorie((int) calorieTotal);
                lastCalorieTime = (int) elapsedSeconds;
                lastCalorieSpace = curSportInfo.getmSpace();
            }

            // 显示朋友
            if (isRoadbookMode) {
                // Nearby users are polled when elapsed seconds mod 30 equals 6, that is at 6 and
                // 36 seconds past each minute.
                if (elapsedSeconds % 30 == 6) {
                    loadNearbyUsers();
                }
            }

            UiUtil.postDelayed2(this, TICK_INTERVAL);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // These keys, including back and volume, are consumed so they cannot leave or change the
        // screen during a workout; other keys use default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_CALL:
            case KeyEvent.KEYCODE_STAR:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_SYM:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 接收到IM消息，刷新未读数据
     *
     * @param memberid 他人的id
     */
    @Subscriber(tag = "im_private_message")
    public void onPullIMMessage(String memberid) {
        // Only in roadbook mode, asks the IM client for the unread count with the sender. When it
        // arrives, that user moves to the top of the friend list.
        if (isRoadbookMode) {
            RongIM.getInstance()
                    .getRongIMClient()
                    .getUnreadCount(Conversation.ConversationType.PRIVATE, memberid, new RongIMClient.ResultCallback() {

                        @Override
                        public void onSuccess(Object o) {
                            onUnreadCount((Integer) o);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }

                        public void onUnreadCount(Integer unReadCount) {
                            // A message that arrives before the first nearby-users reply is
                            // ignored here.
                            if (nearbyUsers == null) {
                                return;
                            }
                            // For a match in nearbyUsers, any earlier list entry for that member
                            // is removed and the user is re-added first with the new count.
                            for (NearroadbookuserInfo info : nearbyUsers) {
                                if (info.memberid.equals(memberid)) {
                                    for (NearroadbookuserInfo friend : friendAdapter.getItems()) {
                                        if (friend.id.equals(memberid)) {
                                            friendAdapter.remove(friend);
                                            break;
                                        }
                                    }

                                    info.unReadCount = unReadCount;
                                    friendAdapter.addItemFirst(info);
                                    friendAdapter.notifyDataSetChanged();

                                    refreshFriendBadge();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * The right title button is hidden while the friend list is empty and shown otherwise.
     */
    private void refreshFriendBadge() {
        List<NearroadbookuserInfo> friendAdapterItems = friendAdapter.getItems();
        if (friendAdapterItems == null || friendAdapterItems.size() == 0) {
            menuRight.setVisibility(View.INVISIBLE);
        } else {
            menuRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新最近一次好友
     */
    private void refreshUnread() {
        // Pruning runs before the count requests, so counts are asked only for users still nearby.
        removeNonNearby();
        refreshUnreadCounts();
    }


    /**
     * Each item's count is written in its callback when the IM client replies. The adapter refresh
     * and badge update run right after the requests are issued.
     */
    private void refreshUnreadCounts() {
        List<NearroadbookuserInfo> friendAdapterItems = friendAdapter.getItems();

        for (NearroadbookuserInfo info : friendAdapterItems) {
            RongIM.getInstance()
                    .getRongIMClient()
                    .getUnreadCount(Conversation.ConversationType.PRIVATE, info.memberid, new RongIMClient.ResultCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            onUnreadCount((Integer) o);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }

                        public void onUnreadCount(Integer unReadCount) {
                            info.unReadCount = unReadCount;
                        }
                    });
        }

        friendAdapter.notifyDataSetChanged();

        refreshFriendBadge();
    }


    /**
     * 移除不在附近的好友
     */
    private void removeNonNearby() {
        // The iterator's own remove is used, so items can be dropped during the walk. find stays
        // true only when no nearby user has that memberid, and those items are removed.
        for (Iterator<NearroadbookuserInfo> iter = friendAdapter.getItems().iterator(); iter.hasNext(); ) {
            NearroadbookuserInfo friend = iter.next();

            boolean find = true;
            for (NearroadbookuserInfo info : nearbyUsers) {
                if (info.memberid.equals(friend.memberid)) {
                    find = false;
                    break;
                }
            }

            if (find) {
                iter.remove();
            }
        }

        friendAdapter.notifyDataSetChanged();
    }

    /**
     * 异地登陆
     */
    @Subscriber(tag = "login_other")
    public void isLoginOther(final int state) {
        // The workout flag is cleared first, so the onBackClick after a successful quit closes
        // this screen instead of opening MainActivity.
        AppContext.getInstance().setLoggedIn(false);
        ApiFactory.createRoadbookService()
                .quitSport(AppContext.getInstance().getToken(), new ActivityCallback(this, true) {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        if (locked) {
                            return;
                        }

                        ToastUtil.showShortToast(context, "该账号再别处登录...");
                        EventBus.getDefault().post(state, "login_other_complete");

                        onBackClick();
                    }
                });
    }

    /**
     * 距离太短提示对话框
     */
    private void showShortDistanceDialog() {
        // Confirming quits the workout on the server without saving it. After that it plays the
        // end prompt, clears the save-error marker and leaves the screen; the negative button only
        // closes the dialog.
        new IosDialogBuilder(context).builder().setTitle("提示")
                .setMessage("此次运动距离太短，无法保存，是否结束本次运动？").setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppContext.getInstance().setLoggedIn(false);
                ApiFactory.createRoadbookService()
                        .quitSport(AppContext.getInstance().getToken(), new ActivityCallback(CurrentSportActivity.this, true) {
                            @Override
                            public void onSuccess(String content) {
                                super.onSuccess(content);

                                // 播报结束
                                if (voiceHelper != null) {
                                    voiceHelper.playEvent(3);
                                }

                                PreferenceHelper.putBoolean(context, "sport_save_error", false);
                                onBackClick();
                            }
                        });
            }
        })
                .setNegativeButton("返回", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                }).show();

    }

    @Override
    public void onBackClick() {
        // While a workout is in progress, back opens MainActivity and this screen stays alive.
        // After save, quit or a login elsewhere, it falls back to the default behaviour.
        if (AppContext.getInstance().isLoggedIn()) {
            DeviceUtil.startActivity(context, MainActivity.class);
        } else {
            super.onBackClick();
        }
    }

    /**
     * 将运动信息保存到本地文件
     */
    private void uploadSportLocal() {
        // Called at startup and each minute at second 15. With no startInfo there is no payload,
        // and the background task writes nothing; write errors are ignored.
        final EndSportAllInfo endSportInfo = startInfo != null ? buildEndSportInfo() : null;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (endSportInfo != null) {

                    try {
                        // It writes the full end-of-sport payload under sport_save_error on a
                        // background thread. The payload is built on the calling thread.
                        FileUtils.writeObject(FileUtils.getFilesDir2()
                                + "sport_save_error", endSportInfo);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }
}
