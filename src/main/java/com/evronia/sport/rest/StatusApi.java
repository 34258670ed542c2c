package com.evronia.sport.rest;

import com.evronia.sport.rest.http.HttpCallback;

/**
 * API interface for Status operations.
 */
public interface StatusApi {

    /**
     * Get the wonderful list.
     *
     * @param page
     * @param callback the callback for async result.
     */
    void getWonderfulList(int page, HttpCallback callback);

    /**
     * Get a wonderful detail.
     *
     * @param id
     * @param callback the callback for async result.
     */
    void getWonderfulDetail(String id, HttpCallback callback);
}
