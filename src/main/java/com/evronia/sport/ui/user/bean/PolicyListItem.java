/*
 * Describes one insurance policy of mine as read for the list: title, insured person, event and
 * group, policy number, validity dates and state, with getters only.
 */
package com.evronia.sport.ui.user.bean;

import java.io.Serializable;

/**
 * One insurance policy of mine.
 */
public class PolicyListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	/** insured person */
	private String name;
	private String eventname;
	private String groupname;
	private String policyno;
	/**
	 * The dates are kept as text. The state field carries whether the policy is valid, and nothing
	 * here compares the dates with the current day.
	 */
	private String effectivedate;
	private String expirydate;
	/** 1 not yet valid, 2 valid, 3 expired */
	private int state;

	public String getTitle() {
		return title;
	}

	public String getName() {
		return name;
	}

	public String getEventname() {
		return eventname;
	}

	public String getGroupname() {
		return groupname;
	}

	public String getPolicyno() {
		return policyno;
	}

	public String getEffectivedate() {
		return effectivedate;
	}

	public String getExpirydate() {
		return expirydate;
	}

	public int getState() {
		return state;
	}
}
