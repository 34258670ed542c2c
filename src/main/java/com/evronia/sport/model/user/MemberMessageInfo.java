package com.evronia.sport.model.user;

import java.io.Serializable;

/**
 * A member taking part in a private conversation: id, nickname and avatar URL.
 */
public class MemberMessageInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * There are no setters, so all three fields come only from parsing.
	 */
	private String userid;
	private String nickname;
	private String portraitid;

	public String getUserid() {
		return userid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPortraitid() {
		return portraitid;
	}
}
