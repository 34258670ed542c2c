/*
 * Contract through which HTTP results arrive: raw response, server error, transport failure,
 * success.
 */
package com.evronia.sport.rest.http;

public interface HttpCallback {
    // 返回值，通常作为数据接口
    public void onResponse(String response);

    public void onError(String errcode, String errinfo);

    public void onFailure(String errorInfo);

    public void onSuccess(String data);
}
