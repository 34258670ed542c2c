package com.evronia.sport.model;

/**
 * A name and a value, with an optional type: a header row of a mixed list (type tells where
 * "more" leads), or an image field key and its uploaded path.
 */
public class SimpleItem {

	/**
	 * There are no setters, so an item does not change after it is constructed.
	 */
	private String name;
	private String value;
	private int type;

	public SimpleItem(String name, String value) {
		this.name = name;
		this.value = value;
	}

	/**
	 * With the two-argument constructor, type stays 0.
	 */
	public SimpleItem(String name, String value, int type) {
		this(name, value);
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public int getType() {
		return type;
	}
}
