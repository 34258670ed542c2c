package com.evronia.lib.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Checks of what the device can do right now (network, storage, permission) and helpers for
 * the files the app keeps on storage.
 */
public class ConnectivityUtils {

	/**
	 * True when the app can write to its own folder on external storage, e.g. to save a download
	 * there: that folder needs no runtime grant.
	 */
	public static boolean hasPermission(Context context) {
		// Null when shared storage is not mounted, which reads as no permission.
		File own = context.getExternalFilesDir(null);
		return own != null && own.canWrite();
	}

	/** True when a network is connected; see NetworkUtils.isNetworkAvailable. */
	public static boolean isAvailable(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}

	/** True when shared storage is mounted for reading and writing. */
	public static boolean isReady() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** The size of the folder at path in the unit sizeType; see FileSizeUtils.getSize (3 = megabytes). */
	public static double getFolderSize(String path, int sizeType) {
		return FileSizeUtils.getSize(path, sizeType);
	}

	/** Deletes the folder and everything in it (or the file); nothing happens if it does not exist. */
	public static void deleteFolder(File folder) {
		if (folder == null || !folder.exists()) {
			return;
		}
		// Null for a plain file or an unreadable folder; the delete below still runs on it.
		File[] children = folder.listFiles();
		if (children != null) {
			for (File child : children) {
				// Contents first, as File.delete fails on a folder that is not empty.
				deleteFolder(child);
			}
		}
		folder.delete();
	}

	/**
	 * The file path behind a picked picture's uri: a file: uri gives its path, a content: uri
	 * the file the media store records for it. Null when none can be found.
	 */
	public static String getPath(Activity activity, Uri uri) {
		if (uri == null) {
			return null;
		}
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
			return null;
		}
		// The DATA column holds the file path the media store recorded.
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(uri, projection, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				// A missing column gives -1, which is turned into null rather than read.
				return column >= 0 ? cursor.getString(column) : null;
			}
			return null;
		} catch (RuntimeException e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
