package com.evronia.sport.rest;

import com.evronia.sport.rest.http.HttpCallback;
import com.evronia.sport.ui.discover.model.SearchInfo;
import com.amap.api.maps.model.LatLng;

/**
 * API interface for Search operations.
 * 搜索操作 API 接口 - 用于地图搜索和路线上传
 */
public interface SportSearchApi {

    // ==================== 按位置/类型搜索 ====================

    /**
     * Search nearby
     * 搜索附近
     *
     * @param longitude
     * @param latitude
     * @param keyword
     * @param searchInfo
     * @param page
     * @param callback
     */
    void searchNearby(double longitude, double latitude, String keyword, SearchInfo searchInfo, int page, HttpCallback callback);

    /**
     * Same parameters as searchNearby; the page argument chooses which result page comes back.
     */
    void searchNearbyNext(double longitude, double latitude, String keyword, SearchInfo searchInfo, int page, HttpCallback callback);

    /**
     * Adds typeCode on top of the keyword to narrow results by category; the other arguments match
     * searchNearby.
     */
    void searchNearbyByType(double longitude, double latitude, String keyword, String typeCode, SearchInfo searchInfo, int page, HttpCallback callback);

    // ==================== 搜索历史 ====================

    /**
     * Load all search history.
     * 加载所有搜索历史
     *
     * @param callback the callback for async result.
     */
    void loadAll(HttpCallback callback);

    /**
     * Get a page of search history.
     * 获取搜索历史分页
     *
     * @param type
     * @param pageNo
     * @param callback
     */
    void loadPage(String type, int pageNo, HttpCallback callback);

    /**
     * Get search history detail.
     * 获取搜索历史详情
     *
     * @param id
     * @param callback
     */
    void loadDetail(String id, HttpCallback callback);

    /**
     * Get search history detail.
     * 获取搜索历史详情
     *
     * @param field
     * @param value
     * @param callback
     */
    void loadDetailBy(String field, String value, HttpCallback callback);

    /**
     * Upload a route.
     * 路线上传
     *
     * @param name
     * @param distance
     * @param speed
     * @param latLngs
     * @param callback
     */
    void uploadRoute(String name, double distance, double speed, LatLng[] latLngs, HttpCallback callback);
    
    // ==================== Action Operations ====================
    
    void removeItem(String item, HttpCallback callback);

    /**
     * Each action method here takes only an item string and reports its outcome through the
     * callback, not a return value.
     */
    void cancelItem(String item, HttpCallback callback);

    void deleteItem(String item, HttpCallback callback);

    void enableItem(String item, HttpCallback callback);

    void finishItem(String item, HttpCallback callback);

    void refreshItem(String item, HttpCallback callback);

    void hideItem(String item, HttpCallback callback);

    void inviteItem(String item, HttpCallback callback);

    void joinItem(String item, HttpCallback callback);

    void kickMember(String item, HttpCallback callback);

    void leaveGroup(String item, HttpCallback callback);

    void modifyItem(String item, HttpCallback callback);

    void notifyItem(String item, HttpCallback callback);

    void openItem(String item, HttpCallback callback);
}
