/*
 * Implements the SDK's in-meeting chat controller on top of the ConfMgr singleton. It reports
 * whether chat is off, sends private or group messages, and lets a host or co-host change attendee
 * chat privileges. Both public send methods share lastChatTime as a 100 ms throttle. They then run
 * a chain of checks and return at the first failure, so the order of checks decides which error a
 * caller sees. The privilege setters write numeric attendee chat privileges that the private send
 * helpers read back to choose whether and how to call sendChatMessageTo.
 */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.SdkConfUIBridge;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;

import java.util.List;

import us.zoom.androidlib.utils.ZmStringUtils;

final class InMeetingChatControllerImpl implements InMeetingChatController {
    /**
     * One window is shared by sendChatToUser and sendChatToGroup, so a send of either kind blocks
     * any send made within 100 ms.
     */
    private final int chatThrottleMs = 100;
    /**
     * Time of the last accepted send in epoch milliseconds; starting at 0 lets the first call
     * pass, since now minus 0 is far above 100. It is written only after every check passes, so a
     * rejected call does not start a new window.
     */
    private long lastChatTime = 0;

    InMeetingChatControllerImpl() {
    }

    @Override
    public final boolean isChatDisabled() {
        // Outside a meeting both status queries report chat as disabled.
        if (!MeetingHelper.isInMeetingForSdk(false)) {
            return true;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        // A missing conference context counts as chat enabled; only an existing context with chat
        // off yields true.
        return confContext != null && confContext.isChatOff();
    }

    @Override
    public final boolean isPrivateChatDisabled() {
        if (!MeetingHelper.isInMeetingForSdk(false)) {
            return true;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        return confContext != null && confContext.isPrivateChatOFF();
    }

    @Override
    public final MobileRTCSDKError sendChatToUser(long userId, String content) {
        // Example: a send accepted at t=1000 sets lastChatTime; a call at t=1050 gives 50 < 100
        // and gets SDKERR_WRONG_USEAGE, while one at t=1100 passes.
        if (System.currentTimeMillis() - lastChatTime < chatThrottleMs) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        if (!MeetingHelper.isInMeetingForSdk(false)) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        CmmUser myUser = ConfMgr.getInstance().getMyself();
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();

        // The later checks and the private helpers dereference all three objects without their own
        // null checks, so this guard must stay ahead of them.
        if (confContext == null || myUser == null || confStatus == null) {
            return MobileRTCSDKError.SDKERR_UNINITIALIZE;
        }

        if (confContext.isE2EEncMeeting()) {
            // Unsupported API: Sending chat by sdk when meeting's encryption type is e2e
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        if (confContext.isChatOff()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }

        // Looked up before the private-chat check because the non-webinar privilege rule and the
        // later target validation both use it; it may be null for a target known only through the
        // QA component.
        CmmUser cmmUser = ConfMgr.getInstance().getUserById(userId);

        if (confContext.isPrivateChatOFF()) {
            // In a webinar with private chat off, the target's QA buddy entry must have role 0 and
            // must already have chatted to panelists; without the QA component there is none.
            if (confContext.isWebinar()) {
                ZoomQAComponent qaComponent = ConfMgr.getInstance().getQAComponent();
                ZoomQABuddy qaBuddy = qaComponent == null ? null : qaComponent.getBuddyByNodeID(userId);
                if (qaBuddy == null || qaBuddy.getRole() != 0 || !qaBuddy.hasChatted2Panelists()) {
                    return MobileRTCSDKError.SDKERR_NO_PERMISSION;
                }
            } else {
                // With private chat off, a host or co-host sender always passes here; any other
                // sender may only address a host or co-host target, and only while the privilege
                // is 3 or 5.
                int privilege = confStatus.getAttendeeChatPriviledge();
                if (!myUser.isHostCoHost()) {
                    boolean isUserDisplayAsHost =
                        cmmUser != null && cmmUser.isHostCoHost() && (privilege == 3 || privilege == 5);

                    if (!isUserDisplayAsHost) {
                        return MobileRTCSDKError.SDKERR_NO_PERMISSION;
                    }
                }
            }
        }

        // Parameter checks run after the permission checks, so empty content in a chat-off meeting
        // yields NO_PERMISSION rather than INVALID_PARAMETER.
        if (userId <= 0 || ZmStringUtils.isEmptyOrNull(content)) {
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }

        // Longer content is cut, not rejected: a 1500-character message is sent as its first 1024
        // characters.
        if (content.length() > 1024) {
            content = content.substring(0, 1024);
        }

        // A target missing from the user list is accepted only if the QA component maps its node
        // ID to a JID.
        if (cmmUser == null) {
            ZoomQAComponent component = ConfMgr.getInstance().getQAComponent();
            if (component == null) {
                return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
            }
            if (component.getUserJIDByNodeID(userId) == null) {
                return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
            }
        }

        if (confStatus.isMyself(userId)) {
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }

        if (cmmUser != null) {
            // H.323 and pure call-in targets get WRONG_USEAGE rather than NO_PERMISSION.
            if (cmmUser.isH323User() || cmmUser.isPureCallInUser()) {
                return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
            }
        }

        boolean bIsWebinar = confContext.isWebinar();
        // Stamped before dispatch, so a send the helper then refuses or that fails in ConfMgr
        // still blocks further sends for 100 ms.
        lastChatTime = System.currentTimeMillis();
        if (bIsWebinar) {
            return sendWebinarChatToUser(userId, content);
        }
        return sendMeetingChatToUser(userId, content);
    }

    /**
     * Uses mode 2 for a view-only target and mode 3 otherwise, and maps any send failure to
     * NO_PERMISSION. A view-only webinar is rejected, but only after the target lookup has run.
     */
    private static MobileRTCSDKError sendWebinarChatToUser(long userId, String content) {
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        boolean bTargetUserIsViewOnly = false;
        boolean bIsViewOnlyMeeting = MeetingHelper.isViewOnlyWebinar();
        if (user != null) {
            boolean bIsViewOnlyUser = user.isViewOnlyUser();
            if (bIsViewOnlyUser || user.isViewOnlyUserCanTalk()) {
                bTargetUserIsViewOnly = true;
            }
        } else {
            // For a target known only to the QA component, a buddy with role 0 counts as
            // view-only; a null buddy leaves the flag false, so mode 3 is used.
            ZoomQAComponent component = ConfMgr.getInstance().getQAComponent();
            if (component == null) {
                return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
            }
            ZoomQABuddy buddy = component.getBuddyByNodeID(userId);
            if (buddy != null && buddy.getRole() == 0) {
                bTargetUserIsViewOnly = true;
            }
        }

        if (bIsViewOnlyMeeting) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }

        if (bTargetUserIsViewOnly) {
            return ConfMgr.getInstance().sendChatMessageTo(userId, content, 2) ? MobileRTCSDKError.SDKERR_SUCCESS : MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        return ConfMgr.getInstance().sendChatMessageTo(userId, content, 3) ? MobileRTCSDKError.SDKERR_SUCCESS : MobileRTCSDKError.SDKERR_NO_PERMISSION;
    }

    /**
     * Host rights here also cover breakout-room moderators and the master conference host. Silent
     * mode on either side is checked before host rights, so even a host gets WRONG_USEAGE. After
     * that a host may send to anyone; privilege 4 blocks everyone else; 3 or 5 allows only a
     * host-side target; 1 allows any target.
     */
    private static MobileRTCSDKError sendMeetingChatToUser(long userId, String content) {
        CmmUser myUser = ConfMgr.getInstance().getMyself();
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        boolean bIsHost = myUser.isHost() || myUser.isCoHost() || myUser.isBOModerator() || confStatus.isMasterConfHost(myUser.getNodeId());
        boolean bTargetUserIsHost = user.isHost() || user.isCoHost() || user.isBOModerator() || confStatus.isMasterConfHost(user.getNodeId());

        if (user.inSilentMode() || myUser.inSilentMode()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        if (bIsHost) {
            return ConfMgr.getInstance().sendChatMessageTo(userId, content, 3) ? MobileRTCSDKError.SDKERR_SUCCESS : MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }

        int privilege = confStatus.getAttendeeChatPriviledge();
        if (privilege == 4) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }

        if ((privilege == 3
            || privilege == 5)
            && bTargetUserIsHost) {
            return ConfMgr.getInstance().sendChatMessageTo(userId, content, 3) ? MobileRTCSDKError.SDKERR_SUCCESS : MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }

        // Example: privilege 5 with an ordinary attendee as target skips the branch above and this
        // one, ending in NO_PERMISSION.
        if (privilege == 1) {
            return ConfMgr.getInstance().sendChatMessageTo(userId, content, 3) ? MobileRTCSDKError.SDKERR_SUCCESS : MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        return MobileRTCSDKError.SDKERR_NO_PERMISSION;
    }

    @Override
    public final MobileRTCSDKError sendChatToGroup(MobileRTCChatGroup chatGroup, String content) {
        if (System.currentTimeMillis() - lastChatTime < chatThrottleMs) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        if (!MeetingHelper.isInMeetingForSdk(false)) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        CmmUser myUser = ConfMgr.getInstance().getMyself();
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();

        if (confContext == null || myUser == null || confStatus == null) {
            return MobileRTCSDKError.SDKERR_UNINITIALIZE;
        }

        if (confContext.isChatOff()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }

        // The group is checked for null only here, after the chat-off check.
        if (ZmStringUtils.isEmptyOrNull(content) || chatGroup == null) {
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }

        // In a webinar where attendee chat is not allowed, a view-only sender, whether it can talk
        // or not, cannot post to any group.
        if (confContext.isWebinar() && !ConfMgr.getInstance().isAllowAttendeeChat()
                && (myUser.isViewOnlyUser() || myUser.isViewOnlyUserCanTalk())) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }

        // As in sendChatToUser, the window starts before the send itself.
        lastChatTime = System.currentTimeMillis();
        // Any group other than the three handled here gets INVALID_PARAMETER, after the throttle
        // window has already been started.
        if (chatGroup == MobileRTCChatGroup.MobileRTCChatGroup_All) {
            return sendChatToAll(content);
        } else if (chatGroup == MobileRTCChatGroup.MobileRTCChatGroup_Panelists) {
            return sendChatToPanelists(content);
        } else if (chatGroup == MobileRTCChatGroup.MobileRTCChatGroup_SilentModeUsers) {
            return sendChatToSilentModeUsers(content);
        }
        return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
    }

    /**
     * Sends to target 0 in mode 0 and maps a send failure to OTHER_ERROR, unlike the private
     * helpers, which return NO_PERMISSION.
     */
    private static MobileRTCSDKError sendChatToAll(String message) {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        CmmUser myUser = ConfMgr.getInstance().getMyself();
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        boolean bIsHost = myUser.isHost() || myUser.isCoHost() || myUser.isBOModerator() || confStatus.isMasterConfHost(myUser.getNodeId());
        if (confContext.isWebinar()) {
            // A view-only webinar allows this send only while the privilege is 1; any other
            // webinar always allows it.
            boolean bAllowed = !MeetingHelper.isViewOnlyWebinar() || confStatus.getAttendeeChatPriviledge() == 1;
            if (!bAllowed) {
                return MobileRTCSDKError.SDKERR_NO_PERMISSION;
            }
        } else {
            int privilege = confStatus.getAttendeeChatPriviledge();
            // In a meeting a non-host is blocked at privilege 3 or 4; privileges 1 and 5 let the
            // message through.
            if (!bIsHost && (privilege == 4 || privilege == 3)) {
                return MobileRTCSDKError.SDKERR_NO_PERMISSION;
            }
        }

        if (ConfMgr.getInstance().sendChatMessageTo(0, message, 0)) {
            return MobileRTCSDKError.SDKERR_SUCCESS;
        }
        return MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }

    private static MobileRTCSDKError sendChatToPanelists(String message) {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        // Panelist chat exists only in webinars, so a normal meeting gets NO_PERMISSION.
        if (!confContext.isWebinar()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        int privilege = confStatus.getAttendeeChatPriviledge();
        // In a view-only webinar, privilege 1 or 2 is required; any other webinar always allows
        // it.
        boolean bAllowed = !MeetingHelper.isViewOnlyWebinar()
                || privilege == 1
                || privilege == 2;
        if (!bAllowed) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }

        if (ConfMgr.getInstance().sendChatMessageTo(1, message, 1)) {
            return MobileRTCSDKError.SDKERR_SUCCESS;
        }

        return MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }

    private static MobileRTCSDKError sendChatToSilentModeUsers(String message) {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        CmmUser myUser = ConfMgr.getInstance().getMyself();
        // Unlike the other helpers, only host or co-host counts here, not breakout-room moderators
        // or the master conference host.
        if (!(myUser.isHost() || myUser.isCoHost()) || confContext.isWebinar()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }

        if (!confContext.isMMRSupportWaitingRoomMsg()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }

        // The waiting-room list is only checked for being non-empty: an empty or null list yields
        // WRONG_USEAGE, and the list is never passed to the send, which goes to target 0 in mode
        // 4.
        List<Long> silentModeUserList = SdkConfUIBridge.getInstance().geWatingRoomList();
        if (silentModeUserList == null || silentModeUserList.size() <= 0) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (ConfMgr.getInstance().sendChatMessageTo(0, message, 4)) {
            return MobileRTCSDKError.SDKERR_SUCCESS;
        }

        return MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }

    /**
     * Webinar-only host or co-host action. It returns true once the checks pass, even for a null
     * or unmatched value, which changes nothing.
     */
    @Override
    public final boolean allowAttendeeChat(MobileRTCWebinarChatPriviledge priviledge) {
        if (!MeetingHelper.isInMeetingForSdk(false)) {
            return false;
        }
        if (!MeetingHelper.isWebinarMeeting()) {
            return false;
        }
        CmmUser myUser = ConfMgr.getInstance().getMyself();
        if (myUser == null) {
            return false;
        }
        if (!myUser.isHostCoHost()) {
            return false;
        }
        ConfMgr confMgr = ConfMgr.getInstance();
        CmmConfStatus confStatus = confMgr.getConfStatusObj();
        if (confStatus == null) {
            return false;
        }

        // No_One sends command 120 only while attendee chat is allowed and leaves the stored
        // privilege as it is.
        if (priviledge == MobileRTCWebinarChatPriviledge.No_One) {
            if (confMgr.isAllowAttendeeChat()) {
                confMgr.handleConfCmd(120);
            }
        } else if (priviledge == MobileRTCWebinarChatPriviledge.All_Panelists) {
            // Command 119 is sent only when attendee chat is currently off. The privilege is then
            // set to 2, one of the values sendChatToPanelists accepts in a view-only webinar.
            if (!confMgr.isAllowAttendeeChat()) {
                confMgr.handleConfCmd(119);
            }
            confStatus.changeAttendeeChatPriviledge(2);
        } else if (priviledge == MobileRTCWebinarChatPriviledge.All_Panelists_And_Attendees) {
            if (!confMgr.isAllowAttendeeChat()) {
                confMgr.handleConfCmd(119);
            }
            // Privilege 1 is the only value that also lets view-only webinars post to everyone in
            // sendChatToAll.
            confStatus.changeAttendeeChatPriviledge(1);
        }
        return true;
    }

    /**
     * Non-webinar counterpart that returns true after its checks even for a null value. It maps
     * No_One to 4, Host_Only to 3, Everyone_Publicly to 5 and Everyone_Publicly_And_Privately to
     * 1, the values sendMeetingChatToUser and sendChatToAll test.
     */
    @Override
    public final boolean changeAttendeeChatPriviledge(MobileRTCMeetingChatPriviledge priviledge) {
        if (!MeetingHelper.isInMeetingForSdk(false)) {
            return false;
        }
        if (MeetingHelper.isWebinarMeeting()) {
            return false;
        }
        CmmUser myUser = ConfMgr.getInstance().getMyself();
        if (myUser == null) {
            return false;
        }
        if (!myUser.isHostCoHost()) {
            return false;
        }
        ConfMgr confMgr = ConfMgr.getInstance();
        CmmConfStatus confStatus = confMgr.getConfStatusObj();
        if (confStatus == null) {
            return false;
        }

        if (priviledge == MobileRTCMeetingChatPriviledge.No_One) {
            confStatus.changeAttendeeChatPriviledge(4);
        } else if (priviledge == MobileRTCMeetingChatPriviledge.Host_Only) {
            // Example: with Host_Only stored as 3, a non-host can send privately only to a
            // host-side user and is refused a message to all.
            confStatus.changeAttendeeChatPriviledge(3);
        } else if (priviledge == MobileRTCMeetingChatPriviledge.Everyone_Publicly) {
            confStatus.changeAttendeeChatPriviledge(5);
        } else if (priviledge == MobileRTCMeetingChatPriviledge.Everyone_Publicly_And_Privately) {
            confStatus.changeAttendeeChatPriviledge(1);
        }
        return true;
    }
}
