package com.belrozo.videobox.confapp.bo;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;

import java.util.*;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * Stand-in for the native breakout engine (a host these machines lack): rooms, assignments, running
 * state, help requests, my room and the host's. Users are ConfMgr's, by node id as text. A handle
 * per breakout role my meeting role allows and per session; other handles are refused.
 */
public class BOController {
    public static final int ROLE_CREATOR = 0, ROLE_ADMIN = 1, ROLE_ASSISTANT = 2, ROLE_ATTENDEE = 3,
            ROLE_DATA = 4;

    /** Start errors: 0 no rooms, 1 started. Help results: 0 idle, 1 busy, 2 ignored, 3 host there. */
    public interface IBOUIListener {
        default void onBOCreateSuccess(String boID) {}
        default void onBOInfoUpdated(String boID) {}
        default void onBORemoved(String boID) {}
        default void onUnAssignedUserUpdated() {}
        default void onHelpRequestReceived(String attendeeId) {}
        default void onStartBOError(int error) {}
        default void onHelpRequestHandleResult(int result) {}
        default void onHostJoinedMyBO() {}
        default void onHostLeftMyBO() {}
        default void onBOSessionEnded() {}
    }

    public static class SimpleBOUIListener implements IBOUIListener {
    }

    private static final BOController instance = new BOController();

    private final Set<IBOUIListener> listeners = new LinkedHashSet<>();
    /** Room id (its meeting handle as text) to name; user id to room id. */
    private final Map<String, String> rooms = new LinkedHashMap<>(), assigned = new HashMap<>();
    private final Set<String> helpRequests = new HashSet<>();
    private final List<String> broadcasts = new ArrayList<>();
    private long session = 1;
    private long nextRoom = 1;
    private boolean running;
    private String myRoom;
    private String hostRoom;

    public static BOController getInstance() {
        return instance;
    }

    public static void reset() {
        instance.endSession();
    }

    public void addListener(IBOUIListener listener) {
        listeners.add(listener);
    }

    public void removeListener(IBOUIListener listener) {
        listeners.remove(listener);
    }

    private void fire(Consumer<IBOUIListener> event) {
        new ArrayList<>(listeners).forEach(event);
    }

    public long getHandle(int role) {
        CmmUser me = ConfMgr.getInstance().getMyself();
        boolean no = !ConfMgr.getInstance().isConfConnected() || me == null || role <= ROLE_ADMIN && !me.isHost()
                || role == ROLE_ASSISTANT && !me.isHostCoHost() || role == ROLE_ATTENDEE && me.isHostCoHost();
        return no ? 0 : session * 10 + role + 1;
    }

    private boolean ok(long handle, int role) {
        return handle != 0 && handle == getHandle(role);
    }

    /** Tells the listeners of the rooms changed and, when it changed, of the unassigned list. */
    private boolean updated(boolean unassigned, String... boIDs) {
        for (String boID : boIDs) {
            fire(l -> l.onBOInfoUpdated(boID));
        }
        if (unassigned) {
            fire(IBOUIListener::onUnAssignedUserUpdated);
        }
        return true;
    }

    private static String myId() {
        return String.valueOf(ConfMgr.getInstance().getMyself().getNodeId());
    }

    private static CmmUser user(String userID) {
        return ConfMgr.getInstance().getAllUsers().stream()
                .filter(u -> String.valueOf(u.getNodeId()).equals(userID)).findFirst().orElse(null);
    }

    boolean isInRoom() {
        return myRoom != null;
    }

    public String createBO(String name, long handle) {
        if (!ok(handle, ROLE_CREATOR)) {
            return null;
        }
        String boID = String.valueOf(nextRoom++);
        rooms.put(boID, name);
        fire(l -> l.onBOCreateSuccess(boID));
        return boID;
    }

    public boolean updateBOName(String boID, String name, long handle) {
        return ok(handle, ROLE_CREATOR) && rooms.replace(boID, name) != null && updated(false, boID);
    }

    public boolean removeBO(String boID, long handle) {
        if (!ok(handle, ROLE_CREATOR) || rooms.remove(boID) == null) {
            return false;
        }
        boolean unassigned = assigned.values().removeIf(boID::equals);
        fire(l -> l.onBORemoved(boID));
        return updated(unassigned, boID);
    }

    public boolean assignUserToBO(String boID, String userID, long handle) {
        return ok(handle, ROLE_CREATOR) && assign(userID, boID);
    }

    private boolean assign(String userID, String boID) {
        if (!rooms.containsKey(boID) || user(userID) == null || assigned.putIfAbsent(userID, boID) != null) {
            return false;
        }
        return updated(true, boID);
    }

    public boolean removeUserFromBO(String userID, String boID, long handle) {
        return ok(handle, ROLE_CREATOR) && assigned.remove(userID, boID) && updated(true, boID);
    }

    public boolean canStartBO(long handle) {
        return ok(handle, ROLE_ADMIN) && !running && !rooms.isEmpty();
    }

    public boolean startBO(long handle) {
        if (!ok(handle, ROLE_ADMIN)) {
            return false;
        }
        if (running || rooms.isEmpty()) {
            int error = running ? 1 : 0;
            fire(l -> l.onStartBOError(error));
            return false;
        }
        running = true;
        return true;
    }

