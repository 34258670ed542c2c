/*
 * Draws an on/off switch: a rounded track and a white circular thumb that slides between minOffset
 * and maxOffset. onMeasure sizes the view and, through updateLayout, derives the thumb radius,
 * travel and position from the current state. onDraw rebuilds thumbRect, which the touch code then
 * reads. A drag moves the thumb and blends the track color; a tap on the far half or a release
 * past the midpoint flips the state, notifies the listener and animates. setToggle changes state
 * silently and without animation.
 */
package com.evronia.sport.ui.assist.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.evronia.sport.Styleables;

public class SlideToggleView extends View {

	public static final int DEFAULT_OFF_COLOR = 0x667F7F7F;

	public static final int DEFAULT_ON_COLOR = 0xFF3378D4;

	private int onColor = DEFAULT_ON_COLOR;

	private int offColor = DEFAULT_OFF_COLOR;

	private int thumbLeft = 0;

	private int thumbRadius;

	/**
	 * Field initializers run after the View constructor, so getContext() is already available
	 * here.
	 */
	private int padding = dpToPx(2);

	/**
	 * Thumb travel in pixels; 0 until the first measure.
	 */
	private float maxOffset;

	private float minOffset;

	RectF trackRect = new RectF();
	RectF thumbRect = new RectF();
	private Paint trackPaint;
	private Paint thumbPaint;

	private boolean checked = false;

	private int cornerRadius;

	private OnToggleListener listener;

	public SlideToggleView(Context context) {
		this(context, null);
	}

