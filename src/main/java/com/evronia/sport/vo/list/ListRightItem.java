package com.evronia.sport.vo.list;

/**
 * The right part of a settings-style row: a text (a value or "").
 */
public class ListRightItem {

	/**
	 * Stored as given; null is not turned into an empty text here.
	 */
	private final String text;

	public ListRightItem(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
