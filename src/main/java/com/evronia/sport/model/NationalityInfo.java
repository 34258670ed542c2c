package com.evronia.sport.model;

import java.io.Serializable;

/**
 * A row of the local nationality table.
 */
public class NationalityInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * There is no code field, so a nationality is identified by its name alone.
	 */
	private String name;
	/** sort key of the list */
	private String pinyin;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
}
