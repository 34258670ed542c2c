/*
 * Groups two home-page sections, discover info and event info, into one serializable object. Both
 * references start null until set, and Java serialization succeeds only if the objects they hold
 * are serializable too.
 */
package com.evronia.sport.model.main;

import java.io.Serializable;

public class IndexInfo implements Serializable{

	private static final long serialVersionUID = 906301558720274256L;
	
	private IndexDiscoverInfo discoverinfo;
	private IndexEventInfo eventinfo;
	
	public IndexDiscoverInfo getDiscoverinfo() {
		return discoverinfo;
	}
	public void setDiscoverinfo(IndexDiscoverInfo discoverinfo) {
		this.discoverinfo = discoverinfo;
	}

	public IndexEventInfo getEventinfo() {
		return eventinfo;
	}
	public void setEventinfo(IndexEventInfo eventinfo) {
		this.eventinfo = eventinfo;
	}

}
