package com.evronia.lib.view.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the swipe menu of each row: SwipeMenuListView calls create once for every new row, and
 * create adds the menu's items.
 * <p>
 * The app also uses this name for the menu being filled (see MenuCreator), so it holds a list of
 * items as well; SwipeMenu, the menu a row gets, extends it.
 */
public abstract class SwipeMenuCreator {
	/**
	 * Insertion order is the button order and the index handed to OnMenuItemClickListener.
	 */
	private List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

	/** Adds the items to the given menu. */
	public void create(SwipeMenu menu) {
	}

	/** Adds an item at the end of this menu. */
	public void addMenuItem(SwipeMenuItem item) {
		menuItems.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		// Returns the list itself, so callers adding to it change this menu.
		return menuItems;
	}
}
