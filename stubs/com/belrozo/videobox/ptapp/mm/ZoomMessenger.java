package com.belrozo.videobox.ptapp.mm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the messenger engine (a host these machines lack). It holds in memory what the
 * server would send: the signed-in user, the buddies, groups and chats, and how far the server's
 * clock is ahead of this device's.
 */
public class ZoomMessenger {
    private ZoomBuddy myself;
    private final Map<String, ZoomBuddy> buddies = new LinkedHashMap<>();
    private final Map<String, ZoomGroup> groups = new LinkedHashMap<>();
    private final Map<String, ZoomChatSession> sessions = new LinkedHashMap<>();
    private long serverTimeOffset;

    public ZoomBuddy getMyself() {
        return myself;
    }

    public void setMyself(ZoomBuddy myself) {
        this.myself = myself;
    }

    /**
     * A buddy, or the signed-in user, by jid.
     */
    public ZoomBuddy getBuddyWithJID(String jid) {
        if (myself != null && myself.getJid().equals(jid)) {
            return myself;
        }
        return buddies.get(jid);
    }

    /**
     * The buddies in the order the server sent them; the signed-in user is not one of them.
     */
    public List<ZoomBuddy> getBuddies() {
        return new ArrayList<>(buddies.values());
    }

    public void addBuddy(ZoomBuddy buddy) {
        buddies.put(buddy.getJid(), buddy);
    }

    public ZoomGroup getGroupById(String groupId) {
        return groups.get(groupId);
    }

    public void addGroup(ZoomGroup group) {
        groups.put(group.getGroupID(), group);
    }

    public ZoomChatSession getSessionById(String sessionId) {
        return sessions.get(sessionId);
    }

    /**
     * The chats in the order the server sent them.
     */
    public List<ZoomChatSession> getSessions() {
        return new ArrayList<>(sessions.values());
    }

    public void addSession(ZoomChatSession session) {
        sessions.put(session.getSessionId(), session);
    }

    public long getServerTimeOffset() {
        return serverTimeOffset;
    }

    public void setServerTimeOffset(long serverTimeOffset) {
        this.serverTimeOffset = serverTimeOffset;
    }
}
