/*
 * Serializable set of public fields with a workout's ids, mode, status, totals and set targets. It
 * has no timing or position lists, and fields start at zero or null.
 */
package com.evronia.sport.ui.assist.bean;

import java.io.Serializable;

public class EndSportInfo implements Serializable {
	private static final long serialVersionUID = -5435347033270907259L;
	public String id;
    public String memberid;
    public String roadbookid;
    public String areacode;
    public int sportmode;
    public int status;
    public int distance;
    public int calorie;
    public int spendtime;
    public int steps;
    public float avgspeed;
    public int interests;
    public int setdistance;
    public int settime;

}
