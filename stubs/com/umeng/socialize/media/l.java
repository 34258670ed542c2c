// Stand-in for the Umeng social SDK (com.umeng.socialize), written from the app's calls; sign-in and share are not rebuilt.
// "l" is the obfuscated name under which the app uses the SDK's share image (UMImage).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/** An image attached to a share, from an address or a bitmap. */
public class l {

    public l(Context context, String url) {
    }

    public l(Context context, Bitmap bitmap) {
    }
}
