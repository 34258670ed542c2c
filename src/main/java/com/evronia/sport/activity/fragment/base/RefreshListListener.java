package com.evronia.sport.activity.fragment.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evronia.lib.view.pulltorefresh.PullToRefreshBase;

/**
 * What a pull-to-refresh list screen of the first app version answers: its adapter, a pull from
 * the top (refresh), a pull from the bottom (next page) and a tap on a row.
 */
public interface RefreshListListener {

	public void initAdapter();

	public void onPullDownRefresh(PullToRefreshBase<ListView> refreshView);

	public void onLoadMore(PullToRefreshBase<ListView> refreshView);

	/**
	 * Same signature as AdapterView.OnItemClickListener, so a list's taps can be forwarded
	 * directly.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
