// Stand-in for the vendor libVLC's video callback (org.videolan.libvlc.VideoInterface), written from the app's calls.
package org.videolan.libvlc;

/**
 * Told the size a video is shown at, so the view that shows it can be resized.
 */
public interface VideoInterface {

    void setSize(int width, int height);
}
