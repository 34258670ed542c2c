package com.evronia.sport.model;

import com.evronia.sport.model.base.BaseEntity;

/**
 * A system message of the member's inbox. type picks where it leads: 2 web url, 30/110/111
 * sign-up, 31 grade, 32 event, 33 roadbook, 35 wonderful; objectid is the id to open.
 */
public class MemberMessage extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private int type;
	private String title;
	private String content;
	private String senddate;
	/** 0 unread, 1 read */
	private int readstatus;
	/**
	 * What it names depends on type. For type 2 the target is url instead.
	 */
	private String objectid;
	private String url;

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getSenddate() {
		return senddate;
	}

	public int getReadstatus() {
		return readstatus;
	}

	public void setReadstatus(int readstatus) {
		this.readstatus = readstatus;
	}

	public String getObjectid() {
		return objectid;
	}

	public String getUrl() {
		return url;
	}
}
