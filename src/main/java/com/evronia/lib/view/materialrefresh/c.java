package com.evronia.lib.view.materialrefresh;

/**
 * Listener of a MaterialRefreshLayout under short names, for screens whose own methods are named
 * onRefresh: a is the pull to refresh (onRefresh), b the pull to load more (onRefreshLoadMore).
 */
public abstract class c {

	/** Pulled to refresh. */
	public abstract void a(MaterialRefreshLayout materialRefreshLayout);

	/** Pulled up to load more. */
	public abstract void b(MaterialRefreshLayout materialRefreshLayout);
}
