package com.evronia.lib.view.swipemenulistview;

/**
 * The menu of one row: the items, in the order added, shown from left to right.
 */
public class SwipeMenu extends SwipeMenuCreator {
}
