// Stand-in for the RongCloud IM 2.x SDK (io.rong), written from the app's calls; IM is not rebuilt.
package io.rong.notification;

import io.rong.imlib.model.Conversation;

/** A push that arrived while the app was not connected. */
public class PushNotificationMessage {

    private final Conversation.ConversationType conversationType;
    private final String objectName;
    private final String pushId;
    private final String pushTitle;
    private final String pushContent;
    private final String pushData;
    private final String extra;

    public PushNotificationMessage(Conversation.ConversationType conversationType, String objectName, String pushId,
                                   String pushTitle, String pushContent, String pushData, String extra) {
        this.conversationType = conversationType;
        this.objectName = objectName;
        this.pushId = pushId;
        this.pushTitle = pushTitle;
        this.pushContent = pushContent;
        this.pushData = pushData;
        this.extra = extra;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getPushId() {
        return pushId;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getPushData() {
        return pushData;
    }

    public String getExtra() {
        return extra;
    }
}
