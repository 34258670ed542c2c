/*
 * Serializable holder for one workout's running figures. It holds integer speeds, calorie, space
 * and step counts, a long time value, start and stop dates, a status code and a list of
 * SportPointInfo points. Every private field is reached through a plain getter and setter. These
 * store and return values exactly as given, with no checks or derived values.
 */
package com.evronia.sport.ui.assist.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class CurSprotInfo implements Serializable {
	/**
	 * Fixed serialization id. Changing it makes instances serialized earlier unreadable by this
	 * class.
	 */
	private static final long serialVersionUID = -5460508806438274264L;

	private int mMaxSpeed;
	private int mMeanspeed;
	private int mAvgspeed;
	private int mCalorie;
	private int mSpace;
	private int mStep;
	/**
	 * timeSec is a long, while the other counters are int.
	 */
	private long timeSec;
	/**
	 * The Date objects are kept by reference, not copied. A caller that later changes a Date it
	 * passed in or got back also changes this object.
	 */
	private Date mStartTime;
	private Date mStopTime;
	private int mSportStatus;
	/**
	 * This field has package access, unlike the others, so classes in the same package can reach
	 * it directly. It stays null until setPoints is called.
	 */
	List<SportPointInfo> points;

	public int getmMaxSpeed() {
		return mMaxSpeed;
	}

	public void setmMaxSpeed(int mMaxSpeed) {
		this.mMaxSpeed = mMaxSpeed;
	}

	public int getmMeanspeed() {
		return mMeanspeed;
	}

	public void setmMeanspeed(int mMeanspeed) {
		this.mMeanspeed = mMeanspeed;
	}

	public int getmAvgspeed() {
		return mAvgspeed;
	}

	public void setmAvgspeed(int mAvgspeed) {
		this.mAvgspeed = mAvgspeed;
	}

	public int getmCalorie() {
		return mCalorie;
	}

	public void setmCalorie(int mCalorie) {
		this.mCalorie = mCalorie;
	}

	public int getmSpace() {
		return mSpace;
	}

	public void setmSpace(int mSpace) {
		this.mSpace = mSpace;
	}
	
	

	public int getmStep() {
		return mStep;
	}

	public void setmStep(int mStep) {
		this.mStep = mStep;
	}

	public long getTimeSec() {
		return timeSec;
	}

	public void setTimeSec(long timeSec) {
		this.timeSec = timeSec;
	}
	public Date getmStartTime() {
		return mStartTime;
	}

	public void setmStartTime(Date mStartTime) {
		this.mStartTime = mStartTime;
	}

	public Date getmStopTime() {
		return mStopTime;
	}

	public void setmStopTime(Date mStopTime) {
		this.mStopTime = mStopTime;
	}

	public int getmSportStatus() {
		return mSportStatus;
	}

	public void setmSportStatus(int mSportStatus) {
		this.mSportStatus = mSportStatus;
	}

	public List<SportPointInfo> getPoints() {
		return points;
	}

	/**
	 * Keeps the caller's list itself, so later edits to that list change this object's points.
	 */
	public void setPoints(List<SportPointInfo> points) {
		this.points = points;
	}
	

}
