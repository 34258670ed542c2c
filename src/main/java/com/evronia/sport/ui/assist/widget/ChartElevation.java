/*
 * Plots a list of integer values as a line chart with six dashed horizontal grid lines and value
 * labels ending in "m" down the left side. A dashed vertical selection line follows touches and
 * snaps to the nearest point on release, and an optional gradient fill can be drawn under the
 * curve. Each onDraw recomputes the value range, horizontal step, vertical scale and curve path in
 * drawCurve. The later drawing steps and snapToPoint read those fields, so drawCurve must run
 * first. Touch handling only updates selectedX and invalidates; the next draw places the line and
 * looks up the value at the nearest point.
 */
package com.evronia.sport.ui.assist.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evronia.sport.Styleables;

import java.util.ArrayList;
import java.util.List;

public class ChartElevation extends View {
    /**
     * These starting values are replaced by 10dp and 30dp in initPaints.
     */
    private int paddingTop = (int) 20;
    private int paddingBottom = (int) 60;

    private Paint curvePaint;
    private Paint selectionPaint;
    private Paint gridPaint;
    private Paint labelPaint;
    private Paint valuePaint;


    private Paint.FontMetrics fontMetrics;


    private int curveColor;
    private List<Integer> values;


    private int viewWidth;
    private int viewHeight;
    private int minValue;
    private int maxValue;
    private float textHeight;

    /**
     * Horizontal pixels between consecutive points, set in drawCurve.
     */
    private float xStep;

    /**
     * Pixels per value unit, set in drawCurve; it stays 0 until the first draw.
     */
    private float yScale;

    private Path curvePath;

    /**
     * Touch x in pixels where the selection line is drawn.
     */
    private int selectedX = 0;

    private Paint fillPaint;
    private boolean showFill;


