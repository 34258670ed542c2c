/*
 * Holds one saved contact for event sign-up: identity, body sizes, health, an emergency contact
 * and guardian details. Only some fields have setters: phone, sex, birthday, nationality,
 * cardtype, cardno, linkmanph, the g-prefixed card, birthday, sex, nationality and phone fields,
 * and self. Name, sizes, health, emergency contact name, guardian and grelation are only read.
 */
package com.evronia.sport.ui.user.bean;

import com.evronia.sport.model.base.BaseEntity;

/**
 * A saved contact that events can be signed up for, with the guardian of a minor.
 */
public class MemberPersonnelInfo extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private String allname;
	private String phone;
	/** 1 male, 2 female */
	private int sex;
	private String birthday;
	private String nationality;
	/** 1 ID card, 2 passport */
	private int cardtype;
	/**
	 * Read cardno according to cardtype: it is an ID card number when cardtype is 1 and a passport
	 * number when it is 2.
	 */
	private String cardno;
	/**
	 * height is a primitive int, but weight is a boxed Double, so weight can be null and unboxing
	 * it then throws NullPointerException.
	 */
	private int height;
	private Double weight;
	private String bloodtype;
	private String clothessize;
	private String shoesize;
	private String email;
	private String location;
	private String contactadd;
	private String occupation;
	private String income;
	private String medicalhis;
	private String health;
	private String finishgame;
	/** emergency contact */
	private String linkmannm;
	private String linkmanph;
	/**
	 * guardian and grelation have no setters, although the other g-prefixed fields do, so they
	 * keep the values they were read with.
	 */
	private String guardian;
	/** 1 none, 4 guardian */
	private int grelation;
	private int gcardtype;
	private String gcardno;
	private String gbirthday;
	private int gsex;
	private String gnationality;
	private String gphone;
	/** 1 when the contact is the member himself */
	private int self;

	public String getAllname() {
		return allname;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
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

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public int getCardtype() {
		return cardtype;
	}

	public void setCardtype(int cardtype) {
		this.cardtype = cardtype;
	}

	public String getCardno() {
		return cardno;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public int getHeight() {
		return height;
	}

	public Double getWeight() {
		return weight;
	}

	public String getBloodtype() {
		return bloodtype;
	}

	public String getClothessize() {
		return clothessize;
	}

	public String getShoesize() {
		return shoesize;
	}

	public String getEmail() {
		return email;
	}

	public String getLocation() {
		return location;
	}

	public String getContactadd() {
		return contactadd;
	}

	public String getOccupation() {
		return occupation;
	}

	public String getIncome() {
		return income;
	}

	public String getMedicalhis() {
		return medicalhis;
	}

	public String getHealth() {
		return health;
	}

	public String getFinishgame() {
		return finishgame;
	}

	public String getLinkmannm() {
		return linkmannm;
	}

	public String getLinkmanph() {
		return linkmanph;
	}

	public void setLinkmanph(String linkmanph) {
		this.linkmanph = linkmanph;
	}

	public String getGuardian() {
		return guardian;
	}

	public int getGrelation() {
		return grelation;
	}

	public int getGcardtype() {
		return gcardtype;
	}

	public void setGcardtype(int gcardtype) {
		this.gcardtype = gcardtype;
	}

	public String getGcardno() {
		return gcardno;
	}

	public void setGcardno(String gcardno) {
		this.gcardno = gcardno;
	}

	public String getGbirthday() {
		return gbirthday;
	}

	public void setGbirthday(String gbirthday) {
		this.gbirthday = gbirthday;
	}

	public int getGsex() {
		return gsex;
	}

	public void setGsex(int gsex) {
		this.gsex = gsex;
	}

	public String getGnationality() {
		return gnationality;
	}

	public void setGnationality(String gnationality) {
		this.gnationality = gnationality;
	}

	public String getGphone() {
		return gphone;
	}

	public void setGphone(String gphone) {
		this.gphone = gphone;
	}

	public int getSelf() {
		return self;
	}

	/**
	 * setSelf stores the flag as given, and this class does not check it against other contacts.
	 */
	public void setSelf(int self) {
		this.self = self;
	}
}
