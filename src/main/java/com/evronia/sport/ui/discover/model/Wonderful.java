package com.evronia.sport.ui.discover.model;

import com.evronia.sport.model.base.BaseEntity;

/**
 * A "wonderful" article of the discover section; its body is a web page.
 */
public class Wonderful extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * With no setters, these fields can be filled only by reflection, such as a JSON parser.
	 */
	private String title;
	private String subtitle;
	/** label shown on the list */
	private String labelnm;
	/** picture URL */
	private String picturesid;
	private String createtime;
	private int fromtype;

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getLabelnm() {
		return labelnm;
	}

	public String getPicturesid() {
		return picturesid;
	}

	public String getCreatetime() {
		return createtime;
	}

	public int getFromtype() {
		return fromtype;
	}
}
