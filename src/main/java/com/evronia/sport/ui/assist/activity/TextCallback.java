/*
 * Single-method callback that hands one string result back to its caller.
 */
package com.evronia.sport.ui.assist.activity;

public interface TextCallback {
    public void onResult(String value);
}
