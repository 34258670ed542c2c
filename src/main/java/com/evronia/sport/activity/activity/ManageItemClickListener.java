/*
 * Routes a tap in the management list by the tapped row's key. The outing id that ManageActivity
 * itself received as "data" is passed on to the member and notice screens.
 */
package com.evronia.sport.activity.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.evronia.sport.vo.list.ListViewItem;

/**
 * The rows of the outing's management: "1" edits its information (once loaded), "2" manages its
 * members, "3" publishes a notice.
 */
class ManageItemClickListener implements AdapterView.OnItemClickListener {

	private final ManageActivity activity;

	ManageItemClickListener(ManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String key = ((ListViewItem) parent.getItemAtPosition(position)).getKey();
		String activityId = activity.getIntent().getStringExtra("data");
		if ("1".equals(key)) {
			// ActivityDetailCallback fills detailInfo; until then the editor would have nothing to
			// show, so the tap is refused with a toast.
			if (activity.detailInfo == null) {
				Toast.makeText(activity, "活动信息加载中", Toast.LENGTH_SHORT).show();
				return;
			}
			// The editor gets the whole loaded detail, not the id, and answers under request code
			// 1400.
			activity.startActivityForResult(new Intent(activity, EditActivity.class)
					.putExtra("activitydetailinfo", activity.detailInfo), 1400);
		} else if ("2".equals(key)) {
			activity.startActivity(new Intent(activity, MemberManageActivity.class).putExtra("data", activityId));
		} else if ("3".equals(key)) {
			activity.startActivity(new Intent(activity, NoticeManageActivity.class).putExtra("data", activityId));
		}
	}
}
