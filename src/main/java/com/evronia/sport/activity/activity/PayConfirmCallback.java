package com.evronia.sport.activity.activity;

import com.evronia.sport.util.ConfirmDialogUtil;

/**
 * Confirming the paid outing sign-up hands in the entrant's details.
 */
class PayConfirmCallback implements ConfirmDialogUtil.JoinEventResultCallback {

	private final ActivityDetailsActivity activity;

	PayConfirmCallback(ActivityDetailsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only the confirm button leads here.
	 */
	@Override
	public void sure() {
		activity.submitMemberInfo();
	}
}
