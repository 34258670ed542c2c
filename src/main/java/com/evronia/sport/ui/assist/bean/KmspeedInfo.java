/*
 * Serializable record in public fields: ids, creation time and interests as strings, plus mode,
 * kms, diftime and double-valued average speed, spent time and average altitude.
 */
package com.evronia.sport.ui.assist.bean;

import java.io.Serializable;

public class KmspeedInfo implements Serializable {
	private static final long serialVersionUID = -7844777935238001104L;
    public String id;
    public String memberid;
    public String overviewid;
    public String createtime;
    public String interests;
    public int sportmode;
    public double avgspeed;			//均速
    public double spendtime;		//耗时
    public double avgaltitude;		//均海拔
    public int diftime;
    public int kms;
}
