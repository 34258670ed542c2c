package com.evronia.sport.model.base;

import java.util.List;

/**
 * One choice of a grouped filter list: a leaf carries its code, label and type ("1" sport type,
 * "2" distance); a group carries its label and its child choices.
 */
public class DataParam {

	private String code;
	private String name;
	private String type;
	private List<DataParam> child;

	/**
	 * A leaf, whose child stays null.
	 */
	public DataParam(String code, String name, String type) {
		this.code = code;
		this.name = name;
		this.type = type;
	}

	/**
	 * A group, whose type stays null, so test child, not type, to tell groups from leaves.
	 */
	public DataParam(String code, String name, List<DataParam> child) {
		this.code = code;
		this.name = name;
		this.child = child;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public List<DataParam> getChild() {
		return child;
	}
}
