/*
 * Serializable search criteria; max and min default to -1, while interests and name start as empty
 * strings rather than null.
 */
package com.evronia.sport.ui.discover.model;

import java.io.Serializable;

public class SearchInfo  implements Serializable{
	private static final long serialVersionUID = 1865997172778077075L;
	
	public String interests = "";
    public int page;
    public int max = -1;
    public int min = -1;
    public String name = "";

}
