package com.belrozo.videobox.sdk;

import com.belrozo.videobox.mainboard.Mainboard;

/**
 * Whether the SDK's conference app is there to take calls.
 */
public final class SdkConfAppState {
    private SdkConfAppState() {
    }

    public static boolean isConfAppReady() {
        Mainboard mb = Mainboard.getMainboard();
        return (mb != null && mb.isSDKConfAppCreated());
    }
}
