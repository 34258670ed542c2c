/*
 * Renders discussion entries as rows inflated by hand into a LinearLayout. setData stores the list
 * and calls show, and loadContent calls show again once the view exists. Each row's tap goes to
 * whatever listener is set at that moment.
 */
package com.evronia.sport.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evronia.sport.R;
import com.evronia.sport.activity.fragment.base.BaseFragment;
import com.evronia.sport.model.activity.ActivityDiscussionInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * The discussion of an activity: who said what and when, or a line saying there is none. Tapping
 * an entry tells the listener whose it is. Data set before the page is shown is kept until then.
 */
public class DiscussionFragment2 extends BaseFragment {

	/** Told which member's entry was tapped. */
	public interface OnDiscussionListener {
		void onMemberClick(String userid);
	}

	@ViewInject(R.id.llyt_content)
	private LinearLayout contentLayout;

	/**
	 * Null until setData is called; null and an empty list both produce the single empty line.
	 */
	private List<ActivityDiscussionInfo> discussions;

	private OnDiscussionListener listener;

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

	public void setOnDiscussionListener(OnDiscussionListener listener) {
		this.listener = listener;
	}

	public void setData(List<ActivityDiscussionInfo> discussions) {
		this.discussions = discussions;
		show();
	}

	public void showEmpty() {
		// Clearing the stored list makes show draw the empty line now and on any later loadContent
		// call.
		setData(null);
	}

	private void show() {
		// The layout is injected in onCreateView, so before then only the list is stored and
		// drawing waits for loadContent.
		if (contentLayout == null) {
			return;
		}
		// Rows are rebuilt from scratch on each call, so repeated setData calls never leave
		// duplicate rows.
		contentLayout.removeAllViews();
		if (discussions == null || discussions.isEmpty()) {
			TextView empty = (TextView) LayoutInflater.from(context).inflate(R.layout.list_item_text, contentLayout, false);
			empty.setText("暂无讨论");
			contentLayout.addView(empty);
			return;
		}
		// The entry is final so the click listener below can capture it; each row reports the
		// userid of its own entry.
		for (final ActivityDiscussionInfo discussion : discussions) {
			View row = LayoutInflater.from(context).inflate(R.layout.list_item_activity_notice, contentLayout, false);
			((TextView) row.findViewById(R.id.tv_title)).setText(discussion.getNickname());
			((TextView) row.findViewById(R.id.tv_time)).setText(discussion.getCreatetime());
			((TextView) row.findViewById(R.id.tv_content)).setText(discussion.getDiscussiondesc());
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read at tap time, so one set after the rows are drawn still
					// receives taps; taps with no listener are ignored.
					if (listener != null) {
						listener.onMemberClick(discussion.getUserid());
					}
				}
			});
			contentLayout.addView(row);
		}
	}
}
