// Stand-in for the Umeng social SDK (com.umeng.socialize), written from the app's calls; sign-in and share are not rebuilt.
package com.umeng.socialize.shareboard;

/** An entry of the share board. */
public class SnsPlatform {
}
