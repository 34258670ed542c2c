package com.evronia.sport;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tortetec.util.Util;

import java.nio.charset.StandardCharsets;

/**
 * HTTP client of the Wi-Fi camera for the URLs the screens build on its fixed address, which
 * {@link Util#httpGet(String)} points at the camera setting. The camera answers a command in XML:
 * its Cmd, then its Status and, for queries, a Value.
 */
public class explorer_define_main {

	/**
	 * Size in bytes of the camera file being downloaded; FileUtil checks free space and counts
	 * progress against it.
	 */
	public static long getfilesize = 0;

	/**
	 * GETs url and reads the number in the first section element after "<Cmd>param</Cmd>": for
	 * ("...cmd=2016", "2016", "Value") the answer "<Cmd>2016</Cmd><Status>0</Status><Value>75</Value>"
	 * gives 75. -1 when nothing answered or the answer has no such number.
	 */
	public double getTheStateValue(String url, String param, String section) {
		String xml = getInput(url);
		if (xml == null)
			return -1;
		int cmd = xml.indexOf("<Cmd>" + param + "</Cmd>");
		if (cmd < 0)
			return -1;
		String open = "<" + section + ">";
		// The section is searched only after the matching Cmd, so a value belonging to an earlier
		// command in the same answer is not taken.
		int start = xml.indexOf(open, cmd);
		int end = start < 0 ? -1 : xml.indexOf("</" + section + ">", start);
		if (end < 0)
			return -1;
		try {
			// A blank or non-number value gives -1, the same as no answer.
			return Double.parseDouble(xml.substring(start + open.length(), end).trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * GETs url; true when the camera answered and its Status, if it gave one, is 0.
	 */
	public boolean sendCmd(String url) {
		String xml = getInput(url);
		if (xml == null)
			return false;
		int start = xml.indexOf("<Status>");
		int end = xml.indexOf("</Status>");
		// The 8 is the length of "<Status>". An answer without a Status counts as success.
		// <Status>0</Status> gives true and <Status>-5</Status> false.
		return start < 0 || end < start || xml.substring(start + 8, end).trim().equals("0");
	}

	/** The text of the answer to url, or null when nothing answered. */
	public String getInput(String url) {
		byte[] body = Util.httpGet(url);
		// The answer is always read as UTF-8.
		return body == null ? null : new String(body, StandardCharsets.UTF_8);
	}

	/** The camera's listing page of a folder, such as ".../ABS/MOVIE", or null. */
	public String getInputfileinfo(String url) {
		return getInput(url);
	}

	/** The picture at url, such as a file's thumbnail, or null when there is none. */
	public Bitmap getInputBitmap(String url) {
		byte[] body = Util.httpGet(url);
		// A body that does not decode as an image also gives null.
		return body == null ? null : BitmapFactory.decodeByteArray(body, 0, body.length);
	}
}
