package com.evronia.sport.rest;

import com.evronia.sport.rest.http.HttpCallback;

/**
 * API interface for Rank operations.
 * 排名操作 API 接口 - 用于排行榜和排名查询
 */
public interface RankApi {

    /**
     * Get rank by ID.
     * 根据 ID 获取排名
     *
     * @param type     the rank type.
     * @param callback the callback for async result.
     */
    void loadRankingById(String type, HttpCallback callback);

    /**
     * Get step statistics.
     * 获取步数统计分页。
     *
     * @param type     week, month or year.
     * @param page     the page number.
     * @param callback the callback for async result.
     */
    void getStepStatistics(int type, int page, HttpCallback callback);

    /**
     * Get sport statistics.
     * 获取运动统计
     *
     * @param type      week, month or year.
     * @param interests sport type, 0 for all.
     * @param page      the page number.
     * @param callback  the callback for async result.
     */
    void getSportStatistics(int type, int interests, int page, HttpCallback callback);
}
