// Stand-in for the Umeng social SDK (com.umeng.socialize), written from the app's calls; sign-in and share are not rebuilt.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SocializeConfig;

/** A share service (old API). */
public interface UMSocialService {

    SocializeConfig getConfig();
}
