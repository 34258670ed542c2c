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
     * Get ranking page.
     * 获取排名列表分页。
     *
     * @param page     the page number.
     * @param pageSize page size of ranking entries.
     * @param callback the callback for async result.
     */
    void loadRankingPage(int page, int pageSize, HttpCallback callback);

    /**
     * Get rankings.
     * 获取排名列表
     *
     * @param page     the page number.
     * @param size     page size.
     * @param count    count.
     * @param callback the callback for async result.
     */
    void loadRanking(int page, int size, int count, HttpCallback callback);
}
