package com.evronia.sport.constants;

import android.os.Environment;

import java.io.File;

/**
 * Folders the app keeps its files in, all under one root on external storage.
 */
public class AppConstants {

	public static final String rootDir = Environment.getExternalStorageDirectory() + File.separator + "evronia";
	public static final String cacheDir = rootDir + File.separator + "cache";
	public static final String cachePhotoDir = rootDir + File.separator + "photo";
	public static final String crashDir = rootDir + File.separator + "crash";
	public static final String sportRunDir = rootDir + File.separator + "sport";
}
