package com.evronia.sport.activity.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * The member's own position while choosing the place: the first one ends the locating (the map
 * shows it through its location layer).
 */
class MapSearchCallback implements BDLocationListener {

	private final MapAddressActivity activity;

	MapSearchCallback(MapAddressActivity activity) {
		this.activity = activity;
	}

	/**
	 * A null location is ignored and locating goes on until a real one comes.
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			activity.stopLocation();
		}
	}
}
