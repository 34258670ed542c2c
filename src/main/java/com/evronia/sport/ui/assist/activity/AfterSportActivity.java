/*
 * Shows one finished sport record as a map track above three tab pages: survey, altitude and pace.
 * The data comes from one of two sources. When sportId is not -1, the record is read from the
 * local database and the track from a serialized file. Otherwise the detail is fetched from the
 * server by spot id. Both paths fill sport and points, which drawTrack, showAltitude and the
 * fragments then read. The tab rows call onClick, which sets the pager page and restyles the tabs
 * through updateTabs. Sharing captures the pager and a map screenshot, stacks them over a footer
 * image into one PNG, and opens a SharePopupWindow. MapView lifecycle calls are forwarded from the
 * activity's own callbacks.
 */
package com.evronia.sport.ui.assist.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.view.ObjectCallback;
import com.evronia.lib.view.viewpager.SlideViewPager;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.ActivityCallback;
import com.evronia.sport.ui.assist.bean.MakeRoadbookInfo;
import com.evronia.sport.ui.assist.bean.PerMilePaceInfo;
import com.evronia.sport.ui.assist.bean.SportLocationInfo;
import com.evronia.sport.ui.assist.bean.SportPointInfo;
import com.evronia.sport.ui.assist.bean.SportdetailInfo;
import com.evronia.sport.ui.assist.db.domain.Sports;
import com.evronia.sport.ui.assist.fragment.AfterSportAltFragment;
import com.evronia.sport.ui.assist.fragment.AfterSportSurveyFragment;
import com.evronia.sport.ui.assist.fragment.PaceFragment;
import com.evronia.sport.ui.assist.map.FileUtils;
import com.evronia.sport.ui.assist.map.MapUtils;
import com.evronia.sport.ui.assist.map.Md5Util;
import com.evronia.sport.ui.base.BaseShareAcivity;
import com.evronia.sport.util.ClickGuard;
import com.evronia.sport.util.PreferenceHelper;
import com.evronia.sport.util.ToastUtil;
import com.evronia.sport.util.UiUtil;
import com.evronia.sport.widget.dialog.SharePopupWindow;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.google.gson.Gson;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Implements the screenshot listener for takeScreenshot; shareContent passes its own anonymous
 * listener instead.
 */
public class AfterSportActivity extends BaseShareAcivity implements AMap.OnMapScreenShotListener {
    /**
     * Taken from mapView once in initMap and reused after that.
     */
    private AMap aMap;
    private MapView mapView;
    @Bind(R.id.viewpager)
    SlideViewPager mViewPager;
    List<Fragment> fragments = new ArrayList<Fragment>();
    private SportPagerAdapter pagerAdapter;
    private SharePopupWindow roadbookDialog;
    @Bind(R.id.assist_after_pace)
    RelativeLayout assist_after_pace;
    @Bind(R.id.assist_after_alt)
    RelativeLayout assist_after_alt;
    @Bind(R.id.assist_after_survey)
    RelativeLayout assist_after_survey;
    @Bind(R.id.iv_sport_type)
    ImageView iv_sport_type;
    @Bind(R.id.tv_sport_type)
    TextView tv_sport_type;
    @Bind(R.id.tv_after_content_li)
    LinearLayout tv_after_content_li;

    private View headView;
    private String spotId;
    private Sports sport;// 运动记录
    private String screenshotPath;// 截图本地路径
    private String roadbookPicUrl;// 上传服务器地址
    /**
     * Track samples in recorded order; null until a load runs. Each load replaces the list rather
     * than appending to it.
     */
    private List<SportPointInfo> points = null;
    /**
     * Local database id. -1 selects the network path. If the intent has no extras at all, it stays
     * 0, and the local path is used.
     */
    private int sportId;

    private boolean screenshotting = false;

    /**
     * One list per unbroken run of successful fixes. drawTrack appends to it, and every list it
     * appends is non-empty.
     */
    ArrayList<List<LatLng>> pathSegments = new ArrayList<List<LatLng>>();
    private AfterSportAltFragment altFragment;

