// Stand-in for the RongCloud IM 2.x SDK (io.rong), written from the app's calls; IM is not rebuilt.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/** A text message; the app reads only its extra, which carries JSON for system messages. */
public class TextMessage extends MessageContent {

    private final String extra;

    public TextMessage(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }
}
