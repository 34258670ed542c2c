package com.evronia.sport;

/**
 * One GPS fix as the remote control sends it: latitude and longitude in millionths of a degree,
 * altitude, bearing and speed scaled by 100,000,000, and the fix time as text.
 */
public class gpsdata {

	/**
	 * Millionths of a degree: 31.230416 is kept as 31230416.
	 */
	public long Latitude;
	public long Longitude;
	public long High;
	public long Direct;
	public long Speed;
	public String GpsTime;
}
