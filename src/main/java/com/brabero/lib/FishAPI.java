/*
 * Declares static Java bindings to the native "fishSdk" library, which is loaded once when the
 * class is first initialized, and every method here runs in native code. init returns an int, and
 * most other methods take an int handle as their first argument, while clear, resetEyeView and
 * frameParse take none.
 */
package com.brabero.lib;

import android.graphics.SurfaceTexture;

public class FishAPI {

	static {
		// If the library cannot be found or loaded, the error escapes class initialization and
		// later uses of the class also fail.
		System.loadLibrary("fishSdk");
	}
	
	public static native int init(int x, int y, int width);
	public static native boolean unInit(int handle);
	public static native boolean clear();

	/**
	 * Takes a frame as one byte array, whereas update2 takes three separate arrays that share a
	 * single length argument.
	 */
	public static native boolean update(int handle, byte[] in, int total, int rgba_len);
	public static native boolean update2(int handle, byte[] y, byte[] u, byte[] v, int len, int rgba_len);
	public static native boolean draw(int handle);
	public static native boolean viewport(int handle, int width, int height, int total);
	public static native boolean resetEyeView();
	public static native boolean eyeLookAt(int handle, float x, float y, float z);
	public static native boolean expandLookAt(int handle, float delta);
	
	public static native boolean setVerticalCutRatio(int handle, float cut_ratio);
	public static native float getVerticalCutRatio(int handle);
	public static native float getMaxZDepth(int handle);
	public static native float getMinHDegress(int handle);
	public static native float getMaxHDegress(int handle);
	public static native float getMinVDegress(int handle);
	public static native float getMaxVDegress(int handle);
	public static native float getViewAngle(int handle);
	
	public static native boolean setStandardCircle(int handle,float x, float y, float radius);
	public static native boolean resetStandardCircle(int handle);
	
	public static native boolean setImagingType(int handle,int type);
	public static native int getImagingType(int handle);
	
	public static native byte[] snapshot(int handle,int width, int height, int type);
		
	public static native int getFieldOfView(int handle);
	public static native boolean setFieldOfView(int handle, int value);
	
	public static native boolean setDisplayMode(int handle, int mode);
	public static native int getDisplayMode(int handle);
	
	public static native boolean frameParse(byte[] data, int size);
	
	public static native void play(int handle, String url);
	/**
	 * Returns a platform SurfaceTexture object created by native code for the given handle.
	 */
	public static native SurfaceTexture getSurface(int handle);
	public static native void updateTexture(int handle);
	public static native void setDefaultBufferSize(int handle, int w, int h);
	
	public static native boolean setDebugMode(int hGL, byte[] src,int w,int h);
}
