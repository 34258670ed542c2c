/*
 * Runs when the organiser's card is confirmed. It reads the phone from the loaded outing detail.
 */
package com.evronia.sport.activity.activity;

import android.content.Intent;
import android.net.Uri;

import com.evronia.sport.util.ConfirmDialogUtil;

/**
 * "联系TA" on the organiser's card dials the organiser's phone.
 */
class MemberInfoCallback implements ConfirmDialogUtil.JoinEventResultCallback {

	private final ActivityDetailsActivity activity;

	MemberInfoCallback(ActivityDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void sure() {
		String phone = activity.activityDetail.getMemberActivityInfo().getPhone();
		// ACTION_DIAL only puts the number into the dialler; the user still places the call.
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}
}
