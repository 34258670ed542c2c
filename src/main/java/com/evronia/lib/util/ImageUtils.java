package com.evronia.lib.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture files: loading for display and compressing before upload.
 */
public class ImageUtils {

	/** The picture at path scaled as BitmapUtils.loadBitmap does; null when it is missing or not a picture. */
	public static Bitmap loadBitmapFromFile(String path) {
		return BitmapUtils.loadBitmap(path);
	}

	/**
	 * Writes the picture in src to dest as a JPEG of at most maxKb kilobytes, turned upright by
	 * its EXIF rotation. The quality is lowered from 90 in steps of 10 down to 10, then the
	 * picture is halved in size until it fits. False when src is not a picture or dest cannot be
	 * written; src is never changed.
	 */
	public static boolean compressFileToMaxSize(File src, File dest, int maxKb) {
		if (src == null || dest == null) {
			return false;
		}
		Bitmap bitmap = BitmapUtils.loadBitmap(src.getAbsolutePath());
		if (bitmap == null) {
			return false;
		}
		// Rotating before encoding makes the written pixels upright, because the JPEG that
		// compress writes carries no rotation tag.
		bitmap = BitmapUtils.rotateBitmap(bitmap, BitmapUtils.readPictureDegree(src.getAbsolutePath()));
		// The 1024L makes this a long multiplication, so a large maxKb cannot overflow int.
		long maxBytes = maxKb * 1024L;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 90;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Nine tries lower the quality from 90 to 10 first. Only after that is the picture halved,
		// and the quality stays at 10.
		while (out.size() > maxBytes) {
			if (quality > 10) {
				quality -= 10;
			} else if (bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
				bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
			} else {
				// At one pixel in either direction nothing smaller is tried, so dest can still
				// exceed maxKb.
				break;
			}
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		File dir = dest.getParentFile();
		// A failed mkdirs is not checked here; it surfaces as the IOException when dest is opened.
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream file = null;
		try {
			file = new FileOutputStream(dest);
			out.writeTo(file);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			if (file != null) {
				try {
					file.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
