package com.evronia.lib.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Pair;
import android.view.WindowManager;

/**
 * Screen navigation helpers of the first app version, plus a few device lookups. Screens are
 * started as in DeviceUtil: from a context that is not an Activity a new task is used and no
 * result can come back.
 */
public class ActivityNavigator {

	/**
	 * putExtras copies the bundle's entries; a null bundle gives an intent with no extras.
	 */
	private static Intent intent(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		return intent;
	}

	/** Starts the activity cls. */
	public static void startActivity(Context context, Class<?> cls) {
		DeviceUtil.start(context, intent(context, cls, null));
	}

	/** Starts the activity cls with bundle as its extras. */
	public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
		DeviceUtil.start(context, intent(context, cls, bundle));
	}

	/** Same as startActivity(context, cls, bundle). */
	public static void startActivityWithBundle(Context context, Class<?> cls, Bundle bundle) {
		// All the aliases end in the start and startForResult calls of DeviceUtil above, so a
		// change there covers them all.
		startActivity(context, cls, bundle);
	}

	/** Same as startActivity(context, cls). */
	public static void start(Context context, Class<?> cls) {
		startActivity(context, cls);
	}

	/** Same as startActivity(context, cls, bundle). */
	public static void start(Context context, Class<?> cls, Bundle bundle) {
		startActivity(context, cls, bundle);
	}

	/** Same as startActivity(context, cls, bundle). */
	public static void startWithExtras(Context context, Class<?> cls, Bundle bundle) {
		startActivity(context, cls, bundle);
	}

	/**
	 * Starts the activity cls for a result with requestCode. Each pair becomes a string extra,
	 * its first value the key and its second the value, e.g. ("title", "证件号").
	 */
	@SafeVarargs
	public static void startActivityForResult(Context context, Class<?> cls, int requestCode,
			Pair<String, String>... extras) {
		Intent intent = intent(context, cls, null);
		// Calling with no pairs gives an empty array; null comes only from an explicit null.
		if (extras != null) {
			for (Pair<String, String> extra : extras) {
				// Pairs are added in order, so a repeated key keeps the last value.
				intent.putExtra(extra.first, extra.second);
			}
		}
		DeviceUtil.startForResult(context, intent, requestCode);
	}

	/** Starts the activity cls with bundle as extras, for a result with requestCode. */
	public static void startActivityForResult(Context context, Class<?> cls, Bundle bundle, int requestCode) {
		DeviceUtil.startForResult(context, intent(context, cls, bundle), requestCode);
	}

	/** Same as startActivityForResult(context, cls, bundle, requestCode). */
	public static void startForResult(Context context, Class<?> cls, Bundle bundle, int requestCode) {
		startActivityForResult(context, cls, bundle, requestCode);
	}

	/** Starts the activity cls, without extras, for a result with requestCode. */
	public static void startForResult(Context context, Class<?> cls, int requestCode) {
		// Goes through the bundle overload with null, not the pair overload, so no extras are
		// added.
		startActivityForResult(context, cls, null, requestCode);
	}

	/** Same as startActivityForResult(context, cls, bundle, requestCode). */
	public static void startForResultWithBundle(Context context, Class<?> cls, Bundle bundle, int requestCode) {
		startActivityForResult(context, cls, bundle, requestCode);
	}

	/** This app's package info (versionName, versionCode), or null if the system cannot find it. */
	public static PackageInfo getPackageInfo(Context context) {
		try {
			// Flags 0: no activities, permissions or signatures are filled in.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** Converts dp to whole pixels for the screen density, rounding to nearest. */
	public static int dip2px(Context context, float dp) {
		return DeviceUtil.dpToPx(context, dp);
	}

	/** The system window manager, e.g. to read the display size. */
	public static WindowManager getWindowManager(Context context) {
		return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}
}
