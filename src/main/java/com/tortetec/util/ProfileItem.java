package com.tortetec.util;

import com.tortetec.nvtkit.NVTKitModel;

import java.util.ArrayList;

/**
 * The camera's menu options the screens show by index. Making one asks the camera for its menu
 * list, so it is made off the UI thread.
 */
public class ProfileItem {

	/** The photo sizes by the index the camera reports for cmd 1002; empty until one is made. */
	public static ArrayList<String> list_capturesize = new ArrayList<String>();

	public ProfileItem() {
		// Replaces the shared list on every construction, and waits on the camera while doing so.
		// With no answer the list becomes empty.
		list_capturesize = ParseResult.fromMenuItem(NVTKitModel.qryMenuItemList(), "1002").getRecInfoList();
	}
}
