/*
 * Pairs a list of events with a list of roadbooks for one response. Both lists start empty rather
 * than null.
 */
package com.evronia.sport.model.main;

import com.evronia.sport.model.EventListInfo;
import com.evronia.sport.ui.assist.bean.MyRoadbookListInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and any field change
 * makes earlier serialized copies unreadable.
 */
public class NearIndex  implements Serializable{
	private List<EventListInfo> eventlist = new ArrayList<EventListInfo>();

	private List<MyRoadbookListInfo> roadbooklist=new ArrayList<>();

	public List<EventListInfo> getEventlist() {
		return eventlist;
	}

	/**
	 * Assigns the given list by reference; passing null makes getEventlist return null.
	 */
	public void setEventlist(List<EventListInfo> eventlist) {
		this.eventlist = eventlist;
	}

	public List<MyRoadbookListInfo> getRoadbooklist() {
		return roadbooklist;
	}

	/**
	 * The same rule applies as for the event list: the reference is kept as given, and null passes
	 * straight through.
	 */
	public void setRoadbooklist(List<MyRoadbookListInfo> roadbooklist) {
		this.roadbooklist = roadbooklist;
	}
}
