package com.evronia.lib.view.materialrefresh;

/**
 * Told by a MaterialRefreshLayout when the user pulls to refresh or to load more.
 */
public abstract class MaterialRefreshListener {

	public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

	/**
	 * Empty by default, so a listener that never loads more can leave it out.
	 */
	public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
	}
}
