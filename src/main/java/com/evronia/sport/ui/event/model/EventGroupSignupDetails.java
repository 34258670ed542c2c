/*
 * Holds one participant's signup record: fee and insurance amounts, personal and body details,
 * emergency contact, organisation, guardian data, creation time and an error message, each stored
 * as given with no checks on format or range. fromMemberPersonnelInfo fills the id and the
 * personal, contact and guardian fields from a member profile. It leaves signid, entryfee,
 * insurance, orgname, createtime and errorInfo untouched, so those are set through their setters.
 * The two groups of fields do not overlap, so the setters can be called before or after the copy.
 */
package com.evronia.sport.ui.event.model;

import com.evronia.sport.model.base.BaseEntity;
import com.evronia.sport.ui.user.bean.MemberPersonnelInfo;

/*
 * 报名详情实体类
 */
public class EventGroupSignupDetails extends BaseEntity{
	/**
	 * Fixes the version of the serialized form; changing it makes streams written with the old
	 * value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -1904440646643425459L;

	private String signid;  //编码

	private double entryfee;  //报名费

	private double insurance;  //保险金额

	private String phone;  //手机号

	private String allname;  //全名

	private int sex;  //性别
	
	/**
	 * Kept as free text; nothing here parses the value or checks its date format.
	 */
	private String birthday;  //出生日期
	
	private String nationality;  //国籍

	private int cardtype;  //证件类型
	
	private String cardno;  //证件号
	
	/**
	 * Starts at 0, so a record that was never filled reads as height 0; fromMemberPersonnelInfo
	 * overwrites it with the profile's value.
	 */
	private int height = 0;  //身高
	
	/**
	 * A primitive double even though its getter and setter use Double, so the field itself can
	 * never hold null and reads 0.0 until set.
	 */
	private double weight = 0;  //体重
	
	private String bloodtype;  //血型
	
	private String clothessize;  //衣服尺码
	
	private String shoesize;  //鞋尺码
	
	private String email;  //邮箱
	
	private String location;  //所在地

	private String contactadd; //联系地址

	private String occupation; //职业

	private String income; //收入

	private String medicalhis; //疾病史

	private String health; //健康状况

	private String finishgame; //比赛经验
	
	private String linkmannm;  //紧急联系人

	private String linkmanph;  //紧急联系人电话

	private String orgname;  //所属组织

	private String guardian; //监护人姓名

	private int grelation; //监护人关系

	private int gcardtype; //监护人证件类型

	private String gcardno; //监护人证件号

	private String gbirthday; //监护人出生日期

	/**
	 * Starts at 1 instead of the int default 0, so a record whose guardian sex was never set or
	 * copied still reports 1 from getGsex.
	 */
	private int gsex = 1; //监护人性别

	private String gnationality; //监护人国籍

	private String gphone; //监护人电话
	
	/**
	 * A plain string, not copied from the member profile, so it stays null until setCreatetime is
	 * called.
	 */
	private String createtime; //报名时间
	
	/**
	 * Not filled by fromMemberPersonnelInfo; it holds whatever text a caller passes to
	 * setErrorInfo, and is null otherwise.
	 */
	private String errorInfo;  //错误信息
	
	public String getSignid() {
		return signid;
	}

	public void setSignid(String signid) {
		this.signid = signid;
	}

	public double getEntryfee() {
		return entryfee;
	}

	public void setEntryfee(double entryfee) {
		this.entryfee = entryfee;
	}

	public double getInsurance() {
		return insurance;
	}

	public void setInsurance(double insurance) {
		this.insurance = insurance;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAllname() {
		return allname;
	}

	public void setAllname(String allname) {
		this.allname = allname;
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

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * Autoboxes the primitive field on each call, so it never returns null; an unset weight comes
	 * back as 0.0.
	 */
	public Double getWeight() {
		return weight;
	}

	/**
	 * Auto-unboxes the argument, so passing null throws NullPointerException before the assignment
	 * and the previous weight stays in place.
	 */
	public void setWeight(Double weight) {
		this.weight = weight;
	}

	public String getBloodtype() {
		return bloodtype;
	}

	public void setBloodtype(String bloodtype) {
		this.bloodtype = bloodtype;
	}

	public String getClothessize() {
		return clothessize;
	}

	public void setClothessize(String clothessize) {
		this.clothessize = clothessize;
	}

	public String getShoesize() {
		return shoesize;
	}

	public void setShoesize(String shoesize) {
		this.shoesize = shoesize;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getContactadd() {
		return contactadd;
	}

	public void setContactadd(String contactadd) {
		this.contactadd = contactadd;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public String getMedicalhis() {
		return medicalhis;
	}

	public void setMedicalhis(String medicalhis) {
		this.medicalhis = medicalhis;
	}

	public String getHealth() {
		return health;
	}

	public void setHealth(String health) {
		this.health = health;
	}

	public String getFinishgame() {
		return finishgame;
	}

	public void setFinishgame(String finishgame) {
		this.finishgame = finishgame;
	}
	
	public String getLinkmannm() {
		return linkmannm;
	}

	public void setLinkmannm(String linkmannm) {
		this.linkmannm = linkmannm;
	}

	public String getLinkmanph() {
		return linkmanph;
	}

	public void setLinkmanph(String linkmanph) {
		this.linkmanph = linkmanph;
	}

	public String getOrgname() {
		return orgname;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}

	public String getGuardian() {
		return guardian;
	}

	public void setGuardian(String guardian) {
		this.guardian = guardian;
	}

	public int getGrelation() {
		return grelation;
	}

	public void setGrelation(int grelation) {
		this.grelation = grelation;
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

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}
	
	/**
	 * MemberPersonnelInfo转为EventGroupSignupDetails
	 */
	public void fromMemberPersonnelInfo(MemberPersonnelInfo info){
		// The id goes through the inherited setId; the remaining fields are assigned one by one
		// from the profile's getters. A null info throws NullPointerException on this first call,
		// before any field changes. Calling the method twice keeps only the second profile's
		// values, because every copied field is overwritten each time.
		this.setId(info.getId());
		this.phone = info.getPhone();
		this.allname = info.getAllname();
		this.sex = info.getSex();
		this.birthday = info.getBirthday();
		this.nationality = info.getNationality();
		this.cardtype = info.getCardtype();
		this.cardno = info.getCardno();
		this.height = info.getHeight();
		this.weight = info.getWeight();
		this.bloodtype = info.getBloodtype();
		this.clothessize = info.getClothessize();
		this.shoesize = info.getShoesize();
		this.email = info.getEmail();
		this.location = info.getLocation();
		this.contactadd = info.getContactadd();
		this.occupation = info.getOccupation();
		this.income = info.getIncome();
		this.medicalhis = info.getMedicalhis();
		this.health = info.getHealth();
		this.finishgame = info.getFinishgame();
		this.linkmannm = info.getLinkmannm();
		this.linkmanph = info.getLinkmanph();
		this.guardian = info.getGuardian();
		this.grelation = info.getGrelation();
		this.gcardtype = info.getGcardtype();
		this.gcardno = info.getGcardno();
		this.gbirthday = info.getGbirthday();
		// Replaces the starting value of 1 with whatever the profile returns, so after a copy the
		// default no longer applies.
		this.gsex = info.getGsex();
		this.gnationality = info.getGnationality();
		this.gphone = info.getGphone();
	}
}
