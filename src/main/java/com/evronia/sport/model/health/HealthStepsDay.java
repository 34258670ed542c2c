/*
 * Holds one member's step record for a single day: step count, distance, total time, calories and
 * the date.
 */
package com.evronia.sport.model.health;

import com.evronia.sport.model.base.BaseEntity;

public class HealthStepsDay extends BaseEntity {
	private String memberid;
	private int steps;
	private int distance;
	private int alltime;
	/**
	 * Calories are a double while the other measures are ints, so only this value keeps fractions.
	 */
	private double calorie;
	/**
	 * The date is kept as text; its format depends on whatever fills this object.
	 */
	private String stepdate;
	public String getMemberid() {
		return memberid;
	}
	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}
	public int getSteps() {
		return steps;
	}
	public void setSteps(int steps) {
		this.steps = steps;
	}
	public int getDistance() {
		return distance;
	}
	public void setDistance(int distance) {
		this.distance = distance;
	}
	public int getAlltime() {
		return alltime;
	}
	public void setAlltime(int alltime) {
		this.alltime = alltime;
	}
	public double getCalorie() {
		return calorie;
	}
	public void setCalorie(double calorie) {
		this.calorie = calorie;
	}
	public String getStepdate() {
		return stepdate;
	}
	public void setStepdate(String stepdate) {
		this.stepdate = stepdate;
	}
	

}
