package com.evronia.sport.ui.event.model;

import java.io.Serializable;

/**
 * A banner of the event list, leading to its event.
 */
public class EventBanner implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Id of the event the banner leads to.
	 */
	private String eventid;
	/** image URL */
	private String banner;

	public String getEventid() {
		return eventid;
	}

	public String getBanner() {
		return banner;
	}
}
