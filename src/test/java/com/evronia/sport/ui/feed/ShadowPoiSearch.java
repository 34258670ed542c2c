package com.evronia.sport.ui.feed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers the Amap POI search with the places a test sets, on the main looper and with Amap's
 * success code 1000, as the SDK does once its server replies. Tests use it with
 * instrumentedPackages = "com.amap.api.services".
 */
@Implements(value = PoiSearch.class, isInAndroidSdk = false)
public class ShadowPoiSearch {

	/** The places every search finds. */
	public static final List<PoiItem> PLACES = new ArrayList<>();

	/**
	 * The query and bound are kept only so they can be handed back inside the result.
	 */
	private PoiSearch.Query query;
	private PoiSearch.SearchBound bound;
	private PoiSearch.OnPoiSearchListener listener;

	@Implementation
	protected void __constructor__(Context context, PoiSearch.Query query) {
		this.query = query;
	}

	@Implementation
	protected void setBound(PoiSearch.SearchBound bound) {
		this.bound = bound;
	}

	@Implementation
	protected void setOnPoiSearchListener(PoiSearch.OnPoiSearchListener listener) {
		this.listener = listener;
	}

	@Implementation
	protected void searchPOIAsyn() {
		// PLACES is copied when the search starts, so a test that changes it afterwards does not
		// alter this answer.
		final PoiResult result = PoiResult.createPagedResult(query, bound, null, null, 10, 1, new ArrayList<>(PLACES));
		// The answer is posted, not called, so the listener runs only once the test idles the main
		// looper, after searchPOIAsyn has returned.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// If no listener is set, the search answers nobody.
				if (listener != null) {
					listener.onPoiSearched(result, 1000);
				}
			}
		});
	}
}
