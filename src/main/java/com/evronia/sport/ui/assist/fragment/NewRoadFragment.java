/*
 * Shows an AMap map centred on the user's position and lets the user pick a roadbook route to draw
 * on it. The fragment is the map's LocationSource: activate starts an AMapLocationClient, and each
 * good fix is forwarded to the map's location layer. The first fix, or a move of more than 1000 by
 * MapUtils.calculateDistance, becomes currentLocation and triggers loadData. loadData fetches the
 * user's roadbooks and nearby ones for the current sport type and fills RoadBookDialog with them.
 * Choosing a dialog row looks the entry up in the matching list by position, fetches its detail
 * and draws its segments with start and end markers.
 */
package com.evronia.sport.ui.assist.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evronia.lib.util.NetworkUtils;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.rest.http.ActivityCallback;
import com.evronia.sport.ui.assist.bean.MyRoadbookListInfo;
import com.evronia.sport.ui.assist.bean.RoadBookInfo;
import com.evronia.sport.ui.assist.map.MapUtils;
import com.evronia.sport.ui.assist.widget.RoadBookDialog;
import com.evronia.sport.ui.assist.widget.SettingClickView;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.base.BaseFragment;
import com.evronia.sport.util.PreferenceHelper;
import com.evronia.sport.util.UiUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 新路书
 */
