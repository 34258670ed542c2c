package com.tortetec.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Pattern;

/**
 * Shared state of the camera kit: where the camera is, the live-view links it reported, and the
 * HTTP request every camera command goes through.
 */
public class Util {

	private static final String TAG = "Util";

	/**
	 * System property holding the camera's root URL, ending in "/". It defaults to this machine,
	 * so no run reaches the camera's own fixed address.
	 */
	public static final String CAMERA_PROPERTY = "evronia.camera";

	/** The camera's fixed address, as the callers write it at the start of their URLs. */
	private static final String FIXED_ADDRESS = "http://192.168.1.254/";

	private static final int TIMEOUT = 3000;

	/** Live-view stream links from the camera's answer to the live-view format query. */
	public static String movie_url;
	/**
	 * Both are null until they are set.
	 */
	public static String photo_url;

	/** The camera's IP when the phone is the hotspot and found it among its clients. */
	private static String deviceIP;

	public static void setDeciceIP(String ip) {
		deviceIP = ip;
	}

	/**
	 * The camera's root URL: the IP found on the hotspot, if any, otherwise the setting.
	 */
	public static String getDeviceUrl() {
		// A hotspot IP, once set, takes precedence over the system property.
		if (deviceIP != null)
			return "http://" + deviceIP + "/";
		// Read on every call, so a property changed at run time takes effect on the next request.
		return System.getProperty(CAMERA_PROPERTY, "http://127.0.0.1:8254/");
	}

	/**
	 * GETs url, with the camera's fixed address at its start replaced by {@link #getDeviceUrl()}:
	 * "http://192.168.1.254/?custom=1&cmd=3016" goes to "http://127.0.0.1:8254/?custom=1&cmd=3016"
	 * by default. Returns the body, or null when nothing answers with 200 within 3 s.
	 */
	public static byte[] httpGet(String url) {
		// Only a URL starting with exactly the fixed address is rewritten. Any other URL is
		// requested as given.
		if (url.startsWith(FIXED_ADDRESS))
			url = getDeviceUrl() + url.substring(FIXED_ADDRESS.length());
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			// getResponseCode sends the request. Any status but 200 gives null without reading the
			// body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1)
				out.write(buffer, 0, n);
			// in is closed only on success. The disconnect in finally releases the connection on
			// every path.
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			Log.e(TAG, url + ": " + e);
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	/**
	 * Whether word occurs in text between word boundaries: "2&" is in "2&0" but not in "12&0".
	 * A null text contains nothing.
	 */
	public static boolean isContainExactWord(String text, String word) {
		// Pattern.quote keeps word literal. \b needs a word character on one side, so a word
		// ending in "&" is found only where a word character follows it: "2&" is not in "2& 1".
		return text != null && Pattern.compile("\\b" + Pattern.quote(word) + "\\b").matcher(text).find();
	}
}
