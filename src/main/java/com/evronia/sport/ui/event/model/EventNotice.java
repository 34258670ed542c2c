package com.evronia.sport.ui.event.model;

import com.evronia.sport.model.base.BaseEntity;

/**
 * A notice of an event; its body is a web page.
 */
public class EventNotice extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String title;
	private String summary;
	private String createtime;
	/** 0 unread, 1 read */
	private int readstatus;

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getCreatetime() {
		return createtime;
	}

	public int getReadstatus() {
		return readstatus;
	}

	/**
	 * The one setter of the class, so readstatus is the only field that can change after parsing.
	 */
	public void setReadstatus(int readstatus) {
		this.readstatus = readstatus;
	}
}
