package com.belrozo.videobox.ptapp.mm;

/**
 * Stand-in for a chat of the messenger engine (a host these machines lack). A one-to-one chat has
 * the buddy's jid as its id, a group chat the group's id.
 */
public class ZoomChatSession {
    private final String sessionId;
    private final boolean group;

    public ZoomChatSession(String sessionId, boolean group) {
        this.sessionId = sessionId;
        this.group = group;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isGroup() {
        return group;
    }
}