    public ChartElevation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleables.StyleableIds.ChartElevation);
        showFill = ta.getBoolean(0, false);
        curveColor = ta.getColor(1, Color.BLACK);
        ta.recycle();
        initPaints();
    }


    public ChartElevation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartElevation(Context context) {
        this(context, null);
    }

    private void initPaints() {
        paddingTop = dpToPx(10);
        paddingBottom = dpToPx(30);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.BLACK);
        // Dashes are 0.5dp on and 1dp off, and this effect is shared by the grid lines and the
        // selection line.
        float[] intervals = new float[] { dpToPx(0.5f), dpToPx(1) };
        DashPathEffect e = new DashPathEffect(intervals, 1);
        gridPaint.setPathEffect(e);

        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setColor(curveColor);
        curvePaint.setStrokeWidth(dpToPx(1));

        selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setColor(Color.RED);
        selectionPaint.setPathEffect(e);


        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setStyle(Paint.Style.STROKE);
        labelPaint.setColor(Color.BLACK);
        labelPaint.setTextSize(dpToPx(10));
        fontMetrics = labelPaint.getFontMetrics();

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setStyle(Paint.Style.STROKE);
        valuePaint.setColor(Color.RED);
        valuePaint.setTextSize(dpToPx(10));

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        float height = dpToPx(200);
        // The gradient runs from the opaque first color at y=0 to fully transparent at 200dp, and
        // CLAMP keeps it transparent below that.
        LinearGradient fillGradient = new LinearGradient(0, 0, 0, height, new int[] {
                0xFFF8E218,
                0
        }, null, Shader.TileMode.CLAMP);
        fillPaint.setShader(fillGradient);


        Rect bounds = new Rect();
        String text = "300m";
        labelPaint.getTextBounds(text, 0, text.length(), bounds);
        // The height of this sample label serves as the label height for all vertical layout math.
        textHeight = bounds.height();

        // Five zeros give the chart a flat placeholder line until setPoints is called.
        values = new ArrayList<Integer>();
        values.add(0);
        values.add(0);
        values.add(0);
        values.add(0);
        values.add(0);
    }


    /**
     * 设置点集
     */
    public void setPoints(List<Integer> values) {
        // The list is kept as given, and the range and scale are recomputed on the next draw.
        this.values = values;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Both dimensions default to 60dp when the parent does not fix them.
        setMeasuredDimension(measureSize(widthMeasureSpec, 60),
                measureSize(heightMeasureSpec, 60));

        updateSize();
    }

    private void updateSize() {
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        invalidate();
    }

    private int measureSize(int measureSpec, int defaultSize) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        int defaultDimension = dpToPx((float) defaultSize);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            result = Math.min(size, defaultDimension);
        } else {
            result = defaultDimension;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawGrid(canvas);
        drawCurve(canvas);
        drawYLabels(canvas);
        drawSelectionLine(canvas);
        // The fill is drawn after the curve and extends curvePath, so it depends on drawCurve
        // having rebuilt the path earlier in this same pass.
        if (showFill) {
            drawFill(canvas);
        }
    }

    private void drawFill(Canvas canvas) {
        // Running the path down to paddingBottom above the view's bottom and back to the left edge
        // closes the curve into a fillable area.
        curvePath.lineTo(viewWidth, viewHeight - paddingBottom);
        curvePath.lineTo(0, viewHeight - paddingBottom);
        curvePath.close();
        canvas.drawPath(curvePath, fillPaint);
    }

    private void  drawSelectionLine(Canvas canvas) {
        Path selection = new Path();
        selection.moveTo(selectedX, 0);
        selection.lineTo(selectedX, viewHeight);
        canvas.drawPath(selection, selectionPaint);

        // Rounds to the nearest point index before clamping it into the list: xStep 100 and
        // selectedX 160 give 2.1, so index 2.
        int index = (int) ((selectedX / xStep) + 0.5f);
        index = clampIndex(index);
        String value = String.valueOf(values.get(index)) + "m";
        Rect rect = new Rect();
        valuePaint.getTextBounds(value, 0, value.length(), rect);
        int width = rect.width();
        // The value text is centred on the selection line, with its baseline 8dp above the bottom
        // inside the bottom padding.
        canvas.drawText(value, selectedX - width/2, viewHeight - dpToPx(8), valuePaint);
    }

    private int clampIndex(int index) {
        // An empty list or negative index gives 0, and an index at or past the last one gives the
        // last.
        if (values.size() == 0) index = 0;
        else if (index >= values.size() - 1) index = values.size() - 1;
        else if (index < 0) index = 0;
        return index;
    }

    private void drawYLabels(Canvas canvas) {
        // h is one fifth of the plot height rounded to whole pixels, so the six labels step from
        // maxValue down to minValue.
        int h = (int) (1.0f * (viewHeight-textHeight-paddingBottom-paddingTop)/5 + 0.5f);
        // Both range ends are multiples of 10, so the range splits evenly into five steps; a range
        // of 10 to 50 gives labels 50, 42, 34, 26, 18 and 10.
        int value = (maxValue - minValue) / 5;
        for (int i = 0; i < 6; i++) {
            // Each baseline sits textHeight/2 below its grid line, so each label is centred
            // vertically on its line.
            canvas.drawText((maxValue - i * value)+ "m", dpToPx(10), paddingTop + textHeight + i * h, labelPaint);
        }
    }

    private void drawGrid(Canvas canvas) {
        int h = (int) (1.0f * (viewHeight-textHeight-paddingBottom-paddingTop)/5 + 0.5f);
        for (int i = 0; i < 6; i++) {
            Path line = new Path();
            // Offsetting by half the text height puts the top line at the same y that drawCurve
            // uses for maxValue.
            line.moveTo(0, paddingTop + i * h + textHeight/2);
            line.lineTo(viewWidth, paddingTop + i * h + textHeight/2);
            canvas.drawPath(line, gridPaint);
        }
    }

    private void drawCurve(Canvas canvas) {
        // max starts at 0, so the top of the range never goes below 0.
        int max = 0;
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < values.size(); i++) {
            int value = values.get(i);
            if (value > max) {
                max = value;
            }

            if (value < min) {
                min = value;
            }
        }

        // Both ends are truncated to multiples of 10, and the top is raised by 10 when it had a
        // remainder or equals the bottom. Values 12..47 give 10 and 50, and the five default zeros
        // give 0 and 10.
        minValue = min/10*10;
        maxValue = max/10*10;
        int value = max%10;
        if (value > 0 || maxValue == minValue) {
            maxValue += 10;
        }
        // The first point sits at x=0 and the last at viewWidth.
        xStep = 1.0f * viewWidth / (values.size() - 1);
        // maxValue is always kept above minValue, so this never divides by zero.
        yScale = 1.0f * (viewHeight-textHeight- paddingBottom-paddingTop) / (maxValue - minValue);

        curvePath = new Path();
        // A value's y is its distance below maxValue in scaled pixels plus the top offset. With a
        // plot height of 250 and a range of 10 to 50, yScale is 6.25, so 30 lands 125px below the
        // top grid line.
        curvePath.moveTo(0, paddingTop + textHeight* 1.0f/2 + (maxValue - values.get(0)) * yScale);
        for (int i = 1; i < values.size(); i++) {
            curvePath.lineTo(0 + xStep * i, paddingTop + textHeight* 1.0f/2 + (maxValue - values.get(i)) * yScale);
        }
        canvas.drawPath(curvePath, curvePaint);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Asking ancestors not to intercept on every event keeps a scrolling parent from taking
        // over the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Adding 0.5 rounds the touch x to the nearest pixel.
                selectedX = (int) (event.getX() + 0.5f);
                break;

            case MotionEvent.ACTION_MOVE:
                selectedX = (int) (event.getX() + 0.5f);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // On release or cancel the line jumps to the x of the nearest data point.
                selectedX = snapToPoint(selectedX);

                break;
            default:
                break;
        }

        invalidate();
        // Consuming every event, including ACTION_DOWN, keeps the following move and up events
        // coming to this view.
        return true;
    }

    private int snapToPoint(int x) {
        // yScale is only positive after the first draw; before it the raw x is kept.
        if (yScale > 0) {
            // With xStep 62.5 and x 150, this gives point 2 and a snapped x of 125.
            int point = (int) ((x / xStep) + 0.5f);
            return (int) ((point * xStep) + 0.5f);
        }

        return x;
    }

    private int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, so 0.5dp at density 3 gives 2.
        return (int) ((dp * getContext().getResources().getDisplayMetrics().density) + 0.5f);
    }

}
