/*
 * Serializable set of public fields describing a workout's start: member, roadbook and area ids,
 * mode, interests, and the setdistance and settime values.
 */
package com.evronia.sport.ui.assist.bean;

import java.io.Serializable;

public class StartSportInfo implements Serializable {
	private static final long serialVersionUID = -6578089305728856067L;
	public String memberid;
    public String roadbookid;
    public String areacode;
    public int sportmode;
    public int interests;
    public int setdistance;
    public int settime;

}
