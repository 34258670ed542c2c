/*
 * Builds signed form POST requests and runs them on one shared OkHttp client, either blocking
 * (fetchString, fetchJson) or queued with an OkHttp Callback (postAsync, getAsync). Every POST
 * gets timestamp, device type, version and member id added, its fields sorted by key, and a sig
 * field computed from the full map. fetchJson unwraps the server envelope and returns the data
 * object only when resCode is "0". GET requests carry none of the common fields and no signature.
 */
package com.evronia.sport.rest.http;

import com.evronia.lib.util.JsonUtil;
import com.evronia.sport.AppContext;
import com.evronia.sport.constants.ApiConstants;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpManager {

    private OkHttpClient client;
    private static HttpManager instance;

    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    public OkHttpClient getClient() {
        return client;
    }

    private HttpManager() {
        // Connect 30 s, read 20 s, write 20 minutes; every call made through the singleton shares
        // these settings.
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.MINUTES)
                .build();
    }

    /**
     * Lazy singleton, created at most once under the class lock on first use.
     */
    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    public Request buildRequest(String url, Map<String, String> params) {
        return buildRequestWithTag(url, params, null);
    }


    /**
     * Mutates the caller's map: timestamp and devtype are always overwritten, while versionno and
     * memberid are only added when absent, and memberid is empty when no member is logged in. A
     * null map is replaced by a fresh one.
     */
    private Request buildRequestWithTag(String url, Map<String, String> params, String tag) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params == null) {
            params = new HashMap<String, String>();
        }

        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("devtype", "1");
        if (!params.containsKey("versionno")) {
            params.put("versionno", AppContext.getInstance().getVersionInfo(0));
        }
        if (!params.containsKey("memberid")) {
            if (AppContext.getInstance().getMember() != null) {
                params.put("memberid", AppContext.getInstance().getMember().getUserid());
            } else {
                params.put("memberid", "");
            }
        }

        // parameters are added in key order before signing
        List<Map.Entry<String, String>> entrys = new ArrayList<Map.Entry<String, String>>(
                params.entrySet());
        // Example: with keys memberid, timestamp, devtype and versionno, the form fields come out
        // as devtype, memberid, timestamp, versionno; sig is appended after them and is not in the
        // map it is computed from.
        Collections.sort(entrys,
                new Comparator<Map.Entry<String, String>>() {
                    @Override
                    public int compare(Map.Entry<String, String> obj1,
                                       Map.Entry<String, String> obj2) {
                        return obj1.getKey().toString()
                                .compareTo(obj2.getKey());
                    }
                });
        for (Map.Entry<String, String> entry : entrys) {
            builder.add(entry.getKey(), entry.getValue());
        }
        String sig = new ApiConstants().signParams(params);
        builder.add("sig", sig);

        // buildRequest always passes null here, so its requests carry no tag.
        if (tag != null) {
            return new Request.Builder().url(url).post(builder.build()).tag(tag).build();
        } else {
            return new Request.Builder().url(url).post(builder.build()).build();
        }
    }

    /**
     * Blocks the calling thread; returns an empty string for non-2xx responses and for any
     * exception, so callers cannot tell those cases from an empty body.
     */
    public String fetchString(String url, Map<String, String> paras) {
        Request request = buildRequest(url, paras);
        Call call = client.newCall(request);
        String result = "";
        try {
            Response response = call.execute();
            if (response.isSuccessful()) {
                result = response.body().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable ignored) {
        }
        return result;
    }

    /**
     * Expects a body with resCode, resDesc and data; returns data parsed as a map when resCode is
     * "0", otherwise null.
     */
    public Map fetchJson(String url, Map<String, String> paras) {
        JsonObject json = JsonUtil.parseJsonObject(fetchString(url, paras));
        String resCode = json.get("resCode").getAsString();
        json.get("resDesc").getAsString();
        String data = json.get("data").toString();
        if (resCode.equalsIgnoreCase("0")) {
            Map res = JsonUtil.parseMap(data);
            return res;
        }
        return null;
    }

    public final void postAsync(String url, Map<String, String> paras, final HttpCallback callback, Callback cb) {
        Request request = buildRequest(url, paras);
        Call call = client.newCall(request);
        call.enqueue(cb);

    }

    /**
     * 获取请求数据
     */
    public void getAsync(String url, Callback cb) {
        // The URL is used as given, so any query must already be in it.
        Request request = new Request.Builder().url(url).build();
        Call call = client.newCall(request);
        call.enqueue(cb);
    }

}