    public boolean stopBO(long handle) {
        if (!ok(handle, ROLE_ADMIN) || !running) {
            return false;
        }
        running = false;
        myRoom = hostRoom = null;
        return true;
    }

    public boolean assignNewUserToRunningBO(String userID, String boID, long handle) {
        return ok(handle, ROLE_ADMIN) && running && assign(userID, boID);
    }

    public boolean switchAssignedUserToRunningBO(String userID, String boID, long handle) {
        String from = ok(handle, ROLE_ADMIN) && running && rooms.containsKey(boID) ? assigned.replace(userID, boID) : null;
        return from != null && updated(false, from, boID);
    }

    public boolean joinBOByUserRequest(long handle, String attendeeId) {
        return ok(handle, ROLE_ADMIN) && helpRequests.remove(attendeeId) && enter(assigned.get(attendeeId));
    }

    private boolean enter(String boID) {
        myRoom = boID;
        return boID != null;
    }

    public boolean ignoreUserHelpRequest(long handle, String attendeeId) {
        return ok(handle, ROLE_ADMIN) && helpRequests.remove(attendeeId);
    }

    public boolean broadcastMessage(long handle, String msg) {
        return ok(handle, ROLE_ADMIN) && running && broadcasts.add(msg);
    }

    public List<String> getBroadcastMessages() {
        return broadcasts;
    }

    public boolean joinBOById(String boID, long handle) {
        return ok(handle, ROLE_ASSISTANT) && running && rooms.containsKey(boID) && enter(boID);
    }

    public boolean leaveBOByID(long handle) {
        return ok(handle, ROLE_ASSISTANT) && myRoom != null && !enter(null);
    }

    public boolean joinBO(long handle) {
        return ok(handle, ROLE_ATTENDEE) && running && enter(assigned.get(myId()));
    }

    public boolean leaveBO(long handle) {
        return ok(handle, ROLE_ATTENDEE) && myRoom != null && !enter(null);
    }

    public String getBOName(long handle) {
        return ok(handle, ROLE_ATTENDEE) ? rooms.get(assigned.get(myId())) : null;
    }

    public boolean requestForHelp(long handle) {
        if (!ok(handle, ROLE_ATTENDEE) || myRoom == null) {
            return false;
        }
        if (isHostInMyRoom()) {
            fire(l -> l.onHelpRequestHandleResult(3));
        } else {
            helpRequests.add(myId());
        }
        return true;
    }

    public boolean isHostInThisBO(long handle) {
        return ok(handle, ROLE_ATTENDEE) && isHostInMyRoom();
    }

    private boolean isHostInMyRoom() {
        return myRoom != null && myRoom.equals(hostRoom);
    }

    public List<String> getUnassginedUserList(long handle) {
        return !ok(handle, ROLE_DATA) ? null : ConfMgr.getInstance().getAllUsers().stream()
                .filter(u -> !u.isHost()).map(u -> String.valueOf(u.getNodeId()))
                .filter(id -> !assigned.containsKey(id)).collect(Collectors.toList());
    }

    public List<String> getBOMeetingIDList(long handle) {
        return ok(handle, ROLE_DATA) ? new ArrayList<>(rooms.keySet()) : null;
    }

    public String getBOUserName(String userID, long handle) {
        CmmUser user = ok(handle, ROLE_DATA) ? user(userID) : null;
        return user == null ? null : user.getScreenName();
    }

    /** 0 unassigned, 1 assigned, 2 in the room (known for me), 3 unknown. */
    public int getBOUserStatus(String userID, long handle) {
        if (!ok(handle, ROLE_DATA) || user(userID) == null) {
            return 3;
        }
        return myRoom != null && userID.equals(myId()) ? 2 : assigned.containsKey(userID) ? 1 : 0;
    }

    public long getBOMeetingByID(String boID, long handle) {
        return ok(handle, ROLE_DATA) && rooms.containsKey(boID) ? Long.parseLong(boID) : 0;
    }

    public String getCurrentBoName(long handle) {
        return ok(handle, ROLE_DATA) && myRoom != null ? rooms.get(myRoom) : "";
    }

    public boolean isBOUserMyself(long handle, String userID) {
        return ok(handle, ROLE_DATA) && myId().equals(userID);
    }

    // The server's side: another attendee asks for help, the host answers me or moves, the
    // session ends (the meeting ends).

    public void askForHelp(String attendeeId) {
        helpRequests.add(attendeeId);
        fire(l -> l.onHelpRequestReceived(attendeeId));
    }

    public void answerHelpRequest(int result) {
        helpRequests.remove(myId());
        fire(l -> l.onHelpRequestHandleResult(result));
    }

    public void moveHost(String boID) {
        boolean was = isHostInMyRoom();
        hostRoom = boID;
        if (was != isHostInMyRoom()) {
            fire(was ? IBOUIListener::onHostLeftMyBO : IBOUIListener::onHostJoinedMyBO);
        }
    }

    public void endSession() {
        session++;
        rooms.clear();
        assigned.clear();
        helpRequests.clear();
        broadcasts.clear();
        running = false;
        myRoom = hostRoom = null;
        fire(IBOUIListener::onBOSessionEnded);
    }
}
