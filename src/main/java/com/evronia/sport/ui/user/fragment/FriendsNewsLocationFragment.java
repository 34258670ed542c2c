/*
 * Lists points of interest near the device, found through AMap's POI search, so the user can pick
 * one to return to the host activity. loadData works in two stages. With no location yet, it asks
 * the activity for location permission and, if that is granted, starts locating; the callback
 * stores the fix and calls loadData again. With a fix in hand, loadData runs a 1000 m bounded
 * search, 10 results per page. Results arrive in onPoiSearched, which keeps only those answering
 * the most recent query. Picking a row sends it back under "add_location" with result code 800.
 * The header row finishes the activity without a result.
 */
package com.evronia.sport.ui.user.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;

import com.evronia.lib.view.ObjectCallback;
import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.ui.base.BaseActivity;
import com.evronia.sport.ui.base.RefreshListFragment;
import com.evronia.sport.ui.user.adapter.PoiAdapter;
import com.evronia.sport.util.ToastUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.List;

public class FriendsNewsLocationFragment extends RefreshListFragment<PoiItem> implements PoiSearch.OnPoiSearchListener {

    /**
     * The last page of POIs received, passed on to the base list through onListReceived.
     */
    private List<PoiItem> poiItems;
    private String city;
    private AMapLocation location;
    private PoiSearch.Query poiQuery;
    private PoiSearch poiSearch;
    private PoiResult poiResult; //poi返回的结果
    /**
     * Set through setKeyword before a search; the empty default searches by type and area alone.
     */
    private String keyword = ""; //搜索的关键字
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    /**
     * A pipe-separated list of category names, passed as the POI type filter of each query.
     */
    private String poiTypes="汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|" +
            "商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施";

    @Override
    public int getLayoutId() {
        return R.layout.layout_material_refresh2;
    }

    @Override
    public void initAdapter() {
        adapter = new PoiAdapter(context);
        // The header is inflated with the application context and set to show the select icon and
        // the no-location text; it takes list position 0.
        View view = View.inflate(AppContext.getInstance(), R.layout.uesr_news_location, null);
        listView.addHeaderView(view);
        view.findViewById(R.id.tv_name).setVisibility(View.GONE);
        view.findViewById(R.id.tv_title).setVisibility(View.GONE);
        view.findViewById(R.id.iv_select).setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv_unlocation).setVisibility(View.VISIBLE);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        showEmpty(R.drawable.icon_empty_location,"无此地址");
        // Clears the base class's load-on-create flag; refreshData below starts the first load
        // instead.
        loadOnCreate = false;
        initJazzyHelper();
        refreshData();
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void loadData() {
        if (location == null) { //尚未定位
            // If requestLocationPermission returns false, no location starts here, and
            // onRequestPermissionsResult resumes once the user grants it.
            if(((BaseActivity)getActivity()).requestLocationPermission()) {
                startLocation(new ObjectCallback() {
                    @Override
                    public void onResult(Object object) {
                        location = (AMapLocation) object;
                        // The recursion ends because location is now set, so the second call takes
                        // the search branch.
                        loadData(); //再次请求poi数据
                        stopLocation();
                    }
                });
            }
        } else {
            // A new Query object is built on each load, and onPoiSearched compares results against
            // this latest one.
            poiQuery = new PoiSearch.Query(keyword, poiTypes, city);
            if (location != null) {
                poiSearch = new PoiSearch(context, poiQuery);
                LatLonPoint latLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
                // Centres the search on the fix with a 1000 metre radius.
                poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 1000, true));//设置周边搜索的中心点以及区域
                poiQuery.setPageSize(10);// 设置每页最多返回多少条poiitem
                // With 10 per page, page 2 covers results 11 to 20.
                poiQuery.setPageNum(page);
                poiSearch.searchPOIAsyn();
                poiSearch.setOnPoiSearchListener(this);
            } else {
                ToastUtil.showShortToast(context, "定位失败");
                finishRefresh();
            }
            // When loadMode is 1, the refresh layout's autoRefresh is triggered after the search
            // starts.
            if (loadMode == 1)
                refreshLayout.autoRefresh();
        }
    }

    /**
     * Clears the list and resets to page 1 in loadMode 1, then reloads from scratch.
     */
    public void showNetworkError() {
        finishRefresh();
        adapter.clearItems();
        adapter.notifyDataSetChanged();
        page = 1;
        loadMode = 1;
        loadData();
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {
    }

    /**
     * 1000 is AMap's success code; any other code shows a failure message and ends the refresh
     * indicator.
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // 1000 is AMap's success code. Other codes show a failure message and finish the refresh
        // indicator.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // A result for an older query is dropped without ending the refresh, so the latest
                // query's reply decides the list.
                if (result.getQuery().equals(poiQuery)) {// 是否是同一条
                    finishRefresh();
                    poiResult = result;
                    poiItems = poiResult.getPois();// 取得poiitem数据
                    onListReceived(poiItems);
                    adapter.notifyDataSetChanged();
                }
            } else {
                ToastUtil.showToast(context, "查询失败", 100);
                finishRefresh();
            }
        } else {
            ToastUtil.showToast(context, "查询失败", 100);
            finishRefresh();
        }
    }

    @Override
    public void onListItemClick(AdapterView<?> parent, View v, int position, long id) {
        if(position==0){
            getActivity().finish();
        }else{
            Intent intent = new Intent();
            intent.putExtra("add_location", (PoiItem) adapter.getItem(position -1));  //修正下标
            // Result code 800 tells the caller a POI is attached under "add_location".
            getActivity().setResult(800, intent);
            getActivity().finish();
        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 101 with a granted first permission restarts locating, and that
        // follows the same callback path as loadData.
        if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocation(new ObjectCallback() {
                @Override
                public void onResult(Object object) {
                    location = (AMapLocation) object;
                    loadData(); //再次请求poi数据
                    stopLocation();
                }
            });
        }
    }
}
