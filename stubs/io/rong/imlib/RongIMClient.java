// Stand-in for the RongCloud IM 2.x SDK (io.rong), written from the app's calls; IM is not rebuilt.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.notification.PushNotificationMessage;

/**
 * The IM client. With no IM server there are no messages, so every unread count is 0; received
 * messages and pushes reach the app only through the test hooks on {@link io.rong.imkit.RongIM}.
 */
public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Records that a push notification was opened; nothing to report to here. */
    public static void recordNotificationEvent(String pushId) {
    }

    /** Answers the unread total of the given conversation types: always 0. */
    public void getUnreadCount(ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        callback.onSuccess(0);
    }

    /** Answers the unread count of one conversation: always 0. */
    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        callback.onSuccess(0);
    }

    /** Marks a conversation as read; there is nothing unread, so it succeeds. */
    public boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        return true;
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
