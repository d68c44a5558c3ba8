package com.belrozo.videobox.confapp.qa;

/**
 * Stand-in for a webinar Q&A buddy of the native conference engine (a host these machines lack).
 * Roles: 0 attendee, 1 panelist, 2 host.
 */
public class ZoomQABuddy {
    private final long nodeID;
    private final String jid;
    private final String name;
    private final int role;
    private boolean raiseHand;
    private boolean attendeeCanTalk;
    private boolean chatted2Panelists;

    public ZoomQABuddy(long nodeID, String jid, String name, int role) {
        this.nodeID = nodeID;
        this.jid = jid;
        this.name = name;
        this.role = role;
    }

    public long getNodeID() {
        return nodeID;
    }

    public String getJid() {
        return jid;
    }

    public String getName() {
        return name;
    }

    public int getRole() {
        return role;
    }

    public boolean getRaiseHandStatus() {
        return raiseHand;
    }

    public void setRaiseHandStatus(boolean raiseHand) {
        this.raiseHand = raiseHand;
    }

    public boolean isAttendeeCanTalk() {
        return attendeeCanTalk;
    }

    public void setAttendeeCanTalk(boolean canTalk) {
        attendeeCanTalk = canTalk;
    }

    public boolean hasChatted2Panelists() {
        return chatted2Panelists;
    }

    public void setChatted2Panelists(boolean chatted) {
        chatted2Panelists = chatted;
    }
}
