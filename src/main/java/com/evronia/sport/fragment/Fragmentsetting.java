package com.evronia.sport.fragment;

import android.support.v4.app.Fragment;

/**
 * The camera app's settings tab; MainActivity shows it between the camera and album tabs, and it
 * has no view of its own.
 */
public class Fragmentsetting extends Fragment {
}
