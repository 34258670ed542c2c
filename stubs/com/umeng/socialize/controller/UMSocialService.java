// Stand-in for the Umeng social SDK (com.umeng.socialize), written from the app's calls; sign-in and share are not rebuilt.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SocializeConfig;

/** A share service (old API); c() is the obfuscated name of getConfig(). */
public interface UMSocialService {

    SocializeConfig getConfig();

    SocializeConfig c();
}
