// Stand-in for the Umeng social SDK (com.umeng.socialize), written from the app's calls; sign-in and share are not rebuilt.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

/** Listener types of the old API. */
public class SocializeListeners {

    /** Told when a share starts and how it ended (code 200 is success). */
    public interface SnsPostListener {

        void onStart();

        void onComplete(SHARE_MEDIA platform, int code, SocializeEntity entity);
    }
}
