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
     * Get order by ID.
     * 根据 ID 获取订单
     *
     * @param orderId  the order ID.
     * @param callback the callback for async result.
     */
    void loadOrder(String orderId, HttpCallback callback);

    /**
     * Submit an order.
     * 提交订单
     *
     * @param price
     * @param quantity
     * @param currency
     * @param mode
     * @param address
     * @param callback
     */
    void submitOrder(String price, String quantity, String currency, String mode, String address, HttpCallback callback);

    /**
     * Pay an order.
     * 支付订单
     *
     * @param orderId  the order ID.
     * @param callback the callback for async result.
     */
    void payOrder(String orderId, HttpCallback callback);
}
