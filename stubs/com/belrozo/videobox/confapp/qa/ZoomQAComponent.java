package com.belrozo.videobox.confapp.qa;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native conference engine's webinar Q&A part (a host these machines lack): the
 * webinar's buddies by node id.
 */
public class ZoomQAComponent {
    private final Map<Long, ZoomQABuddy> buddies = new HashMap<>();

    /**
     * A buddy joins the webinar.
     */
    public void addBuddy(ZoomQABuddy buddy) {
        buddies.put(buddy.getNodeID(), buddy);
    }

    public ZoomQABuddy getBuddyByNodeID(long nodeId) {
        return buddies.get(nodeId);
    }

    public String getUserJIDByNodeID(long nodeId) {
        ZoomQABuddy buddy = buddies.get(nodeId);
        return buddy == null ? null : buddy.getJid();
    }
}
