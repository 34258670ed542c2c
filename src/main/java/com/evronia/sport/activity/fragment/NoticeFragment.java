/*
 * Draws notices as rows in a LinearLayout, in the order of the list it is given. setData stores
 * the list and calls show, and loadContent calls show again once the view exists.
 */
package com.evronia.sport.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evronia.sport.R;
import com.evronia.sport.activity.fragment.base.BaseFragment;
import com.evronia.sport.model.NoticeInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * The notices of an activity, newest first: title, time and text of each, or a line saying there
 * are none. Data set before the page is shown is kept until then.
 */
public class NoticeFragment extends BaseFragment {

	@ViewInject(R.id.llyt_content)
	private LinearLayout contentLayout;

	private List<NoticeInfo> notices;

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

	public void setData(List<NoticeInfo> notices) {
		this.notices = notices;
		show();
	}

	public void showEmpty() {
		setData(null);
	}

	private void show() {
		// contentLayout is injected in onCreateView, so a call before then only stores the list.
		if (contentLayout == null) {
			return;
		}
		contentLayout.removeAllViews();
		// Null, as set by showEmpty, and an empty list both give the single empty line.
		if (notices == null || notices.isEmpty()) {
			TextView empty = (TextView) LayoutInflater.from(context).inflate(R.layout.list_item_text, contentLayout, false);
			empty.setText("暂无通知");
			contentLayout.addView(empty);
			return;
		}
		for (NoticeInfo notice : notices) {
			// Each notice reuses the discussion row layout, with title, time and content in its
			// three text views.
			View row = LayoutInflater.from(context).inflate(R.layout.list_item_activity_notice, contentLayout, false);
			((TextView) row.findViewById(R.id.tv_title)).setText(notice.getTitle());
			((TextView) row.findViewById(R.id.tv_time)).setText(notice.getCreatetime());
			((TextView) row.findViewById(R.id.tv_content)).setText(notice.getContent());
			contentLayout.addView(row);
		}
	}
}
