/*
 * Holds one of my results in an event: the event's name and thumbnail, the group entered, and the
 * grade and ranking reached. Every field is text.
 */
package com.evronia.sport.ui.event.model;

import com.evronia.sport.model.base.BaseEntity;

/**
 * A result of mine in an event.
 */
public class EventMyGradeInfo extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/** event name */
	private String name;
	private String thumbnail;
	/** sport type code */
	private String interests;
	private String allname;
	private String groupname;
	/**
	 * grade and ranking are text, so any sorting by them must parse them first.
	 */
	private String grade;
	private String ranking;

	public String getName() {
		return name;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getInterests() {
		return interests;
	}

	public String getAllname() {
		return allname;
	}

	public String getGroupname() {
		return groupname;
	}

	public String getGrade() {
		return grade;
	}

	public String getRanking() {
		return ranking;
	}
}
