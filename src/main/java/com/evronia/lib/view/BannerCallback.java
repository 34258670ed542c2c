package com.evronia.lib.view;

/**
 * Listener that a BannerView keeps through setCallback and hands back from getCallback; the view
 * itself never calls it.
 */
public interface BannerCallback {
}
