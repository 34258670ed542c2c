package com.evronia.sport;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
