/*
 * Serializable pair of strings, roadbookname and roadbookdistance. They are read and written only
 * through getters and setters that keep values as given, so the distance stays text rather than a
 * number.
 */
package com.evronia.sport.ui.assist.bean;

import java.io.Serializable;

public class RoadBookInfo implements Serializable {

    private static final long serialVersionUID = -7196701391018383047L;

    public String getRoadbookname() {
        return roadbookname;
    }

    public void setRoadbookname(String roadbookname) {
        this.roadbookname = roadbookname;
    }

    public String getRoadbookdistance() {
        return roadbookdistance;
    }

    public void setRoadbookdistance(String roadbookdistance) {
        this.roadbookdistance = roadbookdistance;
    }

    private String roadbookname;
    private String roadbookdistance;

}
