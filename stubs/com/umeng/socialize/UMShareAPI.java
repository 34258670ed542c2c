// Stand-in for the Umeng social SDK (com.umeng.socialize), written from the app's calls; sign-in and share are not rebuilt.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Platform sign-in. No platform can be reached, so every request succeeds on the main looper
 * with fixed test data derived from the platform: sign-in gives {@code access_token} plus
 * {@code uid} (SINA) or {@code openid} (others), such as "weixin-openid-test"; the profile gives
 * the fields the app reads for that platform. No image address is given, so nothing is fetched.
 */
public class UMShareAPI {

    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Signs in with the platform; the listener gets the token and the platform's user id. */
    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, UMAuthListener listener) {
        // No platform is contacted here, and onError and onCancel are never called, unlike the
        // real SDK.
        String name = platform.name().toLowerCase(Locale.ROOT);
        Map<String, String> data = new HashMap<>();
        data.put("access_token", name + "-token-test");
        if (platform == SHARE_MEDIA.SINA) {
            data.put("uid", name + "-uid-test");
        } else {
            data.put("openid", name + "-openid-test");
        }
        complete(listener, platform, ACTION_AUTHORIZE, data);
    }

    /**
     * Fetches the user's profile: WEIXIN {@code nickname}, {@code sex}; QQ {@code nickname},
     * {@code gender}; SINA a JSON {@code result} with {@code screen_name}, {@code gender} and
     * {@code description}.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String name = platform.name().toLowerCase(Locale.ROOT);
        Map<String, String> data = new HashMap<>();
        switch (platform) {
            case SINA:
                data.put("result", "{\"screen_name\":\"" + name + "-user\",\"gender\":\"m\","
                        + "\"description\":\"" + name + "-description\"}");
                break;
            case QQ:
                data.put("nickname", name + "-user");
                data.put("gender", "男");
                break;
            default:
                data.put("nickname", name + "-user");
                data.put("sex", "1");
                break;
        }
        complete(listener, platform, ACTION_GET_PROFILE, data);
    }

    /** Takes a platform screen's result; no platform screen is ever opened. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void complete(final UMAuthListener listener, final SHARE_MEDIA platform, final int action,
                                 final Map<String, String> data) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, action, data);
            }
        });
    }
}
