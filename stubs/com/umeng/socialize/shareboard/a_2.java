// Stand-in for the Umeng social SDK (com.umeng.socialize), written from the app's calls; sign-in and share are not rebuilt.
// "a_2" is the obfuscated name under which the app refers to a share-board entry (SnsPlatform).
package com.umeng.socialize.shareboard;

/** An entry of the share board. */
public class a_2 {
}
