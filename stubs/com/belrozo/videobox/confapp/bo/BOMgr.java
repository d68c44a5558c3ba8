package com.belrozo.videobox.confapp.bo;

/**
 * Stand-in for the native conference engine's breakout state (a host these machines lack).
 */
public class BOMgr {
    /**
     * Whether I am in a breakout room now.
     */
    public boolean isInBOMeeting() {
        return BOController.getInstance().isInRoom();
    }
}
