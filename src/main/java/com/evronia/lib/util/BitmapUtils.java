package com.evronia.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Loading, rotating, saving and blurring pictures from files.
 */
public class BitmapUtils {

	/** The longest side, in pixels, of a picture returned by loadBitmap. */
	public static final int MAX_SIDE = 1280;

	/** Decodes the whole picture at path; null when it is missing or not a picture. */
	public static Bitmap decodeFile(String path) {
		if (path == null) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * Decodes the picture at path scaled down by a power of two until neither side exceeds
	 * MAX_SIDE, e.g. a 4000x3000 photo loads as 1000x750; null when it is missing or not a picture.
	 */
	public static Bitmap loadBitmap(String path) {
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// e.g. 4000x3000: sample 2 leaves 2000 wide, still over 1280, so 4 gives 1000x750. If the
		// bounds cannot be read the sizes are -1, the loop stops at 1 and the decode returns null.
		while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		// Powers of two are what inSampleSize uses exactly; other values are rounded down to one.
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/** The rotation in degrees (0, 90, 180 or 270) recorded in the photo's EXIF data; 0 if none or unreadable. */
	public static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					return 0;
			}
		} catch (IOException | RuntimeException e) {
			return 0;
		}
	}

	/** A copy of bitmap turned clockwise by degrees; the bitmap itself when degrees is 0 or it is null. */
	public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		// Any multiple of 360, negative too, returns the same object, not a copy.
		if (bitmap == null || degrees % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// Filtering smooths the turned pixels; at 90 or 270 the width and height swap.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** Writes bitmap as a JPEG of quality 90 to path, creating its folder; false when it cannot be written. */
	public static boolean saveBitmap(Bitmap bitmap, String path) {
		if (bitmap == null || path == null) {
			return false;
		}
		File file = new File(path);
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/**
	 * A blurred copy of bitmap, e.g. for a header background: three box-blur passes of the given
	 * radius in pixels, which look close to a Gaussian blur. Null for a null bitmap.
	 */
	public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// One int per pixel: a 1000x750 picture takes 3 MB here and 3 MB more in tmp.
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		if (radius > 0) {
			int[] tmp = new int[w * h];
			// Rows into tmp, then columns back into pixels, so each pass ends with the result in
			// pixels.
			for (int pass = 0; pass < 3; pass++) {
				boxBlur(pixels, tmp, w, h, radius, true);
				boxBlur(tmp, pixels, w, h, radius, false);
			}
		}
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, w, 0, 0, w, h);
		return result;
	}

	/** One box-blur pass along rows (horizontal) or columns, from src into dst, clamping at the edges. */
	private static void boxBlur(int[] src, int[] dst, int w, int h, int radius, boolean horizontal) {
		int lines = horizontal ? h : w;
		int length = horizontal ? w : h;
		// e.g. radius 2 averages 5 pixels.
		int window = radius * 2 + 1;
		for (int line = 0; line < lines; line++) {
			int a = 0, r = 0, g = 0, b = 0;
			// Seeds the sum for position 0; clamping repeats the edge pixel for the radius
			// positions before it.
			for (int i = -radius; i <= radius; i++) {
				int p = src[index(line, clamp(i, length), w, horizontal)];
				// Unsigned shift, as the alpha byte would otherwise come out negative.
				a += p >>> 24;
				r += (p >> 16) & 0xff;
				g += (p >> 8) & 0xff;
				b += p & 0xff;
			}
			for (int i = 0; i < length; i++) {
				dst[index(line, i, w, horizontal)] = ((a / window) << 24) | ((r / window) << 16)
						| ((g / window) << 8) | (b / window);
				// Slides the window one step: drops the pixel at i-radius, adds the one at
				// i+radius+1, clamped like the seed.
				int out = src[index(line, clamp(i - radius, length), w, horizontal)];
				int in = src[index(line, clamp(i + radius + 1, length), w, horizontal)];
				a += (in >>> 24) - (out >>> 24);
				r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
				g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
				b += (in & 0xff) - (out & 0xff);
			}
		}
	}

	private static int clamp(int i, int length) {
		return i < 0 ? 0 : (i >= length ? length - 1 : i);
	}

	private static int index(int line, int i, int w, boolean horizontal) {
		return horizontal ? line * w + i : i * w + line;
	}
}
