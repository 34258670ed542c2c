package com.evronia.sport.util;

import android.content.Context;

/**
 * Converts density-independent pixels to screen pixels.
 */
public class DensityUtil {

	/** dp in whole pixels for the screen density, rounded to nearest: 5dp at density 3 is 15px. */
	public static int dip2px(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to nearest: 1dp at density 1.5 is 1.5 + 0.5, giving
		// 2px.
		return (int) (dp * density + 0.5f);
	}

	/** Same as dip2px. */
	public static int dpToPx(Context context, float dp) {
		return dip2px(context, dp);
	}
}
