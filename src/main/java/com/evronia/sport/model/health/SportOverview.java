/*
 * Describes one sport session for a member: the mode it ran in, an optional roadbook id, distance
 * or time targets, and the recorded results such as distance, duration, average speed, calories,
 * steps, status and creation time. Every field is a plain value with a getter and setter, and
 * nothing here checks how the fields relate to each other.
 */
package com.evronia.sport.model.health;

import com.evronia.sport.model.base.BaseEntity;

public class SportOverview  extends BaseEntity{
	private static final long serialVersionUID = -9178505546703377072L;
	private String memberid;
	/**
	 * 兴趣要求
	 */
	private String interests;
	/**
	 * 0:自由模式
	 * 1:定制模式
	 * 2:挑战赛 
	 * 3:参加活动
	 */
	private int sportmode;
	/**
	 * 路书Id
	 */
	private String roadbookid;
	/**
	 * 1 目标距离
	 */
	private int setdistance;
	/**
	 * 3 目标时间
	 */
	private int settime;

	private String areacode;
	private int distance;
	private int spendtime;//秒为单位的运动时间
	/**
	 * Stored on its own, so changing distance or spendtime does not update it, and as an int it
	 * cannot hold a fractional speed.
	 */
	private int avgspeed;
	/**
	 * Calories are a double, unlike the other measures, so this field can carry fractions.
	 */
	private double calorie;
	private int steps;
	/**
	 * The meaning of each status code is not defined in this class.
	 */
	private int status;
	/**
	 * The creation time is kept as a String; no date format is parsed or enforced here.
	 */
	private String createtime;
	public String getMemberid() {
		return memberid;
	}
	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}
	public String getInterests() {
		return interests;
	}
	public void setInterests(String interests) {
		this.interests = interests;
	}
	/**
	 * Returns the raw mode code; the field comment lists 0 to 3, but setSportmode stores any int,
	 * so callers should allow for other values.
	 */
	public int getSportmode() {
		return sportmode;
	}
	public void setSportmode(int sportmode) {
		this.sportmode = sportmode;
	}
	public String getRoadbookid() {
		return roadbookid;
	}
	public void setRoadbookid(String roadbookid) {
		this.roadbookid = roadbookid;
	}
	public int getSetdistance() {
		return setdistance;
	}
	public void setSetdistance(int setdistance) {
		this.setdistance = setdistance;
	}
	public int getSettime() {
		return settime;
	}
	public void setSettime(int settime) {
		this.settime = settime;
	}
	public String getAreacode() {
		return areacode;
	}
	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}
	public int getDistance() {
		return distance;
	}
	public void setDistance(int distance) {
		this.distance = distance;
	}
	public int getSpendtime() {
		return spendtime;
	}
	public void setSpendtime(int spendtime) {
		this.spendtime = spendtime;
	}
	public int getAvgspeed() {
		return avgspeed;
	}
	public void setAvgspeed(int avgspeed) {
		this.avgspeed = avgspeed;
	}
	public double getCalorie() {
		return calorie;
	}
	public void setCalorie(double calorie) {
		this.calorie = calorie;
	}
	public int getSteps() {
		return steps;
	}
	public void setSteps(int steps) {
		this.steps = steps;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	
}
