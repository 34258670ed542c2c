/*
 * Opens MapActivity at the outing's longitude and latitude, read from the detail the page has
 * loaded.
 */
package com.evronia.sport.activity.activity;

import android.content.Intent;
import android.view.View;

import com.evronia.sport.activity.MapActivity;

/**
 * Tapping the destination row shows the outing's place on the map.
 */
class ParentClickListener implements View.OnClickListener {

	private final ActivityDetailsActivity activity;

	ParentClickListener(ActivityDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Before DetailLoadCallback has stored the detail there are no coordinates, so the tap is
		// ignored.
		if (activity.activityDetail == null) {
			return;
		}
		Intent intent = new Intent(activity, MapActivity.class);
		intent.putExtra("longitude", activity.activityDetail.getLongitude());
		intent.putExtra("latitude", activity.activityDetail.getLatitude());
		activity.startActivity(intent);
	}
}
