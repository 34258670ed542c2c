package com.tortetec.example;

import android.app.Activity;

/**
 * The list of the camera's photos, opened from the remote-control screen's photo panel.
 */
public class ListActivity extends Activity {
}
