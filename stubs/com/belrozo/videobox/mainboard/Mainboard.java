package com.belrozo.videobox.mainboard;

/**
 * Stand-in for the app's native main board (a host these machines lack): it knows whether the
 * SDK's conference app has been created.
 */
public class Mainboard {
    private static Mainboard instance = new Mainboard();

    private boolean sdkConfAppCreated;

    public static Mainboard getMainboard() {
        return instance;
    }

    public static void reset() {
        instance = new Mainboard();
    }

    public boolean isSDKConfAppCreated() {
        return sdkConfAppCreated;
    }

    public void setSDKConfAppCreated(boolean created) {
        sdkConfAppCreated = created;
    }
}
