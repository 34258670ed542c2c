package com.evronia.sport.model;

import com.evronia.sport.model.base.BaseEntity;

/**
 * One event of an event list.
 */
public class EventListInfo extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * There are no setters, so only a reflective deserializer fills these fields.
	 */
	private String name;
	/** poster image URL */
	private String playbills;
	private String address;
	/** sport type code, e.g. "0101" running, "0201" riding, "0301" hiking */
	private String interests;
	/** yyyy-MM-dd HH:mm:ss */
	private String eventstart;
	/** yyyy-MM-dd HH:mm:ss */
	private String signupendtime;
	/**
	 * In the fixed-width time format the two times use, string order matches time order, e.g.
	 * "2017-03-09 08:00:00" < "2017-03-10 07:00:00".
	 */
	private int eventstate;

	public String getName() {
		return name;
	}

	public String getPlaybills() {
		return playbills;
	}

	public String getAddress() {
		return address;
	}

	public String getInterests() {
		return interests;
	}

	public String getEventstart() {
		return eventstart;
	}

	public String getSignupendtime() {
		return signupendtime;
	}

	public int getEventstate() {
		return eventstate;
	}
}
