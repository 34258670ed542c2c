package com.evronia.sport.model;

import java.io.Serializable;

/**
 * The logged-in member (or another member's profile) as the server returns it from login,
 * register, bind and modify. rytoken connects RongCloud IM and qntoken authorises Qiniu uploads.
 */
public class MemberInfo implements Serializable {

	/**
	 * Fixed at 1 so that Java serialization still reads stored or passed instances after
	 * compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * userid, createtime, both tokens and the sign-up identity fields have no setters, so only
	 * deserialization fills them.
	 */
	private String userid;
	private String nickname;
	/** avatar URL */
	private String portraitid;
	/** 1 male, 2 female */
	private int sex;
	private String birthday;
	/** cm */
	private int height;
	/** kg */
	private double weight;
	/** signature */
	private String profile;
	private int fans;
	private int follows;
	/** registration time */
	private String createtime;
	/**
	 * Both tokens grant access to RongCloud and Qiniu, so they must not be logged or shown.
	 */
	private String rytoken;
	private String qntoken;
	/** real name, ID card (type 1 = resident ID card) and phone, for sign-ups */
	private String allname;
	private int cardtype;
	private String cardno;
	private String phone;

	public String getUserid() {
		return userid;
	}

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

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public String getProfile() {
		return profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public int getFans() {
		return fans;
	}

	public void setFans(int fans) {
		this.fans = fans;
	}

	public int getFollows() {
		return follows;
	}

	public void setFollows(int follows) {
		this.follows = follows;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getRytoken() {
		return rytoken;
	}

	public String getQntoken() {
		return qntoken;
	}

	public String getAllname() {
		return allname;
	}

	public int getCardtype() {
		return cardtype;
	}

	public String getCardno() {
		return cardno;
	}

	public String getPhone() {
		return phone;
	}
}
