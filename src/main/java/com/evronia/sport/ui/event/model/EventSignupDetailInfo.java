/*
 * Joins an event's own fields with the group signed up for and the details of that sign-up, as one
 * object with getters only. It repeats most fields of the event detail, but it holds one groupinfo
 * instead of a group list and adds signupinfo.
 */
package com.evronia.sport.ui.event.model;

import com.evronia.sport.model.base.BaseEntity;

import java.util.List;

/**
 * An event seen from one sign-up: the event, the group signed up for and the sign-up itself.
 */
public class EventSignupDetailInfo extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	private String thumbnail;
	/** comma-separated poster URLs */
	private String playbills;
	private String digest;
	private String eventstart;
	private String eventend;
	private String signuptime;
	private String signupendtime;
	/** 1 insurance needed, 0 not */
	private int needinsurance;
	private List<EventNotice> noticelist;
	/**
	 * This is the single group of this sign-up, not the event's full group list, and it stays null
	 * unless filled.
	 */
	private EventGroupDetailInfo groupinfo;
	/**
	 * This is the sign-up record itself; like groupinfo, it stays null when not filled.
	 */
	private EventMySignupInfo signupinfo;

	public String getName() {
		return name;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getPlaybills() {
		return playbills;
	}

	public String getDigest() {
		return digest;
	}

	public String getEventstart() {
		return eventstart;
	}

	public String getEventend() {
		return eventend;
	}

	public String getSignuptime() {
		return signuptime;
	}

	public String getSignupendtime() {
		return signupendtime;
	}

	public int getNeedinsurance() {
		return needinsurance;
	}

	public List<EventNotice> getNoticelist() {
		return noticelist;
	}

	public EventGroupDetailInfo getGroupinfo() {
		return groupinfo;
	}

	public EventMySignupInfo getSignupinfo() {
		return signupinfo;
	}
}
