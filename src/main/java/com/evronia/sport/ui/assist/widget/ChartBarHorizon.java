/*
 * Draws a horizontal progress bar: a flat track filling the whole view, painted in the bar's color
 * at reduced alpha, and a bar over it whose right edge sits at progress percent of the width. The
 * bar color and starting progress come from styled attributes in the constructor. Each measure and
 * each valid setProgress recompute the cached rectangles from the measured size, and onDraw only
 * paints those rectangles.
 */
package com.evronia.sport.ui.assist.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evronia.sport.Styleables;

public class ChartBarHorizon extends View {
    public static final int DEFAULT_TRACK_COLOR = 0x33FFFFFF;
    public static final int DEFAULT_BAR_COLOR = 0xFF3378D4;

    private Paint trackPaint;
    private Paint barPaint;

    private int progress;
    private int barColor = DEFAULT_BAR_COLOR;
    private int trackColor = DEFAULT_TRACK_COLOR;
    /**
     * Field initializers run after the View superclass constructor returns, so getContext() is
     * already available to dpToPx here.
     */
    private int strokeWidth = dpToPx(2);
    private int cornerRadius;

    RectF trackRect = new RectF();
    RectF barRect = new RectF();

    public ChartBarHorizon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleables.StyleableIds.ChartBarHorizon);
        // Attribute indices follow the entry order of the styleable array: index 1 is the bar
        // color and index 0 the starting progress, which defaults to 80.
        barColor = ta.getColor(1, DEFAULT_BAR_COLOR);
        progress = ta.getInteger(0, 80);
        // Values above 100 fall back to 0; negative values are kept here, but getProgress reports
        // them as 0.
        if (progress > 100) progress = 0;
        ta.recycle();
        initPaints();
    }

    public ChartBarHorizon(Context context) {
        this(context, null);
    }

    public ChartBarHorizon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaints() {
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        // Keeps the bar's RGB and masks its alpha with 0x19, so the default 0xFF3378D4 gives a
        // track of 0x193378D4: the same hue at about a tenth of full opacity.
        trackPaint.setColor(barColor & 0x19ffffff);

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setStrokeJoin(Paint.Join.ROUND);
        barPaint.setColor(barColor);
    }

    public int getProgress() {
        return (progress > 100 || progress < 0) ? 0 : progress;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width defaults to 20dp and the height to 60dp when the parent does not fix the size.
        setMeasuredDimension(measureSize(widthMeasureSpec, 20),
                measureSize(heightMeasureSpec, 60));
        updateBounds();
    }

    private int measureSize(int measureSpec, int defaultSize) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int defaultDimension = dpToPx(defaultSize);
        // EXACTLY takes the parent's size, AT_MOST takes the smaller of that size and the default,
        // and UNSPECIFIED takes the default. For example, a 20dp default at density 2 is 40px, so
        // AT_MOST 30 yields 30.
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            result = Math.min(size, defaultDimension);
        } else {
            result = defaultDimension;
        }
        return result;
    }


    private void updateBounds() {
        trackRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // The right edge uses integer math, so width 199 at 50 percent gives 99. The left edge
        // starts 4dp left of x=0, matching the 4dp corner radius, so the left rounded corners fall
        // left of the view's edge and only the right end shows rounded.
        barRect.set(-dpToPx(4), 0, getMeasuredWidth() * progress / 100, getMeasuredHeight());
        cornerRadius = dpToPx(4);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        drawTrack(canvas);
        drawBar(canvas);
    }

    private void drawTrack(Canvas canvas) {
        // Zero radii make the track a plain rectangle.
        canvas.drawRoundRect(trackRect, 0, 0, trackPaint);
    }

    private void drawBar(Canvas canvas) {
        canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, barPaint);
    }

    public void setProgress(int progress) {
        if (progress >= 0 && progress <= 100) {
            this.progress = progress;
            // Bounds must be recomputed before invalidate, because onDraw only reads the cached
            // rectangles; out-of-range values leave everything unchanged.
            updateBounds();
            invalidate();
        }
    }

    public void setBarColor(int color) {
        if (progress >= 0 && progress <= 100) {
            this.barColor = color;
            barPaint.setColor(this.barColor);
            invalidate();
        }
    }

    private int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, so 0.5dp at density 3 gives 2.
        return (int) ((dp * getContext().getResources().getDisplayMetrics().density) + 0.5f);
    }

}
