/*
 * Provides static helpers that read conference state from ConfMgr and its context. They report
 * whether the SDK is in a usable meeting, whether the meeting is a webinar or a view-only webinar,
 * and whether the local user is host or co-host. Two builders turn a conference user or a Q&A
 * buddy into an InMeetingUserInfo, deriving its role from host, co-host, webinar and breakout-room
 * flags. isValidSdkCall checks the calling method's name against the SDK conference context.
 */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.SDKConfContext;
import com.belrozo.videobox.confapp.bo.BOMgr;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.sdk.SdkConfAppState;

final class MeetingHelper {
	
	/**
	 * Index into the current thread's stack trace that isValidSdkCall takes as the caller frame.
	 */
	private static final int STACK_DEPTH = 3;
	
	private static boolean isSDKConfAppReady() {
		return SdkConfAppState.isConfAppReady();
	}
	
	public static boolean isInSilentMode() {
		CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
		// A missing conference context counts as not silent.
		return confContext != null && confContext.inSilentMode();
	}
	
	/**
	 * Whether the SDK meeting is connected and not in silent mode,
	 * optionally also requiring that it is not a view-only webinar.
	 */
	public static boolean isInMeetingForSdk(boolean bCheckValidMeetingMode) {
		// Checks run in order: conf app ready, conference connected, not silent, and then, only
		// when requested, not a view-only webinar. The first check that fails returns false.
		if (!isSDKConfAppReady()) {
			return false;
		}
		
		ConfMgr confMgr = ConfMgr.getInstance();
		if (!confMgr.isConfConnected()) {
			return false;
		}
		
		if (isInSilentMode()) {
			return false;
		}
		
		// A view-only meeting counts only when it is also a webinar.
		if (bCheckValidMeetingMode && isViewOnlyWebinar()) {
			return false;
		}
		
		return true;
	}
	
	private static boolean isInMeetingStrict() {
		return isInMeetingForSdk(true);
	}
	
	public static boolean isWebinarMeeting() {
		CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
		// A missing conference context counts as not a webinar.
		return confContext != null ? confContext.isWebinar() : false;
	}
	
	/**
	 * Check whether you are the host of the meeting
	 * @return true if you are the host
	 */
	public static boolean isHostUser() {
		ConfMgr confMgr = ConfMgr.getInstance();
		CmmUser user = confMgr.getMyself();
		return user != null && user.isHost();
	}
	
	/**
	 * Check whether you are the host or co-host of the meeting
	 * @return true if you are the host or coHost
	 */
	public static boolean isHostOrCoHostUser() {
		ConfMgr confMgr = ConfMgr.getInstance();
		CmmUser user = confMgr.getMyself();
		
		return (user != null && (user.isHost() || user.isCoHost()));
	}
	
