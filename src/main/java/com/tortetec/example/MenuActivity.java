package com.tortetec.example;

import android.app.Activity;

/**
 * The camera's settings menu, opened from the remote-control and fisheye player screens.
 */
public class MenuActivity extends Activity {
}
