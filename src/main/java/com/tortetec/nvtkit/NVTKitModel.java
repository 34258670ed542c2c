package com.tortetec.nvtkit;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tortetec.util.ParseResult;
import com.tortetec.util.Util;

import org.videolan.libvlc.VideoInterface;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Wi-Fi camera kit. Each command is a GET of "?custom=1&cmd=NNNN" (with "&par=P" when it
 * takes a value) on the camera's root URL, {@link Util#getDeviceUrl()}, answered in XML such as
 * "<Function><Cmd>2001</Cmd><Status>0</Status></Function>": a Status of 0 means done, a
 * negative one is an error, and queries carry their answer in further elements (Value, String,
 * ...). The camera reports events over TCP on port 3333, each as a Status element. The kit's
 * state is static, shared by every screen; the live video itself is not decoded here.
 */
public class NVTKitModel {

	private static final String TAG = "NVTKitModel";

	/**
	 * Command numbers the camera takes. CMD_MOVIE_SIZE is a String because it is matched as text
	 * against a menu's Cmd.
	 */
	private static final int CMD_CAPTURE = 1001;
	private static final int CMD_FREE_PIC_NUM = 1003;
	private static final int CMD_RECORD = 2001;
	private static final int CMD_MOVIE_EV = 2005;
	private static final int CMD_MAX_REC_TIME = 2009;
	private static final int CMD_PIC_ON_RECORD = 2017;
	private static final int CMD_LIVEVIEW_FMT = 2019;
	private static final int CMD_MODE = 3001;
	private static final int CMD_FW_VERSION = 3012;
	private static final int CMD_STATUS = 3014;
	private static final int CMD_HEARTBEAT = 3016;
	private static final int CMD_BATTERY = 3019;
	private static final int CMD_CARD_STATUS = 3024;
	private static final int CMD_MENU_ITEMS = 3031;
	private static final String CMD_MOVIE_SIZE = "2002";

	private static final int EVENT_PORT = 3333;
	/**
	 * In ms. For the event socket only the connect is bounded; its reads wait until an event
	 * arrives or the socket is closed.
	 */
	private static final int TIMEOUT = 3000;

	/**
	 * Matches only elements with no child elements, and the closing name must equal the opening
	 * one, so nested answers come out flat.
	 */
	private static final Pattern ELEMENT = Pattern.compile("<(\\w+)>([^<]*)</\\1>");
	private static final Pattern STATUS = Pattern.compile("<Status>([^<]*)</Status>");

	/** 0 the camera answered the heartbeat, 1 nothing answered, 2 bad command, 3 unknown device. */
	private static int initState = 0;
	/** 1 for a 16:9 picture, otherwise 4:3. */
	private static int videoAspectRatio = 1;
	/**
	 * The running listener's socket, kept so stopWifiEventListener can close it from another
	 * thread. null when none runs.
	 */
	private static Socket eventSocket;

	/**
	 * Starts the kit for a screen; nothing is asked of the camera yet.
	 */
	public NVTKitModel(Context context) {
	}

	public void setVideoAspectRatio(int ratio) {
		// Static, so it sizes the next live view on every screen, not just this one.
		videoAspectRatio = ratio;
	}

	/** The answer to one command, or null when the camera did not answer. */
	private static String send(int cmd, String par) {
		// par is appended as given, so it must already be fit for a URL query.
		byte[] body = Util.httpGet(Util.getDeviceUrl() + "?custom=1&cmd=" + cmd + (par == null ? "" : "&par=" + par));
		return body == null ? null : new String(body, StandardCharsets.UTF_8);
	}

	/** The text of the first element called name in xml, or null. */
	private static String element(String xml, String name) {
		if (xml == null)
			return null;
		// name goes into the pattern as is, so it must be a plain element name.
		Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
		return m.find() ? m.group(1).trim() : null;
	}

	/** Sends a command; its Status "0" when the camera did it, otherwise null. */
	private static String ack(int cmd, String par) {
		String status = element(send(cmd, par), "Status");
		// Any Status but "0", or no answer at all, gives null, so callers test only for null.
		return "0".equals(status) ? status : null;
	}

