/*
 * Shows a refreshable list of member entries through a FansAdapter created in initAdapter and
 * styled in initView with a thin divider. loadData fills it with ten generated entries, each
 * nickname being its index followed by a fixed suffix.
 */
package com.evronia.sport.ui.user.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.evronia.lib.util.DeviceUtil;
import com.evronia.sport.R;
import com.evronia.sport.model.MemberInfo;
import com.evronia.sport.ui.base.RefreshListFragment;
import com.evronia.sport.ui.user.adapter.FansAdapter;
import com.evronia.sport.ui.user.bean.MemberPersonnelInfo;

public class FansListFragment extends RefreshListFragment<MemberPersonnelInfo> {

	public String getUserId() {
		return userId;
	}

	private String userId;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public void initAdapter() {
		adapter = new FansAdapter(context);
	}

	@Override
	public void initView(View parent) {
		super.initView(parent);
		listView.setDivider(getResources().getDrawable(
				R.color.split_line_color));
		// The divider height of half a dp is converted to pixels for the current screen density.
		listView.setDividerHeight(DeviceUtil.dpToPx(context, 0.5f));
	}

	@Override
	public void loadData() {
		for (int i = 0; i < 10; i++) {
			MemberInfo info = new MemberInfo();
			info.setNickname(String.valueOf(i) + "xxx");
			adapter.addItem(info);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onListItemClick(AdapterView<?> arg0, View view, int arg2,
			long arg3) {

	}

}
