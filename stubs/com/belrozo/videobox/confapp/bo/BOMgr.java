package com.belrozo.videobox.confapp.bo;

/**
 * Stand-in for the native conference engine's breakout state (a host these machines lack).
 */
public class BOMgr {
    private boolean inBOMeeting;

    public boolean isInBOMeeting() {
        return inBOMeeting;
    }

    public void setInBOMeeting(boolean inBOMeeting) {
        this.inBOMeeting = inBOMeeting;
    }
}
