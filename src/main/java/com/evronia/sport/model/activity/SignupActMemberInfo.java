package com.evronia.sport.model.activity;

import java.io.Serializable;

/**
 * A member who joined an outing, as its organiser sees it: real name, nickname, avatar, phone,
 * age, sex (1 male) and whether insured (1).
 */
public class SignupActMemberInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userid;
	private String allname;
	private String nickname;
	private String portraitid;
	private String phone;
	/**
	 * Age comes from the server as given; it is not derived from a birthday.
	 */
	private int age;
	private int sex;
	/**
	 * 1 means insured. Any other value, including an unset 0, reads as not insured.
	 */
	private int isinsurance;

	public String getUserid() {
		return userid;
	}

	public String getAllname() {
		return allname;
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

	public int getAge() {
		return age;
	}

	public int getSex() {
		return sex;
	}

	public int getIsinsurance() {
		return isinsurance;
	}
}
