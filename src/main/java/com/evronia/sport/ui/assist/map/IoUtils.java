package com.evronia.sport.ui.assist.map;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers for the file code.
 */
public class IoUtils {

    /** Closes the stream or file, ignoring null and any error while closing. */
    public static void closeQuietly(Closeable closeable) {
        // Null is accepted, so a finally block can close a stream whose opening failed.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // nothing to do: the data is already written or no longer needed
        }
    }
}
