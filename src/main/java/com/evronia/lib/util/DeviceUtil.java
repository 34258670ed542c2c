package com.evronia.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts screens and converts sizes for the current device.
 */
public class DeviceUtil {

	/**
	 * Starts the intent. A context that is not an Activity (the Application, a service) needs
	 * FLAG_ACTIVITY_NEW_TASK, which is added then.
	 */
	static void start(Context context, Intent intent) {
		// Starting an Activity from a context that is not an Activity without
		// FLAG_ACTIVITY_NEW_TASK throws on most Android versions.
		if (!(context instanceof Activity)) {
			// addFlags changes the caller's Intent, so the flag stays on it after this call.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Starts the intent for a result delivered to the Activity's onActivityResult with
	 * requestCode. From a context that is not an Activity there is nowhere to deliver a result,
	 * so the screen is just started.
	 */
	static void startForResult(Context context, Intent intent, int requestCode) {
		// Only an Activity has an onActivityResult that can receive the result; any other context
		// loses requestCode.
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			start(context, intent);
		}
	}

	/** Starts the activity cls. */
	public static void startActivity(Context context, Class<?> cls) {
		start(context, new Intent(context, cls));
	}

	/** Starts the activity cls with bundle as its extras (a null bundle adds none). */
	public static void startActivityWithBundle(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		start(context, intent);
	}

	/** Starts the activity cls for a result with requestCode; context must be the Activity that takes the result. */
	public static void startActivityForResult2(Context context, Class<?> cls, int requestCode) {
		startForResult(context, new Intent(context, cls), requestCode);
	}

	/** Starts the activity cls with bundle as extras, for a result with requestCode. */
	public static void startActivityForResultWithBundle(Context context, Class<?> cls, Bundle bundle,
			int requestCode) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startForResult(context, intent, requestCode);
	}

	/** Converts dp to whole pixels for the screen density, rounding to nearest (76dp at density 3 is 228px). */
	public static int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// The cast truncates toward zero, so adding 0.5 rounds to nearest only for sizes of zero
		// or more. For example, 10.5dp at density 1.5 is 15.75, which gives 16.
		return (int) (dp * density + 0.5f);
	}
}
