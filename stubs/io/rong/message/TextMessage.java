// Stand-in for the RongCloud IM 2.x SDK (io.rong), written from the app's calls; IM is not rebuilt.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/** A text message: the text a chat shows, and an extra that carries JSON for system messages. */
public class TextMessage extends MessageContent {

    private String content = "";
    private final String extra;

    public TextMessage(String extra) {
        this.extra = extra;
    }

    /** A message with this text and no extra, as a chat sends it. */
    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage(null);
        message.content = text;
        return message;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }
}
