/*
 * Describes one of a member's best sport records together with the medal it maps to. It holds the
 * record number, the best time and distance, when the record was set, and the medal's name,
 * number, icon and whether it has been earned. All fields are private behind plain getters and
 * setters with no checks, so any value, including null strings, is stored as given.
 */
package com.evronia.sport.ui.user.bean;

import com.evronia.sport.model.base.BaseEntity;

/**
 * 运动最佳成绩
 */
public class SportBestrecordVo extends BaseEntity{

	private static final long serialVersionUID = 1L;
	
	private String overviewid ;
	private String memberid ;
	/**
	 * 1：公里，2：英里
	 */
	private int sporttype;
	private int recordno;
	
	/**
	 * 最佳成绩时间
	 */
	private String updatetime;
	/**
	 * 最佳成绩
	 */
	private int spendtime;
	/**
	 * 最佳记录
	 */
	private int distance;
	/**
	 * 描述
	 */
	private String description;
	
	/**
	 * 如：2公里
	 */
	private String medalnm;
	private int medalno;
	private String icon;
	private int isget;

	
	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public String getMedalnm() {
		return medalnm;
	}

	public void setMedalnm(String medalnm) {
		this.medalnm = medalnm;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getOverviewid() {
		return overviewid;
	}

	public void setOverviewid(String overviewid) {
		this.overviewid = overviewid;
	}

	public int getSpendtime() {
		return spendtime;
	}

	public void setSpendtime(int spendtime) {
		this.spendtime = spendtime;
	}

	public int getRecordno() {
		return recordno;
	}

	public void setRecordno(int recordno) {
		this.recordno = recordno;
	}

	public int getMedalno() {
		return medalno;
	}

	public void setMedalno(int medalno) {
		this.medalno = medalno;
	}

	/**
	 * Per its field doc, sporttype is 1 for kilometres and 2 for miles. No other value is
	 * rejected, and an unset field reads 0.
	 */
	public int getSporttype() {
		return sporttype;
	}

	public void setSporttype(int sporttype) {
		this.sporttype = sporttype;
	}

	/**
	 * No rule for isget is set here. UserMedalInfo uses a field of the same name with 1 for lit
	 * and 2 for not lit.
	 */
	public int getIsget() {
		return isget;
	}

	public void setIsget(int isget) {
		this.isget = isget;
	}
}
