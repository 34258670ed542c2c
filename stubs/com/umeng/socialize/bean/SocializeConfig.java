// Stand-in for the Umeng social SDK (com.umeng.socialize), written from the app's calls; sign-in and share are not rebuilt.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Settings of a share service (old API). No SSO handler is ever registered here.
 */
public class SocializeConfig {

    /** The SSO handler waiting for this request code's result: none. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }

    /** Drops the share listeners; none are kept. */
    public void cleanListeners() {
    }
}
