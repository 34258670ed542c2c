package com.evronia.sport.ui.assist;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Amap draws with OpenGL, which Robolectric never runs, so a screenshot of the map never comes
 * back; this hands the listener a blank 200 x 100 picture on the main looper instead. Tests use it
 * with instrumentedPackages = "com.amap.api.maps".
 */
@Implements(value = AMap.class, isInAndroidSdk = false)
public class ShadowAMap {

	@Implementation
	protected void getMapScreenShot(final AMap.OnMapScreenShotListener listener) {
		// Posted rather than called at once, so the listener runs on the main looper after this
		// method returns.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onMapScreenShot(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
			}
		});
	}
}
