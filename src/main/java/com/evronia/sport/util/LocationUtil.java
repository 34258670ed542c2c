package com.evronia.sport.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * The device's location (GPS) switch.
 */
public class LocationUtil {

	/** True when the GPS location provider is switched on. */
	public static boolean isGpsEnabled(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// The service can be absent; that reads as GPS off.
		return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/** Opens the system location settings so the user can switch GPS on; nothing happens if the device has no such screen. */
	public static void openLocationSettings(Context context) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		if (!(context instanceof android.app.Activity)) {
			// Starting an activity from a context that is not an Activity needs a new task, or
			// Android refuses the start.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No settings screen to open.
		}
	}
}