	/** Every element of an answer by name; empty when there is no answer. */
	private static Map<String, String> elements(String xml) {
		Map<String, String> map = new HashMap<String, String>();
		if (xml != null) {
			Matcher m = ELEMENT.matcher(xml);
			// A later element with the same name overwrites an earlier one.
			while (m.find())
				map.put(m.group(1), m.group(2).trim());
		}
		return map;
	}

	/**
	 * Sends the heartbeat and keeps what it showed for {@link #getInitState()}: a Status of 0 or
	 * more is the camera's mode, a negative one a bad command, and an answer without one an
	 * unknown device. Returns the answer, or null when nothing answered.
	 */
	public static String devHeartBeat() {
		String xml = send(CMD_HEARTBEAT, null);
		if (xml == null) {
			initState = 1;
			return null;
		}
		String status = element(xml, "Status");
		if (status == null || !status.matches("-?\\d+"))
			initState = 3;
		else if (Integer.parseInt(status) < 0)
			initState = 2;
		else
			initState = 0;
		return xml;
	}

	public static int getInitState() {
		return initState;
	}

	/** Switches the camera to photo (0), movie (1) or playback (2); null when it did not. */
	public static String changeMode(int mode) {
		return ack(CMD_MODE, String.valueOf(mode));
	}

	public static String recordStart() {
		return ack(CMD_RECORD, "1");
	}

	public static String recordStop() {
		return ack(CMD_RECORD, "0");
	}

	/** Sets the movie exposure to the index ev; null when the camera did not take it. */
	public static String setMovieEV(String ev) {
		return ack(CMD_MOVIE_EV, ev);
	}

	/** Takes a still while recording; null when the camera did not. */
	public static String takePictureOnRecord() {
		return ack(CMD_PIC_ON_RECORD, null);
	}

	/**
	 * Takes a photo; the answer's elements, among them FREEPICNUM, the photos still room on the
	 * card. Empty when nothing answered.
	 */
	public static Map takePhoto() {
		return elements(send(CMD_CAPTURE, null));
	}

	/** The camera's Value for a query, or null when it did not answer one. */
	private static String value(int cmd) {
		return element(send(cmd, null), "Value");
	}

	/** "0" full, "1" three quarters, "2" half, "3" empty, "4" a quarter, "5" charging. */
	public static String qryBatteryStatus() {
		return value(CMD_BATTERY);
	}

	/** "0" when there is no card. */
	public static String qryCardStatus() {
		return value(CMD_CARD_STATUS);
	}

	/** Seconds of movie that still fit on the card. */
	public static String qryMaxRecSec() {
		return value(CMD_MAX_REC_TIME);
	}

	public static String qryMaxPhotoNum() {
		return value(CMD_FREE_PIC_NUM);
	}

	/** The firmware version, or null when the camera did not give one. */
	public static String qryFWVersion() {
		String version = element(send(CMD_FW_VERSION, null), "String");
		// An empty String element counts as no version.
		return version == null || version.length() == 0 ? null : version;
	}

	/**
	 * The current setting of every menu, by command: each Cmd of the answer with the Status that
	 * follows it. Empty when nothing answered.
	 */
	public static Map qryDeviceStatus() {
		// Keeps the commands in the order the camera listed them.
		Map<String, String> map = new LinkedHashMap<String, String>();
		String xml = send(CMD_STATUS, null);
		if (xml != null) {
			Matcher m = ELEMENT.matcher(xml);
			String cmd = null;
			while (m.find()) {
				// Each Status is paired with the latest Cmd before it. A Status before any Cmd is
				// dropped, and a repeated Cmd keeps its last Status.
				if (m.group(1).equals("Cmd"))
					cmd = m.group(2).trim();
				else if (m.group(1).equals("Status") && cmd != null)
					map.put(cmd, m.group(2).trim());
			}
		}
		return map;
	}

	/** The camera's menu list, every menu with its options, or null when nothing answered. */
	public static String qryMenuItemList() {
		return send(CMD_MENU_ITEMS, null);
	}

