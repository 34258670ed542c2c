/*
 * Shows a Baidu map for picking an activity address, starting from a city and an address passed as
 * intent extras. initMap takes the map from the injected MapView and creates a PoiSearch.
 * initListener attaches a long-press listener and a POI result listener. loadData shows a timed
 * hint, searches for the address within the city and starts location with MapSearchCallback.
 * moveMapTo animates the camera, and the pause, resume and destroy overrides forward to the
 * MapView and release the search.
 */
package com.evronia.sport.activity.activity;

import android.widget.Toast;

import com.evronia.sport.R;
import com.evronia.sport.activity.base.BaseActivity;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 地图选择活动地址
 */
public class MapAddressActivity extends BaseActivity {

    @ViewInject(R.id.bmapView)
    MapView mapView;
    BaiduMap baiduMap;
    private PoiSearch poiSearch;
    private String city;
    private String address;
    
    boolean autoLocate = true;
    
    @Override
    public int getLayoutId() {
        return R.layout.layout_mapcontrol;
    }

    @Override
    public void initView() {
        // Both extras are required; if either is missing the screen closes before initMap, so
        // baiduMap and poiSearch stay null.
        if(getIntent() == null || !getIntent().hasExtra("city") || !getIntent().hasExtra("address")) { 
            Toast.makeText(context, "经纬度参数必传", Toast.LENGTH_SHORT).show();
            closeActivity();
        }
        else {
            city = getIntent().getStringExtra("city");
            address = getIntent().getStringExtra("address");
            initMap();
        }
    }

    @Override
    public void initListener() {
        if (baiduMap == null) {
            return;
        }
        baiduMap.setOnMapLongClickListener(new MapLongClickListener(this));
        PoiResultListener poiResultListener = new PoiResultListener(this);
        poiSearch.setOnGetPoiSearchResultListener(poiResultListener );
    }

    @Override
    public void loadData() {
        if (poiSearch == null) {
            return;
        }
        loadingDialog.showWarningTimed("长按选择地址", 3);
        // Each result page holds at most ten POIs, and results arrive asynchronously through the
        // listener set on poiSearch.
        poiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(address).pageCapacity(10));
        startLocation(new MapSearchCallback(this));
    }

    private void initMap() {
            // If mapView was not injected, baiduMap and poiSearch stay null; initListener,
            // loadData and onDestroy then skip them.
            if (mapView != null) {
                baiduMap = mapView.getMap();
                baiduMap.setMyLocationEnabled(true);//允许获取地理位置
                poiSearch = PoiSearch.newInstance();
            }
        }
    
   
    /**
     * The longitude comes first in the arguments, while LatLng takes latitude first, so the two
     * are swapped when the point is built. For example, moveMapTo(116.4, 39.9, 15) centres on
     * latitude 39.9 and longitude 116.4 at zoom level 15.
     */
    final void moveMapTo(double lng, double lat,int zoom) {
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom);
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }
    
    @Override
    protected void onDestroy() {
        // poiSearch is created together with baiduMap, so this check also guards the baiduMap
        // call; location display is switched off before the view is destroyed.
        if (poiSearch != null) {
            poiSearch.destroy();
            baiduMap.setMyLocationEnabled(false);
        }
        // mapView is nulled after destruction so the released view is no longer referenced.
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }
}
