// Stand-in for the Umeng social SDK (com.umeng.socialize), written from the app's calls; sign-in and share are not rebuilt.
package com.umeng.socialize.bean;

/** The platforms the app shares to and signs in with. */
public enum SHARE_MEDIA {
    SINA, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
