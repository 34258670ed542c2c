/*
 * Bridges the RongIM SDK to the app through one instance that registers itself, in its
 * constructor, as user and group info provider, message and push listener, conversation behavior
 * listener and connection listener. It also installs image and camera input extensions for private
 * chats. System text messages carry IMMessageInfo JSON in their extra or push data. They become
 * EventBus events, and system notifications when the app is not on top. Private messages become
 * EventBus events or are handed to PushNotificationManager, while portrait and image clicks open
 * in-app activities. init must run before getInstance returns anything but null.
 */
package com.evronia.sport;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evronia.lib.util.DeviceUtil;
import com.evronia.lib.util.JsonUtil;
import com.evronia.lib.util.LogUtil;
import com.evronia.lib.util.ObjectUtils;
import com.evronia.sport.push.PushNotificationManager;
import com.evronia.sport.rest.api.ApiFactory;
import com.evronia.sport.util.SystemUtils;
import com.evronia.sport.model.system.IMMessageInfo;
import com.evronia.sport.ui.MainActivity;
import com.evronia.sport.ui.SplashActivity;
import com.evronia.sport.ui.common.ImageEditActivity;
import com.evronia.sport.ui.user.activity.OtherHomeActivity;
import com.evronia.sport.ui.user.activity.UserHomeActivity;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongIM.ConversationBehaviorListener;
import io.rong.imkit.RongIM.ConversationListBehaviorListener;
import io.rong.imkit.RongIM.OnReceiveUnreadCountChangedListener;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.RongIMClient.OnReceiveMessageListener;
import io.rong.imlib.RongIMClient.OnReceivePushMessageListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.notification.PushNotificationMessage;

import org.simple.eventbus.EventBus;

/**
 * @describe init rongim push
 */
