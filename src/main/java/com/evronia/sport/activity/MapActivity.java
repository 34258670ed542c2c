/*
 * Shows one point on a Baidu map. initView needs both longitude and latitude extras. With them it
 * enables the location layer, clears the map, adds a marker at that point and animates the camera
 * to zoom level 17. Without them it shows a toast and calls runDelayed(1) instead. The MapView's
 * pause, resume and destroy calls follow the activity lifecycle.
 */
package com.evronia.sport.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.evronia.sport.R;
import com.evronia.sport.activity.base.BaseActivity;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MapActivity extends BaseActivity {

    @ViewInject(R.id.bmapView)
    MapView mapView;
    BaiduMap baiduMap;
    private double longitude;
    private double latitude;

    @Override
    public int getLayoutId() {
        return R.layout.layout_mapcontrol;
    }

    @Override
    public void initView() {
        // getIntent() is tested for null first, so the hasExtra calls never run on a null intent.
        if (getIntent() == null ||
                !getIntent().hasExtra("longitude") ||
                !getIntent().hasExtra("latitude")) {
            Toast.makeText(context, "经纬度参数必传", Toast.LENGTH_SHORT).show();
            runDelayed(1);
        } else {
            longitude = getIntent().getDoubleExtra("longitude", 120.0);
            latitude = getIntent().getDoubleExtra("latitude", 120.0);
            initMap();
            addMarker("aaa", longitude, latitude, true);
            moveCamera(longitude, latitude, 17);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {
        handler.post(new Runnable() {
            public void run() {

            }
        });
    }

    /**
     * 初始化地图控制器对象
     */
    private void initMap() {
        if (mapView != null) {
            baiduMap = mapView.getMap();
            baiduMap.setMyLocationEnabled(true);
        }
    }

    /**
     * With clear set, all overlays are removed first so that only this marker remains. LatLng
     * takes latitude before longitude, so the arguments are swapped here; zIndex 9 sets the
     * marker's stacking order among overlays.
     */
    private void addMarker(String title, double longitude, double latitude, boolean clear) {
        if (clear) baiduMap.clear();
        BitmapDescriptor locationIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
        LatLng latlng = new LatLng(latitude, longitude);
        MarkerOptions option = new MarkerOptions().title("目标点").icon(locationIcon).position(latlng).zIndex(9);
        Marker marker = (Marker) baiduMap.addOverlay(option);
        Bundle arg0 = new Bundle();
        marker.setExtraInfo(arg0);
        latlng = new LatLng(latitude, longitude);

        new TextOptions().fontSize(24).fontColor(0xFFff00ff)
                .text(title).rotate(0).position(latlng);
    }

    /**
     * Centres the map on the point and zooms to zoomSize in one animated step; LatLng again takes
     * latitude first.
     */
    private void moveCamera(double longitude, double latitude, int zoomSize) {
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoomSize);
        baiduMap.animateMapStatus(update);
    }

    // 当activity执行onPause执行
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    // 当activity执行onResume时执行mapView.onResume()，实现地图生命周期管理
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    // 当activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
    @Override
    protected void onDestroy() {
        // Turns off the location layer before the MapView is destroyed; baiduMap is null when
        // initMap did not run.
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
        }
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }
}