	/** The recording sizes, from the movie-size menu. */
	public static ParseResult qryDeviceRecSizeList() {
		return ParseResult.fromMenuItem(qryMenuItemList(), CMD_MOVIE_SIZE);
	}

	/**
	 * The live-view links, under MovieLiveViewLink and PhotoLiveViewLink; null when nothing
	 * answered.
	 */
	public static Map get_liveView_FMT() {
		String xml = send(CMD_LIVEVIEW_FMT, null);
		// Unlike takePhoto, no answer gives null here rather than an empty map.
		return xml == null ? null : elements(xml);
	}

	/**
	 * Starts the movie live view (Util.movie_url) in surface: the surface is sized to the
	 * picture's aspect ratio through videoInterface, on the surface's thread. The video itself is
	 * not decoded here.
	 */
	public static void videoPlayForLiveView(Context context, VideoInterface videoInterface, Handler handler,
			SurfaceHolder holder, SurfaceView surface) {
		play(videoInterface, surface);
	}

	/** As {@link #videoPlayForLiveView}, for the photo live view (Util.photo_url). */
	public static void videoPlayForPhotoCapture(Context context, VideoInterface videoInterface, Handler handler,
			SurfaceHolder holder, SurfaceView surface) {
		play(videoInterface, surface);
	}

	private static void play(final VideoInterface videoInterface, final SurfaceView surface) {
		if (surface == null)
			return;
		// Posted, so the size is read and set on the view's UI thread.
		surface.post(new Runnable() {
			public void run() {
				// A surface not laid out yet has no width to size from, so it keeps its size.
				int width = surface.getWidth();
				// Integer division rounds down. A width of 1280 gives a height of 720 at 16:9, or
				// 960 at 4:3.
				if (width > 0)
					videoInterface.setSize(width, videoAspectRatio == 1 ? width * 9 / 16 : width * 3 / 4);
			}
		});
	}

	/** Stops the live view; as no video is decoded here, there is nothing to stop. */
	public static void videoStop() {
	}

	/**
	 * Listens for the camera's events on a new thread and sends each Status text to handler as
	 * msg.obj (for example "6" power off, "1&0" a key); a listener already running is stopped first.
	 */
	public static void setWifiEventListener(final Handler handler) {
		// Closing the old socket makes its thread's blocked read fail, which ends that thread.
		stopWifiEventListener();
		final Socket socket = new Socket();
		// Stored before the thread starts, so a stop called right away closes this socket even
		// before it has connected.
		eventSocket = socket;
		new Thread(new Runnable() {
			public void run() {
				try {
					socket.connect(new InetSocketAddress(new URL(Util.getDeviceUrl()).getHost(), EVENT_PORT), TIMEOUT);
					InputStream in = socket.getInputStream();
					StringBuilder text = new StringBuilder();
					byte[] buffer = new byte[512];
					int n;
					while ((n = in.read(buffer)) != -1) {
						text.append(new String(buffer, 0, n, StandardCharsets.UTF_8));
						// Events may be split across reads, so text holds whatever follows the
						// last complete Status and is matched again after each read.
						Matcher m = STATUS.matcher(text);
						int end = 0;
						while (m.find()) {
							// msg.what is always 0. The Status text is trimmed.
							handler.obtainMessage(0, m.group(1).trim()).sendToTarget();
							end = m.end();
						}
						// Deletes only up to the end of the last match. With no match, end stays 0
						// and all text is kept.
						text.delete(0, end);
					}
				} catch (IOException e) {
					// Any failure, a close by stopWifiEventListener included, ends the listener
					// with a log line and nothing sent to handler.
					Log.e(TAG, "events: " + e);
				}
			}
		}, "NVTKit events").start();
	}

	public static void stopWifiEventListener() {
		if (eventSocket != null) {
			try {
				eventSocket.close();
			} catch (IOException e) {
			}
			eventSocket = null;
		}
	}

	/**
	 * Marks the end of a step for the kit's automatic device test; there is no such test here, so
	 * nothing is sent.
	 */
	public static void autoTestDone() {
	}

	/** Stops the event listener and the live view. */
	public static void releaseNVTKitModel() {
		stopWifiEventListener();
		videoStop();
	}
}
