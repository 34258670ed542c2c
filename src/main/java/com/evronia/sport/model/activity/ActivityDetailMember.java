/*
 * Serializable holder for one person's nickname, portrait id and user id, with plain getters and
 * setters and no checks on the values.
 */
package com.evronia.sport.model.activity;

import java.io.Serializable;

public class ActivityDetailMember implements Serializable {

	/**
	 * Changing this value makes instances serialized under the old one unreadable under Java
	 * serialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 昵称
	 */
	private String nickname;
	
	/**
	 * 头像
	 */
	private String portraitid;
	
	/**
	 * 用户ID
	 */
	private String userid;
	
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getPortraitid() {
		return portraitid;
	}
	public void setPortraitid(String portraitid) {
		this.portraitid = portraitid;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
}
