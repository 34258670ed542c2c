/*
 * Carries a signed POST from HttpManager back to an HttpCallback on the thread that made the
 * request. The OkHttp callback runs handleResponse on a worker thread, which unwraps the
 * resCode/resDesc/data envelope and posts a message to ResponseHandler. The handler then calls
 * onSuccess, onError, onFailure or, for JsonHttpCallback, onDataParsed. JSON parsing for
 * JsonHttpCallback happens on the worker thread before the message is posted. The class also
 * uploads local files with the Qiniu upload manager, reporting through its own UploadCallback.
 */
package com.evronia.sport.rest.http.impl;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evronia.lib.util.JsonUtil;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.sport.AppContext;
import com.evronia.sport.constants.ApiUrls;
import com.evronia.sport.rest.http.HttpCallback;
import com.evronia.sport.rest.http.HttpManager;
import com.evronia.sport.rest.http.HttpRequester;
import com.evronia.sport.rest.http.JsonHttpCallback;
import com.google.gson.JsonObject;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequesterImpl implements HttpRequester {
    private final static int MSG_ERROR = -1;
    private final static int MSG_FAILURE = -2;
    private final static int MSG_RESPONSE = 0;
    private final static int MSG_SUCCESS = 1;
    private final static int MSG_JSON_SUCCESS = 2;

    /**
     * Created by the first request call and reused afterwards; it delivers on that thread's
     * looper.
     */
    private Handler handler;

    @SuppressLint("HandlerLeak")
    private class ResponseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RESPONSE:
                    String url = msg.obj.toString();
                    callback.onResponse(url);
                    break;
                case MSG_ERROR:
                    String errcode = msg.getData().getString("errcode");
                    String errinfo = msg.getData().getString("errinfo");
                    callback.onError(errcode, errinfo);
                    break;
                case MSG_FAILURE:
                    // Default text, used when msg.obj (the HTTP reason phrase or the IOException
                    // message) is empty.
                    String errorInfo = "网络异常";
                    if (!ObjectUtils.isEmpty(msg.obj)) {
                        errorInfo = msg.obj.toString();
                    }
                    callback.onFailure(errorInfo);
                    break;
                case MSG_SUCCESS:
                    Bundle bundle = msg.getData();
                    if (null != bundle && bundle.containsKey("data")) {
                        String data = bundle.getString("data");
                        callback.onSuccess(data);
                    }
                    break;
                case MSG_JSON_SUCCESS:
                    // Only sent for a JsonHttpCallback, so the cast holds; when onSuccess returned
                    // early on empty data and tag is null, onDataParsed is skipped.
                    JsonHttpCallback jsonHttpCallback = (JsonHttpCallback) callback;
                    if (jsonHttpCallback.getTag() != null) {
                        Object object = jsonHttpCallback.getTag();
                        jsonHttpCallback.onDataParsed(object);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Shared by the handler and the worker thread; each request call replaces it, so one instance
     * serves one outstanding request at a time.
     */
    private HttpCallback callback;

    /**
     * Runs on an OkHttp worker thread; onResponse receives the raw body directly on that thread,
     * before the envelope is examined.
     */
    private void handleResponse(Response response, HttpCallback callback) {
        if (response.isSuccessful()) {
            try {
                String body = response.body().string();
                callback.onResponse(body);
                JsonObject json = JsonUtil.parseJsonObject(body);
                String resCode = json.get("resCode").getAsString();
                String resDesc = json.get("resDesc").getAsString();
                String data = "";
                // Object or array data is kept as JSON text, and a primitive is taken as its
                // string, e.g. "data":5 gives "5". A missing or JSON null data field throws, which
                // lands in the catch below as errcode 1.
                if (json.get("data").isJsonObject()
                        || json.get("data").isJsonArray()) {
                    data = json.get("data").toString();
                } else {
                    data = json.get("data").getAsString();
                }

                // Case-insensitive, but only the text 0 means success; any other code, such as 1,
                // goes to onError with resDesc.
                if (resCode.equalsIgnoreCase("0")) {
                    if (callback instanceof JsonHttpCallback) {
                        // parses on this thread, delivers the parsed object on the handler
                        callback.onSuccess(data);
                        // Sent only after onSuccess has stored the parsed object in the callback's
                        // tag; a parse failure throws into the catch below and becomes errcode 1
                        // instead.
                        handler.sendEmptyMessage(MSG_JSON_SUCCESS);
                    } else {
                        Message msg = Message.obtain();
                        msg.what = MSG_SUCCESS;
                        Bundle bundle = new Bundle();
                        bundle.putString("data", data);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                } else {
                    // Trimmed resDesc when present, otherwise a fixed network-error text.
                    String errInfo = "网络异常";
                    if (!ObjectUtils.isEmpty(resDesc)) {
                        errInfo = resDesc.toString().trim();
                    }
                    Message msg = Message.obtain();
                    msg.what = MSG_ERROR;
                    Bundle bundle = new Bundle();
                    bundle.putString("errcode", resCode);
                    bundle.putString("errinfo", errInfo);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                Message msg = Message.obtain();
                msg.what = MSG_ERROR;
                Bundle bundle = new Bundle();
                bundle.putString("errcode", "1");
                bundle.putString("errinfo", "数据异常");
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        } else {
            // Non-2xx status: the HTTP reason phrase becomes the failure text.
            Message msg = Message.obtain();
            msg.obj = response.message();
            msg.what = MSG_FAILURE;
            handler.sendMessage(msg);
        }
    }

    /**
     * Blocks the calling thread until the response arrives; returns null unless resCode is 0.
     */
    public Map fetchJson(String url, Map<String, String> paras) {
        return HttpManager.getInstance().fetchJson(url, paras);
    }

    @Override
    public void request(String url, Map<String, String> paras, final HttpCallback callback) {
        this.callback = callback;
        // new Handler() binds to the current thread's looper, so the first request must come from
        // a thread that has a looper, usually the main thread.
        if (handler == null) {
            handler = new ResponseHandler();
        }
        HttpManager.getInstance().postAsync(url, paras, callback, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String errorInfo = "";
                if (e != null) {
                    errorInfo = e.getMessage();
                }
                Message msg = Message.obtain();
                msg.obj = errorInfo;
                msg.what = MSG_FAILURE;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the field rather than the parameter, so a later request call on this
                // instance redirects this response to the newer callback.
                handleResponse(response, HttpRequesterImpl.this.callback);
            }
        });
    }

    // Uploads go to the host that ApiUrls names, over plain HTTP.
    private static UploadManager uploadManager = new UploadManager(new Configuration.Builder()
            .zone(new FixedZone(new String[]{ApiUrls.uploadHost})).useHttps(false).build());

    /**
     * Upload results: onFailure2 receives the SDK's error text, and onProgress receives the SDK's
     * progress value for the given key.
     */
    public interface UploadCallback {

        public void onSuccess(String hash, String key);

        public void onFailure2(String errorInfo);

        void onProgress(String key, double percent);
    }

    /**
     * Needs a logged-in member, because the upload token comes from getMember(), which is
     * dereferenced without a check.
     */
    public void uploadFile(String localFile, final UploadCallback callback) {

        String qntoken = AppContext.getInstance().getMember().getQntoken();
        uploadManager.put(localFile, null, qntoken, new UpCompletionHandler() {

            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                Log.e("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                // Success needs status 200 and a hash in the reply; if reading hash or key then
                // fails, the error is only printed and no callback method runs.
                if (info.statusCode == 200 && res.has("hash")) {
                    try {
                        String hash = res.getString("hash");
                        String key2 = res.getString("key");
                        callback.onSuccess(hash, key2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    callback.onFailure2(info.error);
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {

            @Override
            public void progress(String key, double percent) {
                // Progress is forwarded unchanged; among the upload options, only this handler is
                // supplied.
                callback.onProgress(key, percent);
            }
        }, null));
    }

}
