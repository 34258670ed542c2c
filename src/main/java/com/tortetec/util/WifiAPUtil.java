package com.tortetec.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;

/**
 * The phone's Wi-Fi as seen by the camera kit: whether the phone is a hotspot, the MAC of the
 * camera it is connected to, and the hotspot's clients.
 */
public class WifiAPUtil {

	private static final String TAG = "WifiAPUtil";
	/** The kernel's ARP table: one line per neighbour, "IP type flags MAC mask device". */
	private static final String ARP_TABLE = "/proc/net/arp";
	private static final int REACHABLE_TIMEOUT = 300;

	/** The hotspot states, in the order of the platform's numbers for them. */
	public enum WIFI_AP_STATE {
		/**
		 * Order must match the platform number minus 10: DISABLING at 10 through FAILED at 14.
		 */
		WIFI_AP_STATE_DISABLING, WIFI_AP_STATE_DISABLED, WIFI_AP_STATE_ENABLING, WIFI_AP_STATE_ENABLED, WIFI_AP_STATE_FAILED
	}

	private final WifiManager mWifiManager;

	public WifiAPUtil(Context context) {
		mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * The hotspot state from the platform's hidden WifiManager.getWifiApState(), whose numbers are
	 * 10 to 14. When it cannot be read, or gives another number, the phone is taken as no hotspot.
	 */
	public WIFI_AP_STATE getWifiApState() {
		try {
			Method method = mWifiManager.getClass().getMethod("getWifiApState");
			// Example: 13 gives index 3, WIFI_AP_STATE_ENABLED.
			int state = (Integer) method.invoke(mWifiManager) - 10;
			// A number outside 10 to 14 is taken as no hotspot.
			if (state < 0 || state >= WIFI_AP_STATE.values().length)
				return WIFI_AP_STATE.WIFI_AP_STATE_DISABLED;
			return WIFI_AP_STATE.values()[state];
		} catch (Exception e) {
			Log.e(TAG, "getWifiApState: " + e);
			return WIFI_AP_STATE.WIFI_AP_STATE_DISABLED;
		}
	}

	/**
	 * The MAC of the access point the phone is connected to, which is the camera when the phone is
	 * on the camera's Wi-Fi; null when not connected.
	 */
	public String getDeviceMac() {
		WifiInfo info = mWifiManager.getConnectionInfo();
		return info == null ? null : info.getBSSID();
	}

	/**
	 * Reads the hotspot's clients from the ARP table on a new thread, keeping only those that
	 * answer when onlyReachables is set, and reports them and the IP of the one whose MAC is mac
	 * (any case), or null.
	 */
	public void checkDeviceConnect(final String mac, final boolean onlyReachables, final FinishScanListener listener) {
		new Thread(new Runnable() {
			public void run() {
				ArrayList<ClientScanResult> clients = new ArrayList<ClientScanResult>();
				String deviceIp = null;
				BufferedReader br = null;
				try {
					br = new BufferedReader(new FileReader(ARP_TABLE));
					String line;
					while ((line = br.readLine()) != null) {
						// Splits on runs of spaces. The table's header line gives "type" as its
						// fourth field, fails the MAC check and is skipped.
						String[] parts = line.trim().split(" +");
						// Lines whose fourth field is not a MAC, or is an all-zero one, are
						// skipped.
						if (parts.length < 4 || !parts[3].matches("..:..:..:..:..:..") || parts[3].equals("00:00:00:00:00:00"))
							continue;
						// isReachable blocks up to 300 ms per entry, so with onlyReachables a long
						// table makes the scan slow.
						if (onlyReachables && !InetAddress.getByName(parts[0]).isReachable(REACHABLE_TIMEOUT))
							continue;
						clients.add(new ClientScanResult(parts[0], parts[3]));
						// A null mac matches no entry. If several entries match, the last one
						// wins.
						if (parts[3].equalsIgnoreCase(mac))
							deviceIp = parts[0];
					}
				} catch (IOException e) {
					// A read error ends the scan early. The clients found so far are still
					// reported.
					Log.e(TAG, "checkDeviceConnect: " + e);
				} finally {
					try {
						if (br != null)
							br.close();
					} catch (IOException e) {
					}
				}
				// After a read error too, both calls are made in this order, on this thread.
				listener.onFinishScan(clients);
				listener.onDeviceConnect(deviceIp);
			}
		}).start();
	}
}
