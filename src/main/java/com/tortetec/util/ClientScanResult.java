package com.tortetec.util;

/**
 * One client of the phone's hotspot, from the ARP table.
 */
public class ClientScanResult {

	/**
	 * Both are kept as the ARP table wrote them, with no check here.
	 */
	private final String ipAddr;
	private final String hwAddr;

	public ClientScanResult(String ipAddr, String hwAddr) {
		this.ipAddr = ipAddr;
		this.hwAddr = hwAddr;
	}

	public String getIpAddr() {
		return ipAddr;
	}

	public String getHWAddr() {
		return hwAddr;
	}
}
