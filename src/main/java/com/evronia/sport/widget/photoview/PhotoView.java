package com.evronia.sport.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView for viewing one photo whole: the image is scaled to fit and centred.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FIT_CENTER keeps the aspect ratio, so the whole photo shows, with bars where the shapes
        // differ.
        setScaleType(ScaleType.FIT_CENTER);
    }
}
