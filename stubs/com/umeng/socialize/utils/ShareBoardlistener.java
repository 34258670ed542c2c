// Stand-in for the Umeng social SDK (com.umeng.socialize), written from the app's calls; sign-in and share are not rebuilt.
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.a_2;

/** Told which platform was picked on the share board; "a" is the method's obfuscated name. */
public interface ShareBoardlistener {

    void a(a_2 snsPlatform, SHARE_MEDIA platform);
}
