package com.evronia.sport.rest;

import com.evronia.sport.rest.http.HttpCallback;

/**
 * API interface for Status operations.
 */
public interface StatusApi {

    /**
     * Get a count.
     *
     * @param member
     * @param callback the callback for async result.
     */
    void loadCount(int member, HttpCallback callback);

    /**
     * Get a summary.
     *
     * @param member
     * @param callback the callback for async result.
     */
    void loadSummary(String member, HttpCallback callback);
}
