/*
 * Serializable detail record of one workout in public fields. createtime and endtime are strings,
 * calorie is a float, and recordlist holds MyRecordlist points. MyRecordlist is non-static, so
 * each point needs an enclosing SportdetailInfo.
 */
package com.evronia.sport.ui.assist.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SportdetailInfo implements Serializable{
	private static final long serialVersionUID = -1642809613006594710L;
    public class MyRecordlist implements Serializable{
		private static final long serialVersionUID = -1262429931777938234L;
		public int s;
        public double x;
        public double y;
        public double z;
        public long t;
    }
    public String id;
    public String memberid;
    public String areacode;
    public int sportmode;
    public String createtime;
    public String endtime;
    public int status;
    public int distance;
    public int spendtime;
    public int steps;
    public float calorie;
    public int avgspeed;
    public int avghourspeed;
    public int maxspeed;
    public int setdistance;
    public int settime;
    public int interests;
    public ArrayList<MyRecordlist> recordlist;

}
