package com.evronia.sport;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Feeds the location a test sets to the app's Amap location listener, on the main looper, as the
 * SDK does when a fix arrives. Tests use it with instrumentedPackages = "com.amap.api.location".
 */
@Implements(value = AMapLocationClient.class, isInAndroidSdk = false)
public class ShadowAMapLocationClient {

	/** The fix the next started client reports; none when null. */
	public static AMapLocation location;

	/** The client started last and not stopped since. */
	private static ShadowAMapLocationClient started;

	private AMapLocationListener listener;

	/** Reports a new fix now to the client started last, as the SDK does while it keeps locating. */
	public static void feed(AMapLocation fix) {
		location = fix;
		// With no started client or no listener, only the stored fix changes, and the next
		// startLocation reports it.
		if (started != null && started.listener != null) {
			started.listener.onLocationChanged(fix);
		}
	}

	@Implementation
	protected void __constructor__(Context context) {
	}

	@Implementation
	protected void setLocationOption(AMapLocationClientOption option) {
	}

	@Implementation
	protected void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	@Implementation
	protected void startLocation() {
		started = this;
		// Captured now, so a later change to location does not alter this report.
		final AMapLocation fix = location;
		if (fix != null && listener != null) {
			// Posted rather than called, so the listener runs after startLocation returns. Under a
			// paused looper it runs only when the test idles the looper.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					// Checked again because onDestroy may clear the listener before the post runs.
					if (listener != null) {
						listener.onLocationChanged(fix);
					}
				}
			});
		}
	}

	@Implementation
	protected void stopLocation() {
		// Only the client started last clears the mark. Stopping an older client leaves it in
		// place.
		if (started == this) {
			started = null;
		}
	}

	@Implementation
	protected void onDestroy() {
		stopLocation();
		listener = null;
	}
}
