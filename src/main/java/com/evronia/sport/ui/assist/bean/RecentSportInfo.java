/*
 * Serializable summary with best and average values (floats for distance, ints for time). Its
 * detaillist entries each carry an id, a speedtime and a distance.
 */
package com.evronia.sport.ui.assist.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RecentSportInfo implements Serializable{
    private static final long serialVersionUID = 3913399436806568351L;
    public class myDetaillist implements Serializable{
		private static final long serialVersionUID = -396483332926174387L;
		public String id;
        public int speedtime;
        public int distance;
    }
    public float bestdis;
    public int besttime;
    public float avedis;
    public int avetime;
    public ArrayList<myDetaillist> detaillist;

}
