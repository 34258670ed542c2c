// Stand-in for the RongCloud IM 2.x SDK (io.rong), written from the app's calls; IM is not rebuilt.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

/** The panel entry that picks an image to send. */
public class ImageInputProvider extends InputProvider.ExtendProvider {

    public ImageInputProvider(RongContext context) {
        super(context);
    }
}
