package com.pelsanix.romspremium;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
