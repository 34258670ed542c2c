/*
 * Serializable roadbook entry in public fields, including counters, the member's best, average and
 * ranking, and three lists. The lists are scorelist, a flat poslist and coordlist, which is a list
 * of position lists. Both inner classes are non-static, so each entry needs an enclosing
 * MyRoadbookListInfo. Serializing an entry also serializes that outer object.
 */
package com.evronia.sport.ui.assist.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MyRoadbookListInfo implements Serializable{
    private static final long serialVersionUID = -5500749679673501234L;
    public class myScorelist implements Serializable{
		private static final long serialVersionUID = 7099366129312216366L;
		public String overviewid;
        public String memberid;
        public String roadbookid;
        public String sporttime;
        public int spendtime;
        public String degree;
        public String nickname;
        public String portraitid;
    }
    public class myPoslist implements Serializable{
		private static final long serialVersionUID = -6896872466031073418L;
		public double x;
        public double y;
        public double z;
    }
    public String id;
    public String roadbooknm;
    public String areacode;
    public int sort;
    public String memberid;
    public String nickname;
    public String description;
    public String createtime;
    public int status;
    public int collectionnum;
    public int quotenum;
    public int interests;
    public String portraitid;
    public String rbpic;
    public int favorite;
    /**
     * kms is a float here, unlike the int kms in MakeRoadbookInfo.
     */
    public float kms;
    public int rblabel;
    public ArrayList<myScorelist> scorelist;
    public ArrayList<myPoslist> poslist;
    /**
     * Each inner list holds its own sequence of myPoslist points, kept apart from the single flat
     * poslist.
     */
    public ArrayList<ArrayList<myPoslist>> coordlist;
    public float distance;
    public int mybest;
    public int myaverage;
    public int ranking;
}
