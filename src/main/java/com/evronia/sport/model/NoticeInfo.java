package com.evronia.sport.model;

import com.evronia.sport.model.base.BaseEntity;

/**
 * A notice of an event or activity (older event models hold lists of them).
 */
public class NoticeInfo extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String title;
	private String content;
	/**
	 * Kept as the server's text; nothing here parses or checks it.
	 */
	private String createtime;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCreatetime() {
		return createtime;
	}
}
