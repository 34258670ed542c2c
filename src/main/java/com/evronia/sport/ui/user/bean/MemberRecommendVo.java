package com.evronia.sport.ui.user.bean;

import java.io.Serializable;

/**
 * A member found by a search or recommended. ismutual: 0 not followed by me, 1 and 2 followed (both ways / one way),
 * 3 myself, 4 blacklisted.
 */
public class MemberRecommendVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userid;
	private String nickname;
	/** avatar URL */
	private String portraitid;
	private String profile;
	/** 1 male, 2 female */
	private int sex;
	private int ismutual;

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

	public int getIsmutual() {
		return ismutual;
	}

	/**
	 * Set the new state after a follow or unfollow; e.g. 0 becomes 2 after following someone who
	 * does not follow back.
	 */
	public void setIsmutual(int ismutual) {
		this.ismutual = ismutual;
	}
}
