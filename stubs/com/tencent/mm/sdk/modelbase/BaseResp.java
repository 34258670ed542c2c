// Stand-in for the WeChat Open SDK (com.tencent.mm.sdk), written from the app's calls; no payment is made.
package com.tencent.mm.sdk.modelbase;

/** WeChat's answer to a request: errCode 0 done, -1 error, -2 cancelled by the user. */
public abstract class BaseResp {

    public int errCode;

    public abstract int getType();
}
