/*
 * Draws a Glide bitmap with rounded corners at the same size as the source, reusing a pooled
 * ARGB_8888 bitmap when available. The radius is given in density-independent units and converted
 * to pixels once, in the constructor, using the system display density. getId includes the rounded
 * pixel radius so transformations with different radii get different cache keys.
 */
package com.evronia.sport.widget.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Description : 图片圆角处理
 */


public class RoundedCornersTransformation extends BitmapTransformation {
    /**
     * Radius in density-independent units used by the single-argument constructor.
     */
    public static final int DEFAULT_RADIUS = 4;
    /**
     * Per-instance field, so each instance keeps its own radius.
     */
    private float radius = 0f;

    public RoundedCornersTransformation(Context context) {
        this(context, DEFAULT_RADIUS);
    }

    public RoundedCornersTransformation(Context context, int radius) {
        super(context);
        // On a display with density 2.0, the default radius 4 becomes 8 pixels.
        this.radius = radius * Resources.getSystem().getDisplayMetrics().density;
    }


    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(pool, toTransform);
    }


    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // The requested output size is ignored; the result matches the source's width and height.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // The rounded rectangle covers the whole bitmap, so only the corner areas outside the arcs
        // stay unpainted.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // With an 8-pixel radius the id is the class name followed by 8.
        return getClass().getName() + Math.round(radius);
    }
}
