/*
 * Combines a member's best-record values with the data of one medal in a single serializable view
 * object. It has accessors only, so every field is filled and read by outside code. It shares
 * memberid, spendtime and overviewid with SportBestrecord. It has updatetime where SportBestrecord
 * has createtime and recordno.
 */
package com.evronia.sport.model.sport;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Any field change
 * alters that id.
 */
public class SportBestrecordSimpleVo implements Serializable {
	private String memberid;//用户id
	private int spendtime;//用时
	private String overviewid, updatetime;//最佳成绩id,更新时间
	/**
	 * isget is a plain int with no mapping to true or false here. Unset numeric fields read as 0.
	 */
	private int medalno, sporttype, distance, isget;//勋章No,运动类型,成绩距离,是否已获得
	/**
	 * The three strings stay null until set and are returned unchanged.
	 */
	private String medalnm, icon, description;//勋章名称,icon,描述

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	public int getSpendtime() {
		return spendtime;
	}

	public void setSpendtime(int spendtime) {
		this.spendtime = spendtime;
	}

	public String getOverviewid() {
		return overviewid;
	}

	public void setOverviewid(String overviewid) {
		this.overviewid = overviewid;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public int getMedalno() {
		return medalno;
	}

	public void setMedalno(int medalno) {
		this.medalno = medalno;
	}

	public String getMedalnm() {
		return medalnm;
	}

	public void setMedalnm(String medalnm) {
		this.medalnm = medalnm;
	}

	public int getSporttype() {
		return sporttype;
	}

	public void setSporttype(int sporttype) {
		this.sporttype = sporttype;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getIsget() {
		return isget;
	}

	public void setIsget(int isget) {
		this.isget = isget;
	}

}
