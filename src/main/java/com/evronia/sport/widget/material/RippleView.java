package com.evronia.sport.widget.material;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Layout that answers a click with a ripple: a light circle that spreads from the touch point
 * over the whole view. When the ripple ends, the OnRippleCompleteListener is told. Ordinary click
 * listeners still run at the moment of the click.
 */
public class RippleView extends RelativeLayout {
    private static final long DURATION = 300;

    private OnRippleCompleteListener onRippleCompleteListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no touch point is known, for example a click made from code. The ripple then starts
     * at the centre.
     */
    private float touchX = -1;
    private float touchY = -1;
    /**
     * Uptime in milliseconds when the running ripple started, or -1 when none is running.
     */
    private long rippleStart = -1;

    /** Told when a ripple has finished. */
    public interface OnRippleCompleteListener {
        /** The ripple on rippleView has finished. */
        void onComplete(RippleView rippleView);
    }

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x33FFFFFF);
        setWillNotDraw(false);
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        this.onRippleCompleteListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the press position is kept; it is where the next click's ripple starts.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // The ordinary click listeners run first. The ripple starts after them, and the complete
        // listener is told DURATION later.
        boolean handled = super.performClick();
        rippleStart = SystemClock.uptimeMillis();
        invalidate();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing both marks stops drawing. It also makes a later click without a touch
                // start from the centre.
                rippleStart = -1;
                touchX = touchY = -1;
                invalidate();
                if (onRippleCompleteListener != null) {
                    onRippleCompleteListener.onComplete(RippleView.this);
                }
            }
        }, DURATION);
        return handled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The ripple is drawn after the children, so it lies over them.
        super.dispatchDraw(canvas);
        if (rippleStart < 0) {
            return;
        }
        // For example, 150 ms after the click the fraction is 0.5. It is clamped at 1 if a frame
        // comes late.
        float fraction = Math.min(1f, (SystemClock.uptimeMillis() - rippleStart) / (float) DURATION);
        float x = touchX < 0 ? getWidth() / 2f : touchX;
        float y = touchY < 0 ? getHeight() / 2f : touchY;
        // The view's diagonal is used, so a full circle from any point in the view reaches every
        // corner.
        float radius = (float) Math.hypot(getWidth(), getHeight()) * fraction;
        canvas.drawCircle(x, y, radius, paint);
        // Frames are asked for until the circle is full. The runnable posted in performClick then
        // clears it.
        if (fraction < 1f) {
            postInvalidateOnAnimation();
        }
    }
}
