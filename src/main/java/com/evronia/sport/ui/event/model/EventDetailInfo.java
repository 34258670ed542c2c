/*
 * Carries one event as read from the server: its texts, times, poster list and insurance flag,
 * plus the lists of its groups and notices. It has only getters, so nothing here changes it after
 * it is built.
 */
package com.evronia.sport.ui.event.model;

import com.evronia.sport.model.base.BaseEntity;

import java.util.List;

/**
 * An event with its groups and notices.
 */
public class EventDetailInfo extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String name;
	private String thumbnail;
	/** comma-separated poster URLs */
	private String playbills;
	private String digest;
	private String summary;
	/**
	 * All four times are kept as text as received, and nothing here parses or compares them.
	 */
	private String eventstart;
	private String eventend;
	private String signuptime;
	private String signupendtime;
	/** 1 insurance needed, 0 not */
	private int needinsurance;
	/**
	 * grouplist and noticelist stay null unless filled, so callers must check them before
	 * iterating.
	 */
	private List<EventGroupDetailInfo> grouplist;
	private List<EventNotice> noticelist;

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

	public String getSummary() {
		return summary;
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

	public List<EventGroupDetailInfo> getGrouplist() {
		return grouplist;
	}

	public List<EventNotice> getNoticelist() {
		return noticelist;
	}
}
