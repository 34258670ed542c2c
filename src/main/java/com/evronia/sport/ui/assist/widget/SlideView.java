/*
 * Implements a horizontal slide-to-toggle switch: a circular thumb on a rounded track, with a
 * caption drawn to the thumb's right and an optional image inside the thumb. Touch events move the
 * thumb by changing thumbOffset. On release, the code decides the new checked state and animates
 * the thumb to the matching end. When that animation ends, the listener receives the state.
 * onMeasure must run first, because it fills radius, maxOffset and the track bounds that touch
 * handling and drawing use. thumbRect is rebuilt on every draw and then read back by touch
 * handling, so drawing and touch share the thumb's last drawn position.
 */
package com.evronia.sport.ui.assist.widget;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evronia.sport.Styleables;

public class SlideView extends View {
    public static final int DEFAULT_COLOR = 0xffffdc00;
    public static final int DEFAULT_TRACK_COLOR = 0xffffdc00;


    /**
     * Called from the release animation's end callback with the state at that moment. setToggle
     * changes the state without calling it.
     */
    public interface OnCheckedChangedListener {
        public void onCheckedChanged(boolean isChecked);
    }

    private Paint trackPaint;
    private Paint textPaint;
    private Paint.FontMetrics fontMetrics;
    private String text = "\u6ed1\u52a8\u6682\u505c\u8fd0\u52a8 >>";
    private int textHeight;
    private int imageResId;

    private int radius;
    private int cornerRadius;
    private int onColor = DEFAULT_COLOR;
    private int offColor = DEFAULT_TRACK_COLOR;

    /**
     * Horizontal distance in pixels from the left padding edge to the thumb's left edge, kept
     * within [minOffset, maxOffset] by clampOffset.
     */
    private int thumbOffset = 0;
    /**
     * Instance initialisers run after View's constructor, so getContext is already available here.
     * With density 2, 2dp gives 4px.
     */
    private int padding = dpToPx(2f);

    private OnCheckedChangedListener listener;

    private Paint thumbPaint;

    /**
     * trackRect spans the whole view. thumbRect holds the thumb circle as last drawn, and its left
     * edge is the thumb's current position.
     */
    RectF trackRect = new RectF();
    RectF thumbRect = new RectF();
    private final RectF imageRect = new RectF();
    private float maxOffset;
    private float minOffset;

    private float downX;
    private boolean checked = false;
    private boolean dragged;

    /**
     * Raw screen X is used so the drag distance does not depend on the view's own coordinates.
     * startThumbX holds the thumb offset at the moment of the press.
     */
    private float downRawX;
    private float startThumbX;

    private int measuredWidth;
    private int measuredHeight;


    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 0 of the styleable is read as the thumb image resource. A result of 0 means no
        // image is drawn.
        TypedArray array = context.obtainStyledAttributes(attrs, Styleables.StyleableIds.SlideView);
        imageResId = array.getResourceId(0, 0);
        array.recycle();

