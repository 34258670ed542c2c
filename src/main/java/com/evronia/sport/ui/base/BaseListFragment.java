package com.evronia.sport.ui.base;

/**
 * Paged pull-to-refresh list of T: RefreshListFragment under the name the order, policy and friend-search lists use.
 */
public abstract class BaseListFragment<T> extends RefreshListFragment<T> {
}
