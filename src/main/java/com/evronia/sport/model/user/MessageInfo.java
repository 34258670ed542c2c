package com.evronia.sport.model.user;

import java.io.Serializable;

/**
 * One private message: who sent it (fromid) to whom (toid), its text and when.
 */
public class MessageInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * id and toid have no getters, so callers can read only the sender, the text and the time.
	 */
	private String id;
	private String fromid;
	private String toid;
	private String content;
	private String sendtime;

	public String getFromid() {
		return fromid;
	}

	public String getContent() {
		return content;
	}

	public String getSendtime() {
		return sendtime;
	}
}
