package com.evronia.sport.rest;

import com.evronia.sport.rest.http.HttpCallback;

/**
 * API interface for Sport Record operations.
 * 运动记录 API 接口 - 用于管理运动记录
 */
public interface RecordApi {

    /**
     * Get my signed-up events.
     * 获取已报名的赛事列表
     *
     * @param page     the page number.
     * @param callback the callback for async result.
     */
    void getMySignupList(int page, HttpCallback callback);

    /**
     * Get the event banners.
     * 获取赛事广告列表
     *
     * @param callback the callback for async result.
     */
    void getEventBanners(HttpCallback callback);

    /**
     * Get an event by ID.
     * @param id
     * @param callback
     */
    void getEventDetail(String id, HttpCallback callback);

    /**
     * Get events.
     * 获取赛事列表
     *
     * @param name
     * @param areaCode
     * @param interests
     * @param page
     * @param callback
     */
    void getEventList(String name, String areaCode, String interests, int page, HttpCallback callback);
    
    // ==================== 成绩与报名 ====================
    /**
     * Get my grades.
     * 获取我的成绩列表
     *
     * @param page     the page number.
     * @param callback the callback for async result.
     */
    void getMyGradeList(int page, HttpCallback callback);

    /**
     * Sign up for an event.
     * 进行报名
     *
     * @param data     the signup JSON.
     * @param callback the callback for async result.
     */
    void submitSignup(String data, HttpCallback callback);

    // ==================== 详情 ====================

    /**
     * Get a signup's detail.
     * 报名详情
     *
     * @param signupId the signup ID.
     * @param callback the callback for async result.
     */
    void getSignupDetail(String signupId, HttpCallback callback);

    /**
     * Get a grade's detail.
     * 成绩详情
     *
     * @param id       the grade ID.
     * @param callback the callback for async result.
     */
    void loadGradeDetail(String id, HttpCallback callback);

    /**
     * Get the insurance order of a signup.
     * 保单交易信息
     *
     * @param signupId the signup ID.
     * @param callback the callback for async result.
     */
    void getPolicyOrder(String signupId, HttpCallback callback);
}
