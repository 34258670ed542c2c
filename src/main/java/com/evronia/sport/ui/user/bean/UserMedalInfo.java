/*
 * Describes one medal slot of a member: its name, icon, type code, position number, whether it
 * must be lit and whether it is lit, plus the time it was earned. Only plain getters and setters
 * exist, with no validation or derived values.
 */
package com.evronia.sport.ui.user.bean;

import com.evronia.sport.model.base.BaseEntity;

public class UserMedalInfo extends BaseEntity {
	private static final long serialVersionUID = 1L;
	/**
	 * 勋章名称
	 */
	private String medalnm; 
	/**
	 * 获得时间(yyyy-MM-dd HH:mm:ss)
	 */
	private String gettime; 
	/**
	 * 图标地址
	 */
	private String icon; 
	/**
	 * 用户id
	 */
	private String memberid;  
	/**
	 * 勋章类型1：计算1公里勋章 2：计算2公里勋章 3：计算3公里勋章 4：计算5公里勋章 5：计算10公里勋章6：计算马拉松勋章
	 */
	private String medaltype; 
	/**
	 * 勋章主键
	 */
	private String demalid; 
	/**
	 * 勋章序号1：第一枚 2：第二枚 3：第三枚 4：第四枚 5：第五枚 6：第六枚 7：第七枚 8：第八枚
	 */
	private int medalno; 
	/**
	 * 是否需要点亮(1:需要 2：不需要)
	 */
	private int available; 
	/**
	 * 是否点亮(1：已点亮 2：未点亮)
	 */
	private int isget; 

	private String description;
	private String note;
	
	public String getMedalnm() {
		return medalnm;
	}

	public void setMedalnm(String medalnm) {
		this.medalnm = medalnm;
	}

	/**
	 * gettime is text in the yyyy-MM-dd HH:mm:ss form given in the field doc, and nothing here
	 * parses it.
	 */
	public String getGettime() {
		return gettime;
	}

	public void setGettime(String gettime) {
		this.gettime = gettime;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	/**
	 * The type code is a String, so compare it with "1" to "6" using equals, not with int values.
	 */
	public String getMedaltype() {
		return medaltype;
	}

	public void setMedaltype(String medaltype) {
		this.medaltype = medaltype;
	}

	public String getDemalid() {
		return demalid;
	}

	public void setDemalid(String demalid) {
		this.demalid = demalid;
	}

	public int getMedalno() {
		return medalno;
	}

	public void setMedalno(int medalno) {
		this.medalno = medalno;
	}

	/**
	 * available and isget both use 1 and 2, so a freshly built object with 0 matches neither
	 * state.
	 */
	public int getAvailable() {
		return available;
	}

	public void setAvailable(int available) {
		this.available = available;
	}

	public int getIsget() {
		return isget;
	}

	public void setIsget(int isget) {
		this.isget = isget;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

}
