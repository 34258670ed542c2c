/*
 * Passes the tapped author's user id from the discussion fragment to the other member's home
 * screen, as its "id" extra.
 */
package com.evronia.sport.activity.activity;

import android.content.Intent;

import com.evronia.sport.activity.fragment.DiscussionFragment2;
import com.evronia.sport.ui.user.activity.OtherHomeActivity;

/**
 * Tapping an entry of the outing's discussion opens its author's page.
 */
class DiscussionListener implements DiscussionFragment2.OnDiscussionListener {

	private final ActivityDetailsActivity activity;

	DiscussionListener(ActivityDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMemberClick(String userid) {
		// Started without a result, so the outing page gets no answer when that screen closes.
		activity.startActivity(new Intent(activity, OtherHomeActivity.class).putExtra("id", userid));
	}
}
