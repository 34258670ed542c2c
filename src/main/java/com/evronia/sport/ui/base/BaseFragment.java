/*
 * Base class for fragments that inflate a layout chosen by the subclass, bind its views with
 * ButterKnife and register on the default EventBus in onCreateView, then undo both in
 * onDestroyView. Subclasses supply getLayoutId, initView and loadData, and onCreateView calls them
 * in that order. It skips loadData when loadOnCreate is false. It also wraps an AMap location
 * client that reports each fix through an ObjectCallback, or null on failure, and lets subclasses
 * play transition animations on the host activity.
 */
package com.evronia.sport.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.evronia.lib.view.ObjectCallback;
import com.evronia.sport.R;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.simple.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    private View rootView;
    protected Context context;
    /**
     * When true, onCreateView calls loadData right after initView. Set it to false before the view
     * is created to defer loading to the subclass.
     */
    protected boolean loadOnCreate = true;
    protected boolean dataLoaded = false;
    /**
     * Only one client lives at a time, because startLocation stops and destroys the previous one
     * before it builds a new one.
     */
    private AMapLocationClient locationClient;
    protected long lastLocationTime = 0;
    protected long lastRequestTime = 0;
    /**
     * Replaced with a fresh option object on every startLocation call, so changes made to it
     * earlier are lost.
     */
    public AMapLocationClientOption locationOption = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        context = getContext();
        ButterKnife.bind(this, rootView);
        // Paired with the unregister in onDestroyView, so a fragment whose view is recreated
        // registers once per view lifetime.
        EventBus.getDefault().register(this);
        initView(rootView);
        if (loadOnCreate) {
            loadData();
        }
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is non-null only when the fragment is being recreated. onRestoreState
        // is an empty hook for subclasses to override.
        if (savedInstanceState != null) {
            onRestoreState(savedInstanceState);
        }
    }

    protected void onRestoreState(Bundle outState) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    public abstract int getLayoutId();

    public abstract void initView(View rootView);

    public abstract void loadData();

    /**
     * Casts context to Activity, so call this only after onCreateView has set context. The
     * transition applies to the host activity's next start or finish.
     */
    public void animateEnter() {

        ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
    }

    public void animateSlideUp() {

        ((Activity) context).overridePendingTransition(R.anim.push_bottom_in, R.anim.noanim);
    }

    /**
     * Each call tears down any earlier client and builds a high-accuracy client set to report
     * every 2000 ms, then starts it. The callback may fire repeatedly. It receives the
     * AMapLocation when the error code is 0, and null (after logging the code and info) on any
     * other code or a null location.
     */
    protected void startLocation(final ObjectCallback callback) {
        //初始化定位
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(getActivity());
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位回调监听
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        callback.onResult(amapLocation);
                    } else {
                        Log.e("AmapError", "location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                        callback.onResult(null);
                    }
                } else {
                    callback.onResult(null);
                }
            }
        });

        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setInterval(2000);
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * Only stops updates and keeps the client for the next startLocation to destroy. Requires an
     * earlier startLocation call, because locationClient is null until then.
     */
    protected void stopLocation() {
        locationClient.stopLocation();
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    /**
     * Returns the host BaseActivity's locked flag. With no attached activity it returns true, so a
     * detached fragment counts as locked. The cast assumes the host extends BaseActivity.
     */
    public boolean isActivityLocked() {
        if (getActivity() != null) {
            return ((BaseActivity) getActivity()).locked;
        }
        return true;
    }
}
