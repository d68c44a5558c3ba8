package com.belrozo.videobox.confapp;

import com.belrozo.videobox.confapp.bo.BOMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native conference engine (a host these machines lack): one meeting's state in
 * memory, which a caller sets the way the server would, and the chat messages sent into it.
 */
public class ConfMgr {
    /**
     * A chat message the engine took: receiver node id (0 or 1 for a group), text and send mode.
     */
    public static final class ChatMessage {
        public final long receiver;
        public final String text;
        public final int mode;

        ChatMessage(long receiver, String text, int mode) {
            this.receiver = receiver;
            this.text = text;
            this.mode = mode;
        }
    }

    private static ConfMgr instance = new ConfMgr();

    private final Map<Long, CmmUser> users = new LinkedHashMap<>();
    private final List<ChatMessage> sentMessages = new ArrayList<>();
    private final CmmConfContext confContext = new CmmConfContext();
    private final CmmConfStatus confStatus = new CmmConfStatus();
    private ZoomQAComponent qaComponent = new ZoomQAComponent();
    private final BOMgr boMgr = new BOMgr();
    private long myNodeId;
    private boolean confConnected;
    private boolean viewOnlyMeeting;
    private boolean allowAttendeeChat;

    public static ConfMgr getInstance() {
        return instance;
    }

    public static void reset() {
        instance = new ConfMgr();
    }

    public CmmConfContext getConfContext() {
        return confContext;
    }

    public CmmConfStatus getConfStatusObj() {
        return confStatus;
    }

    public ZoomQAComponent getQAComponent() {
        return qaComponent;
    }

    /**
     * null when the QA component is not available.
     */
    public void setQAComponent(ZoomQAComponent qaComponent) {
        this.qaComponent = qaComponent;
    }

    public BOMgr getBOMgr() {
        return boMgr;
    }

    public boolean isConfConnected() {
        return confConnected;
    }

    public void setConfConnected(boolean connected) {
        confConnected = connected;
    }

    public boolean isViewOnlyMeeting() {
        return viewOnlyMeeting;
    }

    public void setViewOnlyMeeting(boolean viewOnly) {
        viewOnlyMeeting = viewOnly;
    }

    /**
     * A user joins the meeting.
     */
    public void addUser(CmmUser user) {
        users.put(user.getNodeId(), user);
    }

    public void setMyNodeId(long nodeId) {
        myNodeId = nodeId;
    }

    public CmmUser getMyself() {
        return users.get(myNodeId);
    }

    public CmmUser getUserById(long nodeId) {
        return users.get(nodeId);
    }

    public Collection<CmmUser> getAllUsers() {
        return users.values();
    }

    public boolean isAllowAttendeeChat() {
        return allowAttendeeChat;
    }

    /**
     * Command 119 lets webinar attendees chat, 120 stops them; other commands are not known here.
     */
    public boolean handleConfCmd(int cmd) {
        if (cmd != 119 && cmd != 120) {
            return false;
        }
        allowAttendeeChat = cmd == 119;
        return true;
    }

    /**
     * Modes 0, 1 and 4 go to a group (everyone, panelists, waiting room); 2 and 3 to one user, who
     * must be in the meeting or known to the QA component. A message that can go is recorded.
     */
    public boolean sendChatMessageTo(long receiver, String text, int mode) {
        boolean group = mode == 0 || mode == 1 || mode == 4;
        if (!group && !users.containsKey(receiver)
                && (qaComponent == null || qaComponent.getBuddyByNodeID(receiver) == null)) {
            return false;
        }
        sentMessages.add(new ChatMessage(receiver, text, mode));
        return true;
    }

    public List<ChatMessage> getSentMessages() {
        return sentMessages;
    }
}
