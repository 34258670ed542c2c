package com.evronia.sport.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows toasts; may be called from any thread (off the main thread the toast is posted to it).
 */
public class ToastUtil {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	/**
	 * Shows msg for duration: Toast.LENGTH_LONG shows it long, any other value (LENGTH_SHORT, or
	 * a count of milliseconds such as 100 or 1000) short. Nothing is shown for a null context
	 * or empty text.
	 */
	public static void showToast(Context context, CharSequence msg, int duration) {
		if (context == null || msg == null || msg.length() == 0) {
			return;
		}
		// The application context keeps the toast from holding on to a closed screen.
		final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		final CharSequence text = msg;
		// Toast accepts only its two length constants, so a millisecond count becomes
		// LENGTH_SHORT.
		final int length = duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(appContext, text, length).show();
		} else {
			// Toasts need a thread with a looper; posting to the main one lets worker threads call
			// this.
			MAIN.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(appContext, text, length).show();
				}
			});
		}
	}

	/** Shows msg briefly. */
	public static void showShortToast(Context context, CharSequence msg) {
		showToast(context, msg, Toast.LENGTH_SHORT);
	}

	/** Shows msg for the long duration. */
	public static void showLongToast(Context context, CharSequence msg) {
		showToast(context, msg, Toast.LENGTH_LONG);
	}
}
