package com.evronia.sport.activity.activity;

import android.content.DialogInterface;

/**
 * "确定" after the outing sign-up is paid closes the sign-up with 9999, so the outing page reloads.
 */
class PaySuccessDialogListener implements DialogInterface.OnClickListener {

	private final JoinActivity activity;

	PaySuccessDialogListener(JoinActivity activity) {
		this.activity = activity;
	}

	/**
	 * 9999 makes the outing page reload, the same code a free sign-up returns.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.setResult(9999);
		activity.closeActivity();
	}
}
