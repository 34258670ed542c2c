/*
 * Callback fired per read with the running byte total, declared length and end flag.
 */
package com.evronia.sport.widget.glide;

interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
