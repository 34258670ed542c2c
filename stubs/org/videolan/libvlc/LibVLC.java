// Stand-in for libVLC (org.videolan.libvlc.LibVLC), written from the app's calls; no video is decoded or rendered.
package org.videolan.libvlc;

import java.util.ArrayList;

/**
 * One libVLC instance, made with the command-line options it would run with.
 */
public class LibVLC {

    /**
     * The body is empty here. libVLC's constructor starts a native instance with these options.
     */
    public LibVLC(ArrayList<String> options) {
    }
}
