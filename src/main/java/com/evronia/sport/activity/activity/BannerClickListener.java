package com.evronia.sport.activity.activity;

import android.view.View;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;

/**
 * Tapping the poster row of the edited outing offers a new poster from the album (1024) or the
 * camera (1023), through the screen's own photo pickers.
 */
class BannerClickListener implements View.OnClickListener {

	private final EditActivity activity;

	BannerClickListener(EditActivity activity) {
		this.activity = activity;
	}

	/**
	 * The two destructive buttons are positions 0 and 1; cancel, or any other position, does
	 * nothing.
	 */
	@Override
	public void onClick(View v) {
		new AlertView.Builder().setContext(activity).setStyle(AlertView.Style.ActionSheet).setTitle("海报上传")
				.setCancelText("取消").setDestructive("手机相册", "去拍照").setOthers(null)
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {
						if (position == 0) {
							activity.pickPhoto();
						} else if (position == 1) {
							activity.takePhoto();
						}
					}
				}).build().setCancelable(true).show();
	}
}
