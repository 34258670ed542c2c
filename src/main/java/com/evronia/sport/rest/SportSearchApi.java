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
     * Search nearby roadbooks
     * 搜索附近路书
     *
     * @param latitude
     * @param longitude
     * @param interests
     * @param searchInfo
     * @param page
     * @param callback
     */
    void getNearbyRoadbooks(double latitude, double longitude, String interests, SearchInfo searchInfo, int page, HttpCallback callback);

    /**
     * Same parameters as getNearbyRoadbooks, but lists my roadbooks; the page argument chooses
     * which result page comes back.
     */
    void getMyRoadbookList(double latitude, double longitude, String interests, SearchInfo searchInfo, int page, HttpCallback callback);

    /**
     * Adds areaCode in front of interests to narrow results by city; the other arguments match
     * getNearbyRoadbooks.
     */
    void getNearRoadbookList(double latitude, double longitude, String areaCode, String interests, SearchInfo searchInfo, int page, HttpCallback callback);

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
     * Start a sport.
     * 开始运动
     *
     * @param data
     * @param callback
     */
    void startSport(String data, HttpCallback callback);

    /**
     * Publish a roadbook from a sport.
     * 发布路书
     *
     * @param sportId
     * @param data
     * @param callback
     */
    void publishRoadbook(String sportId, String data, HttpCallback callback);

    /**
     * Get the users near a roadbook.
     * 路书附近的人
     *
     * @param roadbookId
     * @param latitude
     * @param longitude
     * @param rect
     * @param callback
     */
    void getNearbyRoadbookUsers(String roadbookId, double latitude, double longitude, LatLng[] rect, HttpCallback callback);
    
    // ==================== Action Operations ====================
    
    void endSport(String data, HttpCallback callback);

    /**
     * Each action method here takes only an item string and reports its outcome through the
     * callback, not a return value.
     */
    void uploadRealtimePosition(String data, HttpCallback callback);

    void uploadSport(String data, HttpCallback callback);

    void enableItem(String item, HttpCallback callback);

    void quitSport(String id, HttpCallback callback);

    void getRecentSportInfo(String interests, HttpCallback callback);

    void getSportInfo(String interests, HttpCallback callback);

    void inviteItem(String item, HttpCallback callback);

    void getRoadbookDetail(String id, HttpCallback callback);

    void kickMember(String item, HttpCallback callback);

    void leaveGroup(String item, HttpCallback callback);

    void getKmspeedList(String id, HttpCallback callback);

    void deleteSport(String id, HttpCallback callback);

    void getSportDetail(String id, HttpCallback callback);
}
