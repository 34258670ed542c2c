// Stand-in for AlertView (com.bigkoo.alertview), written from the app's calls.
package com.bigkoo.alertview;

/** Told which item of an AlertView was tapped: destructive items first, then the others; cancel is -1. */
public interface OnItemClickListener {

    void onItemClick(Object o, int position);
}