public class NewRoadFragment extends BaseFragment implements AMapLocationListener,
        LocationSource {
    @Bind(R.id.tv_desc)
    TextView desc;
    @Bind(R.id.fl_road_selcet)
    SettingClickView flRoadSelecet;
    private AMap aMap;
    private MapView mapView;
    /**
     * Set by the map in activate and cleared in deactivate; while it is null, incoming fixes are
     * ignored completely.
     */
    private OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient2;
    private AMapLocationClientOption locationOption2;
    /**
     * Holds the fix that last triggered a reload, not the latest fix, and stays null until the
     * first successful fix. loadData and the location button both depend on it.
     */
    private AMapLocation currentLocation;
    private RoadBookDialog roadBookDialog;
    /**
     * Replaced by each list response. The dialog rows are built in the same order, so a dialog
     * position indexes straight into these lists.
     */
    private List<MyRoadbookListInfo> myRoadbooks;
    private List<MyRoadbookListInfo> nearbyRoadbooks;

    private Bundle savedState;

    @Override
    public int getLayoutId() {
        return R.layout.assist_new_road;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        // Kept because mapView is only created in initView, which needs this bundle for
        // mapView.onCreate.
        this.savedState = savedState;
        return super.onCreateView(inflater, container, savedState);
    }

    @Override
    public void initView(View view) {
        // Data is not loaded when the view is created, because loadData needs currentLocation and
        // that only comes from the first fix after activate.
        loadOnCreate = false;

        mapView = (MapView) view.findViewById(R.id.map);
        mapView.onCreate(savedState);

        if (aMap == null) {
            aMap = mapView.getMap();
        }

        roadBookDialog = new RoadBookDialog(getActivity());

        roadBookDialog.setOnRoadBookSelectedListener(new RoadBookDialog.OnRoadBookSelectListener() {
            @Override
            public void onRoadBookSelected(final int pos, final RoadBookInfo roadBookInfo, final int type) {

                MyRoadbookListInfo myRoadbookListInfo;
                // Type 1 means the row came from the "my roadbooks" list; any other type means the
                // nearby list.
                if (type == 1) {
                    myRoadbookListInfo = myRoadbooks.get
                            (pos);
                } else {
                    myRoadbookListInfo = nearbyRoadbooks.get(pos);
                }

                ApiFactory.createRoadbookService().getRoadbookDetail(myRoadbookListInfo.id, new ActivityCallback((BaseActivity) getActivity()) {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        if (isActivityLocked()) return;
                        Gson gson = new Gson();
                        MyRoadbookListInfo info = gson.fromJson(response, MyRoadbookListInfo.class);
                        showRoadbook(info);
                    }
                });

                // Records the selected id right away and sets the title, while the detail request
                // is still in progress; update later clears it with an empty string.
                AppContext.getInstance().setUserId(myRoadbookListInfo.id);

                String title = roadBookInfo.getRoadbookname();
                desc.setText(title);
            }
        });

        initMap();
    }

    private void initMap() {
        // Registering this fragment as the LocationSource causes the map to call activate, which
        // starts the location client.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

        // 设置定位的类型为定位模式，有定位、跟随或地图根据面向方向旋转几种
        aMap.setMyLocationType(aMap.LOCATION_TYPE_LOCATE);

        // Zoom level 15 is applied once here; later camera moves in onClick change only the
        // centre, not the zoom.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

        MyLocationStyle myLocationStyle = new MyLocationStyle();

        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.assist_sporting_location));

        // A transparent fill and zero stroke hide the accuracy circle, so only the custom icon
        // shows.
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(0f);

        aMap.setMyLocationStyle(myLocationStyle);
    }

    @Override
    public void loadData() {
        // Without a fix there are no coordinates to send, so nothing is requested;
        // onLocationChanged calls this again once a fix arrives.
        if (currentLocation == null) return;

        final int type = PreferenceHelper.getInt3(context, "sport_type", 1);

        // When the network is unavailable, both lists keep their previous contents.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {

            // The two requests run independently, and each one writes only its own list and its
            // own half of the dialog, so they can finish in either order.
            ApiFactory.createRoadbookService().getMyRoadbookList(currentLocation.getLatitude(), currentLocation.getLongitude(), type + "", null, 1, new ActivityCallback((BaseActivity) getActivity(), false) {
                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    if (isActivityLocked()) return;
                    Gson gson = new Gson();
                    myRoadbooks = gson.fromJson(response, new TypeToken<List<MyRoadbookListInfo>>() {
                    }.getType());
                    showMyRoadbooks(myRoadbooks);
                }
            });


            ApiFactory.createRoadbookService().getNearbyRoadbooks(currentLocation.getLatitude(), currentLocation.getLongitude(), type + "", null, 1, new ActivityCallback((BaseActivity) getActivity(), false) {
                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    if (isActivityLocked()) return;
                    Gson gson = new Gson();
                    nearbyRoadbooks = gson.fromJson(response, new TypeToken<List<MyRoadbookListInfo>>() {
                    }.getType());
                    showNearbyRoadbooks(nearbyRoadbooks);
                }
            });


        }
    }

    @OnClick({R.id.fl_road_selcet, R.id.iv_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_road_selcet:
                showRoadBookDialog();
                break;
            case R.id.iv_location:
                // no fix yet, nothing to center on
                if (currentLocation == null) {
                    break;
                }
                // 设置当前地图显示为当前位置
                LatLng latLng = new LatLng(currentLocation.getLatitude(),
                        currentLocation.getLongitude());
                aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
                break;
        }
    }

    private void showRoadBookDialog() {

        roadBookDialog.show();

    }

    private void showRoadbook(MyRoadbookListInfo myRoadbookListInfo) {
        // Passing true keeps the my-location overlay while removing earlier routes and markers.
        aMap.clear(true);
        for (ArrayList<MyRoadbookListInfo.myPoslist> coord : myRoadbookListInfo.coordlist) {
            List<LatLng> points = new LinkedList<>();
            for (MyRoadbookListInfo.myPoslist c : coord) {
                // In each point, y is used as latitude and x as longitude.
                points.add(new LatLng(c.y, c.x));
            }
            MapUtils.drawRouteWithColor(aMap, points, UiUtil.getColor2(R.color.roadbook_line_color));
            // Runs once per segment, so the camera ends up framing the last segment drawn.
            MapUtils.moveCameraToBounds(points, aMap);
        }
        // Markers need a non-empty first segment (start point) and a non-empty last segment (end
        // point); empty segments in between do not matter.
        if (!myRoadbookListInfo.coordlist.isEmpty()
                && myRoadbookListInfo.coordlist.get(0).size() != 0
                && myRoadbookListInfo.coordlist.get(myRoadbookListInfo.coordlist.size() - 1).size() != 0) {
            MyRoadbookListInfo.myPoslist start = myRoadbookListInfo.coordlist.get(0).get(0);

            MarkerOptions st = new MarkerOptions();
            st.position(new LatLng(start.y, start.x));
            st.icon(BitmapDescriptorFactory.fromResource(R.drawable.assist_icon_sport_start));

            int size = myRoadbookListInfo.coordlist.get(myRoadbookListInfo.coordlist.size() - 1).size();
            MyRoadbookListInfo.myPoslist end = myRoadbookListInfo.coordlist.get(myRoadbookListInfo.coordlist.size() - 1).get(size - 1);

            MarkerOptions ed = new MarkerOptions();
            ed.position(new LatLng(end.y, end.x));
            ed.icon(BitmapDescriptorFactory.fromResource(R.drawable.assist_icon_sport_stop));

            aMap.addMarker(st);
            aMap.addMarker(ed);
        }
    }

    @Subscriber(tag = "sport_type")
    private void update(int type) {
        // A change of sport type drops the current selection: the title is reset, the stored id is
        // cleared, the lists are refetched and the drawn route is cleared.
        desc.setText("选择路书");
        AppContext.getInstance().setUserId("");
        loadData();
        aMap.clear(true);
    }

    private void showMyRoadbooks(List<MyRoadbookListInfo> myRoadbookListInfo) {
        ArrayList<RoadBookInfo> data = new ArrayList<>();
        // A null response produces an empty dialog list instead of failing.
        for (int i = 0; myRoadbookListInfo != null && i < myRoadbookListInfo.size(); i++) {
            final MyRoadbookListInfo info = myRoadbookListInfo.get(i);

            RoadBookInfo roadBookInfo = new RoadBookInfo();
            roadBookInfo.setRoadbookname(info.roadbooknm);
            // Shown with one decimal, e.g. kms 12340 becomes "12.3km".
            roadBookInfo.setRoadbookdistance((String.format("%.1fkm", info.kms / 1000.0f)));

            data.add(roadBookInfo);
        }

        roadBookDialog.setMyRoadBooks(data);
    }

    private void showNearbyRoadbooks(List<MyRoadbookListInfo> myRoadbookListInfo) {
        ArrayList<RoadBookInfo> data = new ArrayList<>();
        for (int i = 0; myRoadbookListInfo != null && i < myRoadbookListInfo.size(); i++) {
            final MyRoadbookListInfo info = myRoadbookListInfo.get(i);

            RoadBookInfo roadBookInfo = new RoadBookInfo();
            roadBookInfo.setRoadbookname(info.roadbooknm);
            // Uses the same conversion as showMyRoadbooks, e.g. 5000 becomes "5.0km".
            roadBookInfo.setRoadbookdistance((String.format("%.1fkm", info.kms / 1000.0f)));

            data.add(roadBookInfo);
        }

        roadBookDialog.setNearRoadBooks(data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs each host lifecycle call passed on to it; onResume and onPause here, and
        // onSaveInstanceState and onDestroy below, do that.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();

        // Stops and destroys the location client so that no fixes arrive after the fragment is
        // gone.
        deactivate();
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationChangedListener = onLocationChangedListener;
        // The client is only created on first activation; a later activate just replaces the
        // listener.
        if (locationClient2 == null) {
            locationClient2 = new AMapLocationClient(context);
            locationOption2 = new AMapLocationClientOption();
            locationClient2.setLocationListener(this);

            locationOption2
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            // Asks for a fix every 5000 ms in high-accuracy mode.
            locationOption2.setInterval(5 * 1000);

            locationClient2.setLocationOption(locationOption2);

            locationClient2.startLocation();
        }
    }

    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationClient2 != null) {
            locationClient2.stopLocation();
            locationClient2.onDestroy();
        }
        // Set to null so that a later activate builds a fresh client.
        locationClient2 = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (locationChangedListener != null && aMapLocation != null) {
            // An error code of 0 marks a usable fix; any other code is neither stored nor
            // forwarded.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {

                // 将定位结果 存储到application中
                AppContext.getInstance().setLocation(aMapLocation);

                // 初始化或 运动超过1公里重新更新服务器数据
                if (currentLocation == null ||
                        MapUtils.calculateDistance(currentLocation.getLongitude(), currentLocation.getLatitude(),
                                aMapLocation.getLongitude(), aMapLocation.getLatitude()) > 1000) {
                    // Example: a fix 600 away leaves currentLocation and the lists as they are; a
                    // fix 1200 away replaces currentLocation and reloads.
                    currentLocation = aMapLocation;
                    loadData();
                }

                // Every good fix moves the location dot, even when no reload happens.
                locationChangedListener.onLocationChanged(aMapLocation);
            } else {
                String errorText = "定位失败," + aMapLocation.getErrorCode() + ": "
                        + aMapLocation.getErrorInfo();
            }
        }
    }
}
