/*
 * Draws an animated progress arc inside a square whose side is twice the scaled arc size plus the
 * stroke width. setValue animates a float from the last shown value to the new one over one
 * second. Each frame turns that value into degrees at 3.6 per unit and stores it through
 * setProgress, which schedules onDraw. The constructor reads the angle, sizes and color before
 * initPaint converts the dp sizes to pixels and builds the paint, bounds and animator, so
 * attributes must be read first. reset clears the stored values and makes the next draw empty.
 */
package com.evronia.sport.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.evronia.sport.Styleables;

public class ArcProgressbar extends View {
	private final int									backgroundColor;
	private Paint										paint;
	private int											progress;
	private RectF										arcBounds;
	private int											arcRadius;
	private int											strokeWidth;
	private ValueAnimator								animator;
	private float										targetValue;
	private int											arcColor;
	private int											arcSizeDp			= 115;
	private int											strokeWidthDp		= 15;
	private int											startAngle			= 135;
	private Interpolator								interpolator		= new AccelerateDecelerateInterpolator();
	private float										animatedProgress	= 0f;
	private float										minValue			= 0;
	private float										maxValue			= 100;
	protected boolean									resetFlag			= false;

	public ArcProgressbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.backgroundColor = Color.TRANSPARENT;
		TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(attrs,
				Styleables.StyleableIds.ArcProgressbar, defStyle, 0);
		int indexCnt = styledAttrs.getIndexCount();

		for (int i = 0; i < indexCnt; ++i) {
			int attr = styledAttrs.getIndex(i);

			// Styled attribute indices 0 to 3 set the start angle, arc size in dp, stroke width in
			// dp and arc color; without the color attribute arcColor stays 0 until setArcColor is
			// called.
			switch (attr) {
			case 0:
				startAngle = styledAttrs.getInt(attr, 135);
				break;
			case 1:
				arcSizeDp = styledAttrs.getInt(attr, 115);
				break;
			case 2:
				strokeWidthDp = styledAttrs.getInt(attr, 15);
				break;
			case 3:
				arcColor = styledAttrs.getColor(attr, Color.parseColor("#eed306"));
				break;
			}
		}
		initPaint();
	}

	public ArcProgressbar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ArcProgressbar(Context context) {
		this(context, null);
	}

	private void initPaint() {
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		arcRadius = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, arcSizeDp, dm));
		strokeWidth = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidthDp, dm));

		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(strokeWidth);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setColor(backgroundColor);

		// Insetting the oval by half the stroke keeps the stroke inside the square; at density 2
		// with the defaults, radius 230 and stroke 30 give bounds from 15 to 505.
		float w = (float) (strokeWidth / 2.0);
		arcBounds = new RectF(w, w, (arcRadius + strokeWidth) * 2 - w, (arcRadius + strokeWidth) * 2 - w);
		progress = 0;
		initAnimator();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (resetFlag) {
			paint.setColor(Color.TRANSPARENT);
			resetFlag = false;
		} else if (progress != 0) {
			paint.setColor(arcColor);

			int angle = 360;
			// Multiplying by 360 and dividing by 360 leaves progress unchanged, so progress is
			// already the sweep in degrees.
			float drawAngle = progress * 360.0f / angle;

			paint.setAlpha(255);
			paint.setColor(arcColor);
			canvas.drawArc(arcBounds, startAngle, drawAngle, false, paint);
		}
	}

	private void setProgress(int progress) {
		this.progress = progress;
		this.postInvalidate();
	}

	public void setArcColor(int arcColor) {
		this.arcColor = arcColor;
	}

	private void initAnimator() {
		animator = new ValueAnimator();
		animator.setInterpolator(interpolator);
		animator.setDuration(1000);
		animator.addUpdateListener(new ArcUpdateListener());
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
		if (animator != null) {
			animator.setInterpolator(interpolator);
		}
	}

	private void startAnimation() {
		if (animator != null) {
			// Starting from animatedProgress makes a new value continue from where the last
			// animation stopped instead of from 0.
			animator.setFloatValues(animatedProgress, targetValue);
			animator.setDuration(1000);
			animator.start();
		}
	}

	public void reset() {
		// The flag only switches the paint to transparent on the next draw, and progress 0 keeps
		// later draws empty until a new value animates.
		resetFlag = true;
		animatedProgress = 0f;
		progress = 0;
		postInvalidate();
	}

	public void setValue(int value) {
		targetValue = value;

		if (value <= maxValue || value >= minValue) {
			startAnimation();
		}
	}

	private class ArcUpdateListener implements ValueAnimator.AnimatorUpdateListener {
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			float fraction = (Float) animation.getAnimatedValue();
			// The animated value is on a 0 to 100 scale, so 3.6 converts it to degrees: a value of
			// 50 gives a 180 degree sweep.
			int angle = (int) (3.6f * fraction);
			setProgress(angle);
			animatedProgress = fraction;
		}
	}
}
