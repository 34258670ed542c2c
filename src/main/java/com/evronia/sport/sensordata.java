package com.evronia.sport;

/**
 * The attitude sensor's readings for the remote-control screen, which keeps one but reads none of
 * it yet.
 */
public class sensordata {
}
