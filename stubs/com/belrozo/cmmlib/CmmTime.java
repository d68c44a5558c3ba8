package com.belrozo.cmmlib;

import com.belrozo.videobox.ptapp.PTApp;

/**
 * Stand-in for the messenger engine's clock (a host these machines lack): the system clock moved
 * by the offset to the server's clock that the messenger holds.
 */
public final class CmmTime {
    private CmmTime() {
    }

    public static long getMMNow() {
        return System.currentTimeMillis() + PTApp.getInstance().getZoomMessenger().getServerTimeOffset();
    }
}
