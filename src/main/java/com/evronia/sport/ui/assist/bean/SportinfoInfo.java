/*
 * Serializable set of five int totals: sportcount, sumdistance, sumtime, avghourspeed and pace.
 */
package com.evronia.sport.ui.assist.bean;

import java.io.Serializable;

public class SportinfoInfo implements Serializable{
	private static final long serialVersionUID = -8698635855374251522L;
	public int sportcount;
    public int sumdistance;
    public int sumtime;
    public int avghourspeed;
    public int pace;
}
