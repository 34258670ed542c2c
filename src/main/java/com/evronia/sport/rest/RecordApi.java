package com.evronia.sport.rest;

import com.evronia.sport.rest.http.HttpCallback;

/**
 * API interface for Sport Record operations.
 * 运动记录 API 接口 - 用于管理运动记录
 */
public interface RecordApi {

    /**
     * Get a record by member ID.
     * 根据成员 ID 获取记录
     *
     * @param memberId the member ID.
     * @param callback the callback for async result.
     */
    void loadRecord(int memberId, HttpCallback callback);

    /**
     * Get my records.
     * 获取我的记录
     *
     * @param callback the callback for async result.
     */
    void loadRecords(HttpCallback callback);

    /**
     * Get a record by ID.
     * @param id
     * @param callback
     */
    void loadRecordById(String id, HttpCallback callback);

    /**
     * Save a record.
     * 保存运动记录
     *
     * @param fromAddress
     * @param toAddress
     * @param mode
     * @param duration
     * @param callback
     */
    void saveRecord(String fromAddress, String toAddress, String mode, int duration, HttpCallback callback);
    
    // ==================== 运动记录删除 ====================
    /**
     * Remove a record by ID.
     * 根据 ID 删除记录
     *
     * @param recordId the record ID.
     * @param callback the callback for async result.
     */
    void removeRecord(int recordId, HttpCallback callback);

    /**
     * Remove a record by ID.
     * 根据 ID 删除记录
     *
     * @param recordId the record ID.
     * @param callback the callback for async result.
     */
    void removeRecordById(String recordId, HttpCallback callback);

    // ==================== 运动记录更新 ====================

    /**
     * Update a record.
     * 更新记录
     *
     * @param data     the update data.
     * @param callback the callback for async result.
     */
    void updateRecord(String data, HttpCallback callback);

    /**
     * Check a record.
     * 检查记录
     *
     * @param data     the check data.
     * @param callback the callback for async result.
     */
    void checkRecord(String data, HttpCallback callback);

    /**
     * Export a record.
     * 导出记录
     *
     * @param type     export type.
     * @param callback the callback for async result.
     */
    void exportRecord(String type, HttpCallback callback);
}
