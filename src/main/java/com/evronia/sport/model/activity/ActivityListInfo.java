/*
 * Lighter bean for listing activities: name, playbills, sign-in and activity time windows, the
 * creator's nickname, portrait id and user id, and the activity state. Unlike ActivityDetailInfo,
 * its activitystate has no initializer, so it starts at 0 rather than 1 until set. Times stay as
 * raw strings that nothing here parses or compares, and playbills is returned whole, with no
 * first-banner helper.
 */
package com.evronia.sport.model.activity;

import com.evronia.sport.model.base.BaseEntity;

public class ActivityListInfo extends BaseEntity {

	/**
	 * Changing this value makes instances serialized under the old one unreadable under Java
	 * serialization.
	 */
	private static final long serialVersionUID = -1246705216695867741L;
	
	/**
	 * 活动名称
	 */
	private String activityname;
	
	/**
	 * 宣传图
	 */
	private String playbills;

	/**
	 * 签到开始时间
	 */
	private String signstart;
	
	/**
	 * 签到结束时间
	 */
	private String signend;
	
	/**
	 * 活动开始时间
	 */
	private String activitystart;
	
	/**
	 * 活动结束时间
	 */
	private String activityend;
	
	/**
	 * 头像Id
	 */
	private String portraitid;
	
	/**
	 * 创建人昵称
	 */
	private String nickname;
	
	/**
	 * 用户ID
	 */
	private String userid;
	
	/**
	 * 活动状态(1-活动中，2-历史活动)
	 */
	private int activitystate;

	public String getActivityname() {
		return activityname;
	}

	public void setActivityname(String activityname) {
		this.activityname = activityname;
	}

	public String getPlaybills() {
		return playbills;
	}

	public void setPlaybills(String playbills) {
		this.playbills = playbills;
	}

	public String getSignstart() {
		return signstart;
	}

	public void setSignstart(String signstart) {
		this.signstart = signstart;
	}

	public String getSignend() {
		return signend;
	}

	public void setSignend(String signend) {
		this.signend = signend;
	}

	public String getActivitystart() {
		return activitystart;
	}

	public void setActivitystart(String activitystart) {
		this.activitystart = activitystart;
	}

	public String getActivityend() {
		return activityend;
	}

	public void setActivityend(String activityend) {
		this.activityend = activityend;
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

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * Returns 0 if setActivitystate was never called, since the field has no initializer.
	 */
	public int getActivitystate() {
		return activitystate;
	}

	public void setActivitystate(int activitystate) {
		this.activitystate = activitystate;
	}

}
