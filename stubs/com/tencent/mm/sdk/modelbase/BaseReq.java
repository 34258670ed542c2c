// Stand-in for the WeChat Open SDK (com.tencent.mm.sdk), written from the app's calls; no payment is made.
package com.tencent.mm.sdk.modelbase;

/** A request the app sends to WeChat. */
public abstract class BaseReq {

    public abstract int getType();
}
