// Stand-in for the Umeng social SDK (com.umeng.socialize), written from the app's calls; sign-in and share are not rebuilt.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Settings of a share service (old API). The app calls it both by its real method names and by
 * the obfuscated ones: a(int) = getSsoHandler, a() = cleanListeners. No SSO handler is ever
 * registered here.
 */
public class SocializeConfig {

    /** The SSO handler waiting for this request code's result: none. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }

    public UMSsoHandler a(int requestCode) {
        return getSsoHandler(requestCode);
    }

    /** Drops the share listeners; none are kept. */
    public void cleanListeners() {
    }

    public void a() {
        cleanListeners();
    }
}
