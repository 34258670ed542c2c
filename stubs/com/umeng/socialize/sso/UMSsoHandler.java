// Stand-in for the Umeng social SDK (com.umeng.socialize), written from the app's calls; sign-in and share are not rebuilt.
package com.umeng.socialize.sso;

import android.content.Intent;

/**
 * Takes the result of a platform's single-sign-on screen (old API). No such screen is opened, so
 * there is nothing to do.
 */
public class UMSsoHandler {

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
