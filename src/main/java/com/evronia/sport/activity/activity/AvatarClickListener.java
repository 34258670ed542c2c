package com.evronia.sport.activity.activity;

import android.view.View;

/**
 * Tapping the organiser's avatar shows the organiser's card.
 */
class AvatarClickListener implements View.OnClickListener {

	private final ActivityDetailsActivity activity;

	AvatarClickListener(ActivityDetailsActivity activity) {
		this.activity = activity;
	}

	/**
	 * The card is built from the loaded detail.
	 */
	@Override
	public void onClick(View v) {
		activity.showMemberInfoDialog();
	}
}
