package com.evronia.sport.model.system;

import java.io.Serializable;

/**
 * One entry of a choice list of a custom form field: the label shown and the value sent.
 */
public class SystemDictionary implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * There are no setters, so entries come only from parsing.
	 */
	private String labelnm;
	private String value;

	public String getLabelnm() {
		return labelnm;
	}

	public String getValue() {
		return value;
	}
}
