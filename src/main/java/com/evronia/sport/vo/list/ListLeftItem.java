package com.evronia.sport.vo.list;

/**
 * The left part of a settings-style row: its text, an optional icon (a drawable, 0 for none) and
 * the text size in sp.
 */
public class ListLeftItem {

	/**
	 * All fields are final; an item cannot change once built.
	 */
	private final String text;
	private final int icon;
	private final int textSize;

	/**
	 * A row with no icon: icon 0.
	 */
	public ListLeftItem(String text, int textSize) {
		this(text, 0, textSize);
	}

	public ListLeftItem(String text, int icon, int textSize) {
		this.text = text;
		this.icon = icon;
		this.textSize = textSize;
	}

	public String getText() {
		return text;
	}

	public int getIcon() {
		return icon;
	}

	public int getTextSize() {
		return textSize;
	}
}
