package com.evronia.sport;

import android.app.Activity;

/**
 * The camera's file album, opened with the extra "url": "0" remote movies, "1" remote photos, "2"
 * local movies, "3" local photos.
 */
public class Moviealbum extends Activity {

	/** State of the download FileUtil writes: 1 writing, 2 done, 3 out of space or write failed. */
	public static int downfinish = 0;
}
