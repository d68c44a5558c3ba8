package com.belrozo.videobox.confapp;

/**
 * Stand-in for the native conference engine's live meeting status (a host these machines lack):
 * the attendee chat privilege and the main meeting's host.
 */
public class CmmConfStatus {
    private int attendeeChatPriviledge = 1;
    private long masterConfHostId;

    public int getAttendeeChatPriviledge() {
        return attendeeChatPriviledge;
    }

    public void changeAttendeeChatPriviledge(int priviledge) {
        attendeeChatPriviledge = priviledge;
    }

    public boolean isMyself(long nodeId) {
        CmmUser me = ConfMgr.getInstance().getMyself();
        return me != null && me.getNodeId() == nodeId;
    }

    /**
     * The host of the main meeting, seen from a breakout room.
     */
    public boolean isMasterConfHost(long nodeId) {
        return masterConfHostId != 0 && masterConfHostId == nodeId;
    }

    public void setMasterConfHostId(long nodeId) {
        masterConfHostId = nodeId;
    }
}
