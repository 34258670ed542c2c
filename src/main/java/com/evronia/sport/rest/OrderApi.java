package com.evronia.sport.rest;

import com.evronia.sport.rest.http.HttpCallback;

/**
 * API interface for Order operations.
 * 订单操作 API 接口 - 用于创建订单和支付
 */
public interface OrderApi {

    /**
     * Generate an order number.
     * 生成订单号
     *
     * @param typeCode the type code.
     * @return the order number.
     */
    String generateOrderNo(String typeCode);

    /**
     * Get my orders.
     * 获取我的订单
     *
     * @param callback the callback for async result.
     */
    void loadOrders(HttpCallback callback);

    /**
     * Get the weather of a city.
     * 获取天气
     *
     * @param code     the city code.
     * @param callback the callback for async result.
     */
    void getWeather(String code, HttpCallback callback);

    /**
     * Report a crash.
     * 提交错误日志
     *
     * @param memberId
     * @param errorLog
     * @param sysVersion
     * @param brand
     * @param createTime
     * @param callback
     */
    void reportCrash(String memberId, String errorLog, String sysVersion, String brand, String createTime, HttpCallback callback);

    /**
     * Ask whether a newer version than versionNo exists.
     * 版本检查
     *
     * @param versionNo the running version code.
     * @param callback the callback for async result.
     */
    void checkVersion(String versionNo, HttpCallback callback);
}
