package com.evronia.sport.model.base;

import java.io.Serializable;

/**
 * Base of the server models: the record id, which the server sends as a string.
 */
public class BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A String, so compare ids with equals, not ==.
	 */
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
