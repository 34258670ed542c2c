/*
 * Shared constants for the photo picker, including a limit of nine images.
 */
package com.evronia.sport.ui.user.multiphoto.constants;

public class AppConstants {
	public static final String APP_NAME = "myApp";
	public static final String TEMP_IMAGES_PREF = "pref_temp_images";

	public static final int MAX_IMAGE_COUNT = 9;
}
