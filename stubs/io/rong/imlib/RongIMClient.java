// Stand-in for the RongCloud IM 2.x SDK (io.rong), written from the app's calls; IM is not rebuilt.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.notification.PushNotificationMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM client. With no IM server, messages and pushes reach the app only through the test
 * hooks on {@link io.rong.imkit.RongIM}; each received message is kept in its conversation (the
 * sender's, for a private one) with the messages sent there, and counts as unread until that
 * conversation is marked read. Connecting as another user drops the previous user's messages.
 */
public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();

    /** Unread messages by conversation ("TYPE/targetId"). */
    private final Map<String, Integer> unread = new HashMap<>();
    /** Messages by conversation, oldest first; the conversation with the latest message last. */
    private final Map<String, List<Message>> messages = new LinkedHashMap<>();
    private String currentUserId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Records that a push notification was opened; nothing to report to here. */
    public static void recordNotificationEvent(String pushId) {
    }

    /** Answers the unread total of the given conversation types. */
    public void getUnreadCount(ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        // The answer is given before this call returns, on the caller's thread; the SDK answers
        // later, through the callback.
        callback.onSuccess(unreadOf(types));
    }

    /** Answers the unread count of one conversation. */
    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        callback.onSuccess(unreadOf(type, targetId));
    }

    /** Sends a message to a conversation: it is kept there as sent by the current user. */
    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content) {
        // Every sent message gets id 0 and goes nowhere; the SDK gives each stored message its own
        // id and reports the send through callbacks.
        Message message = new Message(type, targetId, currentUserId, 0, content);
        keep(message);
        return message;
    }

    /** The last message of each conversation, the latest first. */
    public List<Message> getConversationList() {
        // Gives each conversation's last Message, where the SDK gives Conversation objects.
        List<Message> last = new ArrayList<>();
        for (List<Message> conversation : messages.values()) {
            last.add(0, conversation.get(conversation.size() - 1));
        }
        return last;
    }

    /** The messages of one conversation, oldest first. */
    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        List<Message> conversation = messages.get(type + "/" + targetId);
        return conversation == null ? Collections.<Message>emptyList() : new ArrayList<>(conversation);
    }

    /** Marks a conversation as read. */
    public boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        unread.remove(type + "/" + targetId);
        return true;
    }

    /** Stand-in bookkeeping: the user connected; another user's messages and unread counts go. */
    public void connected(String userId) {
        if (!userId.equals(currentUserId)) {
            messages.clear();
            unread.clear();
        }
        currentUserId = userId;
    }

    /** Stand-in bookkeeping: keeps a received message in its conversation and counts it as unread. */
    public void countReceived(Message message) {
        keep(message);
        String key = message.getConversationType() + "/" + message.getTargetId();
        Integer n = unread.get(key);
        unread.put(key, n == null ? 1 : n + 1);
    }

    private void keep(Message message) {
        String key = message.getConversationType() + "/" + message.getTargetId();
        List<Message> conversation = messages.remove(key);
        if (conversation == null) {
            conversation = new ArrayList<>();
        }
        conversation.add(message);
        messages.put(key, conversation);
    }

    /** Stand-in bookkeeping: the unread count of one conversation. */
    public int unreadOf(Conversation.ConversationType type, String targetId) {
        Integer n = unread.get(type + "/" + targetId);
        return n == null ? 0 : n;
    }

    /** Stand-in bookkeeping: the unread total of the given conversation types. */
    public int unreadOf(Conversation.ConversationType... types) {
        int total = 0;
        for (Map.Entry<String, Integer> e : unread.entrySet()) {
            for (Conversation.ConversationType type : types) {
                if (e.getKey().startsWith(type + "/")) {
                    total += e.getValue();
                }
            }
        }
        return total;
    }

    /** Receives the result of a call. */
    public abstract static class ResultCallback<T> {

        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /** Receives the result of connecting; the result of a success is the user id. */
    public abstract static class ConnectCallback extends ResultCallback<String> {

        /** The token was refused; a new one must be fetched from the app server. */
        public abstract void onTokenIncorrect();
    }

    /** Why a call failed; the stand-in never fails a call. */
    public enum ErrorCode {
    }

    public interface ConnectionStatusListener {

        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            CONNECTED, DISCONNECTED, CONNECTING, NETWORK_UNAVAILABLE, KICKED_OFFLINE_BY_OTHER_CLIENT
        }
    }

    public interface OnReceiveMessageListener {

        /** @param left how many received messages are still to come */
        boolean onReceived(io.rong.imlib.model.Message message, int left);
    }

    public interface OnReceivePushMessageListener {

        boolean onReceivePushMessage(PushNotificationMessage message);
    }
}
