/*
 * Wraps an OkHttp response body so every read from its source reports progress to a
 * ProgressListener. Content type and length pass through to the wrapped body, while source()
 * lazily builds one buffered source around a counting forwarding source. Each read adds the bytes
 * read to a running total and reports the total, the wrapped body's declared length and whether
 * end of stream was hit.
 */
package com.evronia.sport.widget.glide;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

class ProgressResponseBody extends ResponseBody {
    private final ResponseBody responseBody;
    private final ProgressListener progressListener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and then reused, so the running total stays in one counter across all reads.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // A -1 return adds nothing, so reads of 8192, 2000, then -1 report 8192, 10192 and
                // finally 10192 with done true.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                progressListener
                        .onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }
}
