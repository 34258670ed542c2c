package com.evronia.sport;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.List;

/**
 * Joins a Wi-Fi network by name and password, such as the camera's.
 */
public class WifiAutoConnectManager {

	private static final String TAG = "WifiAutoConnectManager";

	/** How a network is secured. */
	public enum WifiCipherType {
		WIFICIPHER_WPA, WIFICIPHER_NOPASS
	}

	private final WifiManager wifiManager;

	public WifiAutoConnectManager(WifiManager wifiManager) {
		this.wifiManager = wifiManager;
	}

	/**
	 * Joins ssid on a new thread: turns Wi-Fi on and waits up to 10 s while it starts, replaces a
	 * saved network of the same name and enables the new one. A null type means WPA when there is
	 * a password and open when there is none.
	 */
	public void connect(final String ssid, final String password, final WifiCipherType type) {
		new Thread(new Runnable() {
			public void run() {
				if (!wifiManager.isWifiEnabled())
					wifiManager.setWifiEnabled(true);
				// Up to 20 waits of 500 ms, which is 10 s. The loop ends early once the state
				// leaves ENABLING and goes on regardless after 10 s. An interrupt stops the
				// connect.
				for (int i = 0; i < 20 && wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING; i++) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						return;
					}
				}
				WifiCipherType cipher = type;
				if (cipher == null)
					cipher = password == null || password.length() == 0 ? WifiCipherType.WIFICIPHER_NOPASS : WifiCipherType.WIFICIPHER_WPA;

				WifiConfiguration config = new WifiConfiguration();
				// WifiConfiguration takes a plain-text network name and passphrase inside double
				// quotes.
				config.SSID = "\"" + ssid + "\"";
				if (cipher == WifiCipherType.WIFICIPHER_WPA) {
					config.preSharedKey = "\"" + password + "\"";
					config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
				} else {
					config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
				}

				List<WifiConfiguration> saved = wifiManager.getConfiguredNetworks();
				if (saved != null) {
					for (WifiConfiguration c : saved) {
						// A saved network with this name is removed so the new password replaces
						// the old.
						if (config.SSID.equals(c.SSID))
							wifiManager.removeNetwork(c.networkId);
					}
				}
				int netId = wifiManager.addNetwork(config);
				// true asks the system to disable the other networks so this one is joined;
				// addNetwork gives -1 when it fails.
				boolean enabled = wifiManager.enableNetwork(netId, true);
				Log.i(TAG, "connect " + ssid + ": network " + netId + ", enabled " + enabled);
			}
		}).start();
	}
}
