/*
 * Draws a vertical progress bar that fills upward from the bottom. A rounded track covers the
 * whole view in a fixed translucent color, and a rounded bar over it covers the bottom progress
 * percent of the height. The bar color and starting progress are read from styled attributes. The
 * rectangles and corner radius are derived from the measured size on each measure and each valid
 * setProgress, and onDraw paints the track and then the bar.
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

public class ChartBarVertical extends View {
    public static final int DEFAULT_TRACK_COLOR = 0x33FFFFFF;
    public static final int DEFAULT_BAR_COLOR = 0xFF3378D4;

    private Paint trackPaint;
    private Paint barPaint;

    private int progress;
    private int barColor = DEFAULT_BAR_COLOR;
    private int trackColor = DEFAULT_TRACK_COLOR;
    /**
     * Field initializers run after the View superclass constructor returns, so getContext()
     * already works inside dpToPx.
     */
    private int strokeWidth = dpToPx(2);
    private int cornerRadius;

    RectF trackRect = new RectF();
    RectF barRect = new RectF();

    public ChartBarVertical(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleables.StyleableIds.ChartBarVertical);
        // Index 1 holds the bar color and index 0 the starting progress, which defaults to 0 here;
        // values above 100 are reset to 0.
        barColor = ta.getColor(1, DEFAULT_BAR_COLOR);
        progress = ta.getInteger(0, 0);
        if (progress > 100) progress = 0;
        ta.recycle();
        initPaints();
    }

    public ChartBarVertical(Context context) {
        this(context, null);
    }

    public ChartBarVertical(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaints() {
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        // Unlike the bar, the track ignores barColor and always uses the fixed default track
        // color.
        trackPaint.setColor(DEFAULT_TRACK_COLOR);

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setStrokeJoin(Paint.Join.ROUND);
        barPaint.setColor(barColor);
    }

    public int getProgress() {
        // Stored values outside 0..100 read back as 0.
        return (progress > 100 || progress < 0) ? 0 : progress;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults are 20dp wide and 60dp tall when the parent leaves the size open.
        setMeasuredDimension(measureSize(widthMeasureSpec, 20),
                measureSize(heightMeasureSpec,60));
        updateBounds();
    }

    private int measureSize(int measureSpec, int defaultSize) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int defaultDimension = dpToPx(defaultSize);
        // EXACTLY uses the parent's size, AT_MOST the smaller of that size and the default, and
        // UNSPECIFIED the default. For example, a 60dp default at density 2 is 120px, so AT_MOST
        // 100 yields 100.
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
        // The top edge is the height times the unfilled share. Height 120 at progress 25 gives a
        // top of 90, so the bar covers the bottom 30px.
        barRect.set(0, getMeasuredHeight()*(100-progress)/100, getMeasuredWidth(), getMeasuredHeight());
        // A radius of half the width gives the track and bar ends fully round caps.
        cornerRadius = getMeasuredWidth()/2;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        drawTrack(canvas);
        // The bar is drawn second so it paints over the track.
        drawBar(canvas);
    }

    private void drawTrack(Canvas canvas) {
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, trackPaint);
    }

    private void drawBar(Canvas canvas) {
        canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, barPaint);
    }

    public void setProgress(int progress) {
        if (progress >=0 && progress<=100) {
            this.progress = progress;
            // onDraw only reads the cached rectangles, so they must be recomputed before the
            // redraw; values outside 0..100 are ignored.
            updateBounds();
            invalidate();
        }
    }

    public void setBarColor(int color) {
        if (progress >=0 && progress<=100) {
            this.barColor = color;
            barPaint.setColor(this.barColor);
            invalidate();
        }
    }

    private int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel.
        return (int) ((dp * getContext().getResources().getDisplayMetrics().density) + 0.5f);
    }

}
