package com.evronia.sport.ui.event.model;

import java.io.Serializable;

/**
 * A member of a team sign-up and the bib number given to them.
 */
public class EventTeamMember implements Serializable {

	private static final long serialVersionUID = 1L;

	private String allname;
	private String numbering;

	public String getAllname() {
		return allname;
	}

	/**
	 * Bib number as text, so leading zeros such as "007" are kept.
	 */
	public String getNumbering() {
		return numbering;
	}
}