        initPaints();
    }
    public void setImageResources(int imageResources) {
        this.imageResId = imageResources;
        invalidate();
    }

    ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    private void initPaints() {
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(DEFAULT_TRACK_COLOR);

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setStrokeJoin(Paint.Join.ROUND);
        thumbPaint.setColor(0xffffeb6a);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setColor(Color.BLACK);
        // The text height is measured once from the initial caption. setText does not remeasure,
        // so vertical centring keeps using these bounds.
        textPaint.setTextSize(dpToPx(18));
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        textHeight = bounds.height();
        fontMetrics = textPaint.getFontMetrics();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // These defaults are in dp and are converted in measureDimension. With density 2, the
        // default size is 120x50 px.
        int width = 60;
        int height = 25;

        width = measureDimension(widthMeasureSpec, width);
        height = measureDimension(heightMeasureSpec, height);
        setMeasuredDimension(width, height);

        updateLayoutMetrics();
    }

    private int measureDimension(int measureSpec, final int defaultValue) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // Example: a default of 60dp at density 2 gives 120px. EXACTLY 300 returns 300, AT_MOST
        // 100 returns 100, and UNSPECIFIED keeps 120.
        result = dpToPx(defaultValue);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }

        return result;
    }

    private void updateLayoutMetrics() {
        // Example: height 50, padding 4 gives radius 21. With width 120, maxOffset = 120 - 8 - 42
        // = 70, the offset at which the thumb touches the right padding.
        radius = getMeasuredHeight() / 2 - padding;
        trackRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        maxOffset = trackRect.right - padding * 2 - radius * 2;
        minOffset = 0;
        // Keeps a checked thumb pinned to the right end after a size change. Before the first
        // measure, maxOffset is 0, so setToggle(true) leaves the offset at 0 until this line runs.
        thumbOffset = clampOffset(checked ? (int) maxOffset : thumbOffset);
        cornerRadius = getMeasuredHeight() / 2;
        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                // Reads the position from the last drawn thumbRect, so the drag continues from
                // where the thumb was actually shown.
                startThumbX = thumbRect.left - padding;
                downX = event.getX();
                dragged = false;
                break;


            case MotionEvent.ACTION_MOVE:
                float offset = event.getRawX() - downRawX;
                // Raw movement of 5px or less counts as a tap and does not move the thumb.
                if (Math.abs(offset) > 5) {
                    // Example: the thumb starts at 0 and the finger moves 40px right, so the
                    // offset becomes 40. A further 100px would clamp to maxOffset.
                    thumbOffset = (int) (offset + startThumbX);
                    thumbOffset = clampOffset(thumbOffset);
                    dragged = true;
                    updateTrackColor(thumbOffset * 1f/maxOffset, DEFAULT_TRACK_COLOR, DEFAULT_TRACK_COLOR);
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // When travel is under half the track width, checked is left unchanged and the
                // thumb animates back to the end that matches the current state.
                if (Math.abs(event.getRawX() - downRawX) < trackRect.right / 2f) {//如果滑动距离太短
                    animateThumb();
                } else {
                    // A dragged thumb is judged by its centre, and a non-dragged press by where it
                    // landed. Example: width 120, unchecked, thumb centre at 95 ≥ 60, so checked
                    // becomes true.
                    int currentCenterX = (int) thumbRect.centerX();
                    if (dragged) {
                        currentCenterX = (int) thumbRect.centerX();
                        if (currentCenterX >= trackRect.right / 2f && !checked) {
                            toggle(checked);
                        } else if (currentCenterX < trackRect.right / 2f && checked) {
                            toggle(checked);
                        }
                    } else {
                        if (downX >= trackRect.right / 2f && !checked) {
                            toggle(checked);
                        } else if (downX < trackRect.right / 2f && checked) {
                            toggle(checked);
                        }
                    }
                    // Runs after checked may have flipped, so the thumb slides to the end that
                    // matches the new state.
                    animateThumb();
                }
            default:
                break;
        }
        // Consuming every event keeps MOVE and UP events coming to this view after DOWN.
        return true;
    }

    private void updateTrackColor(float rate, int fromColor, int toColor) {
        // ArgbEvaluator interpolates each ARGB channel by rate. The drag passes the same colour as
        // both ends.
        int trackColor = (int) argbEvaluator.evaluate(rate, fromColor, toColor);
        trackPaint.setColor(trackColor);
    }

    /**
     * Rounds toward zero through the int cast. Example: with maxOffset 70, 85 becomes 70 and -5
     * becomes 0. If maxOffset is negative because the view is tiny, the second clamp still raises
     * the result to 0.
     */
    private int clampOffset(int rawOffset) {
        rawOffset = (int) (rawOffset > maxOffset ? maxOffset : rawOffset);
        rawOffset = (int) (rawOffset < minOffset ? minOffset : rawOffset);
        return rawOffset;
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Applies the state immediately, with no animation and no listener call.
     */
    public void setToggle(boolean isCheck) {
        checked = isCheck;

        if (isCheck) {
            thumbOffset = (int) maxOffset;
            thumbOffset = clampOffset(thumbOffset);
            trackPaint.setColor(onColor);
        } else {
            thumbOffset = (int) minOffset;
            thumbOffset = clampOffset(thumbOffset);
            trackPaint.setColor(offColor);
        }
        invalidate();
    }

    /**
     * Callers pass the current checked value, so each call flips the state.
     */
    private void toggle(boolean isCheck) {
        checked = !isCheck;
    }

    private void animateThumb() {
        // Starts from the thumb's last drawn offset so the animation continues from the visible
        // position.
        float start = thumbRect.left - padding;
        float end = checked ? maxOffset : minOffset;
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(400);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (Float) animation.getAnimatedValue();
                float rate = animation.getAnimatedFraction();
                // Both branches pass offColor for both ends, so the track stays offColor while the
                // thumb animates.
                if (checked)
                    updateTrackColor(rate, offColor, offColor);
                else
                    updateTrackColor(rate, offColor, offColor);

                thumbOffset = (int) progress;
                thumbOffset = clampOffset(thumbOffset);
                invalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null)
                    listener.onCheckedChanged(checked);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The thumb is drawn last so it passes over the caption as it slides.
        drawTrack(canvas);
        drawText(canvas);
        drawThumb(canvas);
    }

    private void drawTrack(Canvas canvas) {
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, trackPaint);
    }

    private void drawThumb(Canvas  canvas) {
        // Example: padding 4, radius 21, offset 70 gives a circle from x 74 to 116 and y 4 to 46.
        thumbRect.set(padding + thumbOffset, padding, padding + radius * 2 + thumbOffset, radius * 2 + padding);
        canvas.drawOval(thumbRect, thumbPaint);
        // The image box is inset 8dp on each side inside the circle. It is kept in its own rect so
        // thumbRect, which touch handling later reads, keeps the circle's bounds.
        if (imageResId != 0) {
            imageRect.set(padding + thumbOffset + dpToPx(8), padding+dpToPx(8), padding + radius * 2 + thumbOffset - dpToPx(8), radius * 2 + padding - dpToPx(8));
            // The resource must be a BitmapDrawable, or the cast throws. The bitmap is scaled to
            // fill imageRect.
            canvas.drawBitmap(((BitmapDrawable)getResources().getDrawable(imageResId)).getBitmap(), null, imageRect, thumbPaint);
        }
    }

    private void drawText(Canvas canvas) {
        // The caption starts 20dp to the right of a thumb resting at offset 0.
        int x = radius * 2 + dpToPx(20);
        // Places the baseline so the measured text bounds sit about the vertical centre, with an
        // adjustment from the font metrics.
        float y = measuredHeight * 1f / 2 + textHeight * 1f / 2 - fontMetrics.bottom + fontMetrics.descent / 2f;
        canvas.drawText(text, x, y, textPaint);
    }
    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /**
     * Rounds to the nearest pixel. Example: 2dp at density 1.5 is 3.0 + 0.5, which gives 3.
     */
    private int dpToPx(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
