package com.belrozo.videobox.ptapp.mm;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a chat of the messenger engine (a host these machines lack). A one-to-one chat has
 * the buddy's jid as its id, a group chat the group's id.
 */
public class ZoomChatSession {
    private final String sessionId;
    private final boolean group;
    private final Map<String, ZoomMessage> messages = new HashMap<>();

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

    public ZoomMessage getMessageById(String messageId) {
        return messages.get(messageId);
    }

    public void addMessage(ZoomMessage message) {
        messages.put(message.getMessageID(), message);
    }
}
