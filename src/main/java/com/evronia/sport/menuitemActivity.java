package com.evronia.sport;

import android.app.Activity;
import android.widget.BaseAdapter;

/**
 * A screen of the camera menu's items.
 */
public class menuitemActivity extends Activity {

	/**
	 * The menu's list adapter; the remote-control screen only declares a field of this type and
	 * never makes one, so what it lists is left to a subclass.
	 */
	public abstract static class MymenuAdapter extends BaseAdapter {
	}
}
