package com.evronia.sport.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * View animations built in code.
 */
public class AnimationUtils2 {

	/** Duration of the show animation in milliseconds. */
	public static final long SHOW_DURATION = 300;

	/** A new animation for revealing a view: it fades in while sliding down from half its height above, in 300 ms. */
	public static Animation getShowAnimation() {
		// true makes both animations share the set's interpolator.
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new AlphaAnimation(0f, 1f));
		// -0.5 of the view's own height: a 200 px view starts 100 px above its place and ends
		// there.
		set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, -0.5f, Animation.RELATIVE_TO_SELF, 0f));
		// Set on the set, so it overrides the children's durations.
		set.setDuration(SHOW_DURATION);
		return set;
	}
}
