package com.evronia.sport.activity.activity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.evronia.sport.R;

/**
 * Pressing long on the map chooses the activity's place: a marker goes there and the screen
 * returns its "longitude" and "latitude" with RESULT_OK.
 */
class MapLongClickListener implements BaiduMap.OnMapLongClickListener {

	private final MapAddressActivity activity;

	MapLongClickListener(MapAddressActivity activity) {
		this.activity = activity;
	}

	/**
	 * clear() removes any earlier marker, so there is only ever one on the map.
	 */
	@Override
	public void onMapLongClick(LatLng point) {
		activity.baiduMap.clear();
		activity.baiduMap.addOverlay(new MarkerOptions().title("目的地")
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)).position(point).zIndex(9))
				.setExtraInfo(new Bundle());
		activity.moveMapTo(point.longitude, point.latitude, 17);
		Intent data = new Intent();
		data.putExtra("longitude", point.longitude);
		data.putExtra("latitude", point.latitude);
		// The result is set before closing so the caller gets the coordinates.
		activity.setResult(android.app.Activity.RESULT_OK, data);
		activity.closeActivity();
	}
}
