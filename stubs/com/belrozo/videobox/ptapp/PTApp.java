package com.belrozo.videobox.ptapp;

/**
 * Stand-in for the app's native engine entry (a host these machines lack): it holds in memory the
 * state the real engine gets from its server.
 */
public class PTApp {
    private static PTApp instance = new PTApp();

    public static PTApp getInstance() {
        return instance;
    }

    /**
     * Drops all state, as a new engine session would.
     */
    public static void reset() {
        instance = new PTApp();
    }

    private final com.belrozo.videobox.ptapp.mm.ZoomMessenger zoomMessenger =
            new com.belrozo.videobox.ptapp.mm.ZoomMessenger();

    /**
     * The messenger of the signed-in user.
     */
    public com.belrozo.videobox.ptapp.mm.ZoomMessenger getZoomMessenger() {
        return zoomMessenger;
    }

    private final com.belrozo.videobox.ptapp.mm.MMFileContentMgr zoomFileContentMgr =
            new com.belrozo.videobox.ptapp.mm.MMFileContentMgr();

    /**
     * The messenger's store of the files the server sent.
     */
    public com.belrozo.videobox.ptapp.mm.MMFileContentMgr getZoomFileContentMgr() {
        return zoomFileContentMgr;
    }
}
