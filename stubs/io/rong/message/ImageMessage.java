// Stand-in for the RongCloud IM 2.x SDK (io.rong), written from the app's calls; IM is not rebuilt.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/** An image message with the address of the full image. */
public class ImageMessage extends MessageContent {

    private final Uri remoteUri;

    public ImageMessage(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }
}
