package us.zoom.sdk;

/**
 * Whom meeting attendees may chat with.
 */
public enum MobileRTCMeetingChatPriviledge {
	No_One,
	Host_Only,
	Everyone_Publicly,
	Everyone_Publicly_And_Privately
}
