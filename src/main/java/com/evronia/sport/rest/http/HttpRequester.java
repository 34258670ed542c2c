/*
 * One call: post parameters to a URL, reporting through a callback.
 */
package com.evronia.sport.rest.http;

import java.util.Map;

public interface HttpRequester {
    public void request(String url, Map<String, String> paras, HttpCallback callback);
}
