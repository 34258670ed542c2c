/*
 * Holds one finished sport as a LitePal row: DataSupport supplies the save and query calls, and
 * the private fields become its columns. Because it is Serializable, a whole record can be put
 * into an Intent or Bundle.
 */
package com.evronia.sport.ui.assist.db.domain;

import org.litepal.crud.DataSupport;

import java.io.Serializable;
import java.util.Date;

/**
 * A finished sport, kept in the local database (distance in metres, time in seconds).
 */
public class Sports extends DataSupport implements Serializable {

	private static final long serialVersionUID = 1L;

	/** row id */
	private int id;
	/** 1 run, 2 hiking, 3 walk, 4 riding */
	private int interests;
	/**
	 * startDate and stopDate bound the sport, but time is stored on its own in seconds and is not
	 * worked out from them here.
	 */
	private Date startDate;
	private Date stopDate;
	/** seconds */
	private long time;
	/**
	 * distance is an int, so any part of a metre is lost when it is set.
	 */
	private int distance;
	private int steps;
	private int calorie;
	/**
	 * speed, maxSpeed and meanSpeed are ints whose unit this class does not fix, and the setters
	 * store whatever the caller passes.
	 */
	private int speed;
	private int maxSpeed;
	private int meanSpeed;
	private String areacode;

	public int getId() {
		return id;
	}

	public int getInterests() {
		return interests;
	}

	public void setInterests(int interests) {
		this.interests = interests;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getStopDate() {
		return stopDate;
	}

	public void setStopDate(Date stopDate) {
		this.stopDate = stopDate;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getSteps() {
		return steps;
	}

	public void setSteps(int steps) {
		this.steps = steps;
	}

	public int getCalorie() {
		return calorie;
	}

	public void setCalorie(int calorie) {
		this.calorie = calorie;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public int getMaxSpeed() {
		return maxSpeed;
	}

	public void setMaxSpeed(int maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public int getMeanSpeed() {
		return meanSpeed;
	}

	public void setMeanSpeed(int meanSpeed) {
		this.meanSpeed = meanSpeed;
	}

	public String getAreacode() {
		return areacode;
	}

	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}
}
