package com.evronia.sport.vo.list;

/**
 * A row of a settings-style list: a key (what a tap on it means) with its left and right parts,
 * or a divider between groups of rows.
 */
public class ListViewItem {

	private String key;
	private ListLeftItem left;
	private ListRightItem right;
	private boolean divider;

	public ListViewItem(String key, ListLeftItem left, ListRightItem right) {
		this.key = key;
		this.left = left;
		this.right = right;
	}

	/**
	 * A divider row has no key, left or right part, so those getters return null for it.
	 */
	public ListViewItem(boolean divider) {
		this.divider = divider;
	}

	public String getKey() {
		return key;
	}

	public ListLeftItem getLeft() {
		return left;
	}

	public ListRightItem getRight() {
		return right;
	}

	public boolean isDivider() {
		return divider;
	}
}
