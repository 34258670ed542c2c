// Stand-in for the RongCloud IM 2.x SDK (io.rong), written from the app's calls; IM is not rebuilt.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

/** The SDK's context, wrapping the application context given to {@link RongIM#init(Context)}. */
public class RongContext extends ContextWrapper {

    private static RongContext instance;

    RongContext(Context base) {
        super(base);
    }

    /** The context made by {@link RongIM#init(Context)}, or null before it. */
    public static RongContext getInstance() {
        return instance;
    }

    public RongIM.UserInfoProvider getUserInfoProvider() {
        return RongIM.userInfoProvider;
    }

    public RongIM.ConversationListBehaviorListener getConversationListBehaviorListener() {
        return RongIM.conversationListBehaviorListener;
    }

    public RongIM.ConversationBehaviorListener getConversationBehaviorListener() {
        return RongIM.conversationBehaviorListener;
    }

    static void init(Context context) {
        Context app = context.getApplicationContext();
        instance = new RongContext(app != null ? app : context);
    }
}
