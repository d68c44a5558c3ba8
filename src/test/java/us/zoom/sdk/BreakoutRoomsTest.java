/*
 * Covers the breakout room role objects that MeetingSdk hands out (creator, admin, assistant,
 * attendee and data) against the BOController engine. setUp resets the BOController and ConfMgr
 * singletons and adds users 1 Me, 2 Ann and 3 Bob, with Me as host, so each test starts with no
 * rooms. Tests change Me's role to obtain other role objects. They call engine methods such as
 * askForHelp, moveHost and endSession to act for the other side. Events set through setEvent are
 * recorded into events in order.
 */
package us.zoom.sdk;

import static org.junit.Assert.*;
import static us.zoom.sdk.BOCtrlUserStatus.*;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.bo.BOController;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BreakoutRoomsTest {
    private final List<String> events = new ArrayList<>();
    private final BOController engine = BOController.getInstance();
    private MeetingSdk sdk;
    private CmmUser me;

    @Before
    public void setUp() {
        BOController.reset();
        ConfMgr.reset();
        ConfMgr conf = ConfMgr.getInstance();
        conf.setConfConnected(true);
        for (String name : new String[] {"Me", "Ann", "Bob"}) {
            // Ids come from the current user count plus one, giving Me 1, Ann 2 and Bob 3. The
            // room APIs take these ids as strings.
            conf.addUser(new CmmUser(conf.getAllUsers().size() + 1, name));
        }
        conf.setMyNodeId(1);
        me = conf.getMyself();
        me.setHost(true);
        sdk = MeetingSdk.getInstance();
        sdk.initialize(RuntimeEnvironment.getApplication());
    }

    /** Room "A" with these users, started. */
    private String startedRoom(String... users) {
        String a = sdk.getBOCreator().createBO("A");
        for (String user : users) {
            sdk.getBOCreator().assignUserToBO(a, user);
        }
        // Starting must succeed, because later assertions depend on the room running.
        assertTrue(sdk.getBOAdmin().startBO());
        return a;
    }

    @Test
    public void creatorMakesAndAssigns() {
        IBOCreator creator = sdk.getBOCreator();
        creator.setEvent(events::add);
        String a = creator.createBO("A");
        String b = creator.createBO("B");
        // The creator's event receives each new room id in creation order.
        assertEquals(List.of(a, b), events);
        assertTrue(creator.updateBOName(a, "Alpha"));
        assertTrue(creator.assignUserToBO(a, "2"));
        // Ann already belongs to A, so assigning her to B is refused.
        assertFalse(creator.assignUserToBO(b, "2"));
        // removeUserFromBO takes the user first and the room second, the reverse of
        // assignUserToBO.
        assertTrue(creator.removeUserFromBO("2", a));
        assertTrue(creator.removeBO(b));
        // After B is removed, only A remains in the data's room list.
        assertEquals(List.of(a), sdk.getBOData().getBOMeetingIDList());
    }

    @Test
    public void adminStartsAndAnswersHelp() {
        IBOAdmin admin = sdk.getBOAdmin();
        admin.setEvent(new IBOAdminEvent() {
            public void onHelpRequestReceived(String attendeeId) {
                events.add("help " + attendeeId);
            }

            public void onStartBOError(BOControllerError error) {
                events.add(error.name());
            }
        });
        assertFalse(admin.canStartBO());
        // With no rooms, the start fails and reports BO_ERROR_NO_ROOMS to the event.
        assertFalse(admin.startBO());
        // B is created before the rooms start, so it can later take a switched user.
        String b = sdk.getBOCreator().createBO("B");
        String a = startedRoom("2");
        // A second start fails with BO_ERROR_ALREADY_STARTED.
        assertFalse(admin.startBO());
        // Bob, unassigned when the rooms started, can be assigned to A while it runs.
        assertTrue(admin.assignNewUserToRunningBO("3", a));
        assertTrue(admin.switchAssignedUserToRunningBO("3", b));
        engine.askForHelp("2");
        engine.askForHelp("3");
        // Ignoring a pending request succeeds once; the second call finds no request left.
        assertTrue(admin.ignoreUserHelpRequest("3"));
        assertFalse(admin.ignoreUserHelpRequest("3"));
        // Joining by request moves the host into Ann's room, which the data then shows as the
        // current room A.
        assertTrue(admin.joinBOByUserRequest("2"));
        assertEquals("A", sdk.getBOData().getCurrentBoName());
        assertTrue(admin.broadcastMessage("Two minutes left"));
        assertEquals(List.of("Two minutes left"), engine.getBroadcastMessages());
        assertTrue(admin.stopBO());
        // The event log holds both start errors first, then one help entry per request in the
        // order they were asked.
        assertEquals(List.of("BO_ERROR_NO_ROOMS", "BO_ERROR_ALREADY_STARTED", "help 2", "help 3"), events);
    }

    @Test
    public void assistantJoinsAnyRoom() {
        String a = startedRoom();
        // As co-host instead of host, Me is given the assistant role.
        me.setHost(false);
        me.setCoHost(true);
        IBOAssistant assistant = sdk.getBOAssistant();
        // The assistant joins A without being assigned to it, since the room was started with no
        // users.
        assertTrue(assistant.joinBO(a));
        assertEquals("A", sdk.getBOData().getCurrentBoName());
        assertTrue(assistant.leaveBO());
        // Leaving a second time fails once Me is no longer in a room.
        assertFalse(assistant.leaveBO());
    }

    @Test
    public void attendeeJoinsAsksForHelpAndHearsOfTheHost() {
        String a = startedRoom("1");
        me.setHost(false);
        IBOAttendee attendee = sdk.getBOAttendee();
        attendee.setEvent(new IBOAttendeeEvent() {
            public void onHelpRequestHandleResultReceived(ATTENDEE_REQUEST_FOR_HELP_RESULT result) {
                events.add(result.name());
            }

            public void onHostJoinedThisBOMeeting() {
                events.add("joined");
            }

            public void onHostLeaveThisBOMeeting() {
                events.add("left");
            }
        });
        // The attendee sees the name of its assigned room before joining.
        assertEquals("A", attendee.getBoName());
        // Help can be requested only from inside the room.
        assertFalse(attendee.requestForHelp());
        assertTrue(attendee.joinBo());
        assertTrue(attendee.requestForHelp());
        // The engine's answer reaches the event as RESULT_IGNORE.
        engine.answerHelpRequest(2);
        // Moving the host into A fires the joined event and makes isHostInThisBO true.
        engine.moveHost(a);
        assertTrue(attendee.isHostInThisBO());
        // A request while the host is already in the room still returns true, but its result
        // arrives as RESULT_HOST_ALREADY_IN_BO.
        assertTrue(attendee.requestForHelp());
        // Moving the host out with null fires the left event.
        engine.moveHost(null);
        assertTrue(attendee.leaveBo());
        assertEquals(List.of("RESULT_IGNORE", "joined", "RESULT_HOST_ALREADY_IN_BO", "left"), events);
    }

    @Test
    public void dataShowsRoomsAndUsers() {
        IBOData data = sdk.getBOData();
        data.setEvent(new IBODataEvent() {
            public void onBOInfoUpdated(String boID) {
                events.add("info " + boID);
            }

            public void onUnAssignedUserUpdated() {
                events.add("unassigned");
            }
        });
        String a = startedRoom("2");
        // Starting with Ann assigned gives one info event for A, followed by one unassigned
        // update.
        assertEquals(List.of("info " + a, "unassigned"), events);
        // Only Bob is unassigned; Me, the host, is not listed.
        assertEquals(List.of("3"), data.getUnassginedUserList());
        assertEquals(List.of(a), data.getBOMeetingIDList());
        assertEquals("Ann", data.getBOUserName("2"));
        assertEquals(BO_CTRL_USER_STATUS_ASSIGNED_NOT_JOIN, data.getBOUserStatus("2"));
        assertEquals(BO_CTRL_USER_STATUS_UNASSIGNED, data.getBOUserStatus("3"));
        assertEquals(BO_CTRL_USER_STATUS_UNKNOWN, data.getBOUserStatus("9"));
        // The current room name is empty, not null, while Me is in no room.
        assertEquals("", data.getCurrentBoName());
        sdk.getBOAssistant().joinBO(a);
        // Joining as assistant sets Me's status to in room and sets the current room name.
        assertEquals(BO_CTRL_USER_STATUS_IN_BO, data.getBOUserStatus("1"));
        assertEquals("A", data.getCurrentBoName());
        assertTrue(data.isBOUserMyself("1"));
        assertFalse(data.isBOUserMyself("2"));
        events.clear();
        IBOCreator creator = sdk.getBOCreator();
        String b = creator.createBO("B");
        assertTrue(creator.updateBOName(b, "Beta"));
        assertTrue(sdk.getBOAdmin().switchAssignedUserToRunningBO("2", b));
        assertTrue(creator.removeUserFromBO("2", b));
        creator.assignUserToBO(a, "2");
        assertTrue(creator.removeBO(a));
        // Nine events arrive. createBO gives one and the rename gives none. Each later call gives
        // two: the switch updates A then B, the removal B then the unassigned list, the assignment
        // A then the list, and removeBO A then the list.
        assertEquals(List.of("info " + b, "info " + a, "info " + b, "info " + b, "unassigned", "info " + a,
                "unassigned", "info " + a, "unassigned"), events);
        // Removing A sends Ann back to the unassigned list beside Bob.
        assertEquals(List.of("2", "3"), data.getUnassginedUserList());
    }

    @Test
    public void meetingIsCachedUntilItsRoomGoes() {
        String a = sdk.getBOCreator().createBO("A");
        IBOData data = sdk.getBOData();
        IBOMeeting meeting = data.getBOMeetingByID(a);
        assertNotNull(meeting);
        // A second lookup returns the same meeting object, which is held until its room is
        // removed.
        assertSame(meeting, data.getBOMeetingByID(a));
        assertNull(data.getBOMeetingByID("none"));
        sdk.getBOCreator().removeBO(a);
        assertNull(data.getBOMeetingByID(a));
    }

    @Test
    public void gettersFollowMyRole() {
        IBOCreator creator = sdk.getBOCreator();
        creator.setEvent(id -> events.add("old " + id));
        // The host gets no attendee object.
        assertNull(sdk.getBOAttendee());
        me.setHost(false);
        assertNull(sdk.getBOCreator());
        assertNull(sdk.getBOAssistant());
        assertNotNull(sdk.getBOAttendee());
        me.setHost(true);
        IBOCreator next = sdk.getBOCreator();
        next.setEvent(id -> events.add("new " + id));
        String b = next.createBO("B");
        // Only the handler set on the creator fetched after the role change receives the new
        // room's event.
        assertEquals(List.of("new " + b), events);
    }

    @Test
    public void heldObjectsAnswerFalseOrNullOnceReleased() {
        IBOCreator creator = sdk.getBOCreator();
        creator.setEvent(id -> events.add("old " + id));
        IBOAdmin admin = sdk.getBOAdmin();
        IBOAssistant assistant = sdk.getBOAssistant();
        IBOData data = sdk.getBOData();
        String a = startedRoom("2");
        assertNull(sdk.getBOAttendee());
        // endSession releases the role objects taken earlier; from then on they answer null, false
        // or unknown.
        engine.endSession();
        assertNull(creator.createBO("B"));
        assertFalse(admin.stopBO());
        assertFalse(assistant.joinBO(a));
        // The room list becomes null rather than empty.
        assertNull(data.getBOMeetingIDList());
        assertEquals(BO_CTRL_USER_STATUS_UNKNOWN, data.getBOUserStatus("2"));
        IBOCreator next = sdk.getBOCreator();
        // A fresh creator is handed out after the session ends.
        assertNotSame(creator, next);
        next.setEvent(id -> events.add("new " + id));
        String b = next.createBO("B");
        // "old a" came from startedRoom's createBO before the session ended. The new room reaches
        // only the new creator's handler.
        assertEquals(List.of("old " + a, "new " + b), events);
        me.setHost(false);
        IBOAttendee attendee = sdk.getBOAttendee();
        engine.endSession();
        assertNull(attendee.getBoName());
        // An attendee object taken before endSession also answers null and false afterwards.
        assertFalse(attendee.joinBo());
    }
}
