package com.evronia.sport.widget.imageshow;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ViewPager for a full-screen image viewer. Its adapter stores the image of the page on screen in
 * currentImageView.
 */
public class ImageShowViewPager extends ViewPager {
    /** Image of the page now shown; set by the adapter's setPrimaryItem. */
    public ImageView currentImageView;

    public ImageShowViewPager(Context context) {
        super(context);
    }

    /**
     * Needed to inflate the pager from an XML layout. currentImageView stays null until something
     * assigns it.
     */
    public ImageShowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
