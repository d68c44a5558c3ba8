package us.zoom.sdk;

/**
 * Chat in the current meeting.
 */
public interface InMeetingChatController {
	boolean isChatDisabled();

	boolean isPrivateChatDisabled();

	MobileRTCSDKError sendChatToUser(long userId, String content);

	MobileRTCSDKError sendChatToGroup(MobileRTCChatGroup chatGroup, String content);

	/**
	 * Webinar only; the caller must be host or co-host.
	 */
	boolean allowAttendeeChat(MobileRTCWebinarChatPriviledge priviledge);

	/**
	 * Meeting only; the caller must be host or co-host.
	 */
	boolean changeAttendeeChatPriviledge(MobileRTCMeetingChatPriviledge priviledge);
}
