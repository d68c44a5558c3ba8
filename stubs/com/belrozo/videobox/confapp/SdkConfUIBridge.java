package com.belrozo.videobox.confapp;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native conference engine's UI bridge (a host these machines lack).
 */
public class SdkConfUIBridge {
    private static SdkConfUIBridge instance = new SdkConfUIBridge();

    public static SdkConfUIBridge getInstance() {
        return instance;
    }

    public static void reset() {
        instance = new SdkConfUIBridge();
    }

    /**
     * Node ids of the users waiting in the waiting room (in silent mode).
     */
    public List<Long> geWatingRoomList() {
        List<Long> waiting = new ArrayList<>();
        for (CmmUser user : ConfMgr.getInstance().getAllUsers()) {
            if (user.inSilentMode()) {
                waiting.add(user.getNodeId());
            }
        }
        return waiting;
    }

    private int glRunTaskCount;

    /**
     * GL runs the renderers still owe before the engine may tear the conference down.
     */
    public static synchronized void incrementGLRunTaskCount() {
        instance.glRunTaskCount++;
    }

    public static synchronized void decrementGLRunTaskCount() {
        instance.glRunTaskCount--;
    }

    public static synchronized int getGLRunTaskCount() {
        return instance.glRunTaskCount;
    }
}
