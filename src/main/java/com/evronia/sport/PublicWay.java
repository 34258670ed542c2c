/*
 * Static activity list and integer shared across the app's classes.
 */
package com.evronia.sport;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {

    public static List<Activity> activityList = new ArrayList<Activity>();
    public static int num = 9;

    
}
