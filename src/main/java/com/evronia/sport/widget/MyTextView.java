/*
 * A TextView with font padding turned off in every constructor. On each draw it shifts the text
 * vertically by the gap between the font's top and ascent metrics. The metrics are read from the
 * paint on the first draw and kept for all later draws.
 */
package com.evronia.sport.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView {

    private boolean useFontMetricsOffset = true;
    Paint.FontMetricsInt fontMetrics;

    public MyTextView(Context context) {
        super(context);
        setIncludeFontPadding(false);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setIncludeFontPadding(false);
    }

    @SuppressLint("NewApi")
    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr,
                      int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setIncludeFontPadding(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (useFontMetricsOffset) {
            if (fontMetrics == null) {
                fontMetrics = new Paint.FontMetricsInt();
                getPaint().getFontMetricsInt(fontMetrics);
            }
            // Top lies at or above ascent, so the offset is zero or negative and moves the drawing
            // up. For example, a top of -30 and an ascent of -26 give a shift of -4 px.
            canvas.translate(0, fontMetrics.top - fontMetrics.ascent);
        }
        super.onDraw(canvas);
    }

}
