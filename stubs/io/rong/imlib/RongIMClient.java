// Stand-in for the RongCloud IM 2.x SDK (io.rong), written from the app's calls; IM is not rebuilt.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.notification.PushNotificationMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * The IM client. With no IM server, messages and pushes reach the app only through the test
 * hooks on {@link io.rong.imkit.RongIM}; each received message counts as unread in its
 * conversation (the sender's, for a private one) until that conversation is marked read.
 */
public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();

    /** Unread messages by conversation ("TYPE/targetId"). */
    private final Map<String, Integer> unread = new HashMap<>();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Records that a push notification was opened; nothing to report to here. */
    public static void recordNotificationEvent(String pushId) {
    }

    /** Answers the unread total of the given conversation types. */
    public void getUnreadCount(ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        callback.onSuccess(unreadOf(types));
    }

    /** Answers the unread count of one conversation. */
    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        Integer n = unread.get(type + "/" + targetId);
        callback.onSuccess(n == null ? 0 : n);
    }

    /** Marks a conversation as read. */
    public boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        unread.remove(type + "/" + targetId);
        return true;
    }

    /** Stand-in bookkeeping: counts a received message as unread in its conversation. */
    public void countReceived(Message message) {
        String key = message.getConversationType() + "/" + message.getSenderUserId();
        Integer n = unread.get(key);
        unread.put(key, n == null ? 1 : n + 1);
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
