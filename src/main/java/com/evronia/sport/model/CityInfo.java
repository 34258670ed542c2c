package com.evronia.sport.model;

import java.io.Serializable;

/**
 * A row of the local city table, looked up by its area code. A district (level 3) points to its
 * city through parentcode.
 */
public class CityInfo implements Serializable {

	/**
	 * Fixed at 1 so that Java serialization still accepts stored or passed instances after
	 * compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/** area code (adcode) */
	private String code;
	private String name;
	private String parentcode;
	/** 3 for a district */
	private int level;
	/** sort key of the city list */
	private String pinyin;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentcode() {
		return parentcode;
	}

	public void setParentcode(String parentcode) {
		this.parentcode = parentcode;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	/**
	 * The name, which is what an ArrayAdapter shows for the item.
	 */
	@Override
	public String toString() {
		// ArrayAdapter shows this text, so changing it changes every list of CityInfo items. It
		// returns null when no name is set.
		return name;
	}
}