	public SlideToggleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideToggleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				Styleables.StyleableIds.SlideToggleView);
		// Only the on color comes from XML; the off color keeps its default.
		onColor = a.getColor(0, DEFAULT_ON_COLOR);
		a.recycle();

		initPaints();
	}

	private void initPaints() {

		trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		trackPaint.setStrokeCap(Paint.Cap.ROUND);
		trackPaint.setColor(offColor);

		thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		thumbPaint.setStrokeCap(Paint.Cap.ROUND);
		thumbPaint.setStrokeJoin(Paint.Join.ROUND);
		thumbPaint.setColor(Color.WHITE);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Defaults are 60 x 25 dp, used as they are when unconstrained and as a cap under AT_MOST.
		int finalWidth = measureSize(widthMeasureSpec, 60);
		int finalHeight = measureSize(heightMeasureSpec, 25);

		setMeasuredDimension(finalWidth, finalHeight);
		updateLayout();
	}

	private int measureSize(int measureSpec, int defaultDp) {

		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);

		int defaultSize = dpToPx((float) defaultDp);
		int finalSize;
		switch (mode) {
		case MeasureSpec.EXACTLY:
			finalSize = size;
			break;
		case MeasureSpec.AT_MOST:
			// A 200 px limit with a 150 px default gives 150.
			finalSize = Math.min(size, defaultSize);
			break;
		default:
			finalSize = defaultSize;
			break;
		}

		return finalSize;
	}

	private void updateLayout() {
		// For a 120 x 50 px view with 4 px padding: radius 21 and maxOffset 120 - 8 - 42 = 70. At
		// full travel the thumb's right edge is 4 + 70 + 42 = 116, one padding short of the track
		// end.
		thumbRadius = getMeasuredHeight() / 2 - padding;

		trackRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());

		maxOffset = trackRect.right - 2 * padding - 2 * thumbRadius;

		minOffset = 0;

		// Half the height makes the track ends fully rounded.
		cornerRadius = getMeasuredHeight() / 2;
		if (checked) {
			thumbLeft = clampThumbLeft((int) maxOffset);
		} else {
			thumbLeft = clampThumbLeft((int) minOffset);
		}
		invalidate();
	}

	float downRawX;
	float downThumbLeft;
	private boolean moved = false;
	private float downX = 0;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downRawX = event.getRawX();
			// thumbRect was set by the last onDraw, so this is the drawn thumbLeft; the drag is
			// then measured from it in raw screen x.
			downThumbLeft = thumbRect.left - padding;
			downX = event.getX();
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// ↓ 考虑到很容易微动，这里控制一下
			final float dx = event.getRawX() - downRawX;
			if (Math.abs(dx) > 5) {
				thumbLeft = (int) (dx + downThumbLeft);
				thumbLeft = clampThumbLeft(thumbLeft);
				moved = true;
				// The fraction runs from 0 at the left end to 1 at maxOffset, so the track shifts
				// from the off color to the on color with the thumb.
				updateTrackColor(thumbLeft * 1.0f / maxOffset, offColor, onColor);
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			// thumbRect still holds the position drawn before this event, since it is only rebuilt
			// in onDraw. A thumb centre on the half opposite the state flips it; a drag that stays
			// on its own half snaps back through setToggle.
			final int centerX = (int) thumbRect.centerX();

			if (centerX >= trackRect.right / 2.0f && !checked) {
				updateChecked(checked);
				animateThumb();
			} else if (centerX < trackRect.right / 2.0f && checked) {
				updateChecked(checked);
				animateThumb();
			} else if (moved) {
				setToggle(checked);
			}
			
			// 如果是滑动
			if (moved) {
				// Reads the same thumbRect as above, where any flip has already made checked agree
				// with the thumb's half.
				final int currentCenterX = (int) thumbRect.centerX();
				if (currentCenterX >= trackRect.right / 2.0f && !checked) {
					updateChecked(checked);
					animateThumb();
				} else if (currentCenterX < trackRect.right / 2.0f && checked) {
					updateChecked(checked);
					animateThumb();
				}
			} else if (downX >= trackRect.right / 2.0f && !checked) {
				updateChecked(checked);
				animateThumb();
			} else if (downX < trackRect.right / 2.0f && checked) {
				updateChecked(checked);
				animateThumb();
			}

			break;

		}

		return true;
	}

	public void setToggle(boolean toggleOn) {
		// Before the first measure maxOffset is 0, so the thumb stays at 0 until updateLayout
		// places it from checked.
		checked = toggleOn;
		if (checked) {
			thumbLeft = clampThumbLeft((int) maxOffset);
			trackPaint.setColor(onColor);
		} else {
			thumbLeft = clampThumbLeft((int) minOffset);
			trackPaint.setColor(offColor);
		}
		invalidate();
	}

	public void setToggleColor(int color) {
		// trackPaint keeps its current color until the next drag, animation or setToggle.
		onColor = color;
		invalidate();
	}

	ArgbEvaluator colorEvaluator = new ArgbEvaluator();

	private void updateTrackColor(float fraction, int startColor, int toColor) {
		// ArgbEvaluator interpolates each channel, alpha included, by fraction.
		trackPaint.setColor((Integer) colorEvaluator.evaluate(fraction, startColor, toColor));
	}

	private int clampThumbLeft(int left) {
		// Keeps left within [minOffset, maxOffset]: 90 with maxOffset 70 gives 70, and -5 gives 0.
		int x = (int) (left > maxOffset ? maxOffset : left);
		return (int) (x < minOffset ? minOffset : x);
	}

	public void setOnCheckedChangedListener(OnToggleListener listener) {
		this.listener = listener;
	}

	private void updateChecked(boolean checked) {
		// Every caller passes the current state, so this flips it before notifying.
		this.checked = !(checked);
		if (listener != null) {
			listener.onToggled(this.checked);
		}
	}

	private void animateThumb() {
		// Starts from the drawn position, so a partly dragged thumb continues from where it was
		// released, and runs for 400 ms to the end matching the new state.
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(thumbRect.left - padding,
				checked ? maxOffset : minOffset);
		valueAnimator.setDuration(400);
		valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		valueAnimator.start();
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				final float value = (Float) animation.getAnimatedValue();
				final float fraction = animation.getAnimatedFraction();
				// checked already holds the new state, so the blend runs toward that state's
				// color.
				if (checked) {
					updateTrackColor(fraction, offColor, onColor);
				} else {
					updateTrackColor(fraction, onColor, offColor);
				}
				thumbLeft = (int) value;
				invalidate();
			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// draw track round rect
		drawTrack(canvas);

		// draw thumb circle
		drawThumb(canvas);
	}

	private void drawTrack(Canvas canvas) {
		canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, trackPaint);
	}

	private void drawThumb(Canvas canvas) {
		// Rebuilt on each draw; the touch code relies on this to know where the thumb is.
		thumbRect.set(padding + thumbLeft, padding, padding + thumbRadius * 2 + thumbLeft, thumbRadius * 2 + padding);
		canvas.drawOval(thumbRect, thumbPaint);
	}

	public interface OnToggleListener {
		void onToggled(boolean on);
	}

	private int dpToPx(float dp) {
		// Rounds to the nearest pixel: 2 dp at density 2.625 is 5.25 + 0.5 = 5.75, truncated to 5.
		return (int) (getContext().getResources().getDisplayMetrics().density * dp + 0.5f);
	}
}