	public static boolean isViewOnlyWebinar() {
		// Both conditions must hold, so a view-only meeting that is not a webinar returns false.
		if (isWebinarMeeting()) {
			if (ConfMgr.getInstance().isViewOnlyMeeting()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * The user must not be null, since its fields are read right away.
	 */
	public static InMeetingUserInfo createUserInfo(CmmUser user) {
		InMeetingUserInfo userInfo = new InMeetingUserInfo();
		userInfo.setUserId(user.getNodeId());
		userInfo.setUserName(user.getScreenName());
		// The waiting-room flag is taken from the user's silent-mode state.
		userInfo.setInWaitingRoom(user.inSilentMode());
		userInfo.setRaisedHandState(user.getRaiseHandState());
		userInfo.setAvatarPath(user.getSmallPicPath());
		userInfo.setH323User(user.isH323User());
		userInfo.setPureCallInUser(user.isPureCallInUser());
		userInfo.setParticipantID(user.getParticipantID());
		
		// Locate user role
		InMeetingUserInfo.InMeetingUserRole userRole = InMeetingUserInfo.InMeetingUserRole.USERROLE_NONE;
		// Role precedence is host, then co-host, then panelist, then attendee. Panelist applies
		// only to a webinar user with neither view-only flag. For example, a non-host webinar user
		// who is view-only but can talk becomes an attendee.
		if (user.isHost()) {
			userRole = InMeetingUserInfo.InMeetingUserRole.USERROLE_HOST;
		} else if (user.isCoHost()) {
			userRole = InMeetingUserInfo.InMeetingUserRole.USERROLE_COHOST;
		} else {
			// Webinar meeting
			if (isWebinarMeeting() && !user.isViewOnlyUser() && !user.isViewOnlyUserCanTalk()) {
				userRole = InMeetingUserInfo.InMeetingUserRole.USERROLE_PANELIST;
			} else {
				userRole = InMeetingUserInfo.InMeetingUserRole.USERROLE_ATTENDEE;
			}
		}

		ConfMgr confMgr = ConfMgr.getInstance();
		BOMgr boMgr = confMgr.getBOMgr();
		// Inside a breakout meeting a moderator gets the breakout-room moderator role, replacing
		// even host or co-host.
		if (boMgr != null && boMgr.isInBOMeeting() && user.isBOModerator()) {
			userInfo.setInMeetingUserRole(InMeetingUserInfo.InMeetingUserRole.USERROLE_BREAKOUTROOM_MODERATOR);
		} else {
			userInfo.setInMeetingUserRole(userRole);
		}
		
		// Extra Info
		ConfAppProtos.CmmVideoStatus videoStatus = user.getVideoStatusObj();
		if (videoStatus != null) {
			userInfo.getVideoStatus().setSending(videoStatus.getIsSending());
			userInfo.getVideoStatus().setVideoQuality(videoStatus.getVideoQuality());
		}

		ConfAppProtos.CmmAudioStatus audioStatus = user.getAudioStatusObj();
		if (audioStatus != null) {
			userInfo.getAudioStatus().setMuted(audioStatus.getIsMuted());
			userInfo.getAudioStatus().setTalking(audioStatus.getIsTalking());
			userInfo.getAudioStatus().setAudioType(audioStatus.getAudiotype());
		}
		
		// Talk permission is filled in only for view-only users; for others the webinar attendee
		// status keeps its defaults.
		if (user.isViewOnlyUser() || user.isViewOnlyUserCanTalk()) {
			userInfo.getWebinarAttendeeStatus().setAllowTalk(user.isViewOnlyUserCanTalk());
		}
		
		return userInfo;
	}
	
	public static InMeetingUserInfo createQABuddyUserInfo(ZoomQABuddy buddy) {
		InMeetingUserInfo userInfo = new InMeetingUserInfo();
		userInfo.setUserId(buddy.getNodeID());
		userInfo.setUserName(buddy.getName());
		userInfo.setRaisedHandState(buddy.getRaiseHandStatus());
		
		InMeetingUserInfo.InMeetingUserRole userRole;
		// Role codes map as 0 to attendee, 1 to panelist and 2 to host; any other value gives
		// USERROLE_NONE.
		switch (buddy.getRole()) {
		case 1:
			userRole = InMeetingUserInfo.InMeetingUserRole.USERROLE_PANELIST;
			break;
		case 2:
			userRole = InMeetingUserInfo.InMeetingUserRole.USERROLE_HOST;
			break;
		case 0:
			userRole = InMeetingUserInfo.InMeetingUserRole.USERROLE_ATTENDEE;
			break;
		default:
			userRole = InMeetingUserInfo.InMeetingUserRole.USERROLE_NONE;
		}
		userInfo.setInMeetingUserRole(userRole);
		
		// Extra Info
		userInfo.getWebinarAttendeeStatus().setAllowTalk(buddy.isAttendeeCanTalk());
		
		return userInfo;
	}
	
	/**
	 * Check if the current SDK call is legitimate
	 */
	public static synchronized boolean isValidSdkCall() {
		StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
		// The frame at index STACK_DEPTH supplies the class and method name, joined as
		// "Class.method", which the SDK context checks along with the fixed argument 500.
		StackTraceElement callerFrame = stackTrace[STACK_DEPTH];
		ConfMgr confMgr = ConfMgr.getInstance();
		CmmConfContext confContext = confMgr.getConfContext();
		if (callerFrame != null && confContext != null) {
			SDKConfContext sdkConfContext = confContext.getSDKConfContext();
			if (sdkConfContext != null) {
				final String callerName = callerFrame.getClassName() + "." + callerFrame.getMethodName();
				return sdkConfContext.isVaildCallForSDK(callerName, 500);
			}
		}
		// Without a conference context, an SDK context or a caller frame, the call is treated as
		// valid.
		return true;
	}
}
