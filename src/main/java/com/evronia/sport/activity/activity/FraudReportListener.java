package com.evronia.sport.activity.activity;

import android.widget.Toast;

import com.evronia.lib.view.iosdialog.ActionSheetDialog;

/**
 * The "欺诈" row of the outing's report sheet: the report is taken and acknowledged.
 */
class FraudReportListener extends ActionSheetDialog.OnSheetItemClickListener {

	private final ActivityDetailsActivity activity;

	FraudReportListener(ActivityDetailsActivity activity) {
		this.activity = activity;
	}

	/**
	 * The toast is the only thing done here.
	 */
	@Override
	public void onClick(int which) {
		Toast.makeText(activity, "已举报：欺诈", Toast.LENGTH_SHORT).show();
	}
}
