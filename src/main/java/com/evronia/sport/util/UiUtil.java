package com.evronia.sport.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.evronia.sport.AppContext;

/**
 * Application-wide UI helpers: the application context and its resources, and a main-thread
 * handler for delayed work.
 */
public class UiUtil {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	/** The application context. */
	public static Context getAppContext() {
		return AppContext.getInstance();
	}

	/** The application's resources. */
	public static Resources getResources2() {
		return getAppContext().getResources();
	}

	/** The application's package name. */
	public static String getPackageName2() {
		return getAppContext().getPackageName();
	}

	/** The color (ARGB) of a color resource. */
	@SuppressWarnings("deprecation")
	public static int getColor(int colorRes) {
		return getResources2().getColor(colorRes);
	}

	/** Same as getColor. */
	public static int getColor2(int colorRes) {
		return getColor(colorRes);
	}

	/** Same as getColor. */
	public static int getResColor(int colorRes) {
		return getColor(colorRes);
	}

	/** dp in whole pixels for the screen density, rounded to nearest. */
	public static int dp2px(float dp) {
		// Rounds as DensityUtil.dip2px does: 1dp at density 1.5 is 2px.
		return (int) (dp * getResources2().getDisplayMetrics().density + 0.5f);
	}

	/** Runs r on the main thread after delayMillis. */
	public static boolean postDelayed2(Runnable r, long delayMillis) {
		// False when the main looper is quitting and r was not queued.
		return MAIN.postDelayed(r, delayMillis);
	}

	/** Cancels pending runs of r posted by postDelayed2; null cancels everything pending there. */
	public static void removeCallbacks2(Runnable r) {
		if (r == null) {
			// MAIN is shared, so null cancels every pending postDelayed2 run in the app, not just
			// the caller's.
			MAIN.removeCallbacksAndMessages(null);
		} else {
			MAIN.removeCallbacks(r);
		}
	}

	/** Sets the text view's typeface; null sets the default typeface. */
	public static void setFont(TextView textView, Typeface typeface) {
		if (textView != null) {
			textView.setTypeface(typeface);
		}
	}

	/**
	 * A round copy of the bitmap: the centred square of its shorter side, clipped to a circle
	 * with a transparent outside. Null for a null bitmap.
	 */
	public static Bitmap toCircleBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		// A 200x100 bitmap gives size 100 and a crop starting at x 50, y 0.
		Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
				(bitmap.getHeight() - size) / 2, size, size);
		// ARGB_8888 keeps an alpha channel for the transparent corners.
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The shader paints the square from the origin, so a circle centred at (radius, radius)
		// fills it edge to edge.
		paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		float radius = size / 2f;
		new Canvas(output).drawCircle(radius, radius, radius, paint);
		return output;
	}
}