public class RongImHandler
        implements Handler.Callback, ConversationBehaviorListener, ConversationListBehaviorListener,
        RongIM.GroupInfoProvider, RongIM.UserInfoProvider, ConnectionStatusListener //
        , OnReceiveMessageListener, OnReceivePushMessageListener {


    /**
     * Stays null until init runs; getInstance returns this field as is.
     */
    private static RongImHandler instance;
    private Context context;

    /**
     * Only the first call creates the instance and sets PushNotificationManager's context; later
     * calls, even with another context, change nothing.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (RongImHandler.class) {
                if (instance == null) {
                    instance = new RongImHandler(context);
                    PushNotificationManager.getInstance().setContext(context);
                }
            }
        }
    }

    private RongImHandler(Context context) {
        this.context = context;
        registerRongListeners();
    }

    public static RongImHandler getInstance() {
        return instance;
    }

    private void registerRongListeners() {

        RongIM.setUserInfoProvider(this, true);
        RongIM.setGroupInfoProvider(this, true);

        RongIM.setOnReceiveMessageListener(this);
        RongIM.setOnReceivePushMessageListener(this);

        RongIM.setConversationListBehaviorListener(this);
        RongIM.setConversationBehaviorListener(this);


        // Private conversations get exactly these two extension entries, image picking and camera.
        InputProvider.ExtendProvider[] provider = {
                new ImageInputProvider(RongContext.getInstance()),// 图片**
                new CameraInputProvider(RongContext.getInstance()) // 照相功能**
        };

        RongIM.getInstance().resetInputExtensionProvider(ConversationType.PRIVATE, provider);

        RongIMClient rongIMClient = RongIM.getInstance().getRongIMClient();
        // The connection listener is registered through the wrapper's static setter; onChanged
        // below receives the status changes.
        RongIMClientWrapper.setConnectionStatusListener(this);

    }

    /**
     * This is not called from the constructor and must be invoked separately. Counts the SDK
     * reports for the four listed conversation types are posted under the tag
     * im_read_message_count.
     */
    public void registerUnreadCountListener() {

        ConversationType[] conversationTypes = {ConversationType.PRIVATE, ConversationType.DISCUSSION, ConversationType.GROUP, ConversationType.PUBLIC_SERVICE};
        RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new OnReceiveUnreadCountChangedListener() {
            @Override
            public void onMessageIncreased(int i) {
                EventBus.getDefault().post(Integer.valueOf(i), "im_read_message_count");
            }
        }, conversationTypes);
    }

    /**
     * Returning false means any Handler using this as its callback falls back to its own
     * handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * 收到消息的回调：应用不在前台时为系统消息生成通知，私信则发送事件。
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onReceived(io.rong.imlib.model.Message message, int occurtime) {
        boolean hasPkg = false;
        if (message != null) {


            Conversation.ConversationType type = message.getConversationType();
            if (type == ConversationType.SYSTEM) {
                //系统消息
                if (message.getObjectName().equalsIgnoreCase("rc:txtmsg")) {
                    TextMessage txtMessage = (TextMessage) message.getContent();
                    IMMessageInfo imMessage = JsonUtil.fromJsonClass(txtMessage.getExtra(), IMMessageInfo.class);

                    // In the background the event is posted, a notification is shown and true is
                    // returned. In the foreground only the event is posted and the method returns
                    // false.
                    if (!SystemUtils.isAppOnTop(this.context)) {
                        boolean showSystem = hasPkg;
                        postSystemMessage(showSystem, imMessage);

                        NotificationManager service = (NotificationManager) RongContext.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("data", imMessage);
                        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification from
                        // here share one PendingIntent, so the newest data extra replaces the one
                        // in any notification still showing.
                        PendingIntent pendingIntent = PendingIntent.getActivity(RongContext.getInstance(), 0 //
                                , intent, PendingIntent.FLAG_UPDATE_CURRENT);

                        // Types 1 and 3 use the message id as the notification id, so each stays
                        // separate, while type 2 uses the fixed id 1, so each replaces the last.
                        // Any other type shows nothing but still returns true.
                        switch (imMessage.getType()) {
                            case 1:

                                // msg becomes the notification title and title becomes its text;
                                // type 3 uses the same order.
                                String title = imMessage.getMsg();
                                String message1 = imMessage.getTitle();
                                Notification notification = buildNotification(title, message1, pendingIntent);

                                service.notify(message.getMessageId(), notification);
                                break;
                            case 2:

                                String type1 = imMessage.getDescs().get("type").toString();

                                // The type value is read as number text ending in a dot, e.g.
                                // "101.0" gives "101", which is 101 and selects the like text. An
                                // empty value gives 0 and the default text. A non-empty value must
                                // contain a dot for substring to work.
                                int itmp = ObjectUtils.isEmpty(type1) ? 0 : Integer.parseInt(type1.substring(0, type1.indexOf(".")));
                                String desc = "";
                                switch (itmp) {
                                    case 101:
                                        desc = "你有条点赞消息";
                                        break;
                                    case 102:
                                        desc = "你有条评论消息";
                                        break;
                                    default:
                                        desc = "你有一条新消息";
                                        break;
                                }

                                notification = buildNotification("运动宝", desc, pendingIntent);
                                service.notify(1, notification);
                                break;
                            case 3:

                                String m = imMessage.getMsg();
                                String t = imMessage.getTitle();
                                notification = buildNotification(m, t, pendingIntent);

                                service.notify(message.getMessageId(), notification);
                                break;
                        }

                        return true;
                    } else {
                        boolean showSystem = false;
                        postSystemMessage(showSystem, imMessage);
                    }

                }
            } else if (type == ConversationType.PRIVATE) {
                String senderUserId = message.getSenderUserId();

                EventBus.getDefault().post(senderUserId, "im_private_message");
            }
        }

        return false;
    }

    @SuppressLint("NewApi")
    private Notification buildNotification(String title, String text, PendingIntent pendingIntent) {
        Bitmap icon = loadAppIcon();

        // The large icon is the app icon bitmap. DEFAULT_ALL turns on default sound, vibration and
        // lights, and auto-cancel removes the notification once it is tapped.
        return newBuilder().setLargeIcon(icon).setSmallIcon(R.drawable.ic_launcher) //
                .setTicker("运动宝发来一条新消息").setContentTitle(title) //
                .setContentText(text) //
                .setContentIntent(pendingIntent).setAutoCancel(true)//
                .setDefaults(Notification.DEFAULT_ALL) //
                .build();
    }

    /** From Android O on, a notification needs a channel or the system drops it. */
    @SuppressLint("NewApi")
    private static Notification.Builder newBuilder() {
        Context context = RongContext.getInstance();
        // Below Android O the builder needs no channel. From O on, the channel is created on each
        // call, and creating an existing channel id does not add a second one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return new Notification.Builder(context);
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                new NotificationChannel("system_message", "System message", NotificationManager.IMPORTANCE_DEFAULT));
        return new Notification.Builder(context, "system_message");
    }

    /**
     * 收到Push消息：系统消息生成通知，私信交给推送通知管理处理。
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onReceivePushMessage(PushNotificationMessage message) {
        // Every push field is logged at error level before any filtering.
        LogUtil.errorWithTag("rongyun ", "extra:" + message.getExtra() + " objectName:"
                + message.getObjectName() + " pushContent:" + message.getPushContent()
                + " pushData:"
                + message.getPushData() + " pushTitle:" + message.getPushTitle() + " ConversationType:"
                + message.getConversationType() + " pushContent:"
                + message.getPushContent());

        Conversation.ConversationType type = message.getConversationType();

        if (type == ConversationType.SYSTEM) {
            //系统消息
            if (message.getObjectName().equalsIgnoreCase("rc:txtmsg")) {
                String pushData = message.getPushData();

                // Empty push data falls through to return false, and so does data that parses to
                // null.
                if (!ObjectUtils.isEmpty(pushData)) {
                    IMMessageInfo imMessage = JsonUtil.fromJsonClass(pushData, IMMessageInfo.class);
                    if (imMessage == null) {
                        return false;
                    }

                    Intent i = new Intent(context, SplashActivity.class);
                    i.setAction(Intent.ACTION_VIEW);

                    Uri parse = Uri.parse("rong://" + RongContext.getInstance().getPackageName());//
                    i.setData(parse.buildUpon()//
                            .appendPath("push_message")//
                            .appendQueryParameter("pushData", pushData)//
                            .appendQueryParameter("pushId", message.getPushId())//
                            .build());//


                    PendingIntent ii = PendingIntent.getActivity(RongContext.getInstance(), 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
                    Notification notification = newBuilder().setLargeIcon(loadAppIcon()).setSmallIcon(R.drawable.ic_launcher)//
                            .setTicker("运动宝发来一条新消息").setContentTitle(imMessage.getMsg())//
                            .setContentText(imMessage.getTitle())//
                            .setContentIntent(ii).setAutoCancel(true)//
                            .setDefaults(Notification.DEFAULT_ALL)//
                            .build();
                    NotificationManager service = (NotificationManager) RongContext.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
                    // The fixed id 0 makes each new system push notification replace the previous
                    // one.
                    service.notify(0, notification);
                    return true;
                }

            }
        } else if (type == ConversationType.PRIVATE) {
            // Private pushes are left to PushNotificationManager and reported as handled.
            PushNotificationManager.getInstance().onReceivePush(message);
            return true;
        }
        return false;
    }

    /**
     * showSystem is not read here. Subscribers must use the tag string exactly as spelled,
     * im_systwem_message.
     */
    private void postSystemMessage(boolean showSystem, IMMessageInfo imMessage) {
        // 发送系统消息事件
        if (imMessage != null) {
            EventBus.getDefault().post(imMessage, "im_systwem_message");
            LogUtil.error("--------getFromid:" + imMessage.getFromid());
        }
    }

    private Bitmap loadAppIcon() {
        // The app icon must load as a BitmapDrawable for this cast to succeed.
        return ((BitmapDrawable) RongContext.getInstance().getApplicationInfo().loadIcon(RongContext.getInstance().getPackageManager())).getBitmap();
    }

    @Override
    public io.rong.imlib.model.Group getGroupInfo(String s) {
        // Group info is always null, so RongIM gets no group details from this provider.
        return null;
    }

    // 用户信息提供者
    @Override
    public io.rong.imlib.model.UserInfo getUserInfo(String s) {
        // The user lookup result goes straight back to RongIM.
        return ApiFactory.createSearchService().getUserInfo(s);
    }

    // 网络状态监听
    @Override
    public void onChanged(ConnectionStatus connectionStatus) {

        // Only KICKED_OFFLINE_BY_OTHER_CLIENT triggers an action, posting 1 under login_other; the
        // other statuses listed and any unlisted ones do nothing.
        switch (connectionStatus) {

            case CONNECTED://链接成功
                break;
            case DISCONNECTED://断开连接
                break;
            case CONNECTING://连接中
                break;
            case NETWORK_UNAVAILABLE://网络不可用
                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线
                EventBus.getDefault().post(Integer.valueOf(1), "login_other");
                break;
        }
    }

    // 会话列表点击监听
    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        // The unread count is posted before it is cleared, so subscribers get the number to
        // remove. Returning false leaves the click unhandled here.
        int UnReadMessageCount = uiConversation.getUnReadMessageCount();
        EventBus.getDefault().post(UnReadMessageCount, "im_read_message_count_change");

        RongIMClient rongIMClient = RongIM.getInstance().getRongIMClient();
        rongIMClient.clearMessagesUnreadStatus(uiConversation.getConversationType(), uiConversation.getConversationTargetId());
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    @Override
    public boolean onConversationPortraitClick(Context context, ConversationType conversationType, String s) {

        return false;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, ConversationType conversationType, String s) {
        return false;
    }

    @Override
    public boolean onUserPortraitClick(Context context, ConversationType conversationType, UserInfo userInfo) {
        boolean result = false;
        if (userInfo != null) {
            String tmp = userInfo.getUserId();
            // A tapped user whose id matches the logged-in member's id, ignoring case, opens
            // UserHomeActivity; anyone else opens OtherHomeActivity with the id in the bundle.
            // getMember must be non-null at this point.
            if (tmp.equalsIgnoreCase(AppContext.getInstance().getMember().getUserid())) {
                DeviceUtil.startActivity(context, UserHomeActivity.class);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("id", userInfo.getUserId());
                DeviceUtil.startActivityWithBundle(context, OtherHomeActivity.class, bundle);
            }
            result = true;
        }
        return result;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, ConversationType conversationType, UserInfo userInfo) {

        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, io.rong.imlib.model.Message message) {
        boolean result = false;
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof ImageMessage && ((ImageMessage) messageContent).getRemoteUri() != null) {
            ImageMessage imageMessage = (ImageMessage) messageContent;
            Bundle bundle = new Bundle();
            bundle.putString("url", imageMessage.getRemoteUri().getScheme() + ":" + imageMessage.getRemoteUri().getSchemeSpecificPart());
            DeviceUtil.startActivityWithBundle(context, ImageEditActivity.class, bundle);
            result = true;
        }
        return result;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, io.rong.imlib.model.Message message) {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        return false;
    }

}
