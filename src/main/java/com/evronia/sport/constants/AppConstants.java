package com.evronia.sport.constants;

import android.content.Context;

import java.io.File;

/**
 * Folders the app keeps its files in, all under its own folder on external storage, which it may
 * write without a runtime grant (internal storage when there is none). Set by AppContext at start.
 */
public class AppConstants {

	public static String rootDir;
	public static String cacheDir;
	public static String cachePhotoDir;
	public static String crashDir;
	public static String sportRunDir;

	public static void init(Context context) {
		File own = context.getExternalFilesDir(null);
		// getExternalFilesDir gives null when external storage is unavailable, and files then go
		// to internal storage.
		rootDir = (own != null ? own : context.getFilesDir()).getPath();
		// Only the paths are set here. No folder is created.
		cacheDir = rootDir + File.separator + "cache";
		cachePhotoDir = rootDir + File.separator + "photo";
		crashDir = rootDir + File.separator + "crash";
		sportRunDir = rootDir + File.separator + "sport";
	}
}
