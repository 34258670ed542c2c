package com.evronia.sport.ui.user.bean;

import java.io.Serializable;

/**
 * A member who liked a post.
 */
public class DynamicZanListInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** id of the member who liked */
	private String createid;
	/**
	 * createid is the member who liked; do not assume userid holds the same value.
	 */
	private String userid;
	private String nickname;
	/** avatar URL */
	private String portraitid;
	private String profile;
	/** 1 male, 2 female */
	private int sex;
	private String createtime;

	public String getCreateid() {
		return createid;
	}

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

	public String getCreatetime() {
		return createtime;
	}
}
