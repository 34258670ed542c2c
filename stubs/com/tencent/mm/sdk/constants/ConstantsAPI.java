// Stand-in for the WeChat Open SDK (com.tencent.mm.sdk), written from the app's calls; no payment is made.
package com.tencent.mm.sdk.constants;

/** Command types of requests and answers. */
public interface ConstantsAPI {

    int COMMAND_PAY_BY_WX = 5;
}
