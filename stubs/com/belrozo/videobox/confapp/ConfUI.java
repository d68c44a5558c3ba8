package com.belrozo.videobox.confapp;

/**
 * Stand-in for the native conference engine's UI state (a host these machines lack): whether it
 * is cleaning up the SDK's conference.
 */
public class ConfUI {
    private static ConfUI instance = new ConfUI();

    private boolean sdkCleanUpconfing;

    public static ConfUI getInstance() {
        return instance;
    }

    public static void reset() {
        instance = new ConfUI();
    }

    public boolean isSDKCleanUpconfing() {
        return sdkCleanUpconfing;
    }

    public void setSDKCleanUpconfing(boolean cleaningUp) {
        sdkCleanUpconfing = cleaningUp;
    }
}
