/*
 * Serializable position report for a member on a roadbook, with a status and a long postime. Its
 * geom has a type that defaults to Point and a coordinates list that starts null.
 */
package com.evronia.sport.ui.assist.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RealtimeposInfo implements Serializable {

    private static final long serialVersionUID = 1122656524134957317L;
    public class MyPoint implements Serializable{
    	private static final long serialVersionUID = 3563472225613870953L;
    	public String type="Point";
    	public ArrayList<Double> coordinates;
    }
	public  String id;
	public String memberid;
	public String roadbookid;
	public int status;
	public MyPoint geom;
	public long postime;
}
