package com.evronia.lib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small round count label drawn over a corner of a target view. The target is moved into a
 * FrameLayout that takes its place in the parent, and the badge sits on top of it. The badge
 * starts hidden: set the text, then show it.
 */
public class BadgeView extends TextView {
	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	public static final int POSITION_BOTTOM_RIGHT = 4;
	public static final int POSITION_CENTER = 5;

	private int badgePosition = POSITION_TOP_RIGHT;
	private GradientDrawable background;

	public BadgeView(Context context, View target) {
		super(context);
		init();
		if (target != null) {
			attachTo(target);
		}
	}

	private void init() {
		background = new GradientDrawable();
		background.setShape(GradientDrawable.RECTANGLE);
		// Radius 9dp is half the 18dp minimum height, so a one-character badge is a circle and
		// longer text becomes a pill.
		background.setCornerRadius(dp(9));
		background.setColor(Color.RED);
		setBackgroundDrawable(background);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setGravity(Gravity.CENTER);
		setMinWidth(dp(18));
		setMinHeight(dp(18));
		setPadding(dp(4), 0, dp(4), 0);
		// Starts GONE, so nothing shows until show() is called, even after text is set.
		setVisibility(View.GONE);
	}

	/**
	 * Wraps the target in a FrameLayout at the target's place, so the badge can float over it.
	 */
	private void attachTo(View target) {
		// Index and layout params are read before removeView, so the container takes the target's
		// exact slot and size rules. A target with no parent is only wrapped, and the container is
		// left unattached.
		ViewGroup parent = (ViewGroup) target.getParent();
		FrameLayout container = new FrameLayout(getContext());
		if (parent != null) {
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			parent.removeView(target);
			parent.addView(container, index, params);
		}
		// The target is added before the badge, so the badge is drawn over it.
		container.addView(target, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(this);
		applyPosition();
	}

	public void setBadgePosition(int position) {
		this.badgePosition = position;
		applyPosition();
	}

	public void setBadgeBackgroundColor(int color) {
		background.setColor(color);
		invalidate();
	}

	/**
	 * New WRAP_CONTENT params each time. Unknown position values fall back to top right.
	 */
	private void applyPosition() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		switch (badgePosition) {
		case POSITION_TOP_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			break;
		case POSITION_BOTTOM_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
			break;
		case POSITION_BOTTOM_RIGHT:
			lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			break;
		case POSITION_CENTER:
			lp.gravity = Gravity.CENTER;
			break;
		default:
			lp.gravity = Gravity.RIGHT | Gravity.TOP;
			break;
		}
		setLayoutParams(lp);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	private int dp(float value) {
		// Adding 0.5 rounds to the nearest pixel. For example, 9dp at density 1.5 gives 13.5 +
		// 0.5, which is 14.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}
}
