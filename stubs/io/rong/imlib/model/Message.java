// Stand-in for the RongCloud IM 2.x SDK (io.rong), written from the app's calls; IM is not rebuilt.
package io.rong.imlib.model;

import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

/**
 * A message of a conversation, which the target id names (the sender's, for a received one). Its
 * object name follows the content: "RC:TxtMsg" for a {@link TextMessage}, "RC:ImgMsg" for an
 * {@link ImageMessage}.
 */
public class Message {

    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String senderUserId;
    private final int messageId;
    private final MessageContent content;

    public Message(Conversation.ConversationType conversationType, String senderUserId, int messageId,
                   MessageContent content) {
        this(conversationType, senderUserId, senderUserId, messageId, content);
    }

    public Message(Conversation.ConversationType conversationType, String targetId, String senderUserId, int messageId,
                   MessageContent content) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.messageId = messageId;
        this.content = content;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getObjectName() {
        if (content instanceof TextMessage) {
            return "RC:TxtMsg";
        } else if (content instanceof ImageMessage) {
            return "RC:ImgMsg";
        }
        // Other content gives null here; the SDK gives the tag of the content's class.
        return null;
    }

    public MessageContent getContent() {
        return content;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }
}
