/*
 * Serializable set of public fields for a roadbook: name, description, area, picture, label,
 * status, property and counters. Here createtime is a long, unlike the String createtime in
 * MyRoadbookListInfo.
 */
package com.evronia.sport.ui.assist.bean;

import java.io.Serializable;

public class MakeRoadbookInfo implements Serializable{
    private static final long serialVersionUID = -6034079602149840417L;
    public int quotenum;
    public String roadbooknm;
    public int sort;
    public String memberid;
    public String description;
    public String areacode;
    public long createtime;
    public  int kms;
    public int status;
    public int rblabel;
    public String rbpic;
    public int collectionnum;
    public int interests;
    public int property;
}
