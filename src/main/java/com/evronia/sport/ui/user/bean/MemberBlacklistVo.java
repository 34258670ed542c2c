/*
 * Holds one blacklisted member as read from the server, with getters only: id, nickname, avatar,
 * profile text and sex.
 */
package com.evronia.sport.ui.user.bean;

import java.io.Serializable;

/**
 * A member of my blacklist.
 */
public class MemberBlacklistVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userid;
	private String nickname;
	/** avatar URL */
	private String portraitid;
	private String profile;
	/** 1 male, 2 female */
	private int sex;

	public String getUserid() {
		return userid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPortraitid() {
		return portraitid;
	}

	public String getProfile() {
		return profile;
	}

	public int getSex() {
		return sex;
	}
}
