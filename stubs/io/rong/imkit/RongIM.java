// Stand-in for the RongCloud IM 2.x SDK (io.rong), written from the app's calls; IM is not rebuilt.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.notification.PushNotificationMessage;

import java.util.Locale;

/**
 * Entry point of the IM kit. There is no IM server: {@link #connect} succeeds for any non-empty
 * token, the listeners the app sets are kept, and the chat screens are asked for with the SDK's
 * rong:// view intents. Tests feed received messages, pushes and connection changes through the
 * {@code deliver...} methods.
 */
public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    static UserInfoProvider userInfoProvider;
    private static GroupInfoProvider groupInfoProvider;
    private static RongIMClient.OnReceiveMessageListener receiveMessageListener;
    private static RongIMClient.OnReceivePushMessageListener receivePushMessageListener;
    static ConversationListBehaviorListener conversationListBehaviorListener;
    static ConversationBehaviorListener conversationBehaviorListener;
    private OnReceiveUnreadCountChangedListener unreadCountChangedListener;
    private Conversation.ConversationType[] unreadCountTypes = {};

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Makes the {@link RongContext} from the application context. */
    public static void init(Context context) {
        RongContext.init(context);
    }

    /**
     * Connects with the token the app server issued. A non-empty token succeeds at once with the
     * token standing for the user id (there is no server to resolve it); an empty one is refused.
     */
    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        // The callback runs at once on the caller's thread, before connect returns; the real SDK
        // calls back asynchronously after the server answers.
        if (callback != null) {
            if (token != null && !token.isEmpty()) {
                RongIMClient.getInstance().connected(token);
                callback.onSuccess(token);
            } else {
                callback.onTokenIncorrect();
            }
        }
        return RongIMClient.getInstance();
    }

    /**
     * The cache flag is ignored in this stub.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    /**
     * Kept but never asked for a group card in this stub, unlike the real SDK.
     */
    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void setOnReceivePushMessageListener(RongIMClient.OnReceivePushMessageListener listener) {
        receivePushMessageListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    /** Sets the extension panel of a conversation type; the stand-in's chat screen has no panel to show it. */
    public void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
    }

    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }

    /** Keeps the listener; it is told the unread total of the types when a message of one arrives. */
    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
                                                       Conversation.ConversationType... types) {
        unreadCountChangedListener = listener;
        unreadCountTypes = types;
    }

    /** Replaces a cached user card; the stand-in keeps no cache. */
    public void refreshUserInfoCache(UserInfo userInfo) {
    }

    /** Opens the private chat with a user: a view intent for rong://package/conversation/private. */
    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    /** Opens a conversation: a view intent for rong://package/conversation/type. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(type.name().toLowerCase(Locale.ROOT))
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        startView(context, uri);
    }

    /** Opens the conversation list: a view intent for rong://package/conversationlist. */
    public void startConversationList(Context context) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .build();
        startView(context, uri);
    }

    private static void startView(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ------------------------------------------------------------------ test hooks

    /**
     * Test hook: a message arrives. It counts as unread, the unread count listener is told the new
     * total when the message's conversation type is one it watches, and the message goes to the
     * listener the app set; false when there is none.
     */
    public boolean deliverReceivedMessage(Message message, int left) {
        RongIMClient.getInstance().countReceived(message);
        if (unreadCountChangedListener != null
                && java.util.Arrays.asList(unreadCountTypes).contains(message.getConversationType())) {
            unreadCountChangedListener.onMessageIncreased(RongIMClient.getInstance().unreadOf(unreadCountTypes));
        }
        return receiveMessageListener != null && receiveMessageListener.onReceived(message, left);
    }

    /** Test hook: asks the app's user info provider for a user's card, as a chat screen does; null without one. */
    public UserInfo deliverUserInfoRequest(String userId) {
        return userInfoProvider == null ? null : userInfoProvider.getUserInfo(userId);
    }

    /** Test hook: hands a push to the listener the app set; false when there is none. */
    public boolean deliverPushMessage(PushNotificationMessage message) {
        return receivePushMessageListener != null && receivePushMessageListener.onReceivePushMessage(message);
    }

    /** Test hook: reports a connection change to the listener set through {@link RongIMClientWrapper}. */
    public void deliverConnectionStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        if (RongIMClientWrapper.connectionStatusListener != null) {
            RongIMClientWrapper.connectionStatusListener.onChanged(status);
        }
    }

    // ------------------------------------------------------------------ listener types

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    /** Clicks in a chat; returning true means the app handled it. */
    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);
    }

    /** Clicks in the conversation list; returning true means the app handled it. */
    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }
}
