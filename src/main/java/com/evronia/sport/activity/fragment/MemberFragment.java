/*
 * Draws the members as inflated rows in a LinearLayout, each with a nickname and an avatar loaded
 * by Universal Image Loader using the app's shared image options. setData and loadContent both
 * call show, which does nothing until the layout is injected and a list has been set.
 */
package com.evronia.sport.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evronia.sport.AppContext;
import com.evronia.sport.R;
import com.evronia.sport.activity.fragment.base.BaseFragment;
import com.evronia.sport.model.activity.ActivityDetailMember;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The members of an activity (the organiser first): avatar and nickname of each. Data set before
 * the page is shown is kept until then.
 */
public class MemberFragment extends BaseFragment {

	@ViewInject(R.id.llyt_content)
	private LinearLayout contentLayout;

	private List<ActivityDetailMember> members;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_activity_list;
	}

	@Override
	public void initView(View parent) {
	}

	@Override
	public void initData() {
	}

	@Override
	public void loadContent() {
		show();
	}

	public void setData(List<ActivityDetailMember> members) {
		this.members = members;
		show();
	}

	private void show() {
		// Unlike the notice and discussion pages, a null list draws nothing, not even an empty
		// line, and leaves any rows already shown in place.
		if (contentLayout == null || members == null) {
			return;
		}
		// Cleared before adding, so a second setData replaces the rows rather than appending to
		// them.
		contentLayout.removeAllViews();
		for (ActivityDetailMember member : members) {
			View row = LayoutInflater.from(context).inflate(R.layout.list_item_activity_member, contentLayout, false);
			((TextView) row.findViewById(R.id.tv_nickname)).setText(member.getNickname());
			ImageLoader.getInstance().displayImage(member.getPortraitid(), (ImageView) row.findViewById(R.id.iv_user_icon),
					AppContext.getInstance().getImageOptions());
			contentLayout.addView(row);
		}
	}
}
