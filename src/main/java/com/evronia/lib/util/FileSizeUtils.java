package com.evronia.lib.util;

import java.io.File;

/**
 * Sizes of files and folders on disk.
 */
public class FileSizeUtils {

	/** Size unit: bytes. */
	public static final int SIZETYPE_B = 1;
	/** Size unit: kilobytes (1024 bytes). */
	public static final int SIZETYPE_KB = 2;
	/** Size unit: megabytes (1024 KB). */
	public static final int SIZETYPE_MB = 3;
	/** Size unit: gigabytes (1024 MB). */
	public static final int SIZETYPE_GB = 4;

	/** The total bytes of a file, or of all files under a folder; 0 when it does not exist. */
	public static long getBytes(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long total = 0;
		// listFiles gives null for an unreadable folder or an I/O error; such a folder counts as 0
		// bytes.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				// Recurses into subfolders, so the total covers the whole tree.
				total += getBytes(child);
			}
		}
		return total;
	}

	/**
	 * The size of the file or folder at path in the unit sizeType (SIZETYPE_B to SIZETYPE_GB),
	 * e.g. 3 for megabytes: a folder of 1572864 bytes gives 1.5. 0 for a missing path.
	 */
	public static double getSize(String path, int sizeType) {
		if (path == null) {
			return 0;
		}
		double size = getBytes(new File(path));
		// Divides once per step above bytes: sizeType 3 divides twice. Values above 4 are treated
		// as GB, and values of 1 or less leave bytes.
		for (int unit = SIZETYPE_B; unit < sizeType && unit < SIZETYPE_GB; unit++) {
			size /= 1024;
		}
		return size;
	}
}
