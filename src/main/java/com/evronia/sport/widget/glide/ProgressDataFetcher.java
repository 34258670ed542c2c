/*
 * Fetches an image URL for Glide as an InputStream while reporting download progress to an
 * optional Handler. fetchStream builds an OkHttp client whose network interceptor wraps each
 * response body in ProgressResponseBody, so progress fires as the stream is read, not when the
 * call returns. Each progress event becomes a Message with what 1, bytes read in arg1 and content
 * length in arg2. cancel only sets a flag checked after the call finishes, while cleanup closes
 * the stream and cancels the call.
 */
package com.evronia.sport.widget.glide;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ProgressDataFetcher implements DataFetcher<java.io.InputStream> {
    private static final String TAG = "ProgressDataFetcher";
    private final String url;
    private final Handler handler;

    private Call call;

    @Override
    public java.io.InputStream loadData(Priority priority) throws Exception {
        return fetchStream(priority);
    }


    public ProgressDataFetcher(String url, Handler handler) {
        this.url = url;
        this.handler = handler;
    }

    private InputStream stream;
    /**
     * Volatile because cancel may be called from a different thread than the one running
     * fetchStream.
     */
    private volatile boolean cancelled;


    public java.io.InputStream fetchStream(Priority priority)
            throws Exception {
        Request request = new Request.Builder()
                .url(url)
                .build();
        final ProgressListener listener = new ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
                Log.e(TAG, bytesRead + "," + contentLength + done + "");
                // With a null handler the progress is only logged.
                if (handler != null) {
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    // Both counts are cast to int for the message fields, and contentLength may be
                    // -1 when the body length is unknown.
                    message.arg1 = (int) bytesRead;
                    message.arg2 = (int) contentLength;
                    handler.sendMessage(message);
                }
            }
        };
        OkHttpClient client = new OkHttpClient.Builder().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(), listener)).build();
            }
        }).build();
        try {
            call = client.newCall(request);
            Response response = call.execute();
            // The blocking execute cannot be stopped by the flag, so a cancel during the request
            // is only noticed here and returns null.
            if (cancelled) {
                return null;
            }
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }
            stream = response.body().byteStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stream;
    }

    @Override
    public void cleanup() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // no-op
        }

        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public String getId() {
        // A cache key.
        return url;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

}
