package com.evronia.sport.rest;

import com.evronia.sport.rest.http.HttpCallback;

/**
 * API interface for Location operations.
 * 地图定位 API 接口 - 用于位置跟踪
 */
public interface LocationApi {

    /**
     * Parameter order is longitude first, then latitude, the reverse of the usual lat/lng order;
     * swapping them places the point elsewhere.
     */
    void getNearIndex(double lng, double lat, String areaCode, HttpCallback callback);

    void getMessages(int page, HttpCallback callback);

    /**
     * Get the home page.
     * 获取首页
     *
     * @param callback
     */
    void getIndexInfo(HttpCallback callback);

    void deleteMessage(String id, HttpCallback callback);

    /**
     * Tracking start and stop are separate calls that report back through their callbacks.
     */
    void startTracking(HttpCallback callback);

    void stopTracking(HttpCallback callback);

    void clearLocations(HttpCallback callback);

}
