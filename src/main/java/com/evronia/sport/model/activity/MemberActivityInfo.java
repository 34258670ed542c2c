/*
 * Holds the profile of an activity's organiser, with the record id inherited from BaseEntity; the
 * profile fields have getters only, so nothing here changes them after the object is built.
 */
package com.evronia.sport.model.activity;

import com.evronia.sport.model.base.BaseEntity;

/**
 * The organiser of an activity (held by ActivityDetailInfo).
 */
public class MemberActivityInfo extends BaseEntity {

	/**
	 * Fixed version id that Java serialization checks, so changing it makes copies serialized
	 * earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String userid;
	private String nickname;
	private String portraitid;
	private String phone;
	private int sex;
	private String birthday;
	private String location;

	public String getUserid() {
		return userid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPortraitid() {
		return portraitid;
	}

	public String getPhone() {
		return phone;
	}

	public int getSex() {
		return sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getLocation() {
		return location;
	}
}
