package com.tortetec.util;

import java.util.ArrayList;

/**
 * Told the result of a scan of the hotspot's clients; both calls come on the scanning thread.
 */
public interface FinishScanListener {

	/** Every client found. */
	void onFinishScan(ArrayList<ClientScanResult> clients);

	/** The IP of the client with the wanted MAC, or null when it is not connected. */
	void onDeviceConnect(String device_ip);
}
