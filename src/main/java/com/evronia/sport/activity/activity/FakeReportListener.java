package com.evronia.sport.activity.activity;

import android.widget.Toast;

import com.evronia.lib.view.iosdialog.ActionSheetDialog;

/**
 * The "虚假" row of the outing's report sheet: the report is taken and acknowledged.
 */
class FakeReportListener extends ActionSheetDialog.OnSheetItemClickListener {

	private final ActivityDetailsActivity activity;

	FakeReportListener(ActivityDetailsActivity activity) {
		this.activity = activity;
	}

	/**
	 * The toast is the only thing done here.
	 */
	@Override
	public void onClick(int which) {
		Toast.makeText(activity, "已举报：虚假", Toast.LENGTH_SHORT).show();
	}
}
