package com.evronia.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Network state read from the system ConnectivityManager.
 */
public class NetworkUtils {

	/** No active network. */
	public static final int NETWORK_NONE = 0;
	/** The active network is Wi-Fi. */
	public static final int NETWORK_WIFI = 1;
	/** The active network is mobile data. */
	public static final int NETWORK_MOBILE = 2;
	/** The active network is of another kind (Ethernet, Bluetooth...). */
	public static final int NETWORK_OTHER = 3;

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		if (context == null) {
			return null;
		}
		// Returns null when there is no context or no connectivity service, so every caller below
		// treats both as no network.
		ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return null;
		}
		// This is null when there is no default network at all.
		return cm.getActiveNetworkInfo();
	}

	/** True when there is an active network and it is connected. */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	/** Same as isNetworkAvailable. */
	public static boolean isConnected(Context context) {
		return isNetworkAvailable(context);
	}

	/** Same as isNetworkAvailable. */
	public static boolean isNetworkConnected(Context context) {
		return isNetworkAvailable(context);
	}

	/** Same as isNetworkAvailable. */
	public static boolean isAvailable(Context context) {
		return isNetworkAvailable(context);
	}

	/**
	 * The kind of the connected network: NETWORK_NONE (0), NETWORK_WIFI (1), NETWORK_MOBILE (2)
	 * or NETWORK_OTHER (3).
	 */
	public static int getNetworkType(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// A network that is only connecting still counts as NETWORK_NONE.
		if (info == null || !info.isConnected()) {
			return NETWORK_NONE;
		}
		switch (info.getType()) {
			case ConnectivityManager.TYPE_WIFI:
				return NETWORK_WIFI;
			case ConnectivityManager.TYPE_MOBILE:
				return NETWORK_MOBILE;
			// Every type other than Wi-Fi and mobile, such as Ethernet or VPN, is reported as
			// NETWORK_OTHER.
			default:
				return NETWORK_OTHER;
		}
	}

	/** The width of the default display in pixels. */
	public static int getScreenWidth(Context context) {
		// Unlike the checks above, a null context throws here.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		// Follows the current orientation, so the value changes when the screen rotates.
		return metrics.widthPixels;
	}
}
