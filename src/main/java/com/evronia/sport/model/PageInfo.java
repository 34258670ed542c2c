package com.evronia.sport.model;

import java.io.Serializable;

/**
 * Paging of a list answer of the first app version: the page sent (from 1), its size and the
 * number of rows in all.
 */
public class PageInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * page counts from 1. There are no accessors, so only reflective parsing fills these fields.
	 */
	private int page;
	private int size;
	private int total;
}