    private PaceFragment trackFragment;

    private AfterSportSurveyFragment surveyFragment;
    @Bind(R.id.bg_li)
    LinearLayout bg_li;
    @Bind(R.id.survey_line1)
    View survey_line1;
    @Bind(R.id.survey_line2)
    View survey_line2;
    @Bind(R.id.survey_line3)
    View survey_line3;
    private String shareImagePath;
    /**
     * Height of tv_after_content_li, measured once after the first layout and passed to
     * SharePopupWindow.
     */
    int contentHeight;
    /**
     * Page to show first; 0 unless it was restored from saved state.
     */
    private int currentPage = 0;

    @Override
    public int getLayoutId() {
        statusBarApplied = true;
        return R.layout.activity_after_sport;
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        super.onInitData(savedInstanceState);
        // These keys match the ones written in onSaveInstanceState.
        if (savedInstanceState != null) {
            spotId = savedInstanceState.getString("spotrid");
            currentPage = savedInstanceState.getInt("curpageitem",0);
        }
        mapView = (MapView) findViewById(R.id.map);
        // MapView needs its onCreate called with the saved bundle before use; its other lifecycle
        // calls follow in onResume, onPause, onDestroy and onSaveInstanceState.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    @SuppressLint({"NewApi", "ResourceAsColor"})
    public void initViews() {
        // A spot id restored from saved state takes precedence over the intent's "id" extra.
        if (spotId == null)
            spotId = getIntent().getStringExtra("id");

        if (spotId == null) {
            onBackClick();
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Defaults to -1 when the key is absent, which sends initMap to the network path.
            sportId = bundle.getInt("sport_id", -1);
        }
        bg_li.setBackgroundResource(AppContext.getInstance().getThemeIndex());
        headView = findViewById(R.id.rlyt_head);
        AppContext.applyStatusBarPadding(this, headView);
        setStatusBarColor(R.color.bar_color);

        menuRight.setVisibility(View.VISIBLE);
        menuRight.setBackgroundResource(R.drawable.assist_after_share2);
        setHeadTitle("运动详情");

        headView.setBackgroundColor(UiUtil.getColor2(R.color.bar_color));
        menuBack.setBackgroundResource(R.drawable.assist_icon_return_white);

        // Fragments
        surveyFragment = new AfterSportSurveyFragment();
        // Insertion order fixes pager positions: 0 survey, 1 altitude, 2 pace. onClick, updateTabs
        // and loadData's getItem(1) all depend on this order.
        fragments.add(surveyFragment);

        altFragment = new AfterSportAltFragment();
        fragments.add(altFragment);

        if (spotId != null) {
            trackFragment = new PaceFragment(spotId);
        }
        // Added even if it is null, so the pace page still occupies position 2.
        fragments.add(trackFragment);

        // ViewPager
        mViewPager.setCanSlide(false);
        // With three pages, a limit of 2 keeps every page alive from any position, so hidden
        // fragments still exist to receive data.
        mViewPager.setOffscreenPageLimit(2);
        pagerAdapter = new SportPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // Restores the saved page; updateTabs then highlights the matching tab.
        mViewPager.setCurrentItem(currentPage);
        updateTabs();
        bg_li.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so contentHeight is measured once
                // from the laid-out bounds.
                bg_li.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                contentHeight = tv_after_content_li.getBottom()
                        - tv_after_content_li.getTop();
            }
        });
        // Runs last because both load paths push data into surveyFragment and trackFragment, which
        // must already exist.
        initMap();

    }

    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            setupMapUi();
        }

        // For example, with sportId 0 (no extras) or any saved id, the local branch runs; only the
        // -1 default from a missing "sport_id" key reaches loadData.
        if (sportId != -1) {
            // The record and its track file are read and shown on the main thread once the map
            // view is laid out, as loadLocalSport touches views and drawTrack touches the map.
            mapView.post(new Runnable() {

                @Override
                public void run() {
                    loadLocalSport();
                    drawTrack();
                }
            });
        } else {
            loadData();
        }
    }

    private void setupMapUi() {
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Starting zoom; drawTrack later moves the camera to fit the track.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(10));
    }

    /**
     * Splits points into polylines at failed fixes. For example, with success/fail pattern S S F S
     * S F F S, three segments of sizes 2, 2 and 1 are drawn. The second F adds no empty segment,
     * because a segment is flushed only while it has points.
     */
    private void drawTrack() {
        // 轨迹
        List<LatLng> points2 = new LinkedList<LatLng>();
        // Removes overlays from an earlier draw before adding new ones.
        aMap.clear(true);

        for (int j = 0; points != null && j < points.size(); j++) {
            SportPointInfo point = points.get(j);
            if (point.isSucceed()) {
                points2.add(new LatLng(point.getLatitude(), point.getLongitude()));
            } else {
                if (points2.size() > 0) {
                    this.drawPolyline(points2);
                    pathSegments.add(points2);

                    points2 = new LinkedList<LatLng>();
                }
            }
        }
        // Flushes the last run, which no failed fix ended.
        if (points2.size() > 0) {
            this.drawPolyline(points2);
            pathSegments.add(points2);
        }

        // Start marker on the first point of the first segment, stop marker on the last point of
        // the last segment. With no successful fix, there are no markers, the map view's
        // visibility is left unchanged, and the camera does not move.
        if (pathSegments.size() != 0 && pathSegments.get(0).size() != 0) {
            MarkerOptions newMarker = new MarkerOptions();
            newMarker.position(pathSegments.get(0).get(0));
            newMarker.icon(BitmapDescriptorFactory.fromResource(
                    R.drawable.assist_icon_sport_start));
            MarkerOptions newMarker2 = new MarkerOptions();
            points2 = pathSegments.get(pathSegments.size() - 1);
            newMarker2.position(points2.get(points2.size() - 1));
            newMarker2.icon(BitmapDescriptorFactory.fromResource(
                    R.drawable.assist_icon_sport_stop));

            aMap.addMarker(newMarker);
            aMap.addMarker(newMarker2);
            mapView.setVisibility(View.VISIBLE);

            // After 1500 ms, the camera is fitted to all points of every segment joined together.
            UiUtil.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    List<LatLng> allpoints = new LinkedList<LatLng>();
                    for (List<LatLng> list : pathSegments) {
                        allpoints.addAll(list);
                    }
                    MapUtils.moveCameraToBounds(allpoints, aMap);
                }
            }, 1500);
        }
    }

    /**
     * Keeps only successful fixes and rounds each altitude by adding 0.5 and truncating. 12.5
     * gives 13 and 12.4 gives 12, but -2.7 gives -2, because the cast truncates toward zero. If no
     * fix succeeds, the fragment is not updated and keeps its previous elevations.
     */
    private void showAltitude(List<SportPointInfo> points, AfterSportAltFragment fragment) {
        if (points == null) {
            return;
        }
        List<Integer> elevations = new ArrayList<Integer>();
        int Altitude;
        for (SportPointInfo point : points) {
            if (point.isSucceed()) {
                Altitude = (int) (point.getAltitude() + 0.5);// 四舍五入
                elevations.add(Altitude);
            }
        }
        if (elevations.size() != 0) {
            fragment.setElevations(elevations);
        }
    }

    private void drawPolyline(List<LatLng> locations) {
        MapUtils.drawRouteWithColor(aMap, locations, UiUtil.getColor2(R.color.roadbook_line_color));
    }

    /**
     * Builds bounds that include every location, then animates the camera to them with 18 pixels
     * of padding.
     */
    private void zoomToBounds(List<LatLng> locations, AMap aMap) {
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        for (LatLng latlng : locations) {
            boundsBuilder.include(latlng);
        }
        if (boundsBuilder != null) {
            LatLngBounds bounds = boundsBuilder.build();
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 18));
        }
    }

    /**
     * Looks up the record by sportId. The track file name is the MD5 of start Date.toString
     * followed by stop Date.toString, placed under getFilesDir2. Whatever writes that file must
     * derive the name the same way, or it will not be found.
     */
    private void loadLocalSport() {
        sport = DataSupport.find(Sports.class, sportId);
        if (sport != null) {
            Date date = sport.getStartDate();
            Date date2 = sport.getStopDate();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            String createtime = df.format(date);
            tv_sport_type.setText(createtime);

            surveyFragment.setSports(sport);
            // Must come after sport is set, since updateSportIcon reads sport's interests.
            updateSportIcon();
            // Reset to an empty list first, so a missing or unreadable file leaves an empty track
            // rather than null. Any exception from the name or the read is swallowed.
            points = new LinkedList<SportPointInfo>();
            try {
                // 拼接MD5加密值
                StringBuilder result = new StringBuilder();
                result.append(date.toString());
                result.append(date2.toString());
                String md5OfSportLocation = Md5Util.md5(result.toString());

                String sportFileName = FileUtils.getFilesDir2()
                        + md5OfSportLocation;
                SportLocationInfo flocation = (SportLocationInfo) FileUtils
                        .readObject(sportFileName);
                if (flocation != null) {
                    points = flocation.getList();
                    List<PerMilePaceInfo> pmps = flocation.getPmps();

                    if (trackFragment != null)
                        trackFragment.loadPerMilePace(pmps);
                }
            } catch (Exception ex) {
            }

        }
    }

    private void updateSportIcon() {
        // Codes 1 to 4 pick an icon; any other value leaves the image's background unchanged.
        switch (sport.getInterests()) {
            case 1:
                iv_sport_type.setBackgroundResource(R.drawable.icon_sport_type_run);
                break;
            case 2:
                iv_sport_type.setBackgroundResource(R.drawable.icon_sport_type_hiking);
                break;
            case 3:
                iv_sport_type.setBackgroundResource(R.drawable.icon_sport_type_walk);
                break;
            case 4:
                iv_sport_type.setBackgroundResource(R.drawable.icon_sport_type_riding);
                break;
        }
    }

    @Override
    public void loadData() {
        // Fetches the detail by spotId. The response is handled only while locked is false.
        ApiFactory.createRoadbookService().getSportDetail(spotId, new ActivityCallback(
                this) {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                if (!locked) {
                    Gson gson = new Gson();
                    SportdetailInfo info = gson.fromJson(t, SportdetailInfo.class);
                    // Hides the share button when the record's member id differs from the
                    // signed-in user's.
                    if (!info.memberid.equals(AppContext.getInstance().getMember()
                            .getUserid())) {
                        menuRight.setVisibility(View.GONE);
                    }

                    // Builds an unsaved Sports from the response, so surveyFragment and
                    // createRoadbook read the same type on both paths.
                    sport = new Sports();
                    sport.setDistance(info.distance);
                    sport.setTime(info.spendtime);
                    sport.setCalorie((int) info.calorie);
                    sport.setSpeed(info.avgspeed);
                    sport.setSteps(info.steps);
                    sport.setInterests(info.interests);
                    sport.setMaxSpeed(info.maxspeed);
                    sport.setMeanSpeed(info.avghourspeed);
                    surveyFragment.setSports(sport);

                    tv_sport_type.setText(info.createtime);
                    updateSportIcon();

                    // In each record, y is latitude, x is longitude and z is altitude; s equal to
                    // 1 marks a successful fix.
                    points = new ArrayList<SportPointInfo>();
                    if (info.recordlist != null) {
                        for (SportdetailInfo.MyRecordlist r : info.recordlist) {
                            SportPointInfo point = new SportPointInfo();
                            point.setLatitude(r.y);
                            point.setLongitude(r.x);
                            point.setAltitude(r.z);

                            point.setSucceed(r.s == 1 ? true : false);

                            points.add(point);
                        }
                        // The track is drawn only when recordlist is present. showAltitude still
                        // runs, and an empty list does nothing there.
                        drawTrack();
                    }
                    // getItem(1) returns altFragment from the fragments list.
                    showAltitude(points,
                            (AfterSportAltFragment) pagerAdapter.getItem(1));
                }
            }
        });
    }

    @OnClick({R.id.assist_after_survey, R.id.assist_after_alt,
            R.id.assist_after_pace, R.id.menu_right})
    public void onClick(View v) {
        // An extra throttle on top of the debouncing listener the binder installs.
        if (ClickGuard.isFastClick())
            return;

        switch (v.getId()) {
            case R.id.assist_after_survey:
                mViewPager.setCurrentItem(0);
                updateTabs();
                break;
            case R.id.assist_after_alt:
                mViewPager.setCurrentItem(1);
                updateTabs();
                // Altitude is pushed again each time this tab is chosen. On the local path, this
                // is the only call that feeds the altitude page.
                showAltitude(points, altFragment);
                break;
            case R.id.assist_after_pace:
                mViewPager.setCurrentItem(2);
                updateTabs();
                break;
            case R.id.menu_right:
                shareContent(tv_after_content_li);
                break;
            default:
                break;
        }
    }

    /**
     * First resets all three tabs to grey with their dividers visible, then whitens the current
     * tab and hides its divider. For example, position 1 whitens assist_after_alt and hides
     * survey_line2; a position outside 0–2 leaves every tab grey.
     */
    private void updateTabs() {
        int position = mViewPager.getCurrentItem();
        survey_line1.setVisibility(View.VISIBLE);
        survey_line2.setVisibility(View.VISIBLE);
        survey_line3.setVisibility(View.VISIBLE);
        assist_after_pace.setBackgroundColor(Color.parseColor("#f3f3f3"));
        assist_after_alt.setBackgroundColor(Color.parseColor("#f3f3f3"));
        assist_after_survey.setBackgroundColor(Color.parseColor("#f3f3f3"));

        switch (position) {
            case 0:
                assist_after_survey.setBackgroundColor(Color.WHITE);
                survey_line1.setVisibility(View.GONE);
                break;
            case 1:
                assist_after_alt.setBackgroundColor(Color.WHITE);
                survey_line2.setVisibility(View.GONE);
                break;
            case 2:
                assist_after_pace.setBackgroundColor(Color.WHITE);
                survey_line3.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Assembles share data for SharePopupWindow. sport must already be loaded. The sport type
     * comes from the "sport_type" preference (default 1), not from sport. rbpic is roadbookPicUrl,
     * which only the upload callback in onMapScreenShot sets, so it is null unless a
     * takeScreenshot upload has finished.
     */
    private void createRoadbook() {
        MakeRoadbookInfo vo = new MakeRoadbookInfo();
        vo.memberid = AppContext.getInstance().getMember().getUserid();
        vo.interests = PreferenceHelper.getInt3(context, "sport_type", 1);
        vo.createtime = System.currentTimeMillis();
        vo.kms = sport.getDistance();
        vo.areacode = sport.getAreacode();
        vo.rbpic = roadbookPicUrl;
        // Only logged; the popup receives the contentHeight measured after the first layout.
        int displayhight = tv_after_content_li.getHeight();
        Log.e("displayhight", displayhight + "");
        // Keeps the dialog in roadbookDialog, so the screenshot upload callback can hand it the
        // picture paths later.
        roadbookDialog = new SharePopupWindow(this, contentHeight, spotId, shareImagePath, vo, sport);

        roadbookDialog.toggle(menuHead);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mapView is assigned in onInitData, so each lifecycle forward guards against null.
        if (mapView != null)
            mapView.onSaveInstanceState(outState);
        outState.putString("spotrid", spotId);
        outState.putInt("curpageitem",mViewPager.getCurrentItem());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null)
            mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null)
            mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null)
            mapView.onDestroy();
    }

    /**
     * The result arrives in this activity's one-argument onMapScreenShot.
     */
    public void takeScreenshot() {
        aMap.getMapScreenShot(this);
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        FileOutputStream fos = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            screenshotPath = FileUtils.getCacheDir2() + sdf.format(new Date());
            fos = new FileOutputStream(screenshotPath);
            boolean bmRet = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            // Closed here and again in finally; a second close on a FileOutputStream has no
            // effect.
            fos.close();

            if (bmRet) {
                uploadFile(screenshotPath, new ObjectCallback() {
                    @Override
                    public void onResult(Object t) {
                        screenshotting = false;
                        if (t != null) {
                            roadbookPicUrl = (String) t;
                            roadbookDialog.setPicPath(screenshotPath,
                                    roadbookPicUrl);
                        }
                    }
                });
            } else {
                screenshotting = false;
            }
        } catch (Exception e) {
        } finally {
            if (fos != null)
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Left empty; the bitmap is handled in the one-argument overload.
     */
    @Override
    public void onMapScreenShot(Bitmap bitmap, int status) {

    }


    private void shareContent(View view) {
        showLoading(getResources().getString(R.string.loading));
        // Destroying the cache before enabling it makes getDrawingCache render the current page,
        // which is kept as contentBitmap for the map callback.
        mViewPager.destroyDrawingCache();
        mViewPager.setDrawingCacheEnabled(true);
        final Bitmap contentBitmap = Bitmap.createBitmap(mViewPager.getDrawingCache());
        tv_after_content_li.setDrawingCacheEnabled(false);

        // Composes the share image. The map screenshot is at the top, the pager capture below it,
        // and the assist_share_def footer is stretched to the content width under both. For
        // example, with content 1000 px tall and map 600 px: the canvas is 1600 + dp2px(190) px
        // tall, content is drawn at y 600, and the footer rect starts at y 1600. A footer taller
        // than dp2px(190) is clipped, and a map wider than the content is cropped to the content
        // width.
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap, int status) {
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                FileOutputStream fos = null;
                int qrWidth = contentBitmap.getWidth();
                Bitmap sharebrm = Bitmap.createBitmap(qrWidth, contentBitmap.getHeight() + bitmap.getHeight() + UiUtil.dp2px(190),
                        Bitmap.Config.ARGB_8888);
                Bitmap brm = BitmapFactory.decodeResource(
                        getResources(), R.drawable.assist_share_def);


                Paint p = new Paint();
                Canvas cv = new Canvas(sharebrm);
                cv.drawBitmap(contentBitmap, 0, bitmap.getHeight(), null);
                cv.drawBitmap(bitmap, 0, 0, null);

                RectF dst = new RectF();
                int x = contentBitmap.getHeight() + bitmap.getHeight();
                dst.set(0, x, qrWidth, x + brm.getHeight());
                cv.drawBitmap(brm, null, dst, p);

                try {
                    boolean bmRet = false;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    shareImagePath = FileUtils.getCacheDir2() + sdf.format(new Date());
                    fos = new FileOutputStream(shareImagePath);
                    bmRet = sharebrm.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();

                    // Called here and again in finally, so the loading view is hidden on both
                    // success and failure.
                    hideLoading();
                    if (bmRet) {
                        // Opens the share popup with shareImagePath, which was just written.
                        createRoadbook();
                    } else {
                        ToastUtil.showShortToast(context, "图片加载失败请重试");
                    }
                } catch (Exception e) {
                } finally {
                    // The recycled bitmaps are not used after the PNG is written.
                    sharebrm.recycle();
                    brm.recycle();
                    bitmap.recycle();
                    hideLoading();
                    if (fos != null)
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                }
            }
        });

    }

    /**
     * getItem returns the instance stored in fragments, so the pager shows the same objects the
     * activity keeps in surveyFragment, altFragment and trackFragment.
     */
    class SportPagerAdapter extends FragmentStatePagerAdapter {

        public SportPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // An empty list yields null here and a count of 0 below; otherwise a position outside
            // the list throws.
            return fragments != null && fragments.size() != 0 ? fragments
                    .get(position) : null;
        }

        @Override
        public int getCount() {
            return fragments != null && fragments.size() != 0 ? fragments.size()
                    : 0;
        }

    }


}
