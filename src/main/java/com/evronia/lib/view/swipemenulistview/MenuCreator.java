package com.evronia.lib.view.swipemenulistview;

/**
 * Another form of SwipeMenuCreator: create gets the row's menu (a SwipeMenu) as a
 * SwipeMenuCreator and adds the items to it.
 */
public interface MenuCreator {
	/**
	 * Runs once per new row, after any SwipeMenuCreator set on the list, on the same menu.
	 */
	void create(SwipeMenuCreator menu);
}
