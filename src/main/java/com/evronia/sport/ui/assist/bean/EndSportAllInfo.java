/*
 * Serializable record of a finished workout held in public fields. It also carries two lists:
 * SpeedlistData timing entries and PoslistData positions. Both inner classes are non-static, so
 * each entry needs an enclosing EndSportAllInfo. Serializing an entry also serializes that outer
 * object.
 */
package com.evronia.sport.ui.assist.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class EndSportAllInfo implements Serializable {
    private static final long serialVersionUID = -5435347033270907259L;
    public class SpeedlistData implements Serializable{
    	private static final long serialVersionUID = -603904388515315634L;
    	 public int kms;
         public int spendtime;
         public int diftime;
    }
    /**
     * x and y are held as strings, while z is a double and t a long.
     */
    public class PoslistData implements Serializable{
    	private static final long serialVersionUID = -6687773706175806145L;
    	 public String x;
    	 public String y;
    	 public int s;
    	 public double z;
    	 public long t;
    }
    public String id;
    public String memberid;
    public String roadbookid;
    public String areacode;
    public int sportmode;
    public int status;
    public int distance;
    public int calorie;
    public long endtime;
    public int spendtime;
    public int steps;
    public float avgspeed;
    public int avghourspeed;
    public int maxspeed;
    public int interests;
    public int kmspeed;
    public int setdistance;
    public int settime;
    /**
     * Both lists stay null until assigned; nothing here creates them.
     */
    public ArrayList<SpeedlistData> speedlist;
    public ArrayList<PoslistData> poslist;
}
