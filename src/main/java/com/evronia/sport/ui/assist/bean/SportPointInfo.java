package com.evronia.sport.ui.assist.bean;

import java.io.Serializable;

/**
 * One recorded location fix of a sport. succeed is false for a fix that is not part of the track
 * (for example after a pause).
 */
public class SportPointInfo implements Serializable {

	/**
	 * Kept fixed so points serialized before a field was added still read back.
	 */
	private static final long serialVersionUID = 1L;

	private double latitude;
	private double longitude;
	private double altitude;
	/** m/s */
	private float speed;
	private boolean succeed;
	/** ms */
	private long time;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getAltitude() {
		return altitude;
	}

	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public boolean isSucceed() {
		return succeed;
	}

	public void setSucceed(boolean succeed) {
		this.succeed = succeed;
	}

	/**
	 * Milliseconds, while Sports.getTime holds seconds; divide by 1000 when moving a point time
	 * there.
	 */
	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
