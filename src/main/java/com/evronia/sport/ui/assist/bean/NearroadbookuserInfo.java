/*
 * Serializable record of a user tied to a roadbook: profile fields, a point-shaped geom, a posting
 * time, a float dis and an unread message count.
 */
package com.evronia.sport.ui.assist.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NearroadbookuserInfo implements Serializable {
	private static final long serialVersionUID = -5631775317973841789L;
	public class MyPoint implements Serializable{
    	private static final long serialVersionUID = -2837398911946192883L;
    	/**
    	 * type is preset to Point whenever a MyPoint is created, while coordinates stays null
    	 * until assigned.
    	 */
    	public String type="Point";//添加默认值
    	public ArrayList<Double> coordinates;
    }
	public String id;
	public String memberid;
	public int sex;
	public String nickname;
	public String profile;
	public MyPoint geom;
	public long postime;
	public int status;
	public String roadbookid;
	public float dis;
	public String portraitid;
	public int unReadCount;//未读消息数

	/**
	 * Sets unReadCount to zero, the same value an int field already starts with.
	 */
	public NearroadbookuserInfo(){
		unReadCount = 0;
	}
}
