/*
 * Tests the SDK chat controller and the user-info lookup against the conference manager's
 * in-memory state. Each test resets the singletons and connects a meeting where the local user
 * (node 1) is host and a second user, Ann, has joined. It then calls the controller and checks
 * both the returned error and what the conference manager recorded as sent. A successful send is
 * expected to hold off further sends for about 100 ms, and the controller is shared by the whole
 * process, so sends are spaced with waitPastWindow.
 */
package us.zoom.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static us.zoom.sdk.InMeetingUserInfo.InMeetingUserRole.*;
import static us.zoom.sdk.MobileRTCChatGroup.*;
import static us.zoom.sdk.MobileRTCSDKError.*;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.SdkConfUIBridge;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.mainboard.Mainboard;

import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InMeetingChatTest {
    private ConfMgr conf;
    private CmmConfContext ctx;
    private CmmUser me;
    private InMeetingChatController chat;

    @Before
    public void setUp() throws InterruptedException {
        // Resetting the three singletons first keeps users, flags and sent messages from an
        // earlier test out of this one.
        Mainboard.reset();
        ConfMgr.reset();
        SdkConfUIBridge.reset();
        Mainboard.getMainboard().setSDKConfAppCreated(true);
        conf = ConfMgr.getInstance();
        ctx = conf.getConfContext();
        conf.setConfConnected(true);
        // Node 1 is made both host and the local node, so later private sends to id 1 count as
        // sending to oneself.
        me = join(1, "Me");
        me.setHost(true);
        conf.setMyNodeId(1);
        join(2, "Ann");
        MeetingSdk.getInstance().initialize(RuntimeEnvironment.getApplication());
        chat = MeetingSdk.getInstance().getInMeetingChatController();
        // The controller is process-wide: let an earlier send's window pass.
        waitPastWindow();
    }

    /**
     * Runs once after the whole class, so this class's last send cannot hold off the first send of
     * another test class that shares the controller.
     */
    @AfterClass
    public static void closeWindow() throws InterruptedException {
        waitPastWindow();
    }

    private static void waitPastWindow() throws InterruptedException {
        // 110 ms is just over the 100 ms window that sendWindowHoldsOffSends checks, leaving a 10
        // ms margin.
        Thread.sleep(110);
    }

    private CmmUser join(long id, String name) {
        CmmUser user = new CmmUser(id, name);
        conf.addUser(user);
        return user;
    }

    /**
     * Encodes the newest sent message as receiver/mode/text, for example "2/3/hi Ann" for a
     * private message to user 2 in mode 3, so one assertion checks both routing and text; it
     * throws if nothing was sent.
     */
    private String last() {
        List<ConfMgr.ChatMessage> sent = conf.getSentMessages();
        ConfMgr.ChatMessage m = sent.get(sent.size() - 1);
        return m.receiver + "/" + m.mode + "/" + m.text;
    }

    @Test
    public void hostUsesChat() throws InterruptedException {
        assertFalse(chat.isChatDisabled());
        assertFalse(chat.isPrivateChatDisabled());
        assertEquals(SDKERR_SUCCESS, chat.sendChatToGroup(MobileRTCChatGroup_All, "hello all"));
        // A send to the All group is recorded with receiver 0 and mode 0.
        assertEquals("0/0/hello all", last());
        // Without this pause the private send below would fall inside the window and return
        // SDKERR_WRONG_USEAGE.
        waitPastWindow();
        assertEquals(SDKERR_SUCCESS, chat.sendChatToUser(2, "hi Ann"));
        assertEquals("2/3/hi Ann", last());
        assertTrue(chat.changeAttendeeChatPriviledge(MobileRTCMeetingChatPriviledge.Host_Only));
        // Host_Only is stored in the status object as privilege value 3.
        assertEquals(3, conf.getConfStatusObj().getAttendeeChatPriviledge());
        ctx.setWebinar(true);
        // The webinar flag must be set first, because webinarAndMeetingPrivileges shows
        // allowAttendeeChat refusing outside a webinar; All_Panelists_And_Attendees sets the allow
        // flag and stores value 1.
        assertTrue(chat.allowAttendeeChat(MobileRTCWebinarChatPriviledge.All_Panelists_And_Attendees));
        assertTrue(conf.isAllowAttendeeChat());
        assertEquals(1, conf.getConfStatusObj().getAttendeeChatPriviledge());
        ctx.setChatOff(true);
        ctx.setPrivateChatOff(true);
        assertTrue(chat.isChatDisabled());
        assertTrue(chat.isPrivateChatDisabled());
    }

    @Test
    public void userInfoFromUserElseQABuddy() {
        // Id 2 exists both as a meeting user and as a Q&A buddy named "Buddy"; the name "Ann"
        // expected below shows the meeting user is read first.
        CmmUser ann = conf.getUserById(2);
        ann.setViewOnlyUserCanTalk(true);
        // The second argument comes back as video quality 2, and the audio status's last argument
        // comes back as audio type 1.
        ann.setVideoStatus(new ConfAppProtos.CmmVideoStatus(true, 2));
        ann.setAudioStatus(new ConfAppProtos.CmmAudioStatus(true, false, 1));
        conf.getQAComponent().addBuddy(new ZoomQABuddy(2, "b2", "Buddy", 1));
        ZoomQABuddy bo = new ZoomQABuddy(7, "b7", "Bo", 1);
        bo.setAttendeeCanTalk(true);
        conf.getQAComponent().addBuddy(bo);

        InMeetingUserInfo info = MeetingSdk.getInstance().getUserInfoById(2);
        assertEquals("Ann", info.getUserName());
        assertEquals(USERROLE_ATTENDEE, info.getInMeetingUserRole());
        assertEquals(2, info.getVideoStatus().getVideoQuality());
        assertEquals(1, info.getAudioStatus().getAudioType());
        // Talk permission for a meeting user comes from setViewOnlyUserCanTalk.
        assertTrue(info.getWebinarAttendeeStatus().isAllowTalk());
        info = MeetingSdk.getInstance().getUserInfoById(7);
        assertEquals("Bo", info.getUserName());
        // Id 7 exists only as a buddy, so its name, panelist role and talk permission all come
        // from the ZoomQABuddy.
        assertEquals(USERROLE_PANELIST, info.getInMeetingUserRole());
        assertTrue(info.getWebinarAttendeeStatus().isAllowTalk());
        // An id that is neither a user nor a buddy gives null, not an empty info object.
        assertNull(MeetingSdk.getInstance().getUserInfoById(9));
    }

    @Test
    public void sendWindowHoldsOffSends() throws InterruptedException {
        long before = System.currentTimeMillis();
        assertEquals(SDKERR_SUCCESS, chat.sendChatToUser(2, "one"));
        // Id -1 and empty text would otherwise fail as invalid parameters, so getting
        // SDKERR_WRONG_USEAGE here shows the window is checked before the parameters.
        MobileRTCSDKError again = chat.sendChatToUser(-1, "");
        MobileRTCSDKError group = chat.sendChatToGroup(MobileRTCChatGroup_All, "two");
        // Both came within 100 ms of the send unless this thread was held up that long.
        assertTrue(System.currentTimeMillis() - before >= 100 || again == SDKERR_WRONG_USEAGE
                && group == SDKERR_WRONG_USEAGE && conf.getSentMessages().size() == 1);
        waitPastWindow();
        assertEquals(SDKERR_SUCCESS, chat.sendChatToGroup(MobileRTCChatGroup_All, "three"));
    }

    @Test
    public void permissionBeforeParameters() {
        ctx.setChatOff(true);
        // Chat is off, so even a bad id and a null group give SDKERR_NO_PERMISSION: permission is
        // checked before the parameters.
        assertEquals(SDKERR_NO_PERMISSION, chat.sendChatToUser(-1, ""));
        assertEquals(SDKERR_NO_PERMISSION, chat.sendChatToGroup(null, ""));
        ctx.setChatOff(false);
        ctx.setPrivateChatOff(true);
        // Host status is dropped along with private chat so that the private send is refused for
        // lack of permission.
        me.setHost(false);
        assertEquals(SDKERR_NO_PERMISSION, chat.sendChatToUser(-1, ""));
        ctx.setPrivateChatOff(false);
        // -1, a null group, an unknown id (9) and the sender's own id (1) are all rejected as
        // invalid parameters.
        assertEquals(SDKERR_INVALID_PARAMETER, chat.sendChatToUser(-1, ""));
        assertEquals(SDKERR_INVALID_PARAMETER, chat.sendChatToGroup(null, "x"));
        assertEquals(SDKERR_INVALID_PARAMETER, chat.sendChatToUser(9, "nobody"));
        assertEquals(SDKERR_INVALID_PARAMETER, chat.sendChatToUser(1, "myself"));
        ctx.setE2EEncMeeting(true);
        // An end-to-end encrypted meeting refuses a private send as wrong usage, and a
        // disconnected conference refuses a group send the same way.
        assertEquals(SDKERR_WRONG_USEAGE, chat.sendChatToUser(2, "x"));
        conf.setConfConnected(false);
        assertEquals(SDKERR_WRONG_USEAGE, chat.sendChatToGroup(MobileRTCChatGroup_All, "x"));
        // No call here was recorded as sent, so no window started, which is why this test needs no
        // waits.
        assertTrue(conf.getSentMessages().isEmpty());
    }

    @Test
    public void webinarAndMeetingPrivileges() throws InterruptedException {
        // Outside a webinar the webinar setting is refused, while the meeting setting below is
        // accepted.
        assertFalse(chat.allowAttendeeChat(MobileRTCWebinarChatPriviledge.All_Panelists));
        assertTrue(chat.changeAttendeeChatPriviledge(MobileRTCMeetingChatPriviledge.Everyone_Publicly));
        join(3, "Hal").setCoHost(true);
        me.setHost(false);
        // Once the local user is no longer host, the change is refused, even with a co-host in the
        // meeting.
        assertFalse(chat.changeAttendeeChatPriviledge(MobileRTCMeetingChatPriviledge.No_One));
        assertEquals(SDKERR_SUCCESS, chat.sendChatToGroup(MobileRTCChatGroup_All, "public"));
        waitPastWindow();
        assertEquals(SDKERR_SUCCESS, chat.sendChatToUser(3, "to co-host"));
        waitPastWindow();
        // Under Everyone_Publicly a non-host may post to everyone and privately to the co-host,
        // but not privately to an ordinary attendee.
        assertEquals(SDKERR_NO_PERMISSION, chat.sendChatToUser(2, "to Ann"));

        me.setHost(true);
        ctx.setWebinar(true);
        // In a webinar the meeting-style setting is refused; only allowAttendeeChat applies.
        assertFalse(chat.changeAttendeeChatPriviledge(MobileRTCMeetingChatPriviledge.Host_Only));
        assertTrue(chat.allowAttendeeChat(MobileRTCWebinarChatPriviledge.All_Panelists));
        assertTrue(conf.isAllowAttendeeChat());
        assertTrue(chat.allowAttendeeChat(MobileRTCWebinarChatPriviledge.No_One));
        assertFalse(conf.isAllowAttendeeChat());
        // No_One clears the allow flag and stores value 2.
        assertEquals(2, conf.getConfStatusObj().getAttendeeChatPriviledge());
        conf.getUserById(2).setViewOnlyUser(true);
        waitPastWindow();
        assertEquals(SDKERR_SUCCESS, chat.sendChatToUser(2, "attendee"));
        // Ann, now view-only, is reached as an attendee with mode 2, while the co-host below is
        // reached as a panelist with mode 3.
        assertEquals("2/2/attendee", last());
        waitPastWindow();
        assertEquals(SDKERR_SUCCESS, chat.sendChatToUser(3, "panelist"));
        assertEquals("3/3/panelist", last());
        waitPastWindow();
        conf.setViewOnlyMeeting(true);
        // In a view-only meeting the host's private send to a panelist is refused.
        assertEquals(SDKERR_NO_PERMISSION, chat.sendChatToUser(3, "x"));
        waitPastWindow();
        ctx.setPrivateChatOff(true);
        conf.setQAComponent(null);
        // With private chat off and no Q&A component, a private send to the attendee is refused.
        assertEquals(SDKERR_NO_PERMISSION, chat.sendChatToUser(2, "x"));
    }

    @Test
    public void privateMessageCutTo1024() throws InterruptedException {
        String text = "a".repeat(1500);
        assertEquals(SDKERR_SUCCESS, chat.sendChatToGroup(MobileRTCChatGroup_All, text));
        // Indexes 0 and 1 are this test's own sends, because setUp sends nothing; the group text
        // keeps all 1500 characters.
        assertEquals(text, conf.getSentMessages().get(0).text);
        waitPastWindow();
        assertEquals(SDKERR_SUCCESS, chat.sendChatToUser(2, text));
        // The private text is cut to its first 1024 characters.
        assertEquals(text.substring(0, 1024), conf.getSentMessages().get(1).text);
    }

    @Test
    public void groupRouting() throws InterruptedException {
        // Outside a webinar the Panelists group is refused, and the silent-mode group is refused
        // until the conference supports waiting-room messages.
        assertEquals(SDKERR_NO_PERMISSION, group(MobileRTCChatGroup_Panelists, "p"));
        assertEquals(SDKERR_NO_PERMISSION, group(MobileRTCChatGroup_SilentModeUsers, "w"));
        ctx.setMMRSupportWaitingRoomMsg(true);
        // Once supported, but with no user in silent mode, the call is wrong usage rather than a
        // permission error.
        assertEquals(SDKERR_WRONG_USEAGE, group(MobileRTCChatGroup_SilentModeUsers, "w"));
        conf.getUserById(2).setInSilentMode(true);
        assertEquals(SDKERR_SUCCESS, group(MobileRTCChatGroup_SilentModeUsers, "wait"));
        // The silent-mode group is recorded with receiver 0 and mode 4.
        assertEquals("0/4/wait", last());

        ctx.setWebinar(true);
        assertEquals(SDKERR_NO_PERMISSION, group(MobileRTCChatGroup_SilentModeUsers, "w"));
        assertEquals(SDKERR_SUCCESS, group(MobileRTCChatGroup_Panelists, "panel"));
        // In a webinar the Panelists group is recorded with receiver 1 and mode 1, and the
        // silent-mode group is refused.
        assertEquals("1/1/panel", last());
        me.setHost(false);
        me.setViewOnlyUser(true);
        // A view-only non-host may not post to everyone.
        assertEquals(SDKERR_NO_PERMISSION, group(MobileRTCChatGroup_All, "x"));
        conf.handleConfCmd(119);
        conf.setViewOnlyMeeting(true);
        conf.getConfStatusObj().changeAttendeeChatPriviledge(2);
        assertEquals(SDKERR_NO_PERMISSION, group(MobileRTCChatGroup_All, "x"));
        // With privilege 2, which webinarAndMeetingPrivileges shows is what No_One stores, a
        // view-only attendee still cannot reach All but can still post to the Panelists group.
        assertEquals(SDKERR_SUCCESS, group(MobileRTCChatGroup_Panelists, "ask"));
        assertEquals("1/1/ask", last());
    }

    private MobileRTCSDKError group(MobileRTCChatGroup chatGroup, String text) throws InterruptedException {
        waitPastWindow(); // each group send that passes the checks starts the window
        return chat.sendChatToGroup(chatGroup, text);
    }
}
