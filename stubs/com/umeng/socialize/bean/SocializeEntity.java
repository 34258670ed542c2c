// Stand-in for the Umeng social SDK (com.umeng.socialize), written from the app's calls; sign-in and share are not rebuilt.
package com.umeng.socialize.bean;

/** What a share was about, as reported with its result. */
public class SocializeEntity {
}
