package com.evronia.sport.activity.activity;

import android.widget.Toast;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

/**
 * The search for the typed address: the map moves to the first place found, or a toast says none
 * was found and the user picks the place by pressing long.
 */
class PoiResultListener implements OnGetPoiSearchResultListener {

	private final MapAddressActivity activity;

	PoiResultListener(MapAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// A null result, null list or empty list all show the toast and leave the map where it is.
		if (result == null || result.getAllPoi() == null || result.getAllPoi().isEmpty()) {
			Toast.makeText(activity, "未找到该地址，请长按地图选择", Toast.LENGTH_SHORT).show();
			return;
		}
		PoiInfo first = result.getAllPoi().get(0);
		// Only the first place is used. Longitude is passed before latitude.
		activity.moveMapTo(first.location.longitude, first.location.latitude, 15);
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	}
}
