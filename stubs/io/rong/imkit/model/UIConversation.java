// Stand-in for the RongCloud IM 2.x SDK (io.rong), written from the app's calls; IM is not rebuilt.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

/** A row of the conversation list. */
public class UIConversation {

    private final Conversation.ConversationType conversationType;
    private final String conversationTargetId;
    private final int unReadMessageCount;

    public UIConversation(Conversation.ConversationType conversationType, String conversationTargetId,
                          int unReadMessageCount) {
        this.conversationType = conversationType;
        this.conversationTargetId = conversationTargetId;
        this.unReadMessageCount = unReadMessageCount;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return conversationTargetId;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }
}
