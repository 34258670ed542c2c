// Stand-in for the RongCloud IM 2.x SDK (io.rong), written from the app's calls; IM is not rebuilt.
package io.rong.imlib.model;

/** Holds the kinds of conversation. */
public class Conversation {

    public enum ConversationType {
        /**
         * Fewer kinds than the SDK, which also has chat rooms and customer service.
         */
        PRIVATE, DISCUSSION, GROUP, PUBLIC_SERVICE, SYSTEM
    }
}
