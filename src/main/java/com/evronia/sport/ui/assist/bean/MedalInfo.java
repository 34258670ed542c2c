/*
 * Serializable medal record with public name, type, details, picture and date fields; the date is
 * kept as a String.
 */
package com.evronia.sport.ui.assist.bean;

import java.io.Serializable;

public class MedalInfo implements Serializable {
	private static final long serialVersionUID = -842550900986627060L;

	public String name;
	public int type;
	public String details;
	public String pic;
	public String date;

}
